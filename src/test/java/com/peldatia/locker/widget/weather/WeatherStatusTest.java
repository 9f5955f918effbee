/*
 * Robolectric tests that feed WeatherStatus a temperature, a condition code and an address, call
 * update, and read back the texts and icon it shows. Both the full lock-screen layout and a layout
 * without an icon are covered. The expected numbers fit a temperature given in kelvin: 300.6 −
 * 273.15 = 27.45 is shown as 27, and after switching to "f", 310 gives 36.85 °C, or 98.33 °F,
 * shown as 98.
 */
package com.peldatia.locker.widget.weather;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.locker.LockerStandIn;
import com.peldatia.locker.theme.a.flower.shivering.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.peldatia.locker.widget.Widgets.inflate;
import static com.peldatia.locker.widget.Widgets.item;
import static com.peldatia.locker.widget.Widgets.lockScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherStatusTest {

    @Test
    public void showsTemperatureConditionAddressAndIconOfTheCode() {
        WeatherStatus weather = (WeatherStatus) lockScreen(null).findViewById(R.id.weather);
        weather.setWeatherData(300.6f, 500, "Seoul");
        weather.update();
        assertEquals("27", text(weather, R.id.weather_temp));
        assertEquals("Light rain", text(weather, R.id.weather_desc));
        assertEquals("Seoul", text(weather, R.id.weather_address));
        ImageView icon = (ImageView) weather.findViewById(R.id.weather_icon);
        // The icon drawable's level is set to the condition code itself.
        assertEquals(500, icon.getDrawable().getLevel());
        // Runs the pending layout so the icon has a measured size.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the icon shows on the laid-out lock screen", icon.getWidth() > 0 && icon.getHeight() > 0);

        // Setting the widget_weather_type item to "f" switches the temperature to Fahrenheit for
        // later updates.
        weather.setItemValues(item(com.peldatia.locker.widget.R.id.widget_weather_type, "f"));
        weather.setWeatherData(310f, 211, "Busan");
        weather.update();
        assertEquals("98", text(weather, R.id.weather_temp));
        assertEquals("Thunderstorm", text(weather, R.id.weather_desc));

        // 999 has no condition of its own, so the description falls back to the first one.
        weather.setWeatherData(283f, 999, "Busan");
        weather.update();
        assertEquals("an unknown code shows the first condition", "Clear", text(weather, R.id.weather_desc));
    }

    @Test
    public void showsTemperatureInALayoutWithoutIcon() {
        LockerStandIn.install(RuntimeEnvironment.getApplication(), 5);
        WeatherStatus weather = (WeatherStatus) inflate("weather_without_icon");
        weather.setWeatherData(300.6f, 500, "Seoul");
        weather.update();
        assertEquals("27", text(weather, R.id.weather_temp));
    }

    private static String text(WeatherStatus weather, int id) {
        // Looks the view up by id each time, so it reads the text as it stands after the latest
        // update.
        return ((TextView) weather.findViewById(id)).getText().toString();
    }
}
