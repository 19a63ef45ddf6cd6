/*
 * Feeds the province rows and the pinned title of a PinnedHeaderListView. getView draws each
 * AllArea's name, puts the group title above row 0 only and highlights the row stored by
 * setSelectedPosition. getPinnedHeaderState and configurePinnedHeader let the list draw that same
 * title pinned above the rows. Row views are recycled through a ViewHolder tag, so every getView
 * call resets the title visibility and both colours for its position. The selection stays until it
 * is set again; changing the list does not clear it.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.AllArea;
import GalviNex.App.Android.view.PinnedHeaderListView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Province list of the city pickers (InfoCenterCityChoiceActivity, Found_CityChoice_Fragment).
 * Rows are the provinces of IP_REGION in the order received, since the pickers read the cities
 * of the tapped row from the same list by position. The tapped province is highlighted
 * (setSelectedPosition). The provinces form one group: its title "选择省份" heads the first row
 * and, in a PinnedHeaderListView, stays pinned at the top while the list scrolls.
 */
public class AllProvinceAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {

	private Context context;
	private ArrayList<AllArea> provinceList;
	/** The highlighted row, or -1. */
	private int selectedPosition = -1;

	public AllProvinceAdapter(Context context, ArrayList<AllArea> provinceList) {
		this.context = context;
		// A null list becomes an empty one, so getCount is 0 and nothing else needs a null check.
		// A given list is kept, not copied, so the caller's later edits show after
		// notifyDataSetChanged.
		this.provinceList = provinceList == null ? new ArrayList<AllArea>() : provinceList;
	}

	/** Highlights the row at position; the caller then calls notifyDataSetChanged. */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return provinceList.size();
	}

	@Override
	public Object getItem(int position) {
		return provinceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			// Inflated only when nothing can be recycled; the holder stores both TextViews so
			// later calls skip findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_province, parent, false);
			vh = new ViewHolder();
			vh.tv_province_section = (TextView) convertView.findViewById(R.id.tv_province_section);
			vh.tv_province_name = (TextView) convertView.findViewById(R.id.tv_province_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Only the first row carries the group title; recycled rows hide it again.
		if (position == 0) {
			vh.tv_province_section.setText(R.string.province_group_title);
			vh.tv_province_section.setVisibility(View.VISIBLE);
		} else {
			vh.tv_province_section.setVisibility(View.GONE);
		}
		vh.tv_province_name.setText(provinceList.get(position).getName());
		// Both branches set background and text colour, because a recycled view may still carry
		// the highlight of another row.
		boolean selected = position == selectedPosition;
		vh.tv_province_name.setBackgroundColor(selected ? Color.parseColor("#DDDDDD") : Color.WHITE);
		vh.tv_province_name.setTextColor(selected ? Color.BLUE : Color.BLACK);
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// One group: its title stays pinned whenever a province row is at the top.
		if (position < 0 || position >= getCount()) {
			// Out-of-range positions, and every position when the list is empty, hide the pinned
			// title.
			return PINNED_HEADER_GONE;
		}
		return PINNED_HEADER_VISIBLE;
	}

	/**
	 * Same title for every position, since there is one group; the header view must be a TextView,
	 * or the cast throws ClassCastException.
	 */
	@Override
	public void configurePinnedHeader(View header, int position) {
		((TextView) header).setText(R.string.province_group_title);
	}

	/**
	 * Kept in each row's tag so the two TextViews are looked up once per inflated row.
	 */
	static class ViewHolder {
		private TextView tv_province_section;
		private TextView tv_province_name;
	}
}
