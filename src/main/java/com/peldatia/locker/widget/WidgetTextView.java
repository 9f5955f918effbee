/*
 * TextView implementing WidgetItem with the same SparseArray storage of keys and values indexed by
 * item id, plus an optional prefix read at inflation from the "prefixText" attribute in the locker
 * namespace. The prefix may name a string resource such as "@string/x" or be literal text, and
 * setTextWithPrefix prepends it to the text it shows. Unlike the layout bases, setItemKeys calls
 * initialized after storing the new keys, so a subclass override can react to each key change.
 */
package com.peldatia.locker.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

/**
 * WidgetTextView
 */
public class WidgetTextView extends TextView implements WidgetItem {

    private static final String TAG = "WidgetTextView";

    private SparseArray<String> personalizedItemKeys;
    private SparseArray<String> personalizedItemValues;

    private String prefixText;

    /**
     * wrap the WidgetView and store the resource ID of user customize
     *
     */
    public WidgetTextView(Context context) {
        super(context);
        init(context);
    }

    /**
     * wrap the WidgetView and store the resource ID of user customize
     *
     */
    public WidgetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * wrap the WidgetView and store the resource ID of user customize
     *
     */
    public WidgetTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context) {
        // Code-built views have no attributes, so prefixText stays null and setTextWithPrefix
        // shows plain text.
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        personalizedItemKeys = new SparseArray<>();
        personalizedItemValues = new SparseArray<>();
        if (attrs != null) {
            setPrefixText(context, attrs);
        }
    }

    @Override
    public void initialized(Context context) {

    }

    @Override
    public String getItemKey(int itemId) {
        return personalizedItemKeys.get(itemId, "");
    }

    @Override
    public SparseArray<String> getItemKeys() {
        return personalizedItemKeys;
    }

    @Override
    public void setItemKeys(SparseArray<String> items) {
        this.personalizedItemKeys = items;
        // The hook runs only after the new keys are stored, so an override sees the updated array.
        initialized(getContext());
    }

    @Override
    public void setItemValues(SparseArray<String> values) {
        this.personalizedItemValues = values;
    }

    @Override
    public String getItemValue(int itemId) {
        return personalizedItemValues.get(itemId);
    }

    @Override
    public String getItemValue(int itemId, String defValue) {
        final String value = personalizedItemValues.get(itemId, defValue);
        return !TextUtils.isEmpty(value) ? value : defValue;
    }

    private void setPrefixText(Context context, AttributeSet attrs) {
        // A missing attribute gives null, which getIdentifier turns into 0, leaving prefixText
        // null.
        String prefix = attrs.getAttributeValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE, "prefixText");
        int prefixResId = getIdentifier(context, prefix, "string");
        // A nonzero id means the name matched a string resource, e.g. "@string/temp" resolves to
        // that resource's text; otherwise the raw attribute text, such as "Temp: ", is used
        // unchanged.
        if(prefixResId != 0) {
            prefixText = getResources().getString(prefixResId);
        } else {
            prefixText = prefix;
        }
    }
    
    public void setTextWithPrefix(String text) {
        // A null or empty prefix shows the text unchanged; prefix "Battery " with "80%" shows
        // "Battery 80%".
        if (TextUtils.isEmpty(prefixText)) {
            super.setText(text);
        } else {
            super.setText(prefixText + text);
        }
    }

    private int getIdentifier(Context context, String name, String defType) {
        if(name == null) return 0;

        String resourceName = null;
        // For a reference, everything up to the last "/" is dropped, so "@string/title" is looked
        // up as "title" in the app's own package under the given type; a plain name is looked up
        // unchanged, and a name that matches nothing gives 0.
        if(name.startsWith("@")) {
            int offset = name.lastIndexOf("/");
            resourceName = name.substring(offset + 1);
        }
        return context.getResources().getIdentifier(
                resourceName != null ? resourceName : name,
                defType,
                context.getPackageName()
        );
    }

}
