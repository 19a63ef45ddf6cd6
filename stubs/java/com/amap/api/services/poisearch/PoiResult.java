/*
 * Stand-in for the AMap search SDK 2.x (com.amap.api.services). Written from this app's callers only:
 * it searches nothing; a place search answers with an empty result.
 */
package com.amap.api.services.poisearch;

import java.util.ArrayList;
import java.util.List;

/** One page of a place search: the query, the bound, and the places found. */
public class PoiResult {

	private final PoiSearch.Query query;
	private final PoiSearch.SearchBound bound;
	private final ArrayList<PoiItem> pois;

	PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, List<PoiItem> pois) {
		this.query = query;
		this.bound = bound;
		this.pois = new ArrayList<PoiItem>(pois);
	}

	public ArrayList<PoiItem> getPois() {
		return pois;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public PoiSearch.SearchBound getBound() {
		return bound;
	}

	public int getPageCount() {
		return pois.isEmpty() ? 0 : 1;
	}
}
