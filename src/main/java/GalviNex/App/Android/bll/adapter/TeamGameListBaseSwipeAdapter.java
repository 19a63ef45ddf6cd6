package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_game;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
 */
public class TeamGameListBaseSwipeAdapter extends BaseAdapter {

	private Context mcontext;
	private Handler mhandle;
	/** Draws the front of each row. */
	private TeamCenter_Index_ItemFragmentAdapter rowAdapter;
	private boolean isTeamLeader = false;

	/** The list showing this adapter; known from the first getView. */
	private ListView mListView;
	/** The row whose delete button shows, or -1. */
	private int mOpenPosition = -1;
	private int mDeleteWidth;
	private int mTouchSlop;

	public TeamGameListBaseSwipeAdapter(Context context, Handler handler) {
		this.mcontext = context;
		this.mhandle = handler;
		this.rowAdapter = new TeamCenter_Index_ItemFragmentAdapter(context);
		mDeleteWidth = (int) (80 * context.getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Only the organiser may swipe a game open to delete it. */
	public void setISTeamLeader(boolean isLeader) {
		this.isTeamLeader = isLeader;
		if (!isLeader) {
			mOpenPosition = -1;
		}
		notifyDataSetChanged();
	}

	/** Replaces all rows and the home team, and closes any open row. */
	public void setData(ArrayList<Team_Info_game> gameList, Team_GetIndexInfo_Myteams_Response team) {
		rowAdapter.setGameData(gameList, team);
		mOpenPosition = -1;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mListView == null && parent instanceof ListView) {
			mListView = (ListView) parent;
			mListView.setOnTouchListener(new SwipeTouchListener());
		}
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.teamcenter_index_swipe_item_lly, parent, false);
			vh = new ViewHolder();
			vh.front = (FrameLayout) convertView.findViewById(R.id.teamgame_swipe_frontId);
			vh.deleteBtn = (TextView) convertView.findViewById(R.id.teamgame_swipe_deleteId);
			final ViewHolder holder = vh;
			vh.deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendDelete(holder.position);
				}
			});
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.position = position;
		View content = rowAdapter.getView(position, vh.content, vh.front);
		if (content != vh.content) {
			vh.front.removeAllViews();
			vh.front.addView(content);
			vh.content = content;
		}
		showRowState(vh, position == mOpenPosition, false);
		return convertView;
	}

	private boolean canSwipe(int position) {
		if (!isTeamLeader || position < 0 || position >= getCount()) {
			return false;
		}
		// Marker rows have ids -1 and -2.
		return ((Team_Info_game) getItem(position)).getId() > 0;
	}

	private void sendDelete(int position) {
		if (!canSwipe(position) || mhandle == null) {
			return;
		}
		Message.obtain(mhandle, ((Team_Info_game) getItem(position)).getId()).sendToTarget();
	}

	private void closeItem(int position) {
		if (position == mOpenPosition) {
			mOpenPosition = -1;
		}
		View row = findRowView(position);
		if (row != null) {
			showRowState((ViewHolder) row.getTag(), false, true);
		}
	}

	private void showRowState(final ViewHolder vh, final boolean open, boolean animate) {
		float target = open ? -mDeleteWidth : 0;
		vh.front.animate().cancel();
		if (open) {
			vh.deleteBtn.setVisibility(View.VISIBLE);
		}
		if (animate && vh.front.getTranslationX() != target) {
			vh.front.animate().translationX(target).setDuration(150).withEndAction(new Runnable() {
				@Override
				public void run() {
					if (!open) {
						vh.deleteBtn.setVisibility(View.INVISIBLE);
					}
				}
			});
		} else {
			vh.front.setTranslationX(target);
			if (!open) {
				vh.deleteBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	private View findRowView(int position) {
		if (mListView == null) {
			return null;
		}
		int index = position + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition();
		if (index < 0 || index >= mListView.getChildCount()) {
			return null;
		}
		View row = mListView.getChildAt(index);
		return row != null && row.getTag() instanceof ViewHolder ? row : null;
	}

	/**
	 * A horizontal drag that starts on a game row moves its front part between closed and the
	 * delete button's width; on release it opens past half the button, else closes. Vertical
	 * drags and taps are left to the list (and its pull-to-refresh parent). A touch that starts
	 * while another row is open only closes that row.
	 */
	private class SwipeTouchListener implements View.OnTouchListener {
		private float downX, downY;
		private int touchPosition = -1;
		private ViewHolder touchHolder;
		private boolean swiping;
		private boolean verticalLock;
		private boolean consumeGesture;
		private float startTranslation;

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				verticalLock = false;
				consumeGesture = false;
				touchPosition = mListView.pointToPosition((int) downX, (int) downY)
						- mListView.getHeaderViewsCount();
				View row = findRowView(touchPosition);
				touchHolder = row == null ? null : (ViewHolder) row.getTag();
				if (mOpenPosition != -1 && mOpenPosition != touchPosition) {
					closeItem(mOpenPosition);
					consumeGesture = true;
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (consumeGesture) {
					return true;
				}
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				if (!swiping && !verticalLock) {
					if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
						verticalLock = true;
					} else if (Math.abs(dx) > mTouchSlop && touchHolder != null && canSwipe(touchPosition)) {
						swiping = true;
						startTranslation = touchPosition == mOpenPosition ? -mDeleteWidth : 0;
						touchHolder.front.animate().cancel();
						touchHolder.deleteBtn.setVisibility(View.VISIBLE);
						// The list and the pull view above it give up this gesture.
						if (mListView.getParent() != null) {
							mListView.getParent().requestDisallowInterceptTouchEvent(true);
						}
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						mListView.onTouchEvent(cancel);
						cancel.recycle();
					}
				}
				if (swiping) {
					float t = Math.max(-mDeleteWidth, Math.min(0, startTranslation + dx));
					touchHolder.front.setTranslationX(t);
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (consumeGesture) {
					consumeGesture = false;
					return true;
				}
				if (swiping) {
					swiping = false;
					boolean open = touchHolder.front.getTranslationX() < -mDeleteWidth / 2f;
					if (open) {
						mOpenPosition = touchPosition;
					} else if (mOpenPosition == touchPosition) {
						mOpenPosition = -1;
					}
					showRowState(touchHolder, open, true);
					return true;
				}
				return false;
			default:
				return consumeGesture || swiping;
			}
		}
	}

	static class ViewHolder {
		int position;
		FrameLayout front;
		TextView deleteBtn;
		/** The row view drawn by rowAdapter, inside front. */
		View content;
	}
}
