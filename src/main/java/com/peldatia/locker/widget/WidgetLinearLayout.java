/*
 * Abstract LinearLayout base implementing WidgetItem in the same way as the frame version: two
 * SparseArrays indexed by item id hold keys and values. Both arrays are created empty by each of
 * the two constructors, so reads are valid straight after inflation. Setters swap in the caller's
 * arrays without copying them. initialized is an empty hook.
 */
package com.peldatia.locker.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

/**
 * WidgetLinearLayout
 */
public abstract class WidgetLinearLayout extends LinearLayout implements WidgetItem {

    private SparseArray<String> personalizedItemKeys;
    private SparseArray<String> personalizedItemValues;

    /**
     * wrap the WidgetView and store the resource ID of user customize
     *
     */
    public WidgetLinearLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * wrap the WidgetView and store the resource ID of user customize
     *
     */
    public WidgetLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        personalizedItemKeys = new SparseArray<>();
        personalizedItemValues = new SparseArray<>();
    }

    @Override
    public void initialized(Context context) {

    }

    @Override
    public String getItemKey(int itemId) {
        // Unknown ids map to "" so callers can use the result without a null check.
        return personalizedItemKeys.get(itemId, "");
    }

    @Override
    public SparseArray<String> getItemKeys() {
        return personalizedItemKeys;
    }

    @Override
    public void setItemKeys(SparseArray<String> items) {
        // The array is kept by reference, and nothing is called after the swap, unlike in
        // WidgetTextView.
        this.personalizedItemKeys = items;
    }

    @Override
    public void setItemValues(SparseArray<String> values) {
        this.personalizedItemValues = values;
    }

    @Override
    public String getItemValue(int itemId) {
        // Returns null for an id with no value.
        return personalizedItemValues.get(itemId);
    }

    @Override
    public String getItemValue(int itemId, String defValue) {
        final String value = personalizedItemValues.get(itemId, defValue);
        // Falls back to defValue when the id is absent or its value is empty; id 5 holding "" with
        // default "on" returns "on".
        return !TextUtils.isEmpty(value) ? value : defValue;
    }

}
