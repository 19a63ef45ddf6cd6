/*
 * Stand-in for the AMap (Gaode) 2D map SDK (com.amap.api.maps). Written from this app's callers only:
 * no tiles are drawn; the map keeps its markers, camera and listeners.
 */
package com.amap.api.maps;

/** The map's control switches; kept, nothing else. */
public final class UiSettings {

	private boolean myLocationButtonEnabled;
	private boolean tiltGesturesEnabled = true;
	private boolean scrollGesturesEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGesturesEnabled = enabled;
	}

	public boolean isTiltGesturesEnabled() {
		return tiltGesturesEnabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGesturesEnabled = enabled;
	}

	public boolean isScrollGesturesEnabled() {
		return scrollGesturesEnabled;
	}
}
