/*
 * Robolectric tests that drive the lock screen's horizontal-scroll unlock layout with synthetic
 * touch gestures and with the forced lock and unlock calls. The listener set in setUp records each
 * lock-state callback as a string, and the tests compare that sequence. They also check whether
 * the unlock background is still the wallpaper drawable captured before any gesture. drag sends a
 * down event, four evenly spaced moves and an up event, then settle advances simulated frames so
 * the scroll animation and its callbacks finish before anything is asserted.
 */
package com.peldatia.locker.widget.unlock.screenslide;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.peldatia.locker.LockScreenActivity;
import com.peldatia.locker.theme.a.flower.shivering.R;
import com.peldatia.locker.widget.unlock.UnlockLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.peldatia.locker.widget.Widgets.lockScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HScrollUnlockLayoutTest {

    private LockScreenActivity activity;
    private HScrollUnlockLayout unlock;
    /**
     * JUnit builds a new instance for each test, so this list starts empty each time; its toString
     * form "[a, b]" is what the assertions compare.
     */
    private final List<String> events = new ArrayList<String>();
    private Drawable wallpaper;

    @Before
    public void setUp() {
        activity = lockScreen(null);
        unlock = (HScrollUnlockLayout) activity.getUnlockLayout();
        // Captured before any gesture, so later checks compare identity with assertSame and
        // assertNotSame to tell whether the background was replaced.
        wallpaper = activity.findViewById(R.id.unlock_background).getBackground();
        unlock.setOnLockStateChangedListener(new UnlockLayout.OnLockStateChangedListener() {
            public void onLocked() { events.add("locked"); }
            public void onStartLocking() { events.add("startLocking"); }
            // The activity's own finish-on-unlock reaction is called here as well, so the first
            // test can check isFinishing.
            public void onUnlocked() { events.add("unlocked"); activity.onUnlocked(); }
            public void onUnlockedWithIcon(int iconPos) { events.add("icon " + iconPos); }
            public void onStartUnlocking() { events.add("startUnlocking"); }
        });
    }

    /** a drag from (x, y) by (dx, dy), in the given time, then the scroll animation until it ends */
    private void drag(int x, int y, int dx, int dy, long millis) {
        // One down time is shared by every event of the gesture; the event times are spread over
        // millis, so a smaller millis covers the same distance in less time.
        long down = SystemClock.uptimeMillis();
        unlock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            // Time uses integer division and position uses float: with millis 40 and dx 200, step
            // 2 sends x + 100 at down + 20.
            unlock.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 4, MotionEvent.ACTION_MOVE, x + dx * step / 4f, y + dy * step / 4f, 0));
        }
        unlock.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    private void settle() {
        // 100 frames of 16 ms are 1.6 s of simulated time; computeScroll is called after each
        // frame to step the scroll animation forward.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            unlock.computeScroll();
        }
        // Runs whatever the last frame posted, such as the lock-state callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Drawable background() {
        // Looked up each time rather than cached, because an unlock is expected to replace this
        // drawable.
        return activity.findViewById(R.id.unlock_background).getBackground();
    }

    @Test
    public void dragPastAThirdUnlocksWithBlurredBackgroundAndFinishesTheLockScreen() {
        int width = unlock.getWidth();
        // Guards against an unlaid-out view, where width / 2 would be 0 and the drag would move
        // nothing.
        assertTrue(width > 0);
        drag(10, 100, width / 2, 0, 1000);
        assertEquals("[startUnlocking, unlocked]", events.toString());
        assertTrue(unlock.isUnlockedState());
        assertNotSame(wallpaper, background());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flingUnlocksAndShortDragSpringsBackAndLocks() {
        // A quarter width in 40 ms is expected to unlock, while the fifth-width drag over 1000 ms
        // below springs back.
        drag(10, 100, unlock.getWidth() / 4, 0, 40);
        assertEquals("[startUnlocking, unlocked]", events.toString());

        unlock.reset();
        settle();
        // Clearing after reset drops the startLocking and locked events that reset reports, so
        // only the second gesture's events are compared.
        events.clear();
        drag(10, 100, unlock.getWidth() / 5, 0, 1000);
        assertEquals("[startUnlocking, locked]", events.toString());
        assertTrue(unlock.isLockedState());
        assertSame(wallpaper, background());
    }

    @Test
    public void forceUnlockForceLockAndResetWorkWithoutTouch() {
        unlock.forceUnlock();
        settle();
        assertEquals("[startUnlocking, unlocked]", events.toString());
        assertNotSame(wallpaper, background());

        events.clear();
        unlock.forceLock();
        settle();
        assertEquals("[startLocking, locked]", events.toString());
        assertSame(wallpaper, background());

        events.clear();
        unlock.forceUnlock();
        settle();
        // Reset from the unlocked state reports startLocking then locked, the same pair as
        // forceLock.
        unlock.reset();
        settle();
        assertEquals("[startUnlocking, unlocked, startLocking, locked]", events.toString());
    }

    @Test
    public void launchIconDraggedUpUnlocksWithIt() {
        unlock.addLaunchIcon(0, new ColorDrawable(0xffffffff));
        ViewGroup shortcuts = (ViewGroup) activity.findViewById(R.id.unlock_shortcut_group);
        // A 40 by 40 icon makes the +20 offset used below land on its centre.
        shortcuts.getChildAt(0).getLayoutParams().width = 40;
        shortcuts.getChildAt(0).getLayoutParams().height = 40;
        shortcuts.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shortcuts.getChildCount());

        int[] at = new int[2];
        shortcuts.getChildAt(0).getLocationInWindow(at);
        int[] origin = new int[2];
        unlock.getLocationInWindow(origin);
        // Window positions minus the layout's own origin give coordinates relative to unlock; the
        // gesture then moves straight up by half the layout's height.
        drag(at[0] - origin[0] + 20, at[1] - origin[1] + 20, 0, -unlock.getHeight() / 2, 1000);
        // An icon unlock reports its position in place of the plain unlocked event.
        assertEquals("[startUnlocking, icon 0]", events.toString());
    }
}
