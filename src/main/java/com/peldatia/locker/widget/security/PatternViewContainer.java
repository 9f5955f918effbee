/*
 * Lets a layout hand every touch it receives to the pattern view found by id after inflation, so
 * the pattern can be drawn from anywhere in the container.
 */
package com.peldatia.locker.widget.security;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.peldatia.locker.widget.R;

public class PatternViewContainer extends RelativeLayout {

	private PatternView patternView;

	public PatternViewContainer(Context context) {
		super(context);
	}

	public PatternViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatternViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		try {
			// A view with this id that is not a PatternView fails the cast and is reported as an
			// IllegalStateException.
			patternView = (PatternView) findViewById(R.id.password_pattern);
		} catch (Exception e) {
			throw new IllegalStateException("The root child of PatternViewContainer must be a PatternView");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The pattern view's answer becomes this layout's, so it decides whether the gesture is
		// consumed.
		return patternView.dispatchTouchEvent(event);
	}

}
