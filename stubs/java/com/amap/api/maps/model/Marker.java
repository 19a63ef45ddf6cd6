/*
 * Stand-in for the AMap (Gaode) 2D map SDK (com.amap.api.maps). Written from this app's callers only:
 * no tiles are drawn; the map keeps its camera and listeners.
 */
package com.amap.api.maps.model;

import android.view.View;

/**
 * A marker on an AMap; nothing is drawn, so it keeps only the texts its info window shows. showInfoWindow
 * asks the map's InfoWindowAdapter for the window view (getInfoWindow, then getInfoContents when that
 * gives null).
 */
public final class Marker {

	/** What a marker needs from its map. */
	public interface Owner {
		View makeInfoWindow(Marker marker);
	}

	private final Owner owner;
	private String title;
	private String snippet;

	public Marker(Owner owner, MarkerOptions options) {
		this.owner = owner;
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
	}

	/**
	 * The position is ignored and not kept, whereas AMap moves the marker.
	 */
	public void setPosition(LatLng position) {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void showInfoWindow() {
		if (owner != null) {
			// The view made here is dropped and nothing is shown, unlike AMap.
			owner.makeInfoWindow(this);
		}
	}
}
