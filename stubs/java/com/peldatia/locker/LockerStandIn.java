// Stand-in for installing the locker app, which can't be had here.
package com.peldatia.locker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.Shadows;

import java.io.File;

/**
 * Stand-in for installing the locker app (com.peldatia.locker), which can't be had here:
 * hands Robolectric's package manager the locker at a version, with the resources of
 * stubs/locker that the build packages as target/locker.apk.
 */
public class LockerStandIn {

    public static final String PACKAGE = "com.peldatia.locker";

    public static void install(Context context, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.sourceDir = new File("target/locker.apk").getAbsolutePath();
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        File dataDir = new File(context.getDataDir().getParentFile(), PACKAGE);
        dataDir.mkdirs();
        info.applicationInfo.dataDir = dataDir.getAbsolutePath();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.peldatia.locker.ver", version);
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
    }
}
