/*
 * Shows a scorer ranking in a ListView: rank, team name, badge, player name and goal count per
 * Game_Shooter_Item. Rows are replaced through setGameData or appended through setFootGameData,
 * and both trigger a redraw. getView inflates a row only when none is recycled and stores the
 * looked-up child views in the row's tag for later reuse.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Game_Shooter_Item;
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

public class GameCenter_ShooterAdapter extends BaseAdapter {
	private Context mcontext;
	private ArrayList<Game_Shooter_Item> gameList;
	private ImageManager imanager;

	public GameCenter_ShooterAdapter(Context context) {

		mcontext = context;

		gameList = new ArrayList<Game_Shooter_Item>();
		imanager = ImageManager.from(mcontext);
	}

	/**
	 * Hands out the adapter's own list, so changes made by the caller reach the rows without a
	 * copy step.
	 */
	public ArrayList<Game_Shooter_Item> Get_GameData() {
		return gameList;
	}

	public void setGameData(ArrayList<Game_Shooter_Item> mgameList) {
		// clear runs before addAll, so passing the list from Get_GameData leaves the adapter
		// empty.
		gameList.clear();
		gameList.addAll(mgameList);
		notifyDataSetChanged();
	}
	
	/**
	 * Adds the new items after the current ones; for example, 15 rows plus 5 new ones give 20
	 * rows.
	 */
	public void setFootGameData(ArrayList<Game_Shooter_Item> mgameList) {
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
		// Ids are positions, so they shift whenever the rows are replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {

			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.fragment_gamecenter_shooter_items_lly, parent,
					false);

			viewholder.team_iv = (ImageView) convertView
					.findViewById(R.id.game_shooter_teamIconId);
			viewholder.title_paiming = (TextView) convertView
					.findViewById(R.id.game_shooter_paimingId);
			viewholder.title_qiudui = (TextView) convertView
					.findViewById(R.id.game_shooter_teamNameId);
			viewholder.title_runqiuNum = (TextView) convertView
					.findViewById(R.id.game_shooter_runnumId);
			viewholder.title_qiuyuan = (TextView) convertView
					.findViewById(R.id.game_shooter_diuyuanId);
			convertView.setTag(viewholder);
		} else {
			// The tag was set when the row was first inflated, so the cast always finds this
			// adapter's ViewHolder.
			viewholder = (ViewHolder) convertView.getTag();
		}

		Game_Shooter_Item shooterItem = gameList.get(position);
		// The icon is shown for a non-empty logo and hidden otherwise. A recycled row therefore
		// never keeps a stale badge. A non-numeric or out-of-range logo throws.
		if (!TextUtils.isEmpty(shooterItem.getLogo())) {

			// logo 是本地队徽数组的下标
			int imageIndex = Integer.parseInt(shooterItem.getLogo());

			viewholder.team_iv.setImageResource(ConstantTool.imageS[imageIndex]);
			viewholder.team_iv.setVisibility(View.VISIBLE);

		} else {

			viewholder.team_iv.setVisibility(View.GONE);
		}

		viewholder.title_paiming.setText(new StringBuilder().append(
				shooterItem.getRank()).toString());
		viewholder.title_qiudui.setText(shooterItem.getTeamname());
		// Appending to a StringBuilder turns the value into text before setText, including a null
		// name, which becomes the word null.
		viewholder.title_qiuyuan.setText(new StringBuilder().append(
				shooterItem.getUsername()).toString());
		viewholder.title_runqiuNum.setText(new StringBuilder().append(
				shooterItem.getGoals()).toString());
		return convertView;
	}

	class ViewHolder {
		ImageView team_iv;

		TextView title_paiming;
		TextView title_qiudui;
		TextView title_qiuyuan;
		TextView title_runqiuNum;
	}
}
