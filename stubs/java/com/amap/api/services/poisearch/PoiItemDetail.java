/*
 * Stand-in for the AMap search SDK 2.x (com.amap.api.services). Written from this app's callers only:
 * it searches nothing; a place search answers with an empty result.
 */
package com.amap.api.services.poisearch;

/** The details of one place (only the PoiItem part is kept). */
public class PoiItemDetail extends PoiItem {
}
