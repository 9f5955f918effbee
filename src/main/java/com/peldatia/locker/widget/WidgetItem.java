/*
 * Contract for views that carry personalization data: keys and values held by integer item id,
 * plus an initialization hook that receives a Context.
 */
package com.peldatia.locker.widget;

import android.content.Context;
import android.util.SparseArray;

public interface WidgetItem {

    public void initialized(Context context);

    public String getItemKey(int itemId);

    public SparseArray<String> getItemKeys();

    public void setItemKeys(SparseArray<String> items);

    public void setItemValues(SparseArray<String> values);

    public String getItemValue(int itemId);

    public String getItemValue(int itemId, String defValue);

}
