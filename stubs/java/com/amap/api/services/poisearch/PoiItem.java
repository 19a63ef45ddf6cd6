/*
 * Stand-in for the AMap search SDK 2.x (com.amap.api.services). Written from this app's callers only:
 * it searches nothing; a place search answers with an empty result.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

/** One place found by a search. */
public class PoiItem {

	private final String poiId;
	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;

	public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
		this.poiId = poiId;
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	public String getPoiId() {
		return poiId;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
