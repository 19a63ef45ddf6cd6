/*
 * Stand-in for the AMap (Gaode) 2D map SDK (com.amap.api.maps). Written from this app's callers only:
 * no tiles are drawn; the map keeps its camera and listeners.
 */
package com.amap.api.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A map fragment for layouts (&lt;fragment android:name="com.amap.api.maps.SupportMapFragment"&gt;). Its
 * view is a plain light-green panel; getMap gives its AMap (the same one for the fragment's life).
 */
public class SupportMapFragment extends Fragment {

	private final AMap map = new AMap();

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(Color.rgb(0xE3, 0xEE, 0xD9));
		view.setContentDescription("map");
		map.setMapView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		map.setMapView(null);
		super.onDestroyView();
	}

	public AMap getMap() {
		return map;
	}
}
