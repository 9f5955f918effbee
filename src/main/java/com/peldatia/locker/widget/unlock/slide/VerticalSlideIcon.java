/*
 * A vertical drag control in which the user presses on the controller child, drags it up or down,
 * and releases it over the icon child to select that icon. onTouchEvent records the latest touch
 * in touchPoint and a drag state in controllerState, then calls requestLayout. onLayout reads
 * those two fields and moves the controller to match. onFinishInflate has to run before any touch
 * or layout pass, because it looks up both children that these methods use.
 */
package com.peldatia.locker.widget.unlock.slide;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.peldatia.locker.util.ResourcesUtil;
import com.peldatia.locker.widget.R;

public class VerticalSlideIcon extends FrameLayout {

    /**
     * Drag states: INIT means no drag, MOVE means the controller follows the finger, and HIT means
     * it is snapped onto the icon.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_MOVE = 1;
    private static final int STATE_HIT = 2;

    /**
     * Scratch rect reused by both hit tests, which refill it on each call.
     */
    private Rect controllerBounds = new Rect();
    /**
     * Last touch position, which onLayout reads to place the controller while it is in MOVE.
     */
    private Point touchPoint = new Point();
    private int controllerState;
    private View controller;
    private View icon;

    private OnSelectIconListener onSelectIconListener;

    public VerticalSlideIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlideIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        controller = findViewById(ResourcesUtil.getResId(getContext(), R.id.unlock_controller));
        icon = findViewById(ResourcesUtil.getResId(getContext(), R.id.quick_icon));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The normal layout runs first, and the controller's position is then overridden. In INIT
        // the method returns early, so the controller keeps its default place.
        super.onLayout(changed, l, t, r, b);
        int controllerTop;
        switch (controllerState) {
            case STATE_MOVE:
                // Centres the controller on the finger: touch y 200 and height 80 give a top of
                // 160.
                controllerTop = touchPoint.y - controller.getHeight() / 2;
                break;
            case STATE_HIT:
                // Centres the controller on the icon: icon top 300 and height 60 put the centre at
                // 330, so an 80-high controller gets a top of 290.
                controllerTop = (icon.getTop() + icon.getHeight() / 2) - controller.getHeight() / 2;
                break;
            default:
                return;
        }
        // Keeps the controller's top edge from going above the container.
        controllerTop = Math.max(controllerTop, 0);
        controller.layout(controller.getLeft(), controllerTop, controller.getRight(), controllerTop + controller.getHeight());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        touchPoint.set(x, y);

        boolean catchEvent = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The event is consumed only when the press starts on the controller, which lets
                // this view keep receiving the following MOVE and UP events.
                if (touchInController(x, y)) {
                    controllerState = STATE_MOVE;
                    requestLayout();
                    catchEvent = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (controllerState != STATE_INIT) {
                    // The icon is hidden while the controller covers it and shown again once the
                    // controller is dragged off it.
                    if (hitIcon(x, y)) {
                        controllerState = STATE_HIT;
                        icon.setVisibility(View.INVISIBLE);
                    } else {
                        controllerState = STATE_MOVE;
                        if (icon.getVisibility() != View.VISIBLE) {
                            icon.setVisibility(View.VISIBLE);
                        }
                    }
                    requestLayout();
                    catchEvent = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // On a hit with a listener present, the state stays HIT so the controller remains
                // on the icon. In every other case the state resets and the controller returns to
                // its default position.
                if (controllerState == STATE_HIT && onSelectIconListener != null) {
                    onSelectIconListener.onSelectIcon(this);
                } else {
                    controllerState = STATE_INIT;
                    if (icon.getVisibility() != View.VISIBLE) {
                        icon.setVisibility(View.VISIBLE);
                    }
                }
                requestLayout();
                catchEvent = true;
                break;
        }

        if (!catchEvent) {
            return super.onTouchEvent(event);
        }
        return true;
    }


    private boolean hitIcon(int x, int y) {
        controller.getDrawingRect(controllerBounds);
        // Moves the rect vertically so its centre sits at the touch y. The x argument is not used.
        // intersect overwrites the scratch rect with the overlap.
        controllerBounds.offset(0, y - controllerBounds.centerY());
        return controllerBounds.intersect(icon.getLeft(), icon.getTop(), icon.getRight(), icon.getBottom());
    }

    private boolean touchInController(int x, int y) {
        controller.getDrawingRect(controllerBounds);
        return controllerBounds.contains(x, y);
    }


    /**
     * Package-private, so only code in this package can register the listener.
     */
    void setOnSelectIconListener(OnSelectIconListener onSelectIconListener) {
        this.onSelectIconListener = onSelectIconListener;
    }

    public interface OnSelectIconListener {
        void onSelectIcon(View icon);
    }
}
