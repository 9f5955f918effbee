/*
 * Turns a drag across a 3 by 3 grid into a cell sequence: each touch position maps to a cell,
 * appended once in the order reached, and lifting the finger hands a copy to the listener and
 * clears the list. Drawing reads the same list to enlarge reached dots and join them up to the
 * finger.
 */
package com.peldatia.locker.widget.security;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3X3 패턴 입력 view. 손가락이 지나간 cell을 순서대로 한 번씩 모아, 손을 떼면 listener에 넘긴다.
 */
public class PatternView extends View {

	public static final int PATTERN_ROW_COUNT = 3;
	public static final int PATTERN_COL_COUNT = 3;

	public interface OnPatternListener {
		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * The nine instances are built once and Cell.of returns the shared one, so contains() works by
	 * identity without an equals override.
	 */
	public static class Cell {
		private static final Cell[][] CELLS = new Cell[PATTERN_ROW_COUNT][PATTERN_COL_COUNT];

		static {
			for (int row = 0; row < PATTERN_ROW_COUNT; row++) {
				for (int column = 0; column < PATTERN_COL_COUNT; column++) {
					CELLS[row][column] = new Cell(row, column);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener onPatternListener;
	private float touchX;
	private float touchY;

	public PatternView(Context context) {
		this(context, null);
	}

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotPaint.setColor(Color.WHITE);
		pathPaint.setColor(Color.WHITE);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(8);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		this.onPatternListener = onPatternListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new press drops any cells left from an earlier gesture.
				pattern.clear();
				addCellAt(touchX, touchY);
				break;
			case MotionEvent.ACTION_MOVE:
				addCellAt(touchX, touchY);
				break;
			case MotionEvent.ACTION_UP:
				addCellAt(touchX, touchY);
				if (onPatternListener != null) {
					// A copy is passed because the list is cleared right after, so the next draw
					// shows plain dots.
					onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
				pattern.clear();
				break;
		}
		invalidate();
		return true;
	}

	private void addCellAt(float x, float y) {
		// For example x 150 in a 300 wide view gives 150*3/300 = 1.5, truncated to column 1; x 300
		// gives 3, which is rejected below.
		int column = (int) (x * PATTERN_COL_COUNT / getWidth());
		int row = (int) (y * PATTERN_ROW_COUNT / getHeight());
		// The sign checks matter because x -50 gives -0.5, which the int cast truncates to 0, not
		// below it.
		if (x >= 0 && y >= 0 && row < PATTERN_ROW_COUNT && column < PATTERN_COL_COUNT) {
			Cell cell = Cell.of(row, column);
			if (!pattern.contains(cell)) {
				pattern.add(cell);
			}
		}
	}

	private float centerX(Cell cell) {
		return (cell.getColumn() + 0.5f) * getWidth() / PATTERN_COL_COUNT;
	}

	private float centerY(Cell cell) {
		return (cell.getRow() + 0.5f) * getHeight() / PATTERN_ROW_COUNT;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A 300 by 300 view gives 100 pixel cells and radius 12.5; reached dots draw at 25.
		float radius = Math.min(getWidth() / PATTERN_COL_COUNT, getHeight() / PATTERN_ROW_COUNT) / 8f;
		for (int row = 0; row < PATTERN_ROW_COUNT; row++) {
			for (int column = 0; column < PATTERN_COL_COUNT; column++) {
				Cell cell = Cell.of(row, column);
				canvas.drawCircle(centerX(cell), centerY(cell), pattern.contains(cell) ? radius * 2 : radius, dotPaint);
			}
		}
		if (!pattern.isEmpty()) {
			Path path = new Path();
			path.moveTo(centerX(pattern.get(0)), centerY(pattern.get(0)));
			for (Cell cell : pattern) {
				path.lineTo(centerX(cell), centerY(cell));
			}
			// Ends at the latest touch point, trailing a line from the newest cell to the finger.
			path.lineTo(touchX, touchY);
			canvas.drawPath(path, pathPaint);
		}
	}
}
