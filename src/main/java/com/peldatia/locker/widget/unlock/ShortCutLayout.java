/*
 * Adds nothing to its widget frame base class beyond the two constructors used for code and XML
 * inflation.
 */
package com.peldatia.locker.widget.unlock;

import android.content.Context;
import android.util.AttributeSet;

import com.peldatia.locker.widget.WidgetFrameLayout;

public class ShortCutLayout extends WidgetFrameLayout {
	public ShortCutLayout(Context context) {
		super(context);
	}

	public ShortCutLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
