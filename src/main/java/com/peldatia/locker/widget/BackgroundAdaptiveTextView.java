/*
 * Text view that hides its text until the first layout pass, then matches itself to what lies
 * behind it. Each constructor runs init, which saves the current text color and makes the text
 * transparent, and onFinishInflate adds a global layout listener that runs only once. On that
 * first layout, applyBackgroundAdaptiveColor captures the root view within a rectangle computed
 * for this view. It uses the capture's average color as the background and picks black or white
 * text by that color's brightness. If no capture comes back, the saved original color is restored
 * instead.
 */
package com.peldatia.locker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.peldatia.locker.util.CaptureUtils;
import com.peldatia.locker.util.ColorUtils;
import com.peldatia.locker.util.LayoutUtils;

import roboguice.util.Ln;

public class BackgroundAdaptiveTextView extends WidgetTextView {
    private int originalTextColor;
    private boolean backgroundAdaptive = false;

    public BackgroundAdaptiveTextView(Context context) {
        super(context);
        init(context, null);
        onFinishInflate(); // not inflated: registers the adaptive color listener all the same
    }

    public BackgroundAdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BackgroundAdaptiveTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        backgroundAdaptive = true;
        if (backgroundAdaptive) {
            // Read before the next line overwrites the color, so the original can be restored when
            // the capture returns null.
            originalTextColor = getCurrentTextColor();
            setTextColor(getContext().getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (backgroundAdaptive) {
            //apply adaptive color after layout drawn.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    applyBackgroundAdaptiveColor();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removing the listener keeps the capture to a single run, since global
                        // layout fires again on every later layout pass; the older method name
                        // serves API levels below 16.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }
    private void applyBackgroundAdaptiveColor(){
        Bitmap background = captureBackground();
        if(background == null){
            setTextColor(originalTextColor);
        }else{
            int average = ColorUtils.getAverageColor(background);
            // The bitmap is not used after averaging, so its memory is freed here, and only after
            // getAverageColor has read it.
            background.recycle();
            int invertedColor = invertColor(average);
            setBackgroundDrawable(new ColorDrawable(average));
            setTextColor(invertedColor);

            Ln.d("kkm origianl : "+Integer.toHexString(originalTextColor)
                    +", average : "+Integer.toHexString(average)
                    +", invertedColor : "+Integer.toHexString(invertedColor));
        }
    }

    private int invertColor(int color){
        int alpha = Color.alpha(color);
        double brightness = ColorUtils.getBrightness(color);
        // The average's alpha is kept; for example a brightness of 0.8 gives black text and 0.3
        // gives white, and exactly 0.5 also gives white.
        return brightness > 0.5 ? Color.argb(alpha,0,0,0) : Color.argb(alpha,255,255,255);
    }

    private Bitmap captureBackground(){
        Rect rect = LayoutUtils.getRectPositionFrom((ViewGroup)getRootView(),this);
        Bitmap capture = CaptureUtils.capture(getRootView(),rect);
        return capture;
    }

}
