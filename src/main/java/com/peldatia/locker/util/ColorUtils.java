/*
 * Static color helpers: one averages all pixels of a bitmap channel by channel, the other folds a
 * color's red, green and blue into one weighted brightness, ignoring alpha.
 */
package com.peldatia.locker.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ColorUtils {

    /**
     * bitmap 전체 pixel의 평균 ARGB 색상.
     */
    public static int getAverageColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        long alpha = 0, red = 0, green = 0, blue = 0;
        for (int pixel : pixels) {
            alpha += Color.alpha(pixel);
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
        }
        // With no pixels the sums stay zero and dividing by one gives transparent black; otherwise
        // each mean truncates, so reds 255 and 0 average to 127.
        int count = Math.max(1, pixels.length);
        return Color.argb((int) (alpha / count), (int) (red / count), (int) (green / count), (int) (blue / count));
    }

    /**
     * 색상의 밝기 (0 ~ 1).
     */
    public static double getBrightness(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    }
}
