/*
 * Turns a list of team members into swipeable rows. getView fills each row from a
 * Team_MemberList_Item and hands it to a SwipeRowOpener, whose callback asks canManage before a
 * swipe and routes a delete tap to sendDelete. Every permission check, delete and edit looks the
 * hosting screen up afresh through findHost, so the host's memberType and handler are read at the
 * moment of the gesture and never cached. setData and addData are the only writers of memberList,
 * and both forget the open row before redrawing.
 */
package GalviNex.App.Android.view.listview.SwipeListview.adapters;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.found.TeamCenter_Builde_MemberList_Fragment;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Builde_AddMember_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Builde_MemberList_Activity;
import GalviNex.App.Android.bll.net.model.Team_MemberList_Item;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.view.imageview.ImageManager;
import GalviNex.App.Android.view.listview.SwipeListview.SwipeRowOpener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可侧滑删除的队员列表适配器
 *
 * Rows of Team_MemberList_Item for the member list. Swiping a row to the left uncovers its delete
 * button; tapping that button sends a Message whose what is the row's position to the host's
 * public mhandle, and the row stays open until the host answers: on failure the host calls
 * closeItem, on success it reloads and setData closes every row. Tapping a row opens the member
 * in TeamCenter_Builde_AddMember_Activity in edit mode, for result 13, which the host answers by
 * reloading page 1. Tapping while a row is open only closes it.
 * The swiping itself is SwipeRowOpener's, shared with TeamGameListBaseSwipeAdapter.
 *
 * The host is TeamCenter_Builde_MemberList_Activity when the context is that activity, or else
 * the TeamCenter_Builde_MemberList_Fragment of the context activity whose public lv is the list
 * given here. Its public memberType 2 (a plain member) turns swiping and editing off, as it hides
 * the add button.
 */
public class BaseSwipeAdapter extends BaseAdapter {

	/** Request code of the edit screen; the hosts reload the list on it. */
	private static final int REQUEST_EDIT_MEMBER = 13;
	/**
	 * The host memberType that blocks swiping and editing; any other value allows them, including
	 * 0, which getHostMemberType returns when no host is found.
	 */
	private static final int MEMBERTYPE_MEMBER = 2;

	protected Context mContext;
	protected ListView mListView;
	/**
	 * The adapter's own list: setData and addData copy entries into it, so later changes to the
	 * caller's list do not touch the rows.
	 */
	private List<Team_MemberList_Item> memberList = new ArrayList<Team_MemberList_Item>();

	/** Opens and closes the rows of mListView. */
	private SwipeRowOpener opener;

