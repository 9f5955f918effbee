/*
 * Exercises the text digit clock, the text date clock and the simple analog clock, either on the
 * locker's lock screen or inflated from test layouts, comparing their text with the current time
 * formatted independently. Personalised item values switch the digit clock between 12 and 24 hour
 * and the date clock between the theme's English format and the device locale; a time zone
 * broadcast checks that the clock follows a new zone.
 */
package com.peldatia.locker.widget.clock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.peldatia.locker.LockScreenActivity;
import com.peldatia.locker.theme.a.flower.shivering.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static com.peldatia.locker.widget.Widgets.inflate;
import static com.peldatia.locker.widget.Widgets.item;
import static com.peldatia.locker.widget.Widgets.lockScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    /**
     * Formats the present moment with a java.text pattern and locale, as the expected text.
     */
    private static String now(String format, Locale locale) {
        return new java.text.SimpleDateFormat(format, locale).format(Calendar.getInstance().getTime());
    }

    @Test
    public void digitClockShowsTwelveHourTimeWithAmPmOrTwentyFourHourTime() {
        LockScreenActivity activity = lockScreen(null);
        TextDigitClock clock = (TextDigitClock) activity.findViewById(R.id.clock);
        // The default 12-hour text is the hh:mm time followed by a space and am or pm.
        String amPm = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? " am" : " pm";
        assertEquals(DateFormat.format("hh:mm", Calendar.getInstance()) + amPm, clock.getClockView().getText().toString());

        // An item value of 24 for the format item switches to the kk:mm form.
        clock.setItemValues(item(com.peldatia.locker.widget.R.id.widget_text_digit_clock_format, "24"));
        clock.updateTime();
        assertEquals(DateFormat.format("kk:mm", Calendar.getInstance()).toString(), clock.getClockView().getText().toString());

        // Picks a zone sure to differ from the current raw offset: Tokyo when it is 0, else UTC.
        TimeZone.setDefault(TimeZone.getTimeZone(TimeZone.getDefault().getRawOffset() == 0 ? "Asia/Tokyo" : "UTC"));
        activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", TimeZone.getDefault().getID()));
        // Idling runs the receiver, which was registered with a handler on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DateFormat.format("kk:mm", Calendar.getInstance()).toString(), clock.getClockView().getText().toString());
    }

    @Test
    public void digitClockFillsEachFieldOfItsLayout() {
        TextDigitClock clock = (TextDigitClock) inflate("digit_clock_fields");
        clock.updateTime();
        assertEquals(DateFormat.format("hh", Calendar.getInstance()).toString(), text(clock, R.id.text_clock_hour));
        assertEquals(":", text(clock, R.id.text_clock_divider));
        assertEquals(DateFormat.format("mm", Calendar.getInstance()).toString(), text(clock, R.id.text_clock_minute));
        // The am/pm field holds a leading space, as in the single-view form.
        assertTrue(text(clock, R.id.text_clock_am_pm).matches(" (am|pm)"));

        clock.setItemValues(item(com.peldatia.locker.widget.R.id.widget_text_digit_clock_format, "24"));
        clock.updateTime();
        assertEquals(DateFormat.format("kk", Calendar.getInstance()).toString(), text(clock, R.id.text_clock_hour));
        // In 24-hour mode the am/pm field is hidden rather than emptied.
        assertEquals(View.GONE, clock.findViewById(R.id.text_clock_am_pm).getVisibility());
    }

    @Test
    public void dateClockLayoutShowsYearMonthDayAndWeekdayInThemeOrDeviceFormat() {
        // A Korean device locale makes the theme's English default and the system format
        // distinguishable.
        Locale.setDefault(Locale.KOREA);
        TextDateClock date = (TextDateClock) lockScreen(null).findViewById(R.id.date);
        assertEquals(now("yyyy", Locale.ENGLISH), text(date, R.id.text_date_year));
        assertEquals(now("MMMM", Locale.ENGLISH), text(date, R.id.text_date_month));
        assertEquals(now("d", Locale.ENGLISH), text(date, R.id.text_date_day));
        assertEquals(now("EEEE", Locale.ENGLISH), text(date, R.id.text_date_week));

        date.setItemValues(item(com.peldatia.locker.widget.R.id.widget_date_clock_format, "system"));
        date.updateTime();
        assertEquals(now("MMMM", Locale.KOREA), text(date, R.id.text_date_month));
        // The system format follows the device locale, so the Korean day carries its locale's day
        // suffix.
        assertEquals(now("d", Locale.KOREA) + "일", text(date, R.id.text_date_day));
    }

    @Test
    public void dateClockWithoutLayoutShowsWeekdayAndLongDate() {
        Locale.setDefault(Locale.GERMANY);
        TextDateClock date = (TextDateClock) inflate("date_clock");
        date.updateTime();
        // Without field views the whole date goes into the clock view: weekday then the long
        // English date, or the German long date under system.
        assertEquals(now("EEEE, MMMM d, y", Locale.ENGLISH), date.getClockView().getText().toString());

        date.setItemValues(item(com.peldatia.locker.widget.R.id.widget_date_clock_format, "system"));
        date.updateTime();
        assertEquals(now("EEEE, d. MMMM y", Locale.GERMANY), date.getClockView().getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void analogClockMeasuresToItsDialAndDrawsItsHands() {
        SimpleAnalogClock clock = (SimpleAnalogClock) inflate("analog_clock");
        // Unspecified bounds let the clock take its dial's intrinsic width; an AT_MOST bound of
        // half the dial caps the height at half.
        clock.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int dial = RuntimeEnvironment.getApplication().getResources().getDrawable(R.drawable.ic_launcher_theme).getIntrinsicWidth();
        assertEquals(dial, clock.getMeasuredWidth());
        clock.measure(MeasureSpec.makeMeasureSpec(dial / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(dial / 2, clock.getMeasuredHeight());

        clock.layout(0, 0, dial, dial);
        Bitmap bitmap = Bitmap.createBitmap(dial, dial, Bitmap.Config.ARGB_8888);
        // The centre is transparent before drawing and white after, where the hands meet.
        assertEquals(0, bitmap.getPixel(dial / 2, dial / 2));
        clock.draw(new Canvas(bitmap));
        assertEquals(Color.WHITE, bitmap.getPixel(dial / 2, dial / 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void analogClockWithoutShadowColorTakesShapeHandsWithShadows() {
        SimpleAnalogClock clock = (SimpleAnalogClock) inflate("analog_clock_shape_hands");
        clock.layout(0, 0, 48, 48);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(bitmap));
        // The layout named for shape hands draws a blue centre at pixel 24, 24 of a 48 by 48
        // bitmap.
        assertEquals(Color.BLUE, bitmap.getPixel(24, 24));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
