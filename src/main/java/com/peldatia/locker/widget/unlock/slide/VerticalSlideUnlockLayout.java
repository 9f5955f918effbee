/*
 * Lays out launch icons side by side and centred horizontally, each a VerticalSlideIcon whose
 * selection launches it by its position at that moment. init reads an optional control_icon
 * drawable from the locker attribute namespace and keeps an inflater; onFinishInflate finds the
 * view returned by getSecureInput; addLaunchIcon inflates each icon, gives it the control and
 * launch images and wires its listener to doLaunchIcon.
 */
package com.peldatia.locker.widget.unlock.slide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.peldatia.locker.util.ResourcesUtil;
import com.peldatia.locker.widget.R;
import com.peldatia.locker.widget.WidgetLib;
import com.peldatia.locker.widget.unlock.UnlockLayout;

public class VerticalSlideUnlockLayout extends UnlockLayout {

    /**
     * Stays null when control_icon is absent, and each icon's control image is then set to no
     * drawable.
     */
    private Drawable controlIconDrawable;
    private LayoutInflater layoutInflater;
    private View secureInput;

    public VerticalSlideUnlockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlideUnlockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    public View getSecureInput() {
        return secureInput;
    }

    private void init(Context context, AttributeSet attrs) {
        int controlIconResId = attrs.getAttributeResourceValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE, "control_icon", 0);
        // A missing attribute yields the default 0, which skips loading; the drawable's bounds are
        // set to its intrinsic size.
        if (controlIconResId > 0) {
            controlIconDrawable = context.getResources().getDrawable(controlIconResId);
            controlIconDrawable.setBounds(0, 0, controlIconDrawable.getIntrinsicWidth(), controlIconDrawable.getIntrinsicHeight());
        }
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The id is resolved through ResourcesUtil before the lookup; secureInput is null if no
        // such descendant exists.
        secureInput = findViewById(ResourcesUtil.getResId(getContext(), R.id.unlock_security));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps each child's top and bottom from the superclass pass and only shifts it into a
        // centred row: width 600 with three 100 px children gives a first left of 150 plus the
        // left padding.
        int count = getChildCount();
        int width = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            width += child.getWidth();
        }

        int left = (getWidth() - width) / 2 + getPaddingLeft();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(left, child.getTop(), left + child.getWidth(), child.getBottom());
            left += child.getWidth();
        }
    }


    @Override
    public void addLaunchIcon(int launchIndex, Drawable launchIconDrawable) {
        Context context = getContext();
        int layoutResId = context.getResources().getIdentifier("vertical_slide_unlock_icon", "layout", context.getPackageName());
        VerticalSlideIcon slideIcon = (VerticalSlideIcon) layoutInflater.inflate(layoutResId, this, false);
        ImageView iconImage = (ImageView) slideIcon.findViewById(R.id.quick_icon);
        ImageView controlImage = (ImageView) slideIcon.findViewById(R.id.unlock_controller);
        controlImage.setImageDrawable(controlIconDrawable);
        iconImage.setImageDrawable(launchIconDrawable);
        slideIcon.setOnSelectIconListener(new VerticalSlideIcon.OnSelectIconListener() {
            @Override
            public void onSelectIcon(View icon) {
                // The index is looked up at selection time, so it reflects the icon's current
                // position rather than the launchIndex it was added at.
                int launchIndex = indexOfLaunchIcon(icon);
                doLaunchIcon(launchIndex);
            }
        });
        addView(slideIcon, launchIndex);
    }

    @Override
    public void clearLaunchIcons() {
        removeAllViews();
    }

    @Override
    public void forceUnlock() {

    }

    @Override
    public void forceLock() {

    }
}
