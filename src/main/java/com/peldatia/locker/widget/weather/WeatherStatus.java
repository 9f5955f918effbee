/*
 * A layout widget that shows a temperature, a weather description, a place name and an icon. After
 * inflation it finds its child views and loads the icon drawable. When it is first attached, it
 * broadcasts a request so another component can supply data. Data arrives through setWeatherData,
 * but nothing on screen changes until update converts the stored temperature and writes every
 * field to the child views.
 */
package com.peldatia.locker.widget.weather;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peldatia.locker.util.ContextUtils;
import com.peldatia.locker.util.ResourcesUtil;
import com.peldatia.locker.widget.R;
import com.peldatia.locker.widget.WidgetRelativeLayout;
import com.peldatia.locker.widget.WidgetTextView;

import roboguice.util.Ln;

public class WeatherStatus extends WidgetRelativeLayout {

	public static final String ACTION_SERVICE_WEATHER = WeatherStatus.class.getPackage() + ".ACTION_SERVICE_WEATHER";
	public static final String ACTION_SERVICE_WEATHER_STATUS_MANAGER = WeatherStatus.class.getPackage() + ".ACTION_SERVICE_WEATHER_STATUS_MANAGER";
	WidgetTextView weatherDesc;
	WidgetTextView weatherAddress;
	ImageView weatherIcon;
	WidgetTextView weatherTemp;

	float temp;
	int weatherId;
	String address;

	Drawable drawableWeatherIcon;
	private boolean attached;
	String[] weatherCodes;

	public WeatherStatus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		Ln.d("onAttachedToWindow");
		super.onAttachedToWindow();
		// The flag limits the request broadcast to one per attachment; onDetachedFromWindow clears
		// it so a later re-attach asks again.
		if (!attached) {
			attached = true;
			getContext().sendBroadcast(new Intent(ACTION_SERVICE_WEATHER_STATUS_MANAGER));
		}
	}

	public void setWeatherData(float temp, int weatherId, String address) {
		this.temp = temp;
		this.weatherId = weatherId;
		this.address = address;
	}

	public void update() {
		boolean isCelsius;
		// Any setting other than "f", including the default "c", is treated as Celsius.
		String strWidgetTempType = getItemValue(R.id.widget_weather_type, "c");

		// stored temperature is in Kelvin
		float temp = this.temp - 273.15f;
		if ("f".equals(strWidgetTempType)) {
			// Example: 300 K becomes 26.85 °C, then 80.33 °F, which rounds to 80.
			temp = temp * 1.8f + 32;
			isCelsius = false;
		} else {
			isCelsius = true;
		}

		int iTemp = Math.round(temp);

		if (weatherTemp != null) {
			weatherTemp.setVisibility(VISIBLE);
			weatherTemp.setText(iTemp + "");
            if (weatherIcon != null) {
                // The icon's enabled state carries the unit: enabled for Celsius, disabled for
                // Fahrenheit.
                weatherIcon.setEnabled(isCelsius);
            }
		}
		if(weatherDesc != null) { 
			weatherDesc.setText( getWeatherStringByCode(weatherId) ); 
		}
		
		if ( weatherAddress != null ) { 
			weatherAddress.setText(this.address);
		}
		
		if (weatherIcon != null ) {
            weatherIcon.setImageDrawable(drawableWeatherIcon);
            // The weather code also serves as the drawable level, which selects the image to show.
            weatherIcon.setImageLevel(weatherId);
		}
		
		invalidate();
	}

	public void setGoneWeatherUnit() {
		if (weatherTemp != null) {
			weatherTemp.setVisibility(GONE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		weatherTemp = (WidgetTextView)findViewById( ResourcesUtil.getResId( getContext(), R.id.weather_temp) );
		weatherDesc = (WidgetTextView)findViewById( ResourcesUtil.getResId( getContext(), R.id.weather_desc) );
		weatherAddress = (WidgetTextView)findViewById(ResourcesUtil.getResId( getContext(), R.id.weather_address) );
		weatherIcon = (ImageView)findViewById(ResourcesUtil.getResId( getContext(), R.id.weather_icon) );
		drawableWeatherIcon = getDrawable(ResourcesUtil.getDrawableResId( getContext(), R.drawable.weather_icons) );
	}
	
	private String getWeatherStringByCode(int code) {
		if(weatherCodes == null) {
			// The codes are cached from the locker context's resources, while the strings come
			// from this view's context; both arrays must line up index by index.
			weatherCodes = ContextUtils.getLockerContext(getContext()).getResources().getStringArray(R.array.weather_code);
		}
		int idx = 0;
		// If no code matches, idx stays 0 and the first string is shown.
		for(int i=0; i<weatherCodes.length; i++) {
			if(Integer.valueOf(weatherCodes[i]) == code) {
				idx = i; break;
			}
		}
		return getContext().getResources().getStringArray(R.array.weather_string)[idx];
	}
	
	/**
	 * On a missing resource, it logs a warning and returns null.
	 */
	protected Drawable getDrawable(int id) {
		Drawable drawable =null;
		try {
			drawable = getResources().getDrawable(id);
		} catch (Resources.NotFoundException e) {
			Ln.w(e);
		}
		return drawable;
	}
}