	public BaseSwipeAdapter(Context context, ListView listView) {
		this.mContext = context;
		this.mListView = listView;
		// A swipe is allowed only while canManage holds, and a delete tap passes through
		// sendDelete's range check before the host hears of it.
		this.opener = new SwipeRowOpener(context, new SwipeRowOpener.Callback() {
			@Override
			public boolean canSwipe(int position) {
				return canManage();
			}

			@Override
			public void onDeleteClick(int position) {
				sendDelete(position);
			}
		});
		// With no ListView, the opener is not attached and no item click listener is set, so rows
		// can still be drawn but no tap reaches onRowClick.
		if (listView != null) {
			opener.attach(listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Item click positions count header views, so subtracting them gives
					// memberList's index; with one header, a tap at 3 edits memberList.get(2), and
					// a tap on the header gives -1, which onRowClick ignores.
					onRowClick(position - mListView.getHeaderViewsCount());
				}
			});
		}
	}

	/**
	 * Returns the live list, not a copy; a change made through it shows only after the next
	 * notifyDataSetChanged.
	 */
	public List getMemberList() {
		return memberList;
	}

	/** Replaces the rows (a null list empties them) and closes any open row. */
	public void setData(List<Team_MemberList_Item> list) {
		memberList.clear();
		if (list != null) {
			memberList.addAll(list);
		}
		// The open row is forgotten before redrawing, because its position indexed the old rows.
		opener.clearOpenRow();
		notifyDataSetChanged();
	}

	/** Appends the rows of the next page; an open row closes as with setData. */
	public void addData(List<Team_MemberList_Item> list) {
		if (list != null) {
			memberList.addAll(list);
		}
		opener.clearOpenRow();
		notifyDataSetChanged();
	}

	/** Covers the delete button of the row at position again. */
	public void closeItem(int position) {
		opener.closeItem(position);
	}

	@Override
	public int getCount() {
		return memberList.size();
	}

	@Override
	public Object getItem(int position) {
		return memberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after setData the same id names whatever member now sits there.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row has its views looked up once and its swipe parts set up by initRow; a recycled
		// row reuses the holder kept in its tag and is only rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.teamcenter_build_swipe_memberitem_lly, parent, false);
			vh = new ViewHolder();
			vh.front = convertView.findViewById(R.id.swipe_member_frontId);
			vh.deleteBtn = (TextView) convertView.findViewById(R.id.swipe_member_deleteId);
			vh.headIv = (ImageView) convertView.findViewById(R.id.swipe_member_headId);
			vh.nameTv = (TextView) convertView.findViewById(R.id.swipe_member_nameId);
			vh.posTv = (TextView) convertView.findViewById(R.id.swipe_member_posId);
			vh.numberTv = (TextView) convertView.findViewById(R.id.swipe_member_numberId);
			opener.initRow(vh);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Team_MemberList_Item item = memberList.get(position);
		vh.nameTv.setText(item.getName());
		// The second line joins the position and the mobile with two spaces and drops whichever is
		// empty: a position "Goalkeeper" with a mobile gives "Goalkeeper  " and then the mobile;
		// with no position it is the mobile alone; with neither it is blank.
		String pos = item.getPosition() == null ? "" : item.getPosition();
		if (!TextUtils.isEmpty(item.getMobile())) {
			pos = TextUtils.isEmpty(pos) ? item.getMobile() : pos + "  " + item.getMobile();
		}
		vh.posTv.setText(pos);
		// An empty or null number leaves the text blank instead of showing the suffix alone; the
		// number "7" shows "7号".
		vh.numberTv.setText(TextUtils.isEmpty(item.getNumber()) ? "" : item.getNumber() + "号");
		ImageManager.from(mContext).displayImage(vh.headIv, item.getAvatar(), 0);
		// bindRow gets the current position on every bind, because a recycled view may have shown
		// another position before.
		opener.bindRow(vh, position);
		return convertView;
	}

	// ---------- 宿主 ----------

	/** The member list screen that shows this adapter: an activity, a fragment, or null. */
	private Object findHost() {
		// The activity host is checked first; only when the context is some other FragmentActivity
		// are its fragments searched.
		if (mContext instanceof TeamCenter_Builde_MemberList_Activity) {
			return mContext;
		}
		if (mContext instanceof FragmentActivity) {
			return findHostFragment(((FragmentActivity) mContext).getSupportFragmentManager());
		}
		return null;
	}

	/**
	 * Searches the fragment tree depth-first. A fragment matches only when it is a
	 * TeamCenter_Builde_MemberList_Fragment whose lv is this adapter's own ListView, so two member
	 * list fragments each find their own. Null lists and null entries are skipped, and child
	 * managers are searched only for added fragments.
	 */
	private TeamCenter_Builde_MemberList_Fragment findHostFragment(FragmentManager fm) {
		List<Fragment> fragments = fm.getFragments();
		if (fragments == null) {
			return null;
		}
		for (Fragment f : fragments) {
			if (f == null) {
				continue;
			}
			if (f instanceof TeamCenter_Builde_MemberList_Fragment
					&& ((TeamCenter_Builde_MemberList_Fragment) f).lv == mListView) {
				return (TeamCenter_Builde_MemberList_Fragment) f;
			}
			if (f.isAdded()) {
				TeamCenter_Builde_MemberList_Fragment found = findHostFragment(f.getChildFragmentManager());
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null when no host is found, in which case sendDelete drops the tap.
	 */
	private Handler getHostHandler(Object host) {
		if (host instanceof TeamCenter_Builde_MemberList_Activity) {
			return ((TeamCenter_Builde_MemberList_Activity) host).mhandle;
		}
		if (host instanceof TeamCenter_Builde_MemberList_Fragment) {
			return ((TeamCenter_Builde_MemberList_Fragment) host).mhandle;
		}
		return null;
	}

	private int getHostMemberType(Object host) {
		if (host instanceof TeamCenter_Builde_MemberList_Activity) {
			return ((TeamCenter_Builde_MemberList_Activity) host).memberType;
		}
		if (host instanceof TeamCenter_Builde_MemberList_Fragment) {
			return ((TeamCenter_Builde_MemberList_Fragment) host).memberType;
		}
		return 0;
	}

	/**
	 * The host is found again on every call, so a memberType the host changes after this adapter
	 * was built takes effect on the next swipe.
	 */
	private boolean canManage() {
		return getHostMemberType(findHost()) != MEMBERTYPE_MEMBER;
	}

	private void sendDelete(int position) {
		// Drops a callback position that no longer indexes memberList, for example after setData
		// has shrunk the rows.
		if (position < 0 || position >= memberList.size()) {
			return;
		}
		Handler handler = getHostHandler(findHost());
		if (handler != null) {
			// The Message's what is the position and nothing else travels with it, so the host
			// must read the member from memberList before the rows change.
			Message.obtain(handler, position).sendToTarget();
		}
	}

	private void onRowClick(int position) {
		// An open row swallows the tap: the tap closes that row and opens nothing, whichever row
		// was tapped.
		if (opener.getOpenPosition() != -1) {
			closeItem(opener.getOpenPosition());
			return;
		}
		if (position < 0 || position >= memberList.size()) {
			return;
		}
		Object host = findHost();
		// Editing needs a real host to start from, unlike swiping, which canManage allows when
		// there is no host.
		if (host == null || getHostMemberType(host) == MEMBERTYPE_MEMBER) {
			return;
		}
		Team_MemberList_Item item = memberList.get(position);
		Intent intent = new Intent(mContext, TeamCenter_Builde_AddMember_Activity.class);
		intent.putExtra("memberinfo", item);
		intent.putExtra("memberid", item.getId());
		intent.putExtra("getClass", "TeamCenter_Builde_MemberList_Activity_update");
		// The result has to return to the host itself, so a fragment host starts the edit screen
		// from the fragment rather than from mContext, and the host's own teamid goes along.
		if (host instanceof TeamCenter_Builde_MemberList_Activity) {
			TeamCenter_Builde_MemberList_Activity act = (TeamCenter_Builde_MemberList_Activity) host;
			intent.putExtra(ConstantTool.TEAMIDVALUE, act.teamid);
			act.startActivityForResult(intent, REQUEST_EDIT_MEMBER);
		} else {
			TeamCenter_Builde_MemberList_Fragment frag = (TeamCenter_Builde_MemberList_Fragment) host;
			intent.putExtra(ConstantTool.TEAMIDVALUE, frag.teamid);
			frag.startActivityForResult(intent, REQUEST_EDIT_MEMBER);
		}
	}

	/**
	 * Adds the member's texts and avatar to the swipe parts (front and deleteBtn) that getView
	 * fills in on SwipeRowOpener.RowHolder.
	 */
	static class ViewHolder extends SwipeRowOpener.RowHolder {
		ImageView headIv;
		TextView nameTv;
		TextView posTv;
		TextView numberTv;
	}
}
