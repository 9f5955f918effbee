// Stand-in for the locker's lock screen, which can't be had here.
package com.peldatia.locker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peldatia.locker.widget.unlock.UnlockLayout;

/**
 * Stand-in for the locker's lock screen, which can't be had here: acts on the apply intent
 * (extra theme.package.name) by inflating that theme's theme_layout from its package context,
 * fills unlock_security with the theme's pin or pattern input when the extra "security" asks
 * for one, and finishes once the unlock layout reports onUnlocked.
 */
public class LockScreenActivity extends Activity implements UnlockLayout.OnLockStateChangedListener {

    public static final String EXTRA_THEME_PACKAGE = "theme.package.name";
    public static final String EXTRA_SECURITY = "security";

    private UnlockLayout unlockLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String themePackage = getIntent().getStringExtra(EXTRA_THEME_PACKAGE);
        Context theme;
        try {
            theme = createPackageContext(themePackage, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        LayoutInflater inflater = LayoutInflater.from(theme);
        unlockLayout = (UnlockLayout) inflater.inflate(theme.getResources().getIdentifier("theme_layout", "layout", themePackage), null);
        String security = getIntent().getStringExtra(EXTRA_SECURITY);
        if (security != null) {
            int input = theme.getResources().getIdentifier(security + "_input_layout", "layout", themePackage);
            inflater.inflate(input, (ViewGroup) unlockLayout.getSecureInput(), true);
        }
        unlockLayout.setOnLockStateChangedListener(this);
        setContentView(unlockLayout);
    }

    public UnlockLayout getUnlockLayout() {
        return unlockLayout;
    }

    @Override
    public void onUnlocked() {
        finish();
    }

    @Override
    public void onLocked() {
    }

    @Override
    public void onStartLocking() {
    }

    @Override
    public void onUnlockedWithIcon(int iconPos) {
    }

    @Override
    public void onStartUnlocking() {
    }
}
