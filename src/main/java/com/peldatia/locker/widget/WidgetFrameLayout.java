/*
 * Abstract FrameLayout base implementing WidgetItem with two SparseArrays indexed by item id, one
 * holding personalization keys and one holding values. Every constructor runs init, so both arrays
 * exist and lookups work before any setter is called. The setters replace the arrays by reference
 * rather than copying them, and getItemKeys returns the live array. initialized does nothing here
 * and is left for subclasses to override.
 */
package com.peldatia.locker.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

public abstract class WidgetFrameLayout extends FrameLayout implements WidgetItem {

    private SparseArray<String> personalizedItemKeys;
    private SparseArray<String> personalizedItemValues;

    public WidgetFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public WidgetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        personalizedItemKeys = new SparseArray<String>();
        personalizedItemValues = new SparseArray<String>();
    }

    @Override
    public void initialized(Context context) {

    }

    @Override
    public String getItemKey(int itemId) {
        // An unknown id gives an empty string, not null.
        return personalizedItemKeys.get(itemId, "");
    }

    @Override
    public SparseArray<String> getItemKeys() {
        return personalizedItemKeys;
    }

    @Override
    public void setItemKeys(SparseArray<String> items) {
        // The caller's array is kept as is, so its later edits are visible to this view.
        this.personalizedItemKeys = items;
    }

    @Override
    public void setItemValues(SparseArray<String> values) {
        this.personalizedItemValues = values;
    }

    @Override
    public String getItemValue(int itemId) {
        // With no default, an unknown id yields null.
        return personalizedItemValues.get(itemId);
    }

    @Override
    public String getItemValue(int itemId, String defValue) {
        String value = personalizedItemValues.get(itemId, defValue);
        // The default covers both a missing id and a stored empty string; for example, id 3 stored
        // as "" with default "12" returns "12".
        return !TextUtils.isEmpty(value) ? value : defValue;
    }

}
