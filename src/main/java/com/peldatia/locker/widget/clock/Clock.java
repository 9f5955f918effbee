/*
 * Keeps one calendar set to the current time and calls the subclass's updateTime after refreshing
 * it. A broadcast receiver, registered on attach and removed on detach, drives the refresh; a time
 * zone change also moves the calendar and both lazily built date formats to the new zone.
 * Subclasses supply the displayed view through setClockView and may read the layout's format
 * attribute and the two long date formats.
 */
package com.peldatia.locker.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.peldatia.locker.widget.WidgetFrameLayout;
import com.peldatia.locker.widget.WidgetLib;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of the text clocks: holds the clock view and the calendar, and updates the time
 * when attached and on every time tick, time change and time zone change.
 */
public abstract class Clock<T extends View> extends WidgetFrameLayout {
  /**
   * Read by subclasses through getCalendar; onTimeChanged resets it to the current instant before
   * each updateTime, so a direct updateTime call sees the time of the last refresh or of
   * construction.
   */
  private final Calendar calendar = Calendar.getInstance();
  /**
   * Created on the constructing thread, whose looper then runs onReceive for the registered
   * receiver.
   */
  private final Handler handler = new Handler();
  private T clockView;
  private String dateFormat;
  private SimpleDateFormat defaultLocaleDateFormat;
  private SimpleDateFormat themeLocaleDateFormat;
  /**
   * Stops the receiver being registered twice when attach comes again before a detach, and stops a
   * detach unregistering one that was never registered.
   */
  private boolean attached;

  private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
        // The new zone id comes from the intent's time-zone extra; an id TimeZone does not know
        // yields GMT.
        TimeZone timeZone = TimeZone.getTimeZone(intent.getStringExtra("time-zone"));
        calendar.setTimeZone(timeZone);
        getDefaultLocaleDateFormat().setTimeZone(timeZone);
        getThemeLocaleDateFormat().setTimeZone(timeZone);
      }
      onTimeChanged();
    }
  };

  public Clock(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The format attribute in the locker layout namespace; null when the layout does not set it.
    dateFormat = attrs.getAttributeValue(WidgetLib.LOCKER_LAYOUT_NAMESPACE, "format");
  }

  public abstract void updateTime();

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!attached) {
      attached = true;
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_TIME_TICK);
      filter.addAction(Intent.ACTION_TIME_CHANGED);
      filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
      getContext().registerReceiver(timeReceiver, filter, null, handler);
    }
    // Runs on every attach, outside the guard, so the text is current whenever the view comes back
    // on screen.
    onTimeChanged();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (attached) {
      getContext().unregisterReceiver(timeReceiver);
      attached = false;
    }
  }

  private void onTimeChanged() {
    calendar.setTimeInMillis(System.currentTimeMillis());
    updateTime();
  }

  public void setClockView(T clockView) {
    this.clockView = clockView;
  }

  public T getClockView() {
    return clockView;
  }

  public Calendar getCalendar() {
    return calendar;
  }

  protected String getDateFormat() {
    return dateFormat;
  }

  protected SimpleDateFormat getDefaultLocaleDateFormat() {
    if (defaultLocaleDateFormat == null) {
      defaultLocaleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
    }
    return defaultLocaleDateFormat;
  }

  protected SimpleDateFormat getThemeLocaleDateFormat() {
    if (themeLocaleDateFormat == null) {
      // Always English, unlike the device-locale format above, so the theme's own date text does
      // not depend on the device setting.
      themeLocaleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH);
    }
    return themeLocaleDateFormat;
  }
}
