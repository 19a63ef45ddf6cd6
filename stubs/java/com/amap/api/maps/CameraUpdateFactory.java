/*
 * Stand-in for the AMap (Gaode) 2D map SDK (com.amap.api.maps). Written from this app's callers only:
 * no tiles are drawn; the map keeps its camera and listeners.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom);
	}
}
