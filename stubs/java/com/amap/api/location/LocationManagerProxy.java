/*
 * Stand-in for the AMap location SDK 1.x (com.amap.api.location). Written from this app's callers only:
 * it reads no sensor or network; it reports one location taken from a setting.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Location updates. requestLocationUpdates reports ONE location to the listener, on the main thread,
 * unless the listener is removed (removeUpdates / destory) before it is delivered. The location comes
 * from system properties "galvinex.lat" and "galvinex.lon" (defaults 31.2304 and 121.4737); its extras
 * hold "desc": system property "galvinex.locdesc" when set, else the coordinates as text.
 */
public class LocationManagerProxy {

	public static final String PROP_LAT = "galvinex.lat";
	public static final String PROP_LON = "galvinex.lon";
	public static final String PROP_DESC = "galvinex.locdesc";
	public static final double DEFAULT_LAT = 31.2304;
	public static final double DEFAULT_LON = 121.4737;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private boolean destroyed;

	private LocationManagerProxy(Context context) {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * minTime and minDistance are ignored: one location is posted once per request, whereas the
	 * real SDK keeps reporting at minTime intervals until removeUpdates.
	 */
	public void requestLocationUpdates(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		if (listener == null || destroyed) {
			return;
		}
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (listeners) {
					if (destroyed || !listeners.contains(listener)) {
						return;
					}
				}
				listener.onLocationChanged(currentLocation(provider));
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/** Stops everything (the SDK spells it this way). */
	public void destory() {
		synchronized (listeners) {
			destroyed = true;
			listeners.clear();
		}
	}

	/** The location this stand-in reports, from the settings above. */
	public static AMapLocation currentLocation(String provider) {
		double lat = setting(PROP_LAT, DEFAULT_LAT);
		double lon = setting(PROP_LON, DEFAULT_LON);
		AMapLocation location = new AMapLocation(provider == null ? "lbs" : provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(30f);
		location.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		String desc = System.getProperty(PROP_DESC);
		extras.putString("desc", desc != null ? desc : String.format(Locale.US, "%.4f,%.4f", lat, lon));
		location.setExtras(extras);
		Log.d("LocationManagerProxy", "reporting (stand-in) " + lat + "," + lon);
		return location;
	}

	/** The number in system property name, else def (AMap starts its camera from the same setting). */
	public static double setting(String name, double def) {
		String v = System.getProperty(name);
		if (v == null) {
			return def;
		}
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
