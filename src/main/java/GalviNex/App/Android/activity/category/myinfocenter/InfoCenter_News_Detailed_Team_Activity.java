/*
 * Same code as InfoCenter_News_Detailed_Activity: the newslvId list in the news layout gets a
 * NewsDetailedAdapter built with this activity, and no data is loaded here.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;

import android.os.Bundle;
import android.widget.ListView;

public class InfoCenter_News_Detailed_Team_Activity extends BaseActivity {
	private ListView newslvId;
	private NewsDetailedAdapter newsAdapter;
	
	@Override
	protected int setContent_view() {
		return R.layout.activity_infocenter_news_lly;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newslvId = (ListView) findViewById(R.id.newslvId);
		newsAdapter = new NewsDetailedAdapter(this);
		newslvId.setAdapter(newsAdapter);
	}
}
