/*
 * Stand-in for the AMap (Gaode) 2D map SDK (com.amap.api.maps). Written from this app's callers only:
 * no tiles are drawn; the map keeps its markers, camera and listeners.
 */
package com.amap.api.maps.model;

import android.view.View;

/**
 * A marker on an AMap. showInfoWindow asks the map's InfoWindowAdapter for the window view
 * (getInfoWindow, then getInfoContents when that gives null) and keeps it: getInfoWindowView.
 */
public final class Marker {

	/** What a marker needs from its map. */
	public interface Owner {
		View makeInfoWindow(Marker marker);

		void removeMarker(Marker marker);
	}

	private final Owner owner;
	private LatLng position;
	private String title;
	private String snippet;
	private final BitmapDescriptor icon;
	private View infoWindow;
	private boolean infoWindowShown;

	public Marker(Owner owner, MarkerOptions options) {
		this.owner = owner;
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
		this.icon = options.getIcon();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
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

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
		infoWindow = owner == null ? null : owner.makeInfoWindow(this);
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
		infoWindow = null;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	/** The view the InfoWindowAdapter gave at the last showInfoWindow, or null. */
	public View getInfoWindowView() {
		return infoWindow;
	}

	public void remove() {
		if (owner != null) {
			owner.removeMarker(this);
		}
	}
}
