/*
 * Text view that reads the locker-namespace "format" layout attribute and exposes it to subclasses
 * through getDateFormat.
 */
package com.peldatia.locker.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peldatia.locker.widget.WidgetLib;

public class TextClockField extends TextView {
  private String dateFormat;

  /**
   * Without attributes, dateFormat stays null.
   */
  public TextClockField(Context context) {
    super(context);
  }
  
  public TextClockField(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    setDateFormat(attrs);
  }
  
  private void setDateFormat(AttributeSet attrs) {
    String attrValue = attrs.getAttributeValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE,
        "format");
    // A missing attribute leaves dateFormat null.
    if (attrValue != null) {
      dateFormat = attrValue;
    }
  }

  protected String getDateFormat() {
    return dateFormat;
  }


}
