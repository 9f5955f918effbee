/*
 * Renders the theme's text widgets inflated from test layouts and checks that a gradient text
 * animates between frames using only its own colours, and that adaptive text picks black or white
 * against its background.
 */
package com.peldatia.locker.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import static com.peldatia.locker.widget.Widgets.inflate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextWidgetsTest {

    /**
     * Attaching to an activity and idling the main looper makes the view measured, laid out and
     * started.
     */
    private static View show(View view) {
        Robolectric.setupActivity(Activity.class).setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Returns the view's ARGB pixels row by row, for comparing frames.
     */
    private static int[] draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void gradientTextMovesItsGradientOfItsColours() {
        View text = show(inflate("gradient_text"));
        // Advancing the looper clock 100 ms between draws lets the gradient move, so the two
        // frames must differ.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] first = draw(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] second = draw(text);
        assertFalse(Arrays.equals(first, second));

        boolean midColour = false;
        for (int pixel : first) {
            // No pixel may carry green, and at least one must be opaque with strong red, a colour
            // from within the gradient.
            assertEquals(0, Color.green(pixel));
            midColour |= Color.alpha(pixel) == 255 && Color.red(pixel) > 200;
        }
        assertTrue(midColour);
    }

    @Test
    public void adaptiveTextIsBlackOnLightAndWhiteOnDarkBackground() {
        ViewGroup light = (ViewGroup) inflate("adaptive_text");
        light.setBackgroundColor(0xffeeeeee);
        show(light);
        assertEquals(Color.BLACK, ((BackgroundAdaptiveTextView) light.getChildAt(0)).getCurrentTextColor());

        ViewGroup dark = (ViewGroup) inflate("adaptive_text");
        // A dark background turns every adaptive child white, checked on both children.
        dark.setBackgroundColor(0xff202040);
        show(dark);
        assertEquals(Color.WHITE, ((BackgroundAdaptiveTextView) dark.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((BackgroundAdaptiveTextView) dark.getChildAt(1)).getCurrentTextColor());
    }
}
