/*
 * Hosts a vertical stack of unlock rows, each a FrameLayout holding a controller image and a
 * target image, and lets the user drag a row's controller sideways onto its target to launch that
 * row. onTouchEvent picks the row under the finger, tracks the touch relative to that row and
 * moves controllerState between init, move and matched, calling requestLayout on each change.
 * onLayout reads that shared state: in init it stacks the rows and returns every controller to its
 * saved start rectangle, otherwise it repositions only the dragged controller. A release while
 * matched passes the row's child index to doLaunchIcon.
 */
package com.peldatia.locker.widget.unlock.slide;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peldatia.locker.util.ResourcesUtil;
import com.peldatia.locker.widget.R;
import com.peldatia.locker.widget.unlock.UnlockLayout;

import java.util.ArrayList;
import java.util.List;

public class HorizontalSlideUnlockLayout extends UnlockLayout {
    /**
     * Rows in child order, filled from the inflated children and by addLaunchIcon, and walked by
     * index alongside controllerInitRectList.
     */
    private List<FrameLayout> unlockItemList = new ArrayList<FrameLayout>();
    /**
     * Start rectangle of each row's controller in row coordinates, recorded on the first init
     * layout that reaches that index and used to snap controllers back after a drag.
     */
    private List<Rect> controllerInitRectList = new ArrayList<Rect>();
    /**
     * Last touch in this layout's coordinates; it is (0, 0) until the first event, and onLayout
     * treats a zero coordinate as no touch.
     */
    private Point touchPoint = new Point();
    /**
     * Touch point minus the current row's left and top, so it can be compared with controller and
     * target bounds, which are in row coordinates.
     */
    private Point unlockItemRelativeTouchPoint = new Point();
    /**
     * Centres of the controller and target in row coordinates, captured on ACTION_DOWN and reset
     * to (0, 0) by clearCurrentInfo.
     */
    private Point currentControllerPoint = new Point();
    private Point currentTargetPoint = new Point();

    /**
     * The row being dragged and its views; null whenever no gesture on a row is in progress.
     */
    private FrameLayout currentUnlockItem;
    private ImageView currentController;
    private ImageView currentTarget;
    private Rect currentControllerInitRect;

    private int unlockItemCount;

    /**
     * In init, controllers rest at their start rectangles and touches go to the superclass; in
     * move, the controller follows the finger; in matched, the controller is snapped onto the
     * target.
     */
    private static final int CONTROLLER_STATE_INIT = 0;
    private static final int CONTROLLER_STATE_MOVE = 1;
    private static final int CONTROLLER_STATE_MATCHED = 2;

    /**
     * Share of an exact parent width this layout takes, so 1000 px becomes 800 px.
     */
    private static final float LAYOUT_WIDTH_SCALE_FACTOR = 0.8f;

    private int controllerState;

    public HorizontalSlideUnlockLayout(Context context) {
        super(context);
        init();
    }

