/*
 * Stand-in for the AMap (Gaode) 2D map SDK (com.amap.api.maps). Written from this app's callers only:
 * no tiles are drawn; the map keeps its camera and listeners.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Screen pixels to points and back: a plain linear projection around the camera centre, which sits in
 * the middle of the map view. At zoom z one degree is 256 * 2^z / 360 pixels; y grows southwards.
 */
public final class Projection {

	private final LatLng center;
	private final float zoom;
	private final int width;
	private final int height;

	Projection(LatLng center, float zoom, int width, int height) {
		this.center = center;
		this.zoom = zoom;
		this.width = width;
		this.height = height;
	}

	/**
	 * This is linear in latitude, whereas AMap's Web Mercator tiles stretch north–south away from
	 * the centre.
	 */
	private double pixelsPerDegree() {
		return 256.0 * Math.pow(2, zoom) / 360.0;
	}

	public Point toScreenLocation(LatLng latLng) {
		double ppd = pixelsPerDegree();
		int x = (int) Math.round(width / 2.0 + (latLng.longitude - center.longitude) * ppd);
		int y = (int) Math.round(height / 2.0 - (latLng.latitude - center.latitude) * ppd);
		return new Point(x, y);
	}

	public LatLng fromScreenLocation(Point point) {
		double ppd = pixelsPerDegree();
		double lon = center.longitude + (point.x - width / 2.0) / ppd;
		double lat = center.latitude - (point.y - height / 2.0) / ppd;
		return new LatLng(lat, lon);
	}
}
