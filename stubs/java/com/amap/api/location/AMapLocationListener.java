/*
 * Stand-in for the AMap location SDK 1.x (com.amap.api.location). Written from this app's callers only:
 * it reads no sensor or network; it reports one location taken from a setting.
 */
package com.amap.api.location;

import android.location.LocationListener;

/** Told the locations that LocationManagerProxy reports. */
public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
