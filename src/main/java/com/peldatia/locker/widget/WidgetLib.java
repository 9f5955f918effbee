/*
 * Namespace URIs for layout attributes; WidgetTextView reads prefixText from the locker namespace.
 */
package com.peldatia.locker.widget;

public class WidgetLib {

    public static final String ANDROID_XML_NAMESPACE     = "http://schemas.android.com/apk/res/android";
    public static final String LOCKER_LAYOUT_NAMESPACE     = "http://schemas.dodol.com/locker/res/com.peldatia.locker";

}
