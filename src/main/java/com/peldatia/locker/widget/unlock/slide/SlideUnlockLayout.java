/*
 * Abstract base for slide-style unlock layouts that adds nothing to UnlockLayout itself and only
 * passes each of the three standard view constructors straight to it.
 */
package com.peldatia.locker.widget.unlock.slide;

import android.content.Context;
import android.util.AttributeSet;

import com.peldatia.locker.widget.unlock.UnlockLayout;

public abstract class SlideUnlockLayout extends UnlockLayout {


    public SlideUnlockLayout(Context context) {
        super(context);
    }

    public SlideUnlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideUnlockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
