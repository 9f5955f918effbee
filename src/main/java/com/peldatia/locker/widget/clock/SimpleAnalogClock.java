/*
 * Draws an analog clock from layout-supplied drawables: a dial, hour and minute hands, an optional
 * second hand and, when a shadow radius is given, blurred shadow bitmaps of the hands. The
 * constructor reads the attributes and loads the drawables. Attaching to a window registers a time
 * broadcast receiver and, if there is a second hand, starts a thread that refreshes the seconds
 * once a second. onTimeChanged turns the current time into fractional hour, minute and second
 * values, and onDraw turns them into rotation angles about the view centre. The changed flag, set
 * by size or time changes, makes onDraw recompute drawable bounds first.
 */
package com.peldatia.locker.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;

import com.peldatia.locker.util.DisplayUtils;
import com.peldatia.locker.widget.WidgetLib;
import com.peldatia.locker.widget.WidgetView;

import java.util.TimeZone;

public class SimpleAnalogClock extends WidgetView {

    private static final String ATTR_NAME_DIAL = "dial";
    private static final String ATTR_NAME_HOUR_HAND = "hand_hour";
    private static final String ATTR_NAME_MIN_HAND = "hand_min";
    private static final String ATTR_NAME_SEC_HAND = "hand_sec";
    private static final String ATTR_NAME_SHADOW_RADIUS = "shadow_radius_dp";
    private static final String ATTR_NAME_SHADOW_COLOR = "shadow_color";

    /**
     * Passed to Camera.translate as x and, negated, as y, so every shadow is drawn displaced from
     * its hand by the same amount.
     */
    private static final int DISTANCE_SHADOW = 5;

    /**
     * Set by onTimeChanged. hour runs from 0 to under 24 with minutes folded in, and min includes
     * seconds.
     */
    private float hour;
    private float min;
    /**
     * Written both by the seconds thread and by onTimeChanged on the receiving thread.
     */
    private float sec;

    /**
     * Guards against registering the receiver twice and pairs each registration with one
     * unregister.
     */
    private boolean mAttached;
    private boolean changed; // 시간의 변동사항이 있을경우 뷰 재 초기화.
    private Drawable dial;
    private Drawable hourHand;
    private Drawable minHand;
    private Drawable secHand;
    private ShadowDrawable hourHandShadow;
    private ShadowDrawable minHandShadow;
    private ShadowDrawable secHandShadow;

    private int dialWidth;
    private int dialHeight;

    private Thread secondHandThread;

    /**
     * 그림자용
     */
    private Camera camera;
    /**
     * Reused every frame to hold the camera-derived shadow offset.
     */
    Matrix shadowDropMatrix = new Matrix();
    /**
     * 그림자용 경계값
     */
    private int shadowRadius;
    private int shadowColor;

    private final Handler handler = new Handler();

    private Time calendar;

    public SimpleAnalogClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleAnalogClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // get attributes
        Resources res = context.getResources();

        // In pixels. Zero, as when the attribute is absent, leaves all shadow drawables null and
        // skips shadow drawing.
        shadowRadius = resolveShadowRadius(context, attrs);
        shadowColor = resolveShadowColor(res, attrs);

        // initialize

        int hourHandDrawable = attrs.getAttributeResourceValue(
                WidgetLib.LOCKER_LAYOUT_NAMESPACE, ATTR_NAME_HOUR_HAND, 0);
        // hand_hour is required: a missing attribute yields id 0, which getDrawable cannot
        // resolve.
        hourHand = res.getDrawable(hourHandDrawable);
        initHandDrawable(hourHand);

        int minHandDrawable = attrs.getAttributeResourceValue(
                WidgetLib.LOCKER_LAYOUT_NAMESPACE, ATTR_NAME_MIN_HAND, 0);
        minHand = res.getDrawable(minHandDrawable);
        initHandDrawable(minHand);

