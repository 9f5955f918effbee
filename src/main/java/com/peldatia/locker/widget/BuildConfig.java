package com.peldatia.locker.widget;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
