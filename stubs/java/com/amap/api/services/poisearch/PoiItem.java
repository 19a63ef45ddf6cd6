/*
 * Stand-in for the AMap search SDK 2.x (com.amap.api.services). Written from this app's callers only:
 * it searches nothing; a place search answers with an empty result.
 */
package com.amap.api.services.poisearch;

/** One place found by a search (this stand-in's search finds none). */
public class PoiItem {

	private String title;
	private String snippet;

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
