package com.peldatia.locker.widget;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.peldatia.locker.LockScreenActivity;
import com.peldatia.locker.LockerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the widget tests share: the locker's lock screen on this theme, and controls inflated from test layouts. */
public class Widgets {

    /** installs the locker stand-in and starts its lock screen on this theme's theme_layout */
    public static LockScreenActivity lockScreen(String security) {
        Application app = RuntimeEnvironment.getApplication();
        // Version 5, the same one the theme tests use to get the apply dialog.
        LockerStandIn.install(app, 5);
        Intent intent = new Intent()
                .putExtra(LockScreenActivity.EXTRA_THEME_PACKAGE, app.getPackageName())
                .putExtra(LockScreenActivity.EXTRA_SECURITY, security);
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        // Idle so posted layout and attach work has run before tests read views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** a control that theme_layout doesn't hold, inflated from its attribute set in src/test/res */
    public static View inflate(String layout) {
        Context context = RuntimeEnvironment.getApplication();
        // An unknown name gives 0, and inflating 0 fails.
        int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
        // No parent, so the root tag's layout params aren't applied.
        return LayoutInflater.from(context).inflate(id, null);
    }

    /** the locker's personalised item values: one item set to a value */
    public static SparseArray<String> item(int itemId, String value) {
        SparseArray<String> values = new SparseArray<String>();
        values.put(itemId, value);
        return values;
    }
}
