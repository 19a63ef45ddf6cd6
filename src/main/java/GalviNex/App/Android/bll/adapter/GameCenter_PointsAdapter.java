/*
 * Shows a points table in a ListView, one Game_Points_Item per row: rank, team name, badge, and
 * the session, win, draw, lost, goals and score counts. setGameData replaces all rows and
 * setFootGameData appends to them. Both call notifyDataSetChanged, after which the list calls
 * getCount and getView again. getView reuses recycled rows through a ViewHolder kept in each row's
 * tag.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Game_Points_Item;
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

public class GameCenter_PointsAdapter extends BaseAdapter {
	private Context mcontext;
	private ArrayList<Game_Points_Item> gameList;
	private ImageManager imanager;

	public GameCenter_PointsAdapter(Context context) {

		mcontext = context;

		gameList = new ArrayList<Game_Points_Item>();
		imanager = ImageManager.from(mcontext);
	}

	/**
	 * Returns the live backing list, not a copy, so edits made through it only appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList<Game_Points_Item> Get_GameData() {
		return gameList;
	}

	/**
	 * Replaces every row. If the argument is the list from Get_GameData, clear empties it first
	 * and the adapter ends up with no rows. A null argument makes addAll throw
	 * NullPointerException.
	 */
	public void setGameData(ArrayList<Game_Points_Item> mgameList) {
		gameList.clear();
		gameList.addAll(mgameList);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends without clearing, so existing rows keep their positions; for example, 20 shown rows
	 * plus 10 new ones give getCount 30.
	 */
	public void setFootGameData(ArrayList<Game_Points_Item> mgameList) {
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
		// The id is just the position, so it does not stay with an item after setGameData replaces
		// the rows.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// No recycled row is available, so one is inflated with attachToRoot false and its
		// children are looked up once.
		if (convertView == null) {

			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.fragment_gamecenter_points_items_lly, parent,
					false);

			viewholder.team_iv = (ImageView) convertView
					.findViewById(R.id.game_points_teamIconId);

			viewholder.title_paiming = (TextView) convertView
					.findViewById(R.id.game_points_paimingId);
			viewholder.title_changci = (TextView) convertView
					.findViewById(R.id.game_points_changciId);
			viewholder.title_sheng = (TextView) convertView
					.findViewById(R.id.game_points_shengId);
			viewholder.title_ping = (TextView) convertView
					.findViewById(R.id.game_points_pingId);
			viewholder.title_fu = (TextView) convertView
					.findViewById(R.id.game_points_fuId);
			viewholder.title_jingsheng = (TextView) convertView
					.findViewById(R.id.game_points_jingshengId);
			viewholder.title_qiudui = (TextView) convertView
					.findViewById(R.id.game_points_teamNameId);
			viewholder.title_jifen = (TextView) convertView
					.findViewById(R.id.game_points_jifenId);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		Game_Points_Item pointItem = gameList.get(position);

		// Both branches set visibility, because a recycled row may still show the previous item's
		// badge. isEmpty treats null and an empty string the same way. The logo must be a decimal
		// index inside ConstantTool.imageS, or parseInt or the array access throws.
		if (!TextUtils.isEmpty(pointItem.getLogo())) {

			// logo 是本地队徽数组的下标
			int imageIndex = Integer.parseInt(pointItem.getLogo());

			viewholder.team_iv.setImageResource(ConstantTool.imageS[imageIndex]);
			viewholder.team_iv.setVisibility(View.VISIBLE);
		} else {

			viewholder.team_iv.setVisibility(View.GONE);
		}

		// The StringBuilder turns each value into text. If an int were passed straight to setText,
		// the resource-id overload would be chosen instead.
		viewholder.title_paiming.setText(new StringBuilder().append(
				pointItem.getRank()).toString());
		viewholder.title_qiudui.setText(pointItem.getTeamname());
		viewholder.title_changci.setText(new StringBuilder().append(
				pointItem.getSession()).toString());
		viewholder.title_sheng.setText(new StringBuilder().append(
				pointItem.getWin()).toString());
		viewholder.title_ping.setText(new StringBuilder().append(
				pointItem.getDraw()).toString());
		viewholder.title_fu.setText(new StringBuilder().append(
				pointItem.getLost()).toString());
		viewholder.title_jingsheng.setText(new StringBuilder().append(
				pointItem.getGoals()).toString());
		viewholder.title_jifen.setText(new StringBuilder().append(
				pointItem.getScore()).toString());

		return convertView;
	}

	class ViewHolder {
		ImageView team_iv;

		TextView title_paiming;
		TextView title_changci;
		TextView title_sheng;
		TextView title_ping;
		TextView title_fu;
		TextView title_jingsheng;
		TextView title_qiudui;
		TextView title_jifen;
	}
}
