/*
 * Lists football areas by name and address and marks one row as selected. addData replaces the
 * list and setSelectIndex moves the mark, and each redraws through notifyDataSetChanged. getView
 * compares each row's position with selectIndex to show or hide the icon.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.FootBallAreaInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
	private ArrayList<FootBallAreaInfo> locationList;
	private Context context;
	/**
	 * Position of the marked row. It starts at 0, so the first row is marked until setSelectIndex
	 * is called, and a value outside the list, such as -1, marks no row.
	 */
	public int selectIndex;
	public LocationAdapter(Context mcontext) {
		super();
		context = mcontext;
		locationList=new ArrayList<FootBallAreaInfo>();
	}
     public void addData(ArrayList<FootBallAreaInfo> mlocationList){
	   locationList.clear();
	   locationList.addAll(mlocationList);
	   notifyDataSetChanged();
     }
    public void setSelectIndex(int index){
      selectIndex=index;
      notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return locationList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of throwing; when items exist, a position past
		// the end still throws IndexOutOfBoundsException.
		return locationList.size()>0?locationList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.location_lv_item_lly, parent, false);
			vh.tv = (TextView) convertView.findViewById(R.id.location_nameId);
			vh.selectlocationiconId=(ImageView)convertView.findViewById(R.id.selectlocationiconId);
			vh.addresstv= (TextView) convertView.findViewById(R.id.location_adId);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv.setText(locationList.get(position).getName());
		vh.addresstv.setText(locationList.get(position).getAddress());
		// The icon is set in both branches because a recycled row keeps the visibility from the
		// row it last showed.
		if(position==selectIndex)
			    vh.selectlocationiconId.setVisibility(View.VISIBLE);
		else
			    vh.selectlocationiconId.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView tv;
		ImageView selectlocationiconId;
		TextView addresstv;
	}
}
