// The start: plays the home screen's launcher (run with -Dtest=HomeLauncher).
package com.peldatia.locker;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldatia.locker.theme.core.R;
import com.peldatia.locker.theme.core.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the home screen's launcher, which starts this theme app on a phone.
 * -Dlocker.ver=N installs the locker stand-in at version N first; -Dclick=apply|cancel|back|market
 * then does that on the screen; after apply, the locker's lock screen stand-in shows the theme
 * (with -Dsecurity=pin|pattern, its PIN or pattern input). Named so that surefire's default patterns leave it out of the
 * suite: run it with -Dtest=HomeLauncher (README).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        String lockerVer = System.getProperty("locker.ver");
        if (lockerVer != null) {
            LockerStandIn.install(app, Integer.parseInt(lockerVer));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        Dialog dialog = fragment == null ? null : fragment.getDialog();
        ViewGroup guide = (ViewGroup) activity.findViewById(R.id.install_guide_layout);
        if (guide.getVisibility() != View.VISIBLE) {
            guide = (ViewGroup) activity.findViewById(R.id.update_guide_layout);
        }
        if (dialog != null) {
            System.out.println("dialog: " + text(dialog.findViewById(R.id.theme_title)) + " / " + text(dialog.findViewById(R.id.dialog_message)));
        } else {
            System.out.println("guide: " + text(guide.getChildAt(0)));
        }

        String click = System.getProperty("click");
        if (click == null) {
            return;
        }
        if ("apply".equals(click)) {
            dialog.findViewById(R.id.dialog_positive_button).performClick();
        } else if ("cancel".equals(click)) {
            dialog.findViewById(R.id.dialog_negative_button).performClick();
        } else if ("back".equals(click)) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else if ("market".equals(click)) {
            guide.getChildAt(1).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("finished: " + activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            System.out.println("started: nothing");
        } else {
            System.out.println("started: " + started.getAction() + " " + started.getData() + " package " + started.getPackage() + " extras " + started.getExtras());
        }
        if ("apply".equals(click)) {
            started.putExtra(LockScreenActivity.EXTRA_SECURITY, System.getProperty("security"));
            LockScreenActivity lockScreen = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("lock screen: clock " + texts(lockScreen.findViewById(com.peldatia.locker.theme.a.flower.shivering.R.id.clock))
                    + ", date " + texts(lockScreen.findViewById(com.peldatia.locker.theme.a.flower.shivering.R.id.date))
                    + ", security input " + texts(lockScreen.getUnlockLayout().getSecureInput()).trim());
        }
    }

    /** the texts that a view shows, its children's joined by spaces; other views by their class */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return text(view);
        } else if (!(view instanceof ViewGroup)) {
            return view.getClass().getSimpleName();
        }
        StringBuilder texts = new StringBuilder();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.append(i == 0 ? "" : " ").append(texts(group.getChildAt(i)));
        }
        return texts.toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
