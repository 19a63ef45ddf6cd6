/*
 * Shows an assist ranking in a ListView, one Game_Zhugong_Item per row with rank, team name,
 * player name, count and badge. Callers load rows with setGameData, which replaces them, or
 * setFootGameData, which appends. Each call redraws the list. getView fills every field on each
 * call, so recycled rows carry nothing over from the item they showed before.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Game_Zhugong_Item;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GameCenter_ZhugongAdapter extends BaseAdapter {
	private Context mcontext;
	private ArrayList<Game_Zhugong_Item> gameList;
	private ImageManager imanager;

	public GameCenter_ZhugongAdapter(Context context) {

		mcontext = context;

		gameList = new ArrayList<Game_Zhugong_Item>();
		imanager = ImageManager.from(mcontext);
	}

	/**
	 * Returns the backing list itself, so the caller and the adapter share one list.
	 */
	public ArrayList<Game_Zhugong_Item> Get_GameData() {
		return gameList;
	}

	/**
	 * Clears and then refills the list. A null argument throws at addAll, and passing the
	 * adapter's own list empties it.
	 */
	public void setGameData(ArrayList<Game_Zhugong_Item> mgameList) {
		gameList.clear();
		gameList.addAll(mgameList);
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps the current rows and adds the new items at the end, then redraws.
	 */
	public void setFootGameData(ArrayList<Game_Zhugong_Item> mgameList) {
		gameList.addAll(mgameList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gameList.size();
	}

	@Override
	public Object getItem(int position) {
		return gameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Only a freshly inflated row needs its children found; recycled rows get them back from
		// the tag.
		if (convertView == null) {

			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.fragment_gamecenter_zhugong_items_lly, parent,
					false);

			viewholder.team_iv = (ImageView) convertView
					.findViewById(R.id.game_zhugong_teamIconId);
			viewholder.title_paiming = (TextView) convertView
					.findViewById(R.id.game_zhugong_paimingId);
			viewholder.title_qiudui = (TextView) convertView
					.findViewById(R.id.game_zhugong_teamNameId);
			viewholder.title_zhugong = (TextView) convertView
					.findViewById(R.id.game_zhugong_runnumId);
			viewholder.title_qiuyuan = (TextView) convertView
					.findViewById(R.id.game_zhugong_diuyuanId);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		Game_Zhugong_Item assistItem = gameList.get(position);

		viewholder.title_paiming.setText(new StringBuilder().append(
				assistItem.getRank()).toString());
		viewholder.title_qiudui.setText(assistItem.getTeamname());
		viewholder.title_qiuyuan.setText(new StringBuilder().append(
				assistItem.getUsername()).toString());
		// The count shown is read from getGoals of the assist item, turned into text through a
		// StringBuilder.
		viewholder.title_zhugong.setText(new StringBuilder().append(
				assistItem.getGoals()).toString());

		// Visibility is set in both branches so that a reused row drops the badge of its earlier
		// item. The logo text must parse to a valid index in ConstantTool.imageS.
		if (!TextUtils.isEmpty(assistItem.getLogo())) {

			// logo 是本地队徽数组的下标
			int imageIndex = Integer.parseInt(assistItem.getLogo());

			viewholder.team_iv.setImageResource(ConstantTool.imageS[imageIndex]);
			viewholder.team_iv.setVisibility(View.VISIBLE);

		} else {

			viewholder.team_iv.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView team_iv;
		TextView title_paiming;
		TextView title_qiudui;
		TextView title_qiuyuan;
		TextView title_zhugong;
	}
}
