/*
 * Drives the PIN keypad and the pattern view on the locker's lock screen with synthetic touches
 * and records what their listeners report in a shared list. The pattern test also checks
 * PatternUtils converting cells to a digit string and back.
 */
package com.peldatia.locker.widget.security;

import android.view.MotionEvent;
import android.view.View;

import com.peldatia.locker.theme.a.flower.shivering.R;
import com.peldatia.locker.util.PatternUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.peldatia.locker.widget.Widgets.lockScreen;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SecureInputTest {

    private final List<Object> reported = new ArrayList<Object>();

    /**
     * Each event carries the given action at x, y relative to the view it is dispatched to.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void pinKeysReportTheirDigitOnDownAndTouchUpOnUp() {
        View pin = lockScreen("pin").getUnlockLayout().getSecureInput();
        NumpadLayout keypad = (NumpadLayout) pin.findViewById(R.id.password_keypad);
        keypad.setOnNumberClickListener(new NumpadLayout.OnNumberClickListener() {
            public void onNumberTouchDown(int num) { reported.add(num); }
            public void onNumberTouchUp() { reported.add("up"); }
        });
        View seven = keypad.findViewById(R.id.keypad_num_7);
        touch(seven, MotionEvent.ACTION_DOWN, 1, 1);
        touch(seven, MotionEvent.ACTION_UP, 1, 1);
        touch(keypad.findViewById(R.id.keypad_num_0), MotionEvent.ACTION_DOWN, 1, 1);
        View back = keypad.findViewById(R.id.keypad_num_back);
        touch(back, MotionEvent.ACTION_DOWN, 1, 1);
        touch(back, MotionEvent.ACTION_UP, 1, 1);
        // 7 reports its digit on down and up on up; 0 reports only its down, as no up follows, and
        // the back key reports nothing.
        assertEquals("[7, up, 0]", reported.toString());
    }

    /** a drag over the cells 1..9 given, through their centres */
    private static void drawPattern(View view, int... cells) {
        // Cell centres come from the view's own size: cell 5 is column (5-1)%3 = 1, row (5-1)/3 =
        // 1, so x = 1.5 cell widths and y = 1.5 cell heights.
        float cellWidth = view.getWidth() / 3f;
        float cellHeight = view.getHeight() / 3f;
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, action, ((cells[i] - 1) % 3 + 0.5f) * cellWidth, ((cells[i] - 1) / 3 + 0.5f) * cellHeight);
        }
        int last = cells[cells.length - 1];
        touch(view, MotionEvent.ACTION_UP, ((last - 1) % 3 + 0.5f) * cellWidth, ((last - 1) / 3 + 0.5f) * cellHeight);
    }

    @Test
    public void patternReportsTheCellsDraggedOverInOrderOnceEach() {
        PatternView pattern = (PatternView) lockScreen("pattern").getUnlockLayout().getSecureInput().findViewById(R.id.password_pattern);
        pattern.setOnPatternListener(new PatternView.OnPatternListener() {
            public void onPatternDetected(List<PatternView.Cell> cells) { reported.add(PatternUtils.patternToString(cells)); }
        });
        // Returning to 2 is ignored, so the string lists each cell once in the order first
        // reached.
        drawPattern(pattern, 1, 2, 3, 2, 5, 7, 8, 9);
        // The same drag dispatched to the parent, with cell centres from the parent's size and 8
        // repeated, gives the same string.
        drawPattern((View) pattern.getParent(), 1, 2, 3, 5, 7, 8, 8, 9);
        assertEquals("[1235789, 1235789]", reported.toString());

        List<PatternView.Cell> cells = PatternUtils.stringToPattern("1235789");
        assertEquals(7, cells.size());
        // Digit 5 at index 3 maps to row 1, column 1, and digit 7 at index 4 to row 2, column 0.
        assertEquals(PatternView.Cell.of(1, 1), cells.get(3));
        assertEquals(PatternView.Cell.of(2, 0), cells.get(4));
        assertEquals("1235789", PatternUtils.patternToString(cells));
        // An empty list and null both give the empty string.
        assertEquals("", PatternUtils.patternToString(Collections.<PatternView.Cell>emptyList()));
        assertEquals("", PatternUtils.patternToString(null));
    }
}
