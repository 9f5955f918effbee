/*
 * Holds the listener that a security input screen is given for successful authorization and
 * exposes it to callers, while letting all touches pass through to its children.
 */
package com.peldatia.locker.widget.security;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.peldatia.locker.widget.WidgetFrameLayout;

public class SecureInputLayout extends WidgetFrameLayout implements SecurityLayoutHandler {

	private SecurityLayoutHandler.OnAuthorizedListener onSecurityUnlockListener;

	public SecureInputLayout(Context context) {
		super(context);
	}

	public SecureInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SecureInputLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepting leaves every touch to the child views under the finger.
		return false;
	}

	/**
	 * 현재 등록되어 있는 onUnlockListener를 리턴합니다.
	 */
	public SecurityLayoutHandler.OnAuthorizedListener getOnSecurityUnlockListener() {
		return onSecurityUnlockListener;
	}

	/**
	 * 인증 성공시 인증 성공 신호를 받아 처리합니다.
	 */
	@Override
	public void setOnAuthorizedListener(SecurityLayoutHandler.OnAuthorizedListener onSecurityUnlockListener) {
		// Replaces any earlier listener; null clears it.
		this.onSecurityUnlockListener = onSecurityUnlockListener;
	}

}
