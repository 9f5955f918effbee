/*
 * Turns number keys into touch callbacks: after inflation each direct child shares one touch
 * listener, and a tagged child reports its tag as an integer on touch down and a bare signal on
 * touch up, with optional haptic feedback on down.
 */
package com.peldatia.locker.widget.security;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class NumpadLayout extends RelativeLayout {

	private boolean enableHapticFeedback;

	public interface OnNumberClickListener {
		public void onNumberTouchDown(int num);

		public void onNumberTouchUp();
	}

	private View.OnTouchListener numClickListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			Object tag = view.getTag();
			// Untagged children, and touches before a listener is set, are ignored; a tag must be
			// a String holding an integer.
			if (tag != null && numberClickListener != null) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (enableHapticFeedback) {
						// The flags make it vibrate even when the view or system haptic settings
						// are off.
						performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
								HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
					}
					numberClickListener.onNumberTouchDown(Integer.valueOf((String) tag));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					numberClickListener.onNumberTouchUp();
				}
			}
			return false;
		}
	};

	private OnNumberClickListener numberClickListener;

	public NumpadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumpadLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setEnableHapticFeedback(boolean enableHapticFeedback) {
		this.enableHapticFeedback = enableHapticFeedback;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Only direct children are wired; keys nested deeper get no listener.
		int children = getChildCount();
		for (int i = 0; i < children; i++) {
			View child = getChildAt(i);
			child.setOnTouchListener(numClickListener);
		}
	}

	public void setOnNumberClickListener(OnNumberClickListener listener) {
		this.numberClickListener = listener;
	}

}
