/*
 * Stand-in for the AMap search SDK 2.x (com.amap.api.services). Written from this app's callers only:
 * it searches nothing; a place search answers with an empty result.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

/**
 * A place search. searchPOIAsyn answers on the main thread with an empty PoiResult and code 0: this
 * stand-in has no place data and makes none up, so it keeps nothing of the query or the bound.
 */
public class PoiSearch {

	/** What to look for: keywords, category and city code, with paging. */
	public static class Query {
		public Query(String query, String category, String city) {
		}

		public void setPageSize(int pageSize) {
		}

		public void setPageNum(int pageNum) {
		}
	}

	/** A circle to search in: centre and radius in metres. */
	public static class SearchBound {
		public SearchBound(LatLonPoint center, int radiusInMeters) {
		}
	}

	/** Told the results of a search (code 0 = success). */
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
	}

	public void setBound(SearchBound bound) {
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final OnPoiSearchListener l = listener;
		if (l == null) {
			return;
		}
		final PoiResult result = new PoiResult(Collections.<PoiItem>emptyList());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onPoiSearched(result, 0);
			}
		});
	}
}
