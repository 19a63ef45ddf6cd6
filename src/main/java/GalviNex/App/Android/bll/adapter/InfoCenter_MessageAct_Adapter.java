/*
 * Lists plain messages in a ListView, showing the creation time and content of each
 * MyInfo_Message_Item_Respose. setMessageActData replaces the rows and setFootMessageActData
 * appends more. Either call triggers notifyDataSetChanged so the list rebuilds its rows through
 * getView.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.MyInfo_Message_Item_Respose;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class InfoCenter_MessageAct_Adapter extends BaseAdapter {
	private Context mcontext;
	private ArrayList<MyInfo_Message_Item_Respose> messageActList;
	private ImageManager imanager;

	public InfoCenter_MessageAct_Adapter(Context context) {

		mcontext = context;

		messageActList = new ArrayList<MyInfo_Message_Item_Respose>();
		imanager = ImageManager.from(mcontext);
	}

	/**
	 * Returns the live message list, not a copy.
	 */
	public ArrayList<MyInfo_Message_Item_Respose> Get_GameData() {
		return messageActList;
	}

	/**
	 * Replacing the rows clears first, so passing the list from Get_GameData leaves nothing to
	 * show.
	 */
	public void setMessageActData(ArrayList<MyInfo_Message_Item_Respose> mgameList) {
		messageActList.clear();
		messageActList.addAll(mgameList);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends after the existing messages; for example, 10 rows plus 10 new ones show 20.
	 */
	public void setFootMessageActData(ArrayList<MyInfo_Message_Item_Respose> mgameList) {
		messageActList.addAll(mgameList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messageActList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageActList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A new row is inflated only when the ListView has none to recycle. Its two text views are
		// cached in the tag.
		if (convertView == null) {

			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.fragment_infocenter_messageact_item_lly, parent,
					false);

			viewholder.messagetime = (TextView) convertView
					.findViewById(R.id.message_timetv_id);
			viewholder.messagecontent = (TextView) convertView
					.findViewById(R.id.message_act_contentid);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		// Both texts are set on every bind, so a recycled row never keeps an older message.
		viewholder.messagetime.setText(messageActList.get(position).getCreatetime());
		viewholder.messagecontent.setText(messageActList.get(position).getContent());

		return convertView;
	}

	class ViewHolder {
		
		TextView messagetime;
		TextView messagecontent;
	}
}
