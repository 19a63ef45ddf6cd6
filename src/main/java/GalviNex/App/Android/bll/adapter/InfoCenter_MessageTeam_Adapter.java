/*
 * Lists team messages in a ListView and routes user actions on them. For a message of type 1, the
 * row shows agree and refuse buttons. These post a Message to the Handler given by the caller,
 * carrying the item in a Bundle. For any other type, the buttons are hidden and tapping the row
 * opens TeamCenter_TeamInfo_Activity for the message's object id. The ListView passed in is used
 * to find which row was tapped.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_Activity;
import GalviNex.App.Android.bll.net.model.MyInfo_Message_Apply_Item_Respose;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class InfoCenter_MessageTeam_Adapter extends BaseAdapter {
	private Context mcontext;
	private ArrayList<MyInfo_Message_Apply_Item_Respose> messageTeamList;
	/**
	 * Used only by the row click listener, to map the tapped view back to a list position.
	 */
	private ListView lv;
	private ImageManager imanager;
	/**
	 * Receives the agree and refuse choices; the caller decides what each one does.
	 */
	private Handler mHandler;

	public InfoCenter_MessageTeam_Adapter(Context context, Handler handler, ListView mlv) {

		mcontext = context;
		mHandler = handler;
		messageTeamList = new ArrayList<MyInfo_Message_Apply_Item_Respose>();
		imanager = ImageManager.from(mcontext);
		lv = mlv;
	}

	/**
	 * Returns the backing list itself, so the caller shares it with the adapter.
	 */
	public ArrayList<MyInfo_Message_Apply_Item_Respose> Get_GameData() {
		return messageTeamList;
	}

	/**
	 * Clears and refills the rows. A null argument makes addAll throw, and passing the adapter's
	 * own list empties it.
	 */
	public void setMessageTeamData(
			ArrayList<MyInfo_Message_Apply_Item_Respose> mmessageList) {
		messageTeamList.clear();
		messageTeamList.addAll(mmessageList);
		notifyDataSetChanged();
	}

	/**
	 * Adds more messages after the current ones and redraws.
	 */
	public void setFootMessageTeamData(
			ArrayList<MyInfo_Message_Apply_Item_Respose> mmessageList) {
		messageTeamList.addAll(mmessageList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messageTeamList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageTeamList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Every view that a later branch toggles is cached here, so each rebind can reset it on a
		// recycled row.
		if (convertView == null) {

			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.fragment_infocenter_messageteam_item_lly, parent,
					false);

			viewholder.message_content_tv_id = (TextView) convertView
					.findViewById(R.id.message_content_tv_id);
			viewholder.tMessage_agree_id = (Button) convertView
					.findViewById(R.id.tMessage_agree_id);
			viewholder.tMessage_noagree_id = (Button) convertView
					.findViewById(R.id.tMessage_noagree_id);
			viewholder.messageButtonId = (LinearLayout) convertView
					.findViewById(R.id.messageButtonId);
			viewholder.top_messageTeamId = (LinearLayout) convertView
					.findViewById(R.id.top_messageTeamId);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		viewholder.message_content_tv_id.setText(messageTeamList.get(position)
				.getContent());

		// With isread of 1, both buttons are disabled, so clicks on them send nothing to mHandler;
		// otherwise they are enabled again, as a recycled view may have shown a read message.
		if (messageTeamList.get(position).getIsread() == 1) {

			viewholder.tMessage_agree_id.setEnabled(false);
			viewholder.tMessage_agree_id
					.setBackgroundResource(R.drawable.button_grey_selector_stytle);
			viewholder.tMessage_noagree_id.setEnabled(false);
			viewholder.tMessage_noagree_id
					.setBackgroundResource(R.drawable.button_grey_selector_stytle);
		} else {

			viewholder.tMessage_agree_id.setEnabled(true);
			viewholder.tMessage_noagree_id.setEnabled(true);
			viewholder.tMessage_agree_id.setBackgroundResource(R.drawable.button_small_select_shape_stytle);
			viewholder.tMessage_noagree_id.setBackgroundResource(R.drawable.button_small_select_shape_stytle);
		}

		// 如果是入队申请消息，显示出两个按钮
		if (messageTeamList.get(position).getType() == 1) {

			// A new listener is attached on every bind, so the captured position always belongs to
			// the item this row now shows.
			viewholder.messageButtonId.setVisibility(View.VISIBLE);
			// Clearing the row listener stops a recycled row, earlier bound to another message
			// type, from still opening team info.
			viewholder.top_messageTeamId.setOnClickListener(null);
			// Agree sends what 1 and refuse below sends what 0. Both put the item under the key
			// TeamMessage.
			viewholder.tMessage_agree_id
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							Message message = new Message();
							message.what = 1;
							MyInfo_Message_Apply_Item_Respose applyItem = messageTeamList
									.get(position);
							bundle.putSerializable("TeamMessage", applyItem);
							message.setData(bundle);
							mHandler.sendMessage(message);
						}
					});

			viewholder.tMessage_noagree_id
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							Message message = new Message();
							message.what = 0;
							MyInfo_Message_Apply_Item_Respose applyItem = messageTeamList
									.get(position);
							bundle.putSerializable("TeamMessage", applyItem);
							message.setData(bundle);
							mHandler.sendMessage(message);
						}
					});

		} else {

			// With the button container GONE, listeners left on the hidden buttons from an earlier
			// bind cannot be clicked.
			viewholder.messageButtonId.setVisibility(View.GONE);
			viewholder.top_messageTeamId
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The row is resolved through the ListView when clicked rather than
							// captured. The resulting position indexes messageTeamList directly,
							// and the object id is passed to the activity as a string under
							// ConstantTool.TEAMIDVALUE.
							Intent intent = new Intent(mcontext,
									TeamCenter_TeamInfo_Activity.class);

							// 得到点击的Item的位置
							final int pos = lv.getPositionForView(v);
							intent.putExtra(ConstantTool.TEAMIDVALUE,
									new StringBuilder().append(
											messageTeamList.get(pos)
													.getObjectid()).toString());

							mcontext.startActivity(intent);

						}
					});
		}
		return convertView;
	}

	class ViewHolder {

		LinearLayout top_messageTeamId;
		LinearLayout messageButtonId;
		TextView message_phonetv_id;
		TextView message_content_tv_id;
		Button tMessage_agree_id;
		Button tMessage_noagree_id;
	}
}
