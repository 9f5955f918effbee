/*
 * Draws its text through a three-colour horizontal gradient whose middle band sweeps across the
 * view, then repeats after a pause. Attaching the view or regaining focus sets animationStart and
 * calls startAnimation, which records a start time and enters doAnimation. Each tick computes dx
 * from the elapsed time, invalidates, and reposts itself on the handler until duration passes; it
 * then waits offset ms and restarts. onDraw reads dx to place the gradient, and clearing
 * animationStart ends the loop at its next tick.
 */
package com.peldatia.locker.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.peldatia.locker.widget.WidgetLib;
import com.peldatia.locker.widget.WidgetTextView;

/***
 * Animated gradient TextView
 */
public class GradientText extends WidgetTextView {

	private static final String ATTR_OFFSET = "offset";
	private static final String ATTR_DURATION = "duration";
	private static final String ATTR_END_COLOR = "endColor";
	private static final String ATTR_MID_COLOR = "midColor";
	private static final String ATTR_START_COLOR = "startColor";
	/**
	 * Delay between frames in ms: integer division gives 33, about 30 frames per second.
	 */
	private static final int FRAME_PER_SEC = 1000 / 30;

	private Handler handler;

	private float dx;
	private boolean animationStart;
	private long animationTime;

	private int duration;
	private int offset;

	/**
	 * Start, middle and end colours in gradient order; the middle one forms the moving band.
	 */
	private int[] colorSet = new int[3];

	public GradientText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public GradientText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context, AttributeSet attrs) {
		colorSet[0] = readColorAttribute(attrs, ATTR_START_COLOR, Color.BLACK);
		colorSet[1] = readColorAttribute(attrs, ATTR_MID_COLOR, Color.WHITE);
		colorSet[2] = readColorAttribute(attrs, ATTR_END_COLOR, Color.BLACK);

		// Both values are in milliseconds and default to 300 when the attribute is absent.
		duration = attrs.getAttributeIntValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE, ATTR_DURATION, 300);
		offset = attrs.getAttributeIntValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE, ATTR_OFFSET, 300);

		handler = new Handler();
	}

	private int readColorAttribute(AttributeSet attrs, String attrName, int defaultColor) {
		String colorValue = attrs.getAttributeValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE, attrName);
		int color = defaultColor;
		if (colorValue != null) {
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
			color = Color.parseColor(colorValue);
		}
		return color;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		animationStart = true;
		startAnimation();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		if (hasWindowFocus) {
			// Restart only when stopped, so a focus event while the loop is running does not reset
			// the sweep.
			if (!animationStart) {
				animationStart = true;
				startAnimation();
			}
		} else {
			animationStart = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		animationStart = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		float gradientWidth = 0.1f; // ratio of gradient (0.0  < gradientWidth < 1.0)

		// The band is centred on dx with 0.1 on each side, given as fractions of the gradient
		// span.
		float[] positions = {dx - gradientWidth, dx, dx + gradientWidth};
		// The gradient spans from -width to 2×width, so fraction p sits at x = -width + 3×width×p;
		// dx = 0.5 puts the band centre at width/2, the middle of the view.
		Shader textShader = new LinearGradient(-getWidth(), 0, getWidth() * 2, 0, colorSet, positions, Shader.TileMode.CLAMP);

		getPaint().setShader(textShader);
		super.onDraw(canvas);
	}

	private void startAnimation() {
		// Clears any pending frame or restart so only one loop runs at a time.
		handler.removeCallbacksAndMessages(null);
		animationTime = AnimationUtils.currentAnimationTimeMillis();
		doAnimation();
	}

	private void doAnimation() {
		if (animationStart) {
			long currentTime = AnimationUtils.currentAnimationTimeMillis();

			int diffTime = (int) (currentTime - animationTime);

			if (diffTime > duration) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startAnimation();
					}
				}, offset);
			} else {
				// dx runs from 0 to 1 over duration; with duration 300 and 150 ms elapsed, dx is
				// 0.5.
				dx = (float) diffTime / duration;
				invalidate();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						doAnimation();
					}
				}, FRAME_PER_SEC);
			}
		}
	}
}
