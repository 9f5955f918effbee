/*
 * Abstract base for lock-screen layouts that tracks one of four lock states and reports changes to
 * a single listener. Subclasses drive transitions through the do* methods. Each one sets lockState
 * at once and logs it. The unlock paths also run the onUnlock or onLaunchIcon hook. Each then
 * posts the listener call to handler, so that call runs after the current one returns. Subclasses
 * supply forced lock and unlock, launch icons and the secure input view. The dimming colour and
 * vibrator are read once, at construction.
 */
package com.peldatia.locker.widget.unlock;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.peldatia.locker.util.ResourcesUtil;
import com.peldatia.locker.widget.WidgetFrameLayout;
import com.peldatia.locker.widget.WidgetLib;

import roboguice.util.Ln;

public abstract class UnlockLayout extends WidgetFrameLayout {

	protected static final String ATTR_DIMMING_COLOR = "dimmColor";

	/**
	 * Values of lockState; the is*State methods compare against them.
	 */
	public static final int STATE_LOCKED = 0;
	public static final int STATE_UNLOCKING = 1; // 잠금 해제 중..
	public static final int STATE_UNLOCKED = 2; // 잠금 해제 된 상태
	public static final int STATE_LOCKING = 3; // 잠금 중..

	/**
	 * Stays null unless the dimmColor attribute is present.
	 */
	protected ColorDrawable dimmDrawable;

	protected OnLockStateChangedListener onLockStateChangedListener;

	private Vibrator vibrator;
	/**
	 * Created on the constructing thread, so posted listener calls run on that thread's looper.
	 */
	protected Handler handler = new Handler();

	protected int lockState = STATE_LOCKED;
	protected boolean fastAnimationEnabled = false;

	public UnlockLayout(Context context) {
		this(context, null);
	}

	public UnlockLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnlockLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		if (attrs != null) {
			String dimmingColorValue = attrs.getAttributeValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE, ATTR_DIMMING_COLOR);
			if (dimmingColorValue != null) {
				dimmDrawable = new ColorDrawable(ResourcesUtil.getColor(context, dimmingColorValue));
			}
		}

		// The vibrator is not fetched in the layout editor, leaving it null so vibrate does
		// nothing there.
		if (!isInEditMode()) {
			vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

			lockState = STATE_LOCKED;
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();

	}

	protected void vibrate(long milliseconds) {
		if (vibrator != null) {
			vibrator.vibrate(milliseconds);
		}
	}

	public void setOnLockStateChangedListener(OnLockStateChangedListener onLockStateChangedListener) {
		this.onLockStateChangedListener = onLockStateChangedListener;
	}

	protected void doUnlock() {
		lockState = STATE_UNLOCKED;
		Ln.d("lockState : onUnlocked");
		onUnlock();
		// The listener is read when the posted task runs, not when it is posted, and lockState may
		// have moved on by then: doUnlock followed at once by doLock delivers onUnlocked then
		// onLocked, while getLockState already returns STATE_LOCKED.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onLockStateChangedListener != null) {
					onLockStateChangedListener.onUnlocked();
				}
			}
		});
	}

	/**
	 * iconPos is passed unchanged to both the hook and the listener.
	 */
	protected void doLaunchIcon(final int iconPos) {
		lockState = STATE_UNLOCKED;
		Ln.d("lockState : onUnlocked(launch app)");
		onLaunchIcon(iconPos);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onLockStateChangedListener != null) {
					onLockStateChangedListener.onUnlockedWithIcon(iconPos);
				}
			}
		});
	}

	protected void doLock() {
		lockState = STATE_LOCKED;
		Ln.d("lockState : onLocked");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onLockStateChangedListener != null) {
					onLockStateChangedListener.onLocked();
				}
			}
		});
	}

	protected void doStartUnlocking() {
		lockState = STATE_UNLOCKING;
		Ln.d("lockState : onStartUnlocking");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onLockStateChangedListener != null) {
					onLockStateChangedListener.onStartUnlocking();
				}
			}
		});
	}

	protected void doStartLocking() {
		lockState = STATE_LOCKING;
		Ln.d("lockState : onStartLocking");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onLockStateChangedListener != null) {
					onLockStateChangedListener.onStartLocking();
				}
			}
		});
	}

	public abstract void forceUnlock();

	public abstract void forceLock();

	/**
	 * Goes straight to STATE_LOCKED without passing through STATE_LOCKING.
	 */
	public void reset() {
		doLock();
	}

	public abstract void addLaunchIcon(int launchType, Drawable icon);

	public abstract void clearLaunchIcons();

	public int getLockState() {
		return lockState;
	}

	public boolean isLockedState() {
		return lockState == STATE_LOCKED;
	}

	public boolean isUnlockedState() {
		return lockState == STATE_UNLOCKED;
	}

	public boolean isLockingState() {
		return lockState == STATE_LOCKING;
	}

	public boolean isUnlockingState() {
		return lockState == STATE_UNLOCKING;
	}

	public abstract View getSecureInput();

	/**
	 * ViewGroup.indexOfChild returns -1 when icon is not a direct child.
	 */
	protected int indexOfLaunchIcon(View icon) {
		return indexOfChild(icon);
	}

	/**
	 * Hook for subclasses, called synchronously in doUnlock after the state is set and before the
	 * listener is notified; it does nothing here.
	 */
	protected void onUnlock() {

	}

	protected void onLaunchIcon(int iconPos) {

	}

	public boolean isFastAnimationEnabled() {
		return fastAnimationEnabled;
	}

	public void setFastAnimationEnabled(boolean fastAnimationEnabled) {
		this.fastAnimationEnabled = fastAnimationEnabled;
	}

	/**
	 * Callbacks posted by the do* methods; onUnlockedWithIcon is sent instead of onUnlocked when
	 * an icon launch ends the unlock.
	 */
	public interface OnLockStateChangedListener {
		void onLocked();

		void onStartLocking();

		void onUnlocked();

		void onUnlockedWithIcon(int iconPos);

		void onStartUnlocking();
	}
}
