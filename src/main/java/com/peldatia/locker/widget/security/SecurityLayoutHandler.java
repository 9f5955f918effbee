package com.peldatia.locker.widget.security;

public interface SecurityLayoutHandler {

	interface OnAuthorizedListener {

		void onSecurityUnlock();
	}

	/**
	 * 인증 성공시 인증 성공 신호를 받아 처리합니다.
	 */
	void setOnAuthorizedListener(OnAuthorizedListener onSecurityUnlockListener);

}