        if(shadowRadius > 0) {
            hourHandShadow = new ShadowDrawable(res, hourHand, shadowRadius, shadowColor);
            minHandShadow = new ShadowDrawable(res, minHand, shadowRadius, shadowColor);
        }


        int secHandDrawable = attrs.getAttributeResourceValue(
                WidgetLib.LOCKER_LAYOUT_NAMESPACE, ATTR_NAME_SEC_HAND, 0);
        // The second hand is optional. Without it no seconds thread starts and nothing for seconds
        // is bounded or drawn.
        if (secHandDrawable != 0) {
            secHand = res.getDrawable(secHandDrawable);
        }
        if (secHand != null) {
            initHandDrawable(secHand);

            if(shadowRadius > 0) {
                secHandShadow = new ShadowDrawable(res, secHand, shadowRadius, shadowColor);
            }
        }

        int dialResource = attrs.getAttributeResourceValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE, ATTR_NAME_DIAL,0);
        // The dial is required. Its intrinsic size is the preferred measured size and the unscaled
        // drawing size.
        dial = res.getDrawable(dialResource);

        calendar = new Time();


        dialWidth = dial.getIntrinsicWidth();
        dialHeight = dial.getIntrinsicHeight();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        camera = new Camera();
    }

    /**
     * 그림자 추출
     */
    private int resolveShadowRadius(Context context, AttributeSet attrs) {

        // The attribute is an integer in dp, 0 when missing, and is converted to pixels.
        int shadowRadius = attrs.getAttributeIntValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE,ATTR_NAME_SHADOW_RADIUS, 0);
        shadowRadius = DisplayUtils.dpToPx(context, shadowRadius);
        return shadowRadius;
    }

    private int resolveShadowColor(Resources res, AttributeSet attrs) {
        String shadowColor = attrs.getAttributeValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE,ATTR_NAME_SHADOW_COLOR);
        // A missing attribute falls back to a mid grey. An unparseable string makes
        // Color.parseColor throw IllegalArgumentException.
        return Color.parseColor(shadowColor == null ? "#999999" : shadowColor);
    }

    /**
     * Only bitmap drawables get smoothing flags. Other drawable types are left as they are.
     */
    private static void initHandDrawable(Drawable hand) {
        if (hand instanceof BitmapDrawable) {
            final BitmapDrawable bitmap = (BitmapDrawable) hand;
            bitmap.setAntiAlias(true);
            bitmap.setDither(true);
            bitmap.setFilterBitmap(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The time zone may have changed while the receiver wasn't registered, so update the Time
        calendar = new Time();
        calendar.setToNow();

        if (!mAttached) {
            mAttached = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // Callbacks run through handler, which is bound to the looper of the thread that built
            // this view.
            getContext().registerReceiver(mIntentReceiver, filter, null, handler);

            if (secHand != null) {

                // updates the second hand once a second until interrupted
                secondHandThread = new Thread() {
                    @Override
                    public void run() {
                        while (!Thread.currentThread().isInterrupted()) {
                            // Whole seconds since the epoch modulo 60, e.g. 125000 ms gives 125 s
                            // and then 5. There is no fractional part, so the hand steps once a
                            // second.
                            sec = ((System.currentTimeMillis()/1000) % 60);
                            // At second 0 nothing is posted from here. The stored value shows on
                            // the next invalidate, such as the one after a time-tick broadcast.
                            if(sec > 0.0f) {
                                postInvalidate();
                            }
                            try {
                                // Waits on the thread object for up to one second. interrupt()
                                // from onDetachedFromWindow ends the wait with
                                // InterruptedException, and the loop exits.
                                synchronized (this) {
                                    this.wait(1000);
                                }
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                };
                secondHandThread.start();
            }
        }
        // Runs on every attach, not only the first, so the hands are current at once.
        onTimeChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // hence the mAttached check.
            getContext().unregisterReceiver(mIntentReceiver);
            mAttached = false;

            if (secondHandThread != null) {
                secondHandThread.interrupt();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float widthScale = 1.0f;
        float heightScale = 1.0f;
        // The view only shrinks. A bounded size below the dial gives a scale under 1, e.g. dial
        // 400 wide with 300 available gives 0.75. More space never enlarges it.
        if(widthMode != MeasureSpec.UNSPECIFIED && widthSize < dialWidth) {
            widthScale = widthSize / (float)dialWidth;
        }
        if(heightMode != MeasureSpec.UNSPECIFIED && heightSize < dialHeight) {
            heightScale = heightSize / (float)dialHeight;
        }

        // Using the smaller factor keeps the aspect ratio: scales of 0.75 and 0.5 turn a 400x300
        // dial into 200x150.
        float scale = Math.min(widthScale, heightScale);
        int width = (int)(dialWidth * scale);
        int height = (int)(dialHeight * scale);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are centred on the view centre, so a new size invalidates them.
        changed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Copied and cleared at the start so bounds are reset once per change. Later checks in
        // this frame use the local copy.
        final boolean changed = this.changed;
        if (changed) {
            this.changed = false;
        }

        int availableWidth = getRight() - getLeft();
        int availableHeight = getBottom() - getTop();

        float centerX = availableWidth / 2.0f;
        float centerY = availableHeight / 2.0f;

        final float dialWidth = dial.getIntrinsicWidth();
        final float dialHeight = dial.getIntrinsicHeight();

        boolean scaled = false;
        // The canvas is scaled about the centre instead of the drawables, so their bounds stay at
        // intrinsic size.
        if (availableWidth < dialWidth || availableHeight < dialHeight) {
            scaled = true;
            float scale = Math.min(availableWidth / dialWidth, availableHeight
                    / dialHeight);
            canvas.save();
            canvas.scale(scale, scale, centerX, centerY);
        }

        if (changed) {
            // Integer casts truncate, so odd sizes can sit a pixel off centre.
            dial.setBounds((int) (centerX - dialWidth / 2), (int) (centerY - dialHeight / 2),
                    (int) (centerX + dialWidth / 2), (int) (centerY + dialHeight / 2));
        }
        dial.draw(canvas);

        if (changed) {
            // boundHand ignores null, so this works with or without shadow drawables.
            boundHand(hourHand, centerX, centerY);
            boundHand(hourHandShadow, centerX, centerY);
            boundHand(minHand, centerX, centerY);
            boundHand(minHandShadow, centerX, centerY);
            if (secHand != null) {
                boundHand(secHand, centerX, centerY);
                boundHand(secHandShadow, centerX, centerY);
            }
        }

        // 그림자용 camera matrix - 프레임당 한번만 실행하기 위해 여기임
        camera.save();
        // Only a translation is applied, so the resulting matrix shifts shadows by a fixed amount.
        camera.translate(DISTANCE_SHADOW, -DISTANCE_SHADOW, 1);
        camera.getMatrix(shadowDropMatrix);
        camera.restore();

        // Shadows are drawn before any hand, so the hands paint over them.
        if (shadowRadius > 0) {
            if (secHand != null) {
                // Angle example: sec 15 gives 15 / 60 * 360 = 90 degrees clockwise.
                drawShadow(canvas, secHandShadow, shadowDropMatrix, sec / 60.0f * 360.0f, centerX, centerY);
            }

            drawShadow(canvas, minHandShadow, shadowDropMatrix, min / 60.0f * 360.0f, centerX, centerY);

            drawShadow(canvas, hourHandShadow, shadowDropMatrix, hour / 12.0f * 360.0f, centerX, centerY);
        }

        // Afternoon hours wrap naturally: hour 15.5 gives 465 degrees, the same as 105. The draw
        // order places the hour hand under the minute hand, and both under the second hand.
        drawHand(canvas, hourHand, hour / 12.0f * 360.0f, centerX, centerY);
        drawHand(canvas, minHand, min / 60.0f * 360.0f, centerX, centerY);

        if (secHand != null) {
            drawHand(canvas, secHand, sec / 60.0f * 360.0f, centerX, centerY);
        }

        if (scaled) {
            canvas.restore();
        }
    }

    private void drawHand(Canvas canvas, Drawable hand, float degrees, float centerX, float centerY) {
        canvas.save();
        // Rotates about the view centre, where boundHand centred each hand.
        canvas.rotate(degrees, centerX, centerY);
        hand.draw(canvas);
        canvas.restore();

    }

    private void drawShadow(Canvas canvas, Drawable shadow, Matrix matrix, float degrees, float x,
            float y) {
        canvas.save();
        // The offset is concatenated before the rotation, so the points are rotated first and then
        // shifted. The shadow's displacement is therefore the same at every angle.
        canvas.concat(matrix);
        canvas.rotate(degrees, x, y);
        shadow.draw(canvas);
        canvas.restore();
    }

    private void boundHand(Drawable handDrawable, float centerX, float centerY) {
        if (handDrawable == null) {
            return;
        }
        // The drawable's own centre becomes the pivot. Shadow bitmaps are padded equally on all
        // sides, so centring keeps them aligned with their hands.
        float handWidth = handDrawable.getIntrinsicWidth();
        float handHeight = handDrawable.getIntrinsicHeight();
        handDrawable.setBounds((int) (centerX - handWidth / 2), (int) (centerY - handHeight / 2),
                (int) (centerX + handWidth / 2), (int) (centerY + handHeight / 2));
    }

    /**
     * Receiver to get the time zone and time change intents. Updates display.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                // A new Time in the broadcast zone replaces calendar. TimeZone.getTimeZone maps an
                // unknown ID to GMT.
                String tz = intent.getStringExtra("time-zone");
                calendar = new Time(TimeZone.getTimeZone(tz).getID());
            }
            onTimeChanged();
            invalidate();
        }
    };

    private void onTimeChanged() {
        calendar.setToNow();

        int hour = calendar.hour;
        int minute = calendar.minute;
        int second = calendar.second;

        // For 10:30:45, min = 30.75 and then hour = 10 + 30.75 / 60 = 10.5125. hour must be
        // computed after min because it reads this.min.
        this.min = minute + (second / 60.0f);
        this.hour = hour + (min / 60.0f);

        this.sec = second;

        // Forces onDraw to reset bounds on the next frame.
        changed = true;
    }

    /**
     * A bitmap of a hand's blurred silhouette in one colour, padded by the radius on every side.
     */
    static class ShadowDrawable extends BitmapDrawable {

        public ShadowDrawable(Resources res, Drawable source, int shadowRadius, int shadowColor) {
            super(res, getShadowBitmap(getBitmap(source), shadowRadius, shadowColor));
            setAntiAlias(true);
            setDither(true);
            setFilterBitmap(true);
        }

        private static Bitmap getBitmap(Drawable source) {
            if (source instanceof BitmapDrawable) {
                return ((BitmapDrawable) source).getBitmap();
            }
            // A non-bitmap drawable is rasterized at its intrinsic size, which must be positive.
            // This also changes the source's bounds, which onDraw resets while changed is set.
            Bitmap bitmap = Bitmap.createBitmap(source.getIntrinsicWidth(), source.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            source.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            source.draw(new Canvas(bitmap));
            return bitmap;
        }

        private static Bitmap getShadowBitmap(Bitmap source, int shadowRadius, int shadowColor) {
            // E.g. a 20x200 hand with radius 8 gives a 36x216 shadow bitmap.
            Bitmap shadowBmp = Bitmap.createBitmap(source.getWidth() + (shadowRadius * 2), source.getHeight() + (shadowRadius * 2), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(shadowBmp);

            Paint ptShadow = new Paint();
            ptShadow.setAntiAlias(true);
            ptShadow.setColor(shadowColor);
            ptShadow.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
            // extractAlpha keeps only the shape. The paint colour fills it, and the blur spreads
            // it by up to the radius into the padding.
            c.drawBitmap(source.extractAlpha(), shadowRadius, shadowRadius, ptShadow);

            return shadowBmp;
        }
    }
}
