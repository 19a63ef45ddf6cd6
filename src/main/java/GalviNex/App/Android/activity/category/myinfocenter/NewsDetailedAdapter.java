/*
 * Adds nothing to NewsAdapter, so it counts, returns and draws its rows exactly as that class
 * does, from the same empty list.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import android.content.Context;

/**
 * 新闻详情 rows of InfoCenter_News_Detailed_Activity and InfoCenter_News_Detailed_Team_Activity:
 * one text line per paragraph, drawn as NewsAdapter draws its rows. No screen or URL feeds it yet,
 * so the list stays empty (nothing starts those screens either).
 */
public class NewsDetailedAdapter extends NewsAdapter {

	public NewsDetailedAdapter(Context context) {
		super(context);
	}
}
