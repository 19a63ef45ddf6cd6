/*
 * Stand-in for the AMap search SDK 2.x (com.amap.api.services). Written from this app's callers only:
 * it searches nothing; a place search answers with an empty result.
 */
package com.amap.api.services.poisearch;

import java.util.ArrayList;
import java.util.List;

/** One page of a place search: the places found. */
public class PoiResult {

	private final ArrayList<PoiItem> pois;

	PoiResult(List<PoiItem> pois) {
		this.pois = new ArrayList<PoiItem>(pois);
	}

	public ArrayList<PoiItem> getPois() {
		return pois;
	}
}
