/*
 * Stand-in for the AMap (Gaode) 2D map SDK (com.amap.api.maps). Written from this app's callers only:
 * no tiles are drawn; the map keeps its camera and listeners.
 */
package com.amap.api.maps;

import android.view.View;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * The map of a SupportMapFragment. It keeps the camera, the listeners and the location source.
 * moveCamera tells the camera listener onCameraChange then onCameraChangeFinish. Enabling my-location
 * activates the location source; disabling it deactivates it. The camera starts on the location setting
 * of LocationManagerProxy at zoom 10.
 */
public class AMap {

	/** Told when the camera moves and when a move has ended. */
	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	/** Makes a marker's info window: the whole window, or (when that is null) its contents. */
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private static final int DEFAULT_WIDTH = 480;
	private static final int DEFAULT_HEIGHT = 800;

	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera;
	private OnCameraChangeListener cameraChangeListener;
	private InfoWindowAdapter infoWindowAdapter;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private View mapView;

	private final Marker.Owner owner = new Marker.Owner() {
		@Override
		public View makeInfoWindow(Marker marker) {
			if (infoWindowAdapter == null) {
				return null;
			}
			View v = infoWindowAdapter.getInfoWindow(marker);
			return v != null ? v : infoWindowAdapter.getInfoContents(marker);
		}
	};

	/**
	 * This listener receives nothing, because the interface is empty here. So no location reaches
	 * the map, whereas AMap draws the location its source passes on.
	 */
	private final LocationSource.OnLocationChangedListener myLocationListener =
			new LocationSource.OnLocationChangedListener() {
			};

	AMap() {
		camera = new CameraPosition(new LatLng(
				LocationManagerProxy.setting(LocationManagerProxy.PROP_LAT, LocationManagerProxy.DEFAULT_LAT),
				LocationManagerProxy.setting(LocationManagerProxy.PROP_LON, LocationManagerProxy.DEFAULT_LON)), 10f);
	}

	void setMapView(View view) {
		mapView = view;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setLocationSource(LocationSource source) {
		if (myLocationEnabled && locationSource != null) {
			locationSource.deactivate();
		}
		locationSource = source;
		if (myLocationEnabled && locationSource != null) {
			locationSource.activate(myLocationListener);
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource != null) {
			if (enabled) {
				locationSource.activate(myLocationListener);
			} else {
				locationSource.deactivate();
			}
		}
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Nothing is drawn and the map keeps no list of markers, unlike AMap, which shows each added
	 * marker.
	 */
	public Marker addMarker(MarkerOptions options) {
		return new Marker(owner, options);
	}

	public void moveCamera(CameraUpdate update) {
		LatLng target = update.target != null ? update.target : camera.target;
		camera = new CameraPosition(target, update.zoom);
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	public Projection getProjection() {
		int w = mapView != null && mapView.getWidth() > 0 ? mapView.getWidth() : DEFAULT_WIDTH;
		int h = mapView != null && mapView.getHeight() > 0 ? mapView.getHeight() : DEFAULT_HEIGHT;
		return new Projection(camera.target, camera.zoom, w, h);
	}
}
