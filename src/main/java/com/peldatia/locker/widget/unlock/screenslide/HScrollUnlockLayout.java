/*
 * Implements a lock screen that unlocks when the user drags its controller group sideways, or
 * launches the shortcut icon when a drag that began on it goes upward. Touches are turned into
 * scrollBy calls on the controller group, and scrollTo clamps them between a lock position of 0
 * and an unlock position of minus the width horizontally or the height vertically. On release,
 * velocity and distance pick a target, and a Scroller animates toward it through computeScroll,
 * which feeds each frame back into scrollTo. When scrollTo lands on an end point after the finger
 * is up, it calls the inherited doUnlock, doLaunchIcon or doLock. The touchedShortcut field, set
 * by the icon's touch listener, selects the vertical launch mode in layout, drawing, touch
 * handling and the end-point checks.
 */
package com.peldatia.locker.widget.unlock.screenslide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.peldatia.locker.util.DisplayUtils;
import com.peldatia.locker.util.ResourcesUtil;
import com.peldatia.locker.widget.R;
import com.peldatia.locker.widget.WidgetLib;
import com.peldatia.locker.widget.background.BackgroundLayout;
import com.peldatia.locker.widget.unlock.UnlockLayout;

/**
 * 가로 스크롤
 */
public class HScrollUnlockLayout extends UnlockLayout {

    /**
     * Used both as the unit passed to computeCurrentVelocity, so velocities are in pixels per
     * second, and as the fling threshold of 1000 pixels per second.
     */
    private static final int SNAP_VELOCITY = 1000;
    protected ViewGroup controllerGroup;

    private Scroller scroller;
    private PointF lastPoint;

    private ViewGroup contentsGroup;
    protected BackgroundLayout background;
    protected ViewGroup secureInput;
    /**
     * False while a finger is dragging; true after release or during a forced action, which is
     * when scrollTo may fire the end-point callbacks.
     */
    protected boolean actionFinish = true;
    protected ViewGroup shortcutGroup;

    /**
     * Progress from 0 at the lock position to 1 at the unlock position, computed in dispatchDraw
     * and reused by onPreDrawChild for the overlay fade.
     */
    private float alphaRatio;
    private int width;
    private int height;
    private int flingDistanceMin;
    /**
     * Read from the security_overlay attribute; when true the secure input fades in place instead
     * of being laid out off screen.
     */
    private boolean securityOverlay = false;
    /**
     * Non-null while a drag began on the shortcut icon, which switches the layout into vertical
     * launch mode until doLock clears it.
     */
    private View touchedShortcut;
    private VelocityTracker velocityTracker;
    private LayoutInflater layoutInflater;
    /**
     * True while the Scroller is still animating, so handleUnlock ignores touches until the
     * animation ends.
     */
    private boolean touchLocked = false;
    /**
     * Set by the force methods and cleared by a new horizontal drag; it lets scrollTo skip calls
     * that would not move the controller.
     */
    private boolean forcedAction = false;

