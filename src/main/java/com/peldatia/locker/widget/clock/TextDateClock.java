/*
 * Renders the current date either into separate child fields for year, month, day and weekday, or
 * into one TextView built here when the inflated view has no children. The choice is fixed once in
 * onFinishInflate, and updateTime then sends each refresh to updateLayout or updateTextView. Both
 * paths format through parseDate. parseDate picks the default-locale or theme-locale formatter
 * from Clock, depending on whether the widget_date_clock_format item has a value. In layout mode
 * with that item set, a day character for zh, ja or ko is placed after the day-of-month field.
 */
package com.peldatia.locker.widget.clock;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.peldatia.locker.util.ResourcesUtil;
import com.peldatia.locker.widget.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TextDateClock extends Clock<TextView> {
  private static final String TAG = "TextDateClock";
  
  private static final String SYSTEM_DEFAULT_TYPE = "system.default";
  private static final String THEME_DEFAULT_TYPE = "theme.default";
  
  private TextClockField year;
  private TextClockField month;
  private TextClockField day;
  private TextClockField week;
  
  /**
   * True when the inflated XML supplied child views; it selects the per-field path over the single
   * TextView.
   */
  private boolean hasLayout = false;
  
  public TextDateClock(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    setClockView(new TextView(context, attrs));
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    
    // This must run after inflation, because the child count is only known once the children
    // exist.
    hasLayout = (getChildCount() > 0);
    
    if (hasLayout) {
      // Each lookup yields null when the layout lacks that id, so updateLayout skips that field.
      year = (TextClockField)findViewById(ResourcesUtil.getResId(getContext(), R.id.text_date_year));
      month = (TextClockField)findViewById(ResourcesUtil.getResId(getContext(), R.id.text_date_month));
      day = (TextClockField)findViewById(ResourcesUtil.getResId(getContext(), R.id.text_date_day));
      week = (TextClockField)findViewById(ResourcesUtil.getResId(getContext(), R.id.text_date_week));
    } else {
      // With no children, the TextView built in the constructor becomes the only child.
      addView(getClockView());
    }
  }

  @Override
  public void updateTime() {
    if (hasLayout) {
      updateLayout();
    } else {
      updateTextView();
    }
  }
  
  private void updateLayout() {    
    if (year != null) {
      String s;
      // An empty per-field format falls back to the enum default; for example, year shows "yyyy",
      // giving a four-digit year.
      if (TextUtils.isEmpty(year.getDateFormat())) {
        s = DateFieldDefaultType.YEAR.getValue();
      } else {
        s = year.getDateFormat();
      }
      year.setText(parseDate(s)); 
    }
    
    if (month != null) {
      String s;
      if (TextUtils.isEmpty(month.getDateFormat())) {
        s = DateFieldDefaultType.MONTH.getValue();
      } else {
        s = month.getDateFormat();
      }
      month.setText(parseDate(s)); 
    }
    
    if (day != null) {
      String s;
      if (TextUtils.isEmpty(day.getDateFormat())) {
        s = DateFieldDefaultType.DAY.getValue();
      } else {
        s = day.getDateFormat();
      }
      day.setText(parseDate(s)); 
    }
    
    
    if (week != null) {
      String s;
      if (TextUtils.isEmpty(week.getDateFormat())) {      
        s = DateFieldDefaultType.WEEK.getValue();
      } else {
        s = week.getDateFormat();
      }
      week.setText(parseDate(s)); 
    }
  }
  
  private void updateTextView() {
    TextView view = getClockView();
    
    // With no explicit format, a pattern is derived from the chosen locale formatter's own
    // pattern.
    if (TextUtils.isEmpty(getDateFormat())) {
      SimpleDateFormat simpleDateFormat;
      
      if (isDefaultSystemDateFormat()) {
        simpleDateFormat = getDefaultLocaleDateFormat();
      } else {
        simpleDateFormat = getThemeLocaleDateFormat();
      }
      
      view.setText(parseDate(makeDefaultDatePattern(simpleDateFormat)));
    } else {
      view.setText(parseDate(getDateFormat()));
    }
  }
  
  /**
   * Returns true when the item has a non-empty value. That routes formatting to the default-locale
   * formatter.
   */
  private boolean isDefaultSystemDateFormat() {
    return !TextUtils.isEmpty(getItemValue(R.id.widget_date_clock_format));
  }
  
  private CharSequence parseDate(String dateFormat) {
    String pattern;
    CharSequence dateChars = new StringBuilder();
    
    try {
      if (isDefaultSystemDateFormat()) {
        // Only the layout path adds the language day suffix; a single TextView uses the pattern as
        // given.
        pattern = hasLayout ? makeLocalizedPattern(dateFormat) : dateFormat;  
        getDefaultLocaleDateFormat().applyLocalizedPattern(pattern);
        dateChars = getDefaultLocaleDateFormat().format(getCalendar().getTime());
      } else {
        getThemeLocaleDateFormat().applyLocalizedPattern(dateFormat);
        dateChars = getThemeLocaleDateFormat().format(getCalendar().getTime());
      }
    } catch (IllegalArgumentException e) {
      Log.d(TAG, e.getLocalizedMessage());
      
    }
    
    return dateChars;
  }
  
  private String makeLocalizedPattern(String dateFormat) {
    String pattern = dateFormat;
    StringBuilder dateFormatString;
    // Patterns with no 'd', such as "MMMM", are returned unchanged.
    int index = pattern.lastIndexOf("d");
    if (index != -1) {
      dateFormatString = new StringBuilder();
      String language = Locale.getDefault().getLanguage();
      try{
        // "dd" takes precedence, so "dd" becomes "dd%s" rather than each 'd' being suffixed
        // separately.
        if (pattern.indexOf("dd")  != -1) {
          dateFormatString.append(pattern.replaceAll("dd", "dd%s"));
        } else if (pattern.indexOf("d") != -1) {
          dateFormatString.append(pattern.replaceAll("d", "d%s"));
        }
        // valueOf throws IllegalArgumentException for languages outside the enum, such as "en",
        // leaving the pattern as it was. For "zh", "d" becomes "d日".
        String dayField = DayFieldLanguageType.valueOf(language).getValue();
        pattern = String.format(dateFormatString.toString(), dayField);
      } catch( IllegalArgumentException e) {
        // unsupported language: keep the pattern unchanged
      }
    }
    return pattern;
  }
  
  private String makeDefaultDatePattern(SimpleDateFormat simpleDateFormat) {
    StringBuilder pattern = new StringBuilder();
    pattern.append(simpleDateFormat.toLocalizedPattern());
    // A weekday is added only when "EEEE" is absent. For example, "M/d/yy" becomes "EEEE, M/d/yy",
    // while "yyyy-MM-dd" becomes "yyyy-MM-dd EEEE" because it starts with y.
    if (pattern.indexOf("EEEE") == -1) {
      if (pattern.substring(0, 1).equalsIgnoreCase("y")) {
        pattern.append(" EEEE");
      } else {
        pattern.insert(0, "EEEE, ");
      }
    }
 
    return pattern.toString();
  }
  
  
  public enum DateFieldDefaultType {
    YEAR("yyyy"), MONTH("MMMM"), DAY("d"), WEEK("EEEE");
    
    private String value;
    private DateFieldDefaultType(String value) {
      this.value = value;
    }
    
    public String getValue() {
      return value;
    }
  }
  
  public enum DayFieldLanguageType {
    zh("日"), ja("日"), ko("일");
    
    private String value;
    private DayFieldLanguageType(String value) {
      this.value = value;
    }
    
    public String getValue() {
      return value;
    }
  }

}
