/*
 * Wraps a TeamCenter_Index_ItemFragmentAdapter in swipeable rows. Count and items come from that
 * inner adapter, and getView puts the row it draws inside the front frame of a swipe row layout
 * that also holds a delete button. A SwipeRowOpener, attached to the parent ListView on the first
 * getView, asks canSwipe before a row opens and reports taps on delete, which sendDelete turns
 * into a Message for the host's handler. setISTeamLeader and setData change what may be swiped or
 * shown, then call notifyDataSetChanged.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_game;
import GalviNex.App.Android.view.listview.SwipeListview.SwipeRowOpener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 球队首页活动列表(可侧滑删除): the rows of the team tab, marker rows (id -1 "近期活动", -2
 * "历史活动") and games. Each row is drawn by a TeamCenter_Index_ItemFragmentAdapter (the same
 * row and score button). For the team's organiser (setISTeamLeader(true)) a game row can be
 * swiped left to uncover 删除; tapping it sends a Message whose what is the game id to the handler
 * given here, and the host deletes the game and reloads (setData closes every row).
 * The swiping itself is SwipeRowOpener's, shared with the member list's BaseSwipeAdapter.
 */
public class TeamGameListBaseSwipeAdapter extends BaseAdapter {

	private Context mcontext;
	private Handler mhandle;
	/** Draws the front of each row. */
	private TeamCenter_Index_ItemFragmentAdapter rowAdapter;
	private boolean isTeamLeader = false;

	/** Opens and closes the rows; watches the list showing this adapter from the first getView. */
	private SwipeRowOpener opener;

	public TeamGameListBaseSwipeAdapter(Context context, Handler handler) {
		this.mcontext = context;
		this.mhandle = handler;
		this.rowAdapter = new TeamCenter_Index_ItemFragmentAdapter(context);
		// The callback routes the opener's questions and delete taps back into this adapter's
		// canSwipe and sendDelete, which read the current leader flag and rows.
		this.opener = new SwipeRowOpener(context, new SwipeRowOpener.Callback() {
			@Override
			public boolean canSwipe(int position) {
				return TeamGameListBaseSwipeAdapter.this.canSwipe(position);
			}

			@Override
			public void onDeleteClick(int position) {
				sendDelete(position);
			}
		});
	}

	/** Only the organiser may swipe a game open to delete it. */
	public void setISTeamLeader(boolean isLeader) {
		this.isTeamLeader = isLeader;
		// Losing organiser rights makes canSwipe false for every row; the row left open is cleared
		// as well.
		if (!isLeader) {
			opener.clearOpenRow();
		}
		notifyDataSetChanged();
	}

	/** Replaces all rows and the home team, and closes any open row. */
	public void setData(ArrayList<Team_Info_game> gameList, Team_GetIndexInfo_Myteams_Response team) {
		rowAdapter.setGameData(gameList, team);
		opener.clearOpenRow();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rowAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return rowAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow a game when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The ListView is known only as the parent given to getView, so the opener is attached
		// there; after the first attach the check is false and it is never attached again.
		if (opener.getListView() == null && parent instanceof ListView) {
			opener.attach((ListView) parent);
		}
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.teamcenter_index_swipe_item_lly, parent, false);
			vh = new ViewHolder();
			vh.front = (FrameLayout) convertView.findViewById(R.id.teamgame_swipe_frontId);
			vh.deleteBtn = (TextView) convertView.findViewById(R.id.teamgame_swipe_deleteId);
			// Set up once per inflated row; bindRow below runs on every call.
			opener.initRow(vh);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		FrameLayout front = (FrameLayout) vh.front;
		// Passing the previous content lets the inner adapter recycle its own view; only when it
		// returns a different view is the front emptied and refilled, so the front always holds
		// exactly one child.
		View content = rowAdapter.getView(position, vh.content, front);
		if (content != vh.content) {
			front.removeAllViews();
			front.addView(content);
			vh.content = content;
		}
		// Rebound each time because a recycled row may now stand for a different position.
		opener.bindRow(vh, position);
		return convertView;
	}

	private boolean canSwipe(int position) {
		// Returns false for non-organisers and for positions outside the rows, so a stale position
		// from the opener cannot reach getItem.
		if (!isTeamLeader || position < 0 || position >= getCount()) {
			return false;
		}
		// Marker rows have ids -1 and -2.
		return ((Team_Info_game) getItem(position)).getId() > 0;
	}

	private void sendDelete(int position) {
		// Rechecked at tap time, so a tap after setISTeamLeader(false), or on a position that is
		// no longer a game, sends nothing.
		if (!canSwipe(position) || mhandle == null) {
			return;
		}
		// The game id becomes msg.what: deleting the game with id 57 sends a Message whose what is
		// 57.
		Message.obtain(mhandle, ((Team_Info_game) getItem(position)).getId()).sendToTarget();
	}

	/**
	 * Extends RowHolder so the opener can reach the front and deleteBtn fields it declares.
	 */
	static class ViewHolder extends SwipeRowOpener.RowHolder {
		/** The row view drawn by rowAdapter, inside front (a FrameLayout). */
		View content;
	}
}
