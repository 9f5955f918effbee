/*
 * Robolectric tests for the horizontal and vertical slide unlock layouts, each inflated on its own
 * into a bare activity. show adds a listener that records only the positions passed to
 * onUnlockedWithIcon. drag presses at the centre of a view and moves in four steps to a target
 * point in the layout's coordinates, idling the main looper after each move and after release so
 * posted work runs before the assertions.
 */
package com.peldatia.locker.widget.unlock.slide;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldatia.locker.theme.a.flower.shivering.R;
import com.peldatia.locker.widget.unlock.UnlockLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.peldatia.locker.widget.Widgets.inflate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideUnlockLayoutTest {

    private final List<Integer> launched = new ArrayList<Integer>();

    private UnlockLayout show(String layout) {
        UnlockLayout unlock = (UnlockLayout) inflate(layout);
        unlock.setOnLockStateChangedListener(new UnlockLayout.OnLockStateChangedListener() {
            public void onLocked() { }
            public void onStartLocking() { }
            public void onUnlocked() { }
            public void onUnlockedWithIcon(int iconPos) { launched.add(iconPos); }
            public void onStartUnlocking() { }
        });
        // Setting it as content gives the layout a size and a window position, which the
        // coordinate maths in drag needs.
        Robolectric.setupActivity(Activity.class).setContentView(unlock);
        idle();
        return unlock;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** drags, in the layout's coordinates, from the centre of a view to (toX, toY) */
    private static void drag(ViewGroup layout, View from, int toX, int toY) {
        int[] origin = new int[2];
        layout.getLocationInWindow(origin);
        int[] at = new int[2];
        from.getLocationInWindow(at);
        // Example: a view at window (50, 300) that is 40 wide and 60 tall, in a layout at window
        // (0, 100), gives x = 70 and y = 230.
        float x = at[0] - origin[0] + from.getWidth() / 2f;
        float y = at[1] - origin[1] + from.getHeight() / 2f;
        // Fixed event times from 0 to 250 ms in 50 ms steps, independent of the system clock.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            // x is a float, so the interpolation stays fractional: from x 70 to toX 470, step 1
            // sends 170.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, step * 50, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 4, y + (toY - y) * step / 4, 0));
            idle();
        }
        // The up event lands exactly on the target, whatever rounding the moves had.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 250, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    @Test
    public void horizontalControllerDraggedOntoItsTargetLaunchesItsItem() {
        HorizontalSlideUnlockLayout unlock = (HorizontalSlideUnlockLayout) show("horizontal_slide_unlock");
        ColorDrawable drawable = new ColorDrawable(0xffffffff);
        // The icon is added at position 2; the test later finds it as child 2, whose shortcut
        // image is this same drawable.
        unlock.addLaunchIcon(2, drawable);
        idle();
        ViewGroup second = (ViewGroup) unlock.getChildAt(1);
        View controller = second.findViewById(R.id.unlock_controller);
        // Kept to check that a drop short of the target returns the controller to where it
        // started.
        int left = controller.getLeft();

        drag(unlock, controller, unlock.getWidth() / 2, second.getTop() + second.getHeight() / 2);
        assertEquals(0, launched.size());
        assertEquals(left, controller.getLeft());

        // Dropping near the right edge is expected to launch child 1's item, reported as position
        // 1.
        drag(unlock, controller, unlock.getWidth() - 10, second.getTop() + second.getHeight() / 2);
        assertEquals("[1]", launched.toString());

        ViewGroup added = (ViewGroup) unlock.getChildAt(2);
        assertSame(drawable, ((ImageView) added.findViewById(R.id.unlock_shortcut_group)).getDrawable());
        // The added row reports position 2, appended after the earlier 1.
        drag(unlock, added.findViewById(R.id.unlock_controller), unlock.getWidth() - 10, added.getTop() + added.getHeight() / 2);
        assertEquals("[1, 2]", launched.toString());
    }

    @Test
    public void verticalIconsAreAddedClearedAndLaunchedByDraggingTheirController() {
        VerticalSlideUnlockLayout unlock = (VerticalSlideUnlockLayout) show("vertical_slide_unlock");
        View security = unlock.getChildAt(0);
        assertEquals(R.id.unlock_security, security.getId());
        unlock.addLaunchIcon(0, new ColorDrawable(0xffffffff));
        unlock.addLaunchIcon(1, new ColorDrawable(0xffffffff));
        idle();
        // The security view plus the two added icons.
        assertEquals(3, unlock.getChildCount());
        assertEquals(security, unlock.getSecureInput());

        VerticalSlideIcon second = (VerticalSlideIcon) unlock.getChildAt(1);
        View icon = second.findViewById(R.id.quick_icon);
        int[] origin = new int[2];
        unlock.getLocationInWindow(origin);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // The second icon's controller is dropped on that icon's centre, and the test expects
        // position 1.
        drag(unlock, second.findViewById(R.id.unlock_controller), at[0] - origin[0] + icon.getWidth() / 2, at[1] - origin[1] + icon.getHeight() / 2);
        assertEquals("[1]", launched.toString());

        unlock.clearLaunchIcons();
        // Clearing leaves no children at all, so the security view goes too.
        assertEquals(0, unlock.getChildCount());
    }
}
