package com.peldatia.locker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

public class ContextUtils {

    private static final String TAG = "ContextUtils";

    private static final String LOCKER_PACKAGE = "com.peldatia.locker";

    private static final String DEFAULT_PREFERENCE_SUFFIX = "preferences";
    private static final String THEME_PREFERENCE_SUFFIX = "theme_preferences";

    /**
     * 락커 앱의 context를 얻는다.
     * 락커 앱의 리소스를 사용할 때 context가 필요한 경우 사용한다.
     */
    public static Context getLockerContext(Context context) {
        Context lockerContext = null;

        try {
            lockerContext = context.createPackageContext(LOCKER_PACKAGE, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

        return lockerContext;
    }

    public static SharedPreferences getLockerDefaultSharedPreferences(Context context) {
        return getLockerSharedPreferences(context, DEFAULT_PREFERENCE_SUFFIX);
    }

    /**
     * 락커앱 내 공유프리퍼런스를 return 한다.
     * <p/>
     * context가 락커 패키지의 것이면 별도의 context를 만들지 않고
     * 기존 context 이용하여 SharedPreference를 바로 가져온다
     *
     * @param fileName prefix(LOCKER_PACKAGE) 제외한 file name을 전달
     * @return preference context가 null인 경우 null
     */
    public static SharedPreferences getLockerSharedPreferences(Context context, String fileName) {
        Context preferencesContext = null;

        if (LOCKER_PACKAGE.equals(context.getPackageName())) {
            preferencesContext = context;
        } else {
            preferencesContext = getLockerContext(context);
        }

        return preferencesContext != null ? preferencesContext.getSharedPreferences(LOCKER_PACKAGE + "_" + fileName, Context.MODE_MULTI_PROCESS) : null;
    }

    public static SharedPreferences getThemeSharedPreferences(Context context) {
        return getThemeSharedPreferences(context, context.getPackageName());
    }

    /**
     * 락커앱 내 Theme 공유프리퍼런스를 return 한다.
     *
     * @param packageName theme package name
     * @return preference context가 null인 경우 null
     */
    public static SharedPreferences getThemeSharedPreferences(Context context, String packageName) {
        Context preferencesContext = null;

        if (LOCKER_PACKAGE.equals(context.getPackageName())) {
            preferencesContext = context;
        } else {
            preferencesContext = getLockerContext(context);
        }

        return preferencesContext != null ? preferencesContext.getSharedPreferences(packageName + "_" + THEME_PREFERENCE_SUFFIX, Context.MODE_MULTI_PROCESS) : null;
    }

}
