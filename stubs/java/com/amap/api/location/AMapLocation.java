/*
 * Stand-in for the AMap location SDK 1.x (com.amap.api.location). Written from this app's callers only:
 * it reads no sensor or network; it reports one location taken from a setting.
 */
package com.amap.api.location;

import android.location.Location;

/** A location from the AMap location service; its extras carry "desc", a description of the place. */
public class AMapLocation extends Location {

	public AMapLocation(String provider) {
		super(provider);
	}
}
