/*
 * Shows the current time as hours and minutes, either in child fields (hour, minute, divider,
 * am/pm) or in one TextView when the inflated view has no children. An empty
 * widget_text_digit_clock_format item selects the 12-hour "hh" fields with an am/pm marker; any
 * value selects the 24-hour "kk" fields with no marker. updateTime refreshes the shared Calendar
 * to the system time before either path reads it.
 */
package com.peldatia.locker.widget.clock;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.peldatia.locker.util.ResourcesUtil;
import com.peldatia.locker.widget.R;

import java.util.Calendar;

public class TextDigitClock extends Clock<TextView> {
  private TextClockField hour;
  private TextClockField minute;
  private TextClockField divider;
  private TextClockField amPm;
  
  private boolean hasLayout = false;
  
  public TextDigitClock(Context context, AttributeSet attrs) {
    super(context, attrs);

    setClockView(new TextView(context, attrs));
  }
  
  protected void onFinishInflate() {
    super.onFinishInflate();
    
    hasLayout = (getChildCount() > 0);
    
    if (hasLayout) {
      hour = (TextClockField)findViewById(ResourcesUtil.getResId(getContext(), R.id.text_clock_hour));
      minute = (TextClockField)findViewById(ResourcesUtil.getResId(getContext(), R.id.text_clock_minute));
      divider = (TextClockField)findViewById(ResourcesUtil.getResId(getContext(), R.id.text_clock_divider));
      amPm = (TextClockField)findViewById(ResourcesUtil.getResId(getContext(), R.id.text_clock_am_pm));
    } else {
      addView(getClockView());
    }
  }

  @Override
  public void updateTime() {
    // Both update paths read this Calendar, so it must be set before dispatching.
    getCalendar().setTimeInMillis(System.currentTimeMillis());  
    if (hasLayout) {
      updateLayout();
    } else {
      updateTextView();
    }
  }

  private void updateLayout() {

    // Read once so that every field in one refresh uses the same mode.
    final boolean isDefaultTimeFormat = isDefaultTimeFormat();
    
    if (hour != null) {
      hour.setText(DateFormat.format(isDefaultTimeFormat ? ClockFieldDefaultType.HOUR.getValue() : ClockField24HourType.HOUR.getValue(), getCalendar()));
    }
    if (minute != null) {
      minute.setText(DateFormat.format(isDefaultTimeFormat ? ClockFieldDefaultType.MINUTE.getValue() : ClockField24HourType.MINUTE.getValue(), getCalendar()));
    }
    if (divider != null) {
      divider.setText(isDefaultTimeFormat ? ClockFieldDefaultType.DIVIDER.getValue() : ClockField24HourType.DIVIDER.getValue());
    }
    
    if (amPm != null) {
      // In 24-hour mode the marker is hidden rather than emptied, so it takes no space.
      if (!isDefaultTimeFormat) {
        amPm.setVisibility(View.GONE);
      } else {
        amPm.setVisibility(View.VISIBLE);
        
        if (getCalendar().get(Calendar.AM_PM) == Calendar.AM) {
          amPm.setText(" am"); // default
        } else if (getCalendar().get(Calendar.AM_PM) == Calendar.PM) {
          amPm.setText(" pm");
        }
      }
    }
  }
  
  private void updateTextView() {
    TextView view = getClockView();
    
    boolean isDefaultTimeFormat = isDefaultTimeFormat();
    // In 12-hour mode this yields, for example, "07:05", and the suffix is appended next; in
    // 24-hour mode it yields "19:05" with no spans.
    final CharSequence format = DateFormat.format(isDefaultTimeFormat ? ClockFieldDefaultType.getFormat() : ClockField24HourType.getFormat(), getCalendar());
    SpannableStringBuilder clockSpan = new SpannableStringBuilder(format);
    
    if (isDefaultTimeFormat) {
      if (getCalendar().get(Calendar.AM_PM) == Calendar.AM) {
        clockSpan.append(" am"); // default
      } else if (getCalendar().get(Calendar.AM_PM) == Calendar.PM) {
        clockSpan.append(" pm");
      }
      // The last three characters are the " am" or " pm" suffix. Both RelativeSizeSpans and the
      // SuperscriptSpan are stacked on them, so the marker draws small and raised.
      clockSpan.setSpan(new RelativeSizeSpan(1.1f), clockSpan.length() - 3,
          clockSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      clockSpan.setSpan(new SuperscriptSpan(), clockSpan.length() - 3,
          clockSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      clockSpan.setSpan(new RelativeSizeSpan(0.33f), clockSpan.length() - 3,
          clockSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    view.setText(clockSpan);
  }
  
  private boolean isDefaultTimeFormat() {
    // An empty item value means the 12-hour default.
    return TextUtils.isEmpty(getItemValue(R.id.widget_text_digit_clock_format));
  }
  
  public enum ClockFieldDefaultType {
    HOUR("hh"), MINUTE("mm"), DIVIDER(":");
    private ClockFieldDefaultType(String value) {
      this.value = value;
    }

    private String value;
    
    /**
     * Concatenates the field patterns, giving "hh:mm" here and "kk:mm" in the 24-hour enum.
     */
    public static String getFormat() {
      return HOUR.getValue() + DIVIDER.getValue() + MINUTE.getValue();
    }
    
    public String getValue() {
      return value; 
    }
  }
  
  public enum ClockField24HourType {
    HOUR("kk"), MINUTE("mm"), DIVIDER(":");
    private ClockField24HourType(String value) {
      this.value = value;
    }

    private String value;
    
    public static String getFormat() {
      return HOUR.getValue() + DIVIDER.getValue() + MINUTE.getValue();
    }
    
    public String getValue() {
      return value; 
    }
  }
}