    public HScrollUnlockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public HScrollUnlockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            securityOverlay = attrs.getAttributeBooleanValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE, "security_overlay", false);
        }

        // Minimum scroll distance a horizontal fling needs before its velocity counts; at a
        // density of 3 this is 150 pixels.
        flingDistanceMin = DisplayUtils.dpToPx(getContext(), 50);

        scroller = new Scroller(context);
        lastPoint = new PointF();

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Kept because the unlock targets are minus the width and the height, so the scroll limits
        // follow the view size.
        width = w;
        height = h;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        controllerGroup = (ViewGroup) findViewById(ResourcesUtil.getResId(getContext(), R.id.unlock_controller));
        controllerGroup.setVisibility(View.VISIBLE);
        // The dim starts fully transparent at the lock position; dispatchDraw raises its alpha as
        // the controller scrolls.
        if (dimmDrawable != null) {
            dimmDrawable.setAlpha(0);
            controllerGroup.setBackgroundDrawable(dimmDrawable);
        }

        contentsGroup = (ViewGroup) findViewById(ResourcesUtil.getResId(getContext(), R.id.unlock_contents_group));
        background = (BackgroundLayout) findViewById(ResourcesUtil.getResId(getContext(), R.id.unlock_background));

        // The secure input is optional; when it is absent, layoutSecureInput and the overlay fade
        // do nothing.
        View secureInput = findViewById(ResourcesUtil.getResId(getContext(), R.id.unlock_security));
        if (secureInput != null) {
            this.secureInput = (ViewGroup) secureInput;
        }

        shortcutGroup = (ViewGroup) findViewById(ResourcesUtil.getResId(getContext(), R.id.unlock_shortcut_group));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Pins the controller group at the origin with its measured size after the superclass
        // layout, since scrolling, not layout position, moves it.
        controllerGroup.layout(0, 0, controllerGroup.getMeasuredWidth(), controllerGroup.getMeasuredHeight());
        layoutSecureInput();
    }

    private void layoutSecureInput() {
        if (secureInput != null && !securityOverlay) {
            if (touchedShortcut != null) {
                // In launch mode the input sits one measured height below the top, in its parent's
                // coordinates, so it comes into view as the scroll y moves toward the height.
                secureInput.layout(
                        0,
                        secureInput.getMeasuredHeight(),
                        secureInput.getMeasuredWidth(),
                        secureInput.getMeasuredHeight() * 2);
            } else {
                // Otherwise the input sits just left of the origin, so it comes into view as the
                // scroll x moves toward the negative unlock position.
                secureInput.layout(
                        -secureInput.getMeasuredWidth(),
                        0,
                        0,
                        secureInput.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (dimmDrawable == null && !securityOverlay) {
            super.dispatchDraw(canvas);
        } else {
            if (touchedShortcut == null) {
                // For example, with a width of 1080 and a scroll x of -540 the ratio is 0.5, which
                // gives a dim alpha of 127.
                float scrollXAmount = Math.abs(getCurrentScrollX() - getLockScrollX());
                alphaRatio = scrollXAmount / Math.abs(getUnlockScrollX() - getLockScrollX());
            } else {
                float scrollYAmount = Math.abs(getCurrentScrollY() - getLockScrollY());
                alphaRatio = scrollYAmount / Math.abs(getUnlockScrollY() - getLockScrollY());
            }
            int controllerGroupBgAlpha = (int) (255 * alphaRatio);
            if (dimmDrawable != null) {
                dimmDrawable.setAlpha(controllerGroupBgAlpha);
            }

            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean bNeedToRestore = onPreDrawChild(canvas, child, drawingTime);
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (bNeedToRestore) {
            canvas.restore();
        }
        return result;
    }

    /**
     * Returns true only after saving a layer, which drawChild must then restore so the alpha layer
     * does not carry over to later children.
     */
    protected boolean onPreDrawChild(Canvas canvas, View child, long drawingTime) {
        boolean bNeedToRestore = false;
        // security overlay일 때(PASSWORD 입력 화면 sliding 할 때 fade 효과)
        if (child == secureInput && securityOverlay) {
            // Uses the ratio from dispatchDraw, which runs before the children are drawn, so the
            // input fades in as the screen slides toward unlock.
            int alpha = (int) (255 * alphaRatio);
            canvas.saveLayerAlpha(null, alpha, Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            bNeedToRestore = true;
        }

        return bNeedToRestore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily on the first event of a gesture and recycled on release,
        // so each gesture measures its own velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        // A down on the icon is not intercepted, so the icon's listener can set touchedShortcut
        // before this layout handles the gesture.
        return touchedShortcut != null ? handleShortcutLaunch(event) : handleUnlock(event);
    }

    private boolean handleShortcutLaunch(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionFinish = false;

                // Re-runs onLayout so the secure input moves to the placement that matches the
                // current mode.
                requestLayout();

                lastPoint.set(currentX, currentY);
                break;

            case MotionEvent.ACTION_MOVE:
                actionFinish = false;

                // A finger moving up gives a positive delta, which raises scroll y toward the
                // unlock height.
                int y = (int) (lastPoint.y - currentY);
                scrollBy(0, y);
                invalidate();

                lastPoint.set(currentX, currentY);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                actionFinish = true;

                velocityTracker.computeCurrentVelocity(SNAP_VELOCITY);
                int yVelocity = (int) velocityTracker.getYVelocity();

                int currentScroll = controllerGroup.getScrollY();
                // A cancel always returns to the lock position. Otherwise an upward fling faster
                // than 1000 px/s launches and a downward one locks. A slow release launches only
                // past a quarter of the height, for example past 480 pixels on a 1920-pixel
                // controller.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    animateLockFromLaunch();
                } else if (yVelocity < -SNAP_VELOCITY) {
                    animateUnlockWithLaunch();
                } else if (yVelocity > SNAP_VELOCITY) {
                    animateLockFromLaunch();
                } else if (currentScroll > controllerGroup.getHeight() / 4) {
                    animateUnlockWithLaunch();
                } else {
                    animateLockFromLaunch();
                }

                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }

        return true;
    }

    private boolean handleUnlock(MotionEvent event) {
        if (touchLocked) {
            return true;
        }

        float currentX = event.getX();
        float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new drag clears forcedAction so scrollTo no longer skips unchanged positions.
                forcedAction = false;
                actionFinish = false;

                requestLayout();

                lastPoint.set(currentX, currentY);
                break;

            case MotionEvent.ACTION_MOVE:
                actionFinish = false;

                // Dragging right gives a negative delta, which moves scroll x toward the negative
                // unlock position.
                int x = (int) (lastPoint.x - currentX);
                scrollBy(x, 0);
                invalidate();

                lastPoint.set(currentX, currentY);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                actionFinish = true;

                velocityTracker.computeCurrentVelocity(SNAP_VELOCITY);
                int xVelocity = (int) velocityTracker.getXVelocity();

                int currentScrollX = getCurrentScrollX();
                // A fling counts only after more than flingDistanceMin of scrolling: rightward
                // faster than 1000 px/s unlocks and leftward locks. A slow release unlocks only
                // past a third of the way; with a width of 1080 the threshold is -360, so a scroll
                // x of -400 unlocks and -300 locks.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    animateLock();
                } else if (xVelocity > SNAP_VELOCITY && flingDistanceMin < Math.abs(currentScrollX)) {
                    animateUnlock();
                } else if (xVelocity < -SNAP_VELOCITY && flingDistanceMin < Math.abs(currentScrollX)) {
                    animateLock();
                } else if (currentScrollX < (getUnlockScrollX() - getLockScrollX()) / 3) {
                    animateUnlock();
                } else {
                    animateLock();
                }

                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }

        return true;
    }

    @Override
    public void addLaunchIcon(int index, Drawable iconDrawable) {
        // Adds an icon only when the group is empty, so the group holds at most one; later calls
        // are ignored until clearLaunchIcons empties it.
        if (shortcutGroup != null && shortcutGroup.getChildCount() == 0) {
            Context ctx = getContext();
            // The icon layout is looked up by name in the running package at runtime.
            int iconLayout = ctx.getResources().getIdentifier("simple_icon", "layout", ctx.getPackageName());
            ImageView imageView = (ImageView) layoutInflater.inflate(iconLayout, HScrollUnlockLayout.this, false);
            imageView.setImageDrawable(iconDrawable);
            imageView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        touchedShortcut = view;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        touchedShortcut = null;
                    }
                    // Returning false leaves the event unconsumed so it can still reach the
                    // surrounding layout.
                    return false;
                }
            });
            shortcutGroup.addView(imageView);
        }
    }

    @Override
    public void clearLaunchIcons() {
        if (shortcutGroup != null) {
            shortcutGroup.removeAllViews();
        }
    }

    /**
     * Blurs the background before animating; the launch itself fires from scrollTo when the
     * animation reaches the unlock height.
     */
    private void animateUnlockWithLaunch() {
        background.showBlur();
        smoothScrollToVertially(getUnlockScrollY());
    }

    private void animateLockFromLaunch() {
        background.showOriginal();
        smoothScrollToVertially(getLockScrollY());
    }

    private void animateLock() {
        background.showOriginal();
        smoothScrollToHorizontally(getLockScrollX());
    }

    private void animateUnlock() {
        background.showBlur();
        smoothScrollToHorizontally(getUnlockScrollX());
    }

    private void forceUnlockWithLaunch() {
        background.showBlur();
        doStartUnlocking();
        actionFinish = true;
        smoothScrollToVertially(getUnlockScrollY());
    }

    private void forceLockFromLaunch() {
        forcedAction = true;
        background.showOriginal();
        doStartLocking();
        actionFinish = true;
        smoothScrollToVertially(getLockScrollY());
    }

    /**
     * Sets actionFinish before scrolling so that scrollTo calls doLock when the animation reaches
     * the lock position.
     */
    @Override
    public void forceLock() {
        forcedAction = true;
        background.showOriginal();
        doStartLocking();
        actionFinish = true;
        smoothScrollToHorizontally(getLockScrollX());
    }

    @Override
    public void forceUnlock() {
        forcedAction = true;
        background.showBlur();
        doStartUnlocking();
        actionFinish = true;
        smoothScrollToHorizontally(getUnlockScrollX());
    }

    private boolean isUnlockedPosition() {
        return (touchedShortcut == null && getCurrentScrollX() == getUnlockScrollX()) || (touchedShortcut != null && getCurrentScrollY() == getUnlockScrollY());
    }

    private boolean isLockedPosition() {
        return (touchedShortcut == null && getCurrentScrollX() == getLockScrollX()) || (touchedShortcut != null && getCurrentScrollY() == getLockScrollY());
    }

    @Override
    public View getSecureInput() {
        return secureInput;
    }

    /**
     * The duration in milliseconds equals the pixel distance, or a tenth of it in fast mode, so a
     * 1920-pixel move takes 1920 ms or 192 ms. Any running animation is stopped first so the new
     * one starts from the current position.
     */
    private void smoothScrollToVertially(int desY) {
        int currentY = getCurrentScrollY();
        int delY = desY - currentY;

        int duration;
        if (fastAnimationEnabled) {
            duration = Math.abs(delY) / 10;
        } else {
            duration = Math.abs(delY);
        }

        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        scroller.startScroll(0, currentY, 0, delY, duration);
        invalidate();
    }

    // duration = airborn px num
    private void smoothScrollToHorizontally(int desX) {
        int currentX = getCurrentScrollX();
        int delX = desX - currentX;

        int duration;
        if (fastAnimationEnabled) {
            duration = Math.abs(delX) / 10;
        } else {
            duration = Math.abs(delX);
        }

        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }

        // Only x is animated and y is driven from 0, so a horizontal animation also brings any
        // vertical scroll back to 0.
        scroller.startScroll(currentX, 0, delX, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Lets the controller group run any scroll of its own before this layout advances its
        // Scroller.
        controllerGroup.computeScroll();

        if (scroller.computeScrollOffset()) {
            touchLocked = true;

            // Each animation frame goes through the clamping scrollTo, which is where the
            // end-point callbacks fire.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            touchLocked = false;
        }
    }

    @Override
    public void reset() {
        // Chooses the reset path by mode, so a layout left in launch mode scrolls back vertically.
        if (touchedShortcut == null) {
            forceLock();
        } else {
            forceLockFromLaunch();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        int scrollX = getCurrentScrollX();
        int aimedX = scrollX + x;
        int scrollY = getCurrentScrollY();
        int aimedY = scrollY + y;

        scrollTo(aimedX, aimedY);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps x to the range from -width to 0 and y to the range from 0 to height.
        if (x > getLockScrollX()) {
            x = getLockScrollX();
        } else if (x < getUnlockScrollX()) {
            x = getUnlockScrollX();
        }

        if (y < getLockScrollY()) {
            y = getLockScrollY();
        } else if (y > getUnlockScrollY()) {
            y = getUnlockScrollY();
        }

        // forcedAction 동작중에 화면이 맨끝에 있는 경우에는 들어오지 않게 수정
        if (forcedAction == true && x == getCurrentScrollX() && y == getCurrentScrollY()) {
            return;
        }

        // During a drag, the first movement out of a settled state reports the start of unlocking
        // or locking.
        if (!actionFinish) {
            if (isLockedState()) {
                doStartUnlocking();
            }
            if (isUnlockedState()) {
                doStartLocking();
            }
        }

        controllerGroup.scrollTo(x, y);

        // Callbacks fire only after release. Reaching -width in horizontal mode unlocks, reaching
        // the height in launch mode launches the touched icon by its index, and returning to x 0
        // and y 0 locks. The Scroller is stopped first so no further frames arrive.
        if (actionFinish) {
            if ((isUnlockingState() || isLockingState())
                    && touchedShortcut == null
                    && x == getUnlockScrollX()) {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                doUnlock();
            } else if ((isUnlockingState() || isLockingState())
                    && touchedShortcut != null
                    && y == getUnlockScrollY()) {
                if (shortcutGroup != null) {
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                    }
                    doLaunchIcon(shortcutGroup.indexOfChild(touchedShortcut));
                }
            } else if ((isUnlockingState() || isLockingState())
                    && x == getLockScrollX()
                    && y == 0) {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                doLock();
            }
        }
    }

    @Override
    protected void doLock() {
        super.doLock();

        // Clearing the shortcut and laying out again returns the secure input to its horizontal
        // placement for the next gesture.
        touchedShortcut = null;
        requestLayout();
    }

    protected int getUnlockScrollY() {
        return height;
    }

    protected int getLockScrollY() {
        return 0;
    }

    /**
     * Negative because the controller content moves right as scroll x decreases.
     */
    protected int getUnlockScrollX() {
        return -width;
    }

    protected int getLockScrollX() {
        return 0;
    }

    protected int getCurrentScrollX() {
        return controllerGroup.getScrollX();
    }

    protected int getCurrentScrollY() {
        return controllerGroup.getScrollY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // intercept unless fully unlocked in either direction or a shortcut is pressed down
        return getCurrentScrollX() != getUnlockScrollX()
                && getCurrentScrollY() != getUnlockScrollY()
                && !(ev.getAction() == MotionEvent.ACTION_DOWN && isShortcutTouched((int) ev.getX(), (int) ev.getY()));
    }

    /**
     * Tests a point in this layout's coordinates against each icon's hit rectangle, shifted by the
     * shortcut group's offset from this layout.
     */
    private boolean isShortcutTouched(int parentX, int parentY) {
        if (shortcutGroup != null) {
            Point point = getOffsetPoint(shortcutGroup, HScrollUnlockLayout.this);
            for (int i = 0; i < shortcutGroup.getChildCount(); i++) {
                View child = shortcutGroup.getChildAt(i);
                Rect childRect = new Rect();
                child.getHitRect(childRect);

                childRect.set(point.x + childRect.left, point.y + childRect.top, point.x + childRect.right, point.y + childRect.bottom);

                if (childRect.contains(parentX, parentY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums the left and top offsets up the parent chain until parent is reached, and returns null
     * if the chain ends first. For example, a group at (20, 1500) inside a view at (0, 100)
     * directly under parent gives (20, 1600).
     */
    private Point getOffsetPoint(ViewGroup child, ViewGroup parent) {
        Point result = new Point(0, 0);
        ViewGroup loopChild = child;
        while (true) {
            result.set(result.x + loopChild.getLeft(), result.y + loopChild.getTop());

            loopChild = (ViewGroup) loopChild.getParent();
            if (loopChild == parent) {
                return result;
            } else if (loopChild == null) {
                return null;
            }
        }
    }
}
