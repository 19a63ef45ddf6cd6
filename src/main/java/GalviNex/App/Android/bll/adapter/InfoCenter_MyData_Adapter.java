/*
 * Shows per-event statistics in a ListView: event name, goal count, assist count and last update
 * time of each InfoCenter_MyData_Response_Result. setMemberData replaces all rows and redraws.
 * There is no append method. getView inflates a row only when none is recycled and caches its four
 * text views in the row's tag.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyData_Response_Result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class InfoCenter_MyData_Adapter extends BaseAdapter {

	private Context mcontext;
	private ArrayList<InfoCenter_MyData_Response_Result> statsList;

	public InfoCenter_MyData_Adapter(Context context) {

		mcontext = context;
		statsList = new ArrayList<InfoCenter_MyData_Response_Result>();
	}

	/**
	 * Clears before adding, so a null list throws at addAll and an empty list leaves the table
	 * empty.
	 */
	public void setMemberData(
			ArrayList<InfoCenter_MyData_Response_Result> list) {

		statsList.clear();
		statsList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return statsList.size();
	}

	@Override
	public Object getItem(int position) {
		return statsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and change when setMemberData replaces the rows.
		return position;
	}

	@Override
	public View getView(final int postion, View contentView, ViewGroup parent) {

		ViewHolder vh;

		// contentView plays the role of the recycled row; null means a new one must be inflated.
		if (contentView == null) {

			vh = new ViewHolder();
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.activity_infocenter_mydata_item_lly, parent, false);

			vh.eventNameId = (TextView) contentView
					.findViewById(R.id.eventNameId);
			vh.jinqiunumId = (TextView) contentView
					.findViewById(R.id.jinqiunumId);
			vh.zhugongnumId = (TextView) contentView
					.findViewById(R.id.zhugongnumId);
			vh.lastupdatetimeNum_id = (TextView) contentView
					.findViewById(R.id.lastupdatetimeNum_id);

			contentView.setTag(vh);

		} else {

			vh = (ViewHolder) contentView.getTag();
		}

		InfoCenter_MyData_Response_Result statsItem = statsList
				.get(postion);
		vh.eventNameId.setText(statsItem.getEventname());
		// String.valueOf turns the counts into text, so setText shows them as characters and not
		// as resource ids.
		vh.jinqiunumId.setText(String.valueOf(statsItem.getShooter()));
		vh.zhugongnumId.setText(String.valueOf(statsItem.getAssist()));
		// Every field is set on each bind, so no value from a recycled row's earlier event is left
		// behind.
		vh.lastupdatetimeNum_id.setText(statsItem.getUpdatetime());

		return contentView;
	}

	class ViewHolder {

		TextView eventNameId;
		TextView jinqiunumId;
		TextView zhugongnumId;
		TextView lastupdatetimeNum_id;
	}
}