    public HorizontalSlideUnlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalSlideUnlockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        controllerState = CONTROLLER_STATE_INIT;
    }

    @Override
    public View getSecureInput() {
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child must be a FrameLayout, or the cast below throws ClassCastException.
        unlockItemCount = getChildCount();
        for(int i=0; i<unlockItemCount; i++){
            FrameLayout unlockItem = (FrameLayout)getChildAt(i);
            unlockItemList.add(unlockItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int exactlyWidthMeasureSpec = widthMeasureSpec;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Only an EXACTLY spec is narrowed; AT_MOST and UNSPECIFIED specs pass through unchanged.
        if (widthMode == MeasureSpec.EXACTLY) {
            // scale width
            int newWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * LAYOUT_WIDTH_SCALE_FACTOR);
            exactlyWidthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.getMode(widthMeasureSpec));
        }

        super.onMeasure(exactlyWidthMeasureSpec, heightMeasureSpec);

        // The height spec is ignored for the final size: the rows are stacked by layoutInit, so
        // the height is the sum of their measured heights.
        int newHeight = 0;
        for(FrameLayout item : unlockItemList){
           newHeight += item.getMeasuredHeight();
        }

        setMeasuredDimension(getMeasuredWidth(), newHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        switch(controllerState){
            case CONTROLLER_STATE_INIT:
                layoutInit(changed, l, t, r, b);
                break;
            default:
                // A touch with x or y exactly 0 counts as no touch and the pass leaves everything
                // where it is.
                if(touchPoint.x == 0 || touchPoint.y == 0)
                    break;
                // Only the dragged controller is moved; the rows and other controllers keep the
                // positions from the last init pass.
                layoutContoller();
        }

    }

    private void layoutInit(boolean changed, int l, int t, int r, int b){
        super.onLayout(changed, l, t, r, b);

        // Rows keep their left and width but are stacked from the top: heights 120 and 120 give
        // tops 0 and 120 and bottoms 120 and 240.
        int currentTop = 0;

        for(int i=0; i<unlockItemCount; i++){
            //unlockItem (FrameLayout) layout
            FrameLayout unlockItem = unlockItemList.get(i);
            int unlockItemLeft = unlockItem.getLeft();
            int unlockItemWidth = unlockItem.getWidth();
            int unlockItemHeight = unlockItem.getHeight();

            int unlockItemRight = unlockItemLeft + unlockItemWidth;
            currentTop += unlockItemHeight;
            int unlockItemTop = currentTop-unlockItemHeight;
            int unlockItemBottom = unlockItemTop + unlockItemHeight;

            unlockItem.layout(unlockItemLeft, unlockItemTop, unlockItemRight, unlockItemBottom);

            //재설정
            // 현재 우측위치에 둔 controller를 초기화 위치로 옮기기 (어쩔 수 없이 진행됨)

            //현재 unlockItem 위에 얹혀져 있는 controller
            ImageView controller = (ImageView)unlockItem.findViewById(ResourcesUtil.getResId(getContext(), R.id.unlock_controller));

            //save 시키기 위해서...
            if(controllerInitRectList.size()-1 < i){
                // The first pass for index i records where the framework placed the controller;
                // later passes reuse it, since by then layoutContoller may have moved and enlarged
                // the controller.
                Rect rect = new Rect(controller.getLeft(), controller.getTop(), controller.getRight(), controller.getBottom());
                controllerInitRectList.add(rect);
            }

            Rect currentRect = controllerInitRectList.get(i);

            // Snaps the controller back to its start rectangle, undoing any drag and the 1.3 times
            // enlargement.
            controller.layout(currentRect.left, currentRect.top, currentRect.right, currentRect.bottom);
            ImageView shortcutGroup = (ImageView)unlockItem.findViewById(ResourcesUtil.getResId(getContext(), R.id.unlock_shortcut_group));

            // Shows the target again, since the matched state hides it in layoutContoller.
            shortcutGroup.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Centres the dragged controller horizontally on the finger, or on the target centre once
     * matched, keeping the vertical centre of its start rectangle.
     */
    private void layoutContoller(){
        if(currentUnlockItem == null)
            return;

        currentTarget.setVisibility(View.VISIBLE);

        // touch되었을 때 startPoint
        Point currentStartPoint = new Point(unlockItemRelativeTouchPoint.x, unlockItemRelativeTouchPoint.y);

        // Once matched, the controller sits on the target centre instead of the finger, and the
        // target is hidden so only the controller shows there.
        if(controllerState == CONTROLLER_STATE_MATCHED){
            currentStartPoint.set(currentTargetPoint.x, currentTargetPoint.y);
            currentTarget.setVisibility(View.INVISIBLE);
        }

        int modifiedWidth = currentControllerInitRect.width();
        int modifiedHeight = currentControllerInitRect.height();

        // The compound assignment truncates back to int: a 100 by 60 start rectangle becomes 130
        // by 78 while dragging.
        if(controllerState != CONTROLLER_STATE_INIT) {
            modifiedWidth *= 1.3;
            modifiedHeight *= 1.3;
        }

        // Example: row width 400, enlarged width 130 and finger at x 380 give l 315 and r 445; r
        // is clamped to 400 and l moved to 270 so the whole controller stays inside the row.
        int l = currentStartPoint.x - modifiedWidth/2;

        // 최소값은 0
        l = l < 0 ? 0 : l;
        int r = l + modifiedWidth;

        // 최대값은 currentUnlockItem의 Width값
        if(r > currentUnlockItem.getWidth()){
            r = currentUnlockItem.getWidth();
            l = r-modifiedWidth;
        }

        //controller의 Y값은 원래대로
        int t = currentControllerInitRect.centerY() - modifiedHeight/2;
        int b = t + modifiedHeight;

        currentController.layout(l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays true when the controller owns the gesture, so this view keeps receiving the move
        // and up events; otherwise the superclass result is returned.
        boolean superCallback = true;

        int currentX = (int)event.getX();
        int currentY = (int)event.getY();

        touchPoint.set(currentX, currentY);

        // Uses the row chosen on the last ACTION_DOWN; a new ACTION_DOWN chooses the row again and
        // recomputes the point below.
        if(currentUnlockItem != null){
            unlockItemRelativeTouchPoint.set(touchPoint.x-currentUnlockItem.getLeft(), touchPoint.y-currentUnlockItem.getTop());
        }

        int action = event.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                setCurrentInfo();
                if(currentUnlockItem != null){
                    unlockItemRelativeTouchPoint.set(touchPoint.x-currentUnlockItem.getLeft(), touchPoint.y-currentUnlockItem.getTop());
                }

                // A touch off the controller, or off every row, leaves the state at init and hands
                // the event to the superclass.
                if(!isControllerTouched()){
                    controllerState = CONTROLLER_STATE_INIT;
                    superCallback = super.onTouchEvent(event);
                    break;
                }

                controllerState = CONTROLLER_STATE_MOVE;
                break;
            case MotionEvent.ACTION_MOVE:
                if(controllerState == CONTROLLER_STATE_INIT){
                    superCallback = super.onTouchEvent(event);
                    break;
                }

                // vibrate(30L) fires only on the move-to-matched transition, not on every move
                // while the finger stays on the target.
                if(isTargetMatched()){
                    if(controllerState == CONTROLLER_STATE_MOVE){
                        vibrate(30L);
                    }
                    controllerState = CONTROLLER_STATE_MATCHED;
                    requestLayout();
                }else{
                    controllerState = CONTROLLER_STATE_MOVE;
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(controllerState == CONTROLLER_STATE_INIT){
                    superCallback = super.onTouchEvent(event);
                    break;
                }

                // ACTION_CANCEL never launches; it and an up short of the target both return the
                // controller to its start through an init layout.
                if(action == MotionEvent.ACTION_UP && isTargetMatched()){
                    controllerState = CONTROLLER_STATE_MATCHED;
                    requestLayout();
                    // doLaunchIcon receives the row's position among this layout's children.
                    int launchIndex = indexOfChild(currentUnlockItem);
                    doLaunchIcon(launchIndex);
                }else{
                    controllerState = CONTROLLER_STATE_INIT;
                    requestLayout();
                }

                // clear
                clearCurrentInfo();
                break;
        }

        return superCallback;
    }

    /**
     * Edges are inclusive, so a point on the border shared by two rows picks the upper row, which
     * comes first in setCurrentInfo's loop.
     */
    private boolean isInsideTouched(FrameLayout unlockItem){
        return touchPoint.x >= unlockItem.getLeft()
                && touchPoint.x <= unlockItem.getRight()
                && touchPoint.y >= unlockItem.getTop()
                && touchPoint.y <= unlockItem.getBottom();
    }

    private void clearCurrentInfo(){
        currentController = null;
        currentTarget = null;
        currentUnlockItem = null;
        currentControllerPoint.set(0, 0);
        currentTargetPoint.set(0, 0);
        currentControllerInitRect = null;
    }

    /**
     * Picks the first row containing the touch and caches its controller, target and their
     * centres; if no row contains it, every field stays cleared.
     */
    private void setCurrentInfo(){
        clearCurrentInfo();

        for(int i=0; i<unlockItemCount; i++){
            FrameLayout unlockItem = unlockItemList.get(i);
            if(isInsideTouched(unlockItem)){
                currentUnlockItem = unlockItem;
                currentControllerInitRect = controllerInitRectList.get(i);
                break;
            }
        }

        if (currentUnlockItem != null){
            // set Current Controller
            currentController = (ImageView)currentUnlockItem.findViewById(R.id.unlock_controller);
            // Moving the controller to the end of the row's child list draws it above the target
            // when dragged over it.
            currentUnlockItem.bringChildToFront(currentController);

            int currentControllerX = currentController.getLeft() + (currentController.getWidth() / 2);
            int currentControllerY = currentController.getTop() + (currentController.getHeight() / 2);
            currentControllerPoint.set(currentControllerX, currentControllerY);

            // set Current Target
            currentTarget = (ImageView)currentUnlockItem.findViewById(R.id.unlock_shortcut_group);
            int currentTargetX = currentTarget.getLeft() + (currentTarget.getWidth() / 2);
            int currentTargetY = currentTarget.getTop() + (currentTarget.getHeight() / 2);

            currentTargetPoint.set(currentTargetX, currentTargetY);

        }
    }

    /**
     * Only the horizontal position is tested: with a target centre at x 300 and width 80, any
     * relative touch x of 260 or more matches, including points past the target.
     */
    private boolean isTargetMatched(){
        return (currentController!= null
                && currentTarget != null
                && currentTargetPoint.x - unlockItemRelativeTouchPoint.x <= (currentTarget.getWidth()/2));
    }

    /**
     * Uses the controller's current bounds in row coordinates, the same space as
     * unlockItemRelativeTouchPoint.
     */
    private boolean isControllerTouched(){
        return (currentController != null
                && (unlockItemRelativeTouchPoint.x >= currentController.getLeft()
                    && unlockItemRelativeTouchPoint.x <= currentController.getRight()
                    && unlockItemRelativeTouchPoint.y >= currentController.getTop()
                    && unlockItemRelativeTouchPoint.y <= currentController.getBottom()));
    }

    @Override
    public void addLaunchIcon(int launchIndex, Drawable launchIconDrawable) {
        Context context = getContext();
        // The row layout is found by name at run time; inflating with this as parent but
        // unattached gives it this layout's layout params before addView.
        int layoutResId = context.getResources().getIdentifier("horizontal_slide_unlock_icon", "layout", context.getPackageName());
        FrameLayout icon = (FrameLayout) LayoutInflater.from(context).inflate(layoutResId, this, false);
        ImageView target = (ImageView) icon.findViewById(R.id.unlock_shortcut_group);
        target.setImageDrawable(launchIconDrawable);
        addView(icon, launchIndex);
        // Keeps unlockItemList in step with the inserted child; no start rectangle is added here,
        // and layoutInit records one whenever it reaches an index past the end of its list.
        unlockItemList.add(launchIndex, icon);
        unlockItemCount++;
    }

    @Override
    public void clearLaunchIcons() {

    }

    @Override
    public void forceUnlock() {

    }

    @Override
    public void forceLock() {

    }
}
