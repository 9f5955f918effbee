/*
 * Holds shared string keys for locker version values and a theme screenshot entry.
 */
package com.peldatia.locker.theme.core;

public class MetaData {

    public static final String VER_LOCKER_INSTALLED = "com.peldatia.locker.ver";
    public static final String VER_LOCKER_MIN = "com.peldatia.locker.minVer";
    public static final String BG_SCREENSHOT = "theme_screenshot";
}
