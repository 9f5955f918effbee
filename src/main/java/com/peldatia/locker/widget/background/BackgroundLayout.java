package com.peldatia.locker.widget.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The lock screen's wallpaper layer: shows its wallpaper (the background drawable) sharp,
 * or a blurred copy of it while unlocking.
 */
public class BackgroundLayout extends FrameLayout {

    private static final int BLUR_SCALE = 8;

    private Drawable original;
    private Drawable blur;

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        original = getBackground();
    }

    public void showBlur() {
        if (blur == null && original != null) {
            blur = makeBlur(original);
        }
        setBackground(blur);
    }

    public void showOriginal() {
        setBackground(original);
    }

    /**
     * draws the wallpaper into a bitmap an eighth of its size, which scaled back up is blurred.
     */
    private Drawable makeBlur(Drawable wallpaper) {
        int width = getWidth() > 0 ? getWidth() : wallpaper.getIntrinsicWidth();
        int height = getHeight() > 0 ? getHeight() : wallpaper.getIntrinsicHeight();
        Bitmap small = Bitmap.createBitmap(Math.max(1, width / BLUR_SCALE), Math.max(1, height / BLUR_SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(small.getWidth() / (float) Math.max(1, width), small.getHeight() / (float) Math.max(1, height));
        wallpaper.setBounds(0, 0, width, height);
        wallpaper.draw(canvas);
        BitmapDrawable blurred = new BitmapDrawable(getResources(), small);
        blurred.setFilterBitmap(true);
        return blurred;
    }
}
