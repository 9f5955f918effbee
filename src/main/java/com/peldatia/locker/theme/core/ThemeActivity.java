/*
 * Decides on each resume whether the locker app is missing, older than this theme needs, or new
 * enough, and shows an install guide, an update guide or the apply dialog to match. onResume first
 * has prepareMetadata read the locker's installed version from the locker package's metadata, and
 * this package's minimum version, background and label from its own metadata. doSetupTheme then
 * picks one of the three paths. The fields that prepareMetadata writes are read by the guides,
 * validateVersion and onPause, so prepareMetadata must run before any of them.
 */
package com.peldatia.locker.theme.core;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ThemeActivity extends FragmentActivity {

    public static final String PACKAGE_LOCKER = "com.peldatia.locker";
    private ImageView background;
    private View installGuide;
    private View updateGuide;

    /**
     * Zero means the locker package was not found; it is also zero when the key is absent, since
     * Bundle.getInt defaults to 0.
     */
    private int lockerVer;
    private int lockerMinVer;
    private int bgResId;
    private String themeLabel;

    /**
     * Created once in onCreate and reused across resumes; onPause dismisses it.
     */
    private ApplyThemeDialog applyThemeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        background = (ImageView) findViewById(R.id.bg_screenshot);
        installGuide = findViewById(R.id.install_guide_layout);
        updateGuide = findViewById(R.id.update_guide_layout);

        applyThemeDialog = new ApplyThemeDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reread on every resume so that installing or updating the locker while away is picked up
        // on return.
        prepareMetadata();

        background.setImageResource(bgResId);

        doSetupTheme();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the condition under which doSetupTheme adds the dialog, so dismissal only
        // happens on the path that showed it.
        if (lockerVer != 0 && validateVersion()) {
            applyThemeDialog.dismissAllowingStateLoss();
        }
    }

    private void prepareMetadata() {
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo lockerAppInfo =
                    packageManager.getApplicationInfo(
                            PACKAGE_LOCKER,
                            PackageManager.GET_META_DATA);

            lockerVer = lockerAppInfo.metaData.getInt(MetaData.VER_LOCKER_INSTALLED);

        } catch (PackageManager.NameNotFoundException e) {
            // Locker absent; doSetupTheme treats 0 as the install-guide case.
            lockerVer = 0;
        }

        try {
            ApplicationInfo appInfo =
                    packageManager.getApplicationInfo(
                            getPackageName(),
                            PackageManager.GET_META_DATA);

            lockerMinVer = appInfo.metaData.getInt(MetaData.VER_LOCKER_MIN);
            bgResId = appInfo.metaData.getInt(MetaData.BG_SCREENSHOT);
            themeLabel = appInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // This app's own package must resolve, so failure here is treated as fatal.
            throw new RuntimeException(e);
        }

    }

    /**
     * show install guide.
     */
    private void showInstallationGuide() {
        installGuide.setVisibility(View.VISIBLE);
        updateGuide.setVisibility(View.GONE);

        TextView installGuideText = (TextView) findViewById(R.id.install_guide_text);

        Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        installGuideText.setTypeface(lightTypeface);
        // The theme label is inserted into the message and then bolded where it appears.
        String message = getString(R.string.guide_install, themeLabel);
        installGuideText.setText(getHighlightText(message));
    }

    /**
     * show update guide.
     */
    private void showUpdateGuide() {
        updateGuide.setVisibility(View.VISIBLE);
        installGuide.setVisibility(View.GONE);

        TextView updateGuideText = (TextView) findViewById(R.id.update_guide_text);
        Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        updateGuideText.setTypeface(lightTypeface);
        String message = getString(R.string.guide_update, themeLabel);
        updateGuideText.setText(getHighlightText(message));
    }

    private CharSequence getHighlightText(String text) {
        CharSequence textSequence = text;
        // Bolds only the first occurrence: message "Use Ocean now" with label "Ocean" gives point
        // 4 and a bold span over 4..9; a missing label returns the plain string.
        int point = text.indexOf(themeLabel);
        if (point >= 0) {
            SpannableString highlightText = new SpannableString(text);
            highlightText.setSpan(new StyleSpan(Typeface.BOLD), point, point + themeLabel.length(), 0);
            textSequence = highlightText;
        }
        return textSequence;
    }

    public void moveToMarket(View v) {
        Intent marketLinkIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the store open in its own task; finish() then closes this screen.
        marketLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        marketLinkIntent.setData(Uri.parse("market://details?id=com.peldatia.locker"));
        startActivity(marketLinkIntent);
        finish();
    }

    private void doSetupTheme() {
        // 0 is tested first, because an absent locker would also fail validateVersion whenever the
        // minimum is positive.
        if (lockerVer == 0) {
            showInstallationGuide();
        } else if (!validateVersion()) {
            showUpdateGuide();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(applyThemeDialog, "dialog");
            transaction.commitAllowingStateLoss();
        }
    }

    public boolean validateVersion() {
        // Installed 12 against minimum 10 passes; equal versions also pass.
        return lockerVer >= lockerMinVer;
    }
}
