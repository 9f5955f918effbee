/*
 * Runs the theme's entry activity under Robolectric, with the locker absent or installed at a
 * given version, and checks which screen it chooses: with no locker an install guide, at version 4
 * an update guide, and at versions 5 and 6 a dialog offering to apply the theme. The guide button
 * and the dialog buttons are checked for the intent they start and for finishing the activity, and
 * the dialog is checked to survive a pause and resume.
 */
package com.peldatia.locker.theme.core;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.locker.LockerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private static final String LABEL = "Shivering Flower";

    /**
     * A version of 0 or less leaves the locker uninstalled; the main looper is idled after setup
     * so posted work, such as showing the dialog fragment, has run before assertions.
     */
    private ActivityController<ThemeActivity> start(int lockerVer) {
        if (lockerVer > 0) {
            LockerStandIn.install(RuntimeEnvironment.getApplication(), lockerVer);
        }
        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Looks up the fragment the activity adds under the tag dialog; null means no dialog was
     * shown.
     */
    private Dialog dialog(ThemeActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return fragment == null ? null : fragment.getDialog();
    }

    @Test
    public void withoutLockerShowsInstallGuideWithBoldLabelOverScreenshot() throws Exception {
        ThemeActivity activity = start(0).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.install_guide_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.update_guide_layout).getVisibility());

        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.install_guide_text)).getText();
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        // Exactly one StyleSpan may exist, and the text it spans must be the theme label alone.
        assertEquals(1, spans.length);
        assertEquals(LABEL, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        // The expected background is the resource id stored in the app's manifest meta-data under
        // MetaData.BG_SCREENSHOT, compared with the id the shown drawable was created from.
        int screenshot = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getInt(MetaData.BG_SCREENSHOT);
        ImageView background = (ImageView) activity.findViewById(R.id.bg_screenshot);
        assertEquals(screenshot, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertNull(dialog(activity));
    }

    @Test
    public void lockerBelowMinVersionShowsUpdateGuide() {
        ThemeActivity activity = start(4).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_guide_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.install_guide_layout).getVisibility());
        CharSequence text = ((TextView) activity.findViewById(R.id.update_guide_text)).getText();
        assertTrue(text.toString().contains(LABEL));
    }

    @Test
    public void guideButtonOpensLockerInMarketAndFinishes() {
        ThemeActivity activity = start(0).get();
        // Takes the button by position: the second child of the install guide layout.
        View button = ((android.view.ViewGroup) activity.findViewById(R.id.install_guide_layout)).getChildAt(1);
        button.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.peldatia.locker"), intent.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void supportedLockerShowsApplyDialogWithThemeLabelAndIcon() {
        ThemeActivity activity = start(5).get();
        Dialog dialog = dialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals(LABEL, ((TextView) dialog.findViewById(R.id.theme_title)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.theme_icon_launcher)).getDrawable());
    }

    @Test
    public void applyStartsLockerWithThemePackageAndFinishes() {
        ThemeActivity activity = start(6).get();
        dialog(activity).findViewById(R.id.dialog_positive_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        // The locker is reached through its package and this data URI, with this theme's package
        // name passed as an extra.
        assertEquals(Uri.parse("dodollocker://"), intent.getData());
        assertEquals("com.peldatia.locker", intent.getPackage());
        assertEquals(activity.getPackageName(), intent.getStringExtra("theme.package.name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndBackDismissDialogAndFinish() {
        ThemeActivity activity = start(5).get();
        Dialog dialog = dialog(activity);
        dialog.findViewById(R.id.dialog_negative_button).performClick();
        // Idling lets the posted dismissal and finish run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fresh activity is needed because the first one is already finishing.
        activity = start(5).get();
        dialog = dialog(activity);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void pauseAndResumeWhileDialogShowsAddsDialogAgain() {
        // Pausing and resuming, with the looper idled after each step, mirrors the activity going
        // to the background while its dialog is up.
        ActivityController<ThemeActivity> controller = start(5);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog(controller.get()).isShowing());
    }
}
