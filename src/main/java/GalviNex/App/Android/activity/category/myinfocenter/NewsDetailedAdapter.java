package GalviNex.App.Android.activity.category.myinfocenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 新闻详情 rows of InfoCenter_News_Detailed_Activity and InfoCenter_News_Detailed_Team_Activity:
 * one text line per paragraph. No screen or URL feeds it yet, so the list stays empty (nothing
 * starts those screens either).
 */
public class NewsDetailedAdapter extends BaseAdapter {
	private Context mcontext;
	private ArrayList<String> rows;

	public NewsDetailedAdapter(Context context) {
		this.mcontext = context;
		this.rows = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(rows.get(position));
		return convertView;
	}
}
