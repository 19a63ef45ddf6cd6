/*
 * Opens the team detail screen as an outsider, a member and the captain, and checks which buttons
 * each role gets. It also checks how applying and leaving change the Store and how the activity
 * list pages. The all-teams screen is covered too: paging, the strip of the user's own teams,
 * logos on reused rows and an unreachable server. detail starts the screen with the team id as a
 * String extra, and the Store is read under the server's lock. Routes replaced on the server stay
 * until the server stops, so a test that replaces one stops the server before it ends.
 */
package GalviNex.App.Android.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.Squad;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Publish_InfoDetailsACT;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_All_Activity;
import GalviNex.App.Android.bll.adapter.My_AllTeamRecyclerViewAdapter;
import GalviNex.App.Android.bll.net.model.Team_List_Item;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.view.listview.PullToRefreshView;
import backend.ApiError;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The team detail with the buttons of each role, joining and leaving; all teams. */
@RunWith(RobolectricTestRunner.class)
public class TeamInfoTest {

	/**
	 * Passes the team id as a String extra and returns the same device, so calls can be chained.
	 */
	private static Device detail(Device d, Store.Team t) {
		d.start(TeamCenter_TeamInfo_Activity.class, new Intent().putExtra(ConstantTool.TEAMIDVALUE, String.valueOf(t.id)));
		return d;
	}

	/**
	 * Returns the first type 1 message from this user about this team, or null; the test expects
	 * applying to create it.
	 */
	private static Store.Message application(Device d, Store.Team t, Store.User from) {
		synchronized (d.server) {
			for (Store.Message m : d.server.store.messages)
				if (m.type == 1 && m.objectid == t.id && m.fromuserid == from.id)
					return m;
		}
		return null;
	}

	@Test
	public void anOutsiderAppliesAMemberLeaves() {
		Device d = new Device();
		Store.User me = d.signIn("13600000401", "想入队");
		// The captain is another user, so the signed-in user sees the team as an outsider.
		Squad s = new Squad(d, Squad.user(d, "收人队长"), "招新");
		detail(d, s.team);
		assertEquals(s.team.name, d.text("title_bar_Id"));
		assertEquals("收人队长", d.text("team_CreatePeople_Id"));
		assertEquals("申请加入", d.text("tv_title_right_Id"));
		assertFalse(d.view("publishAct_BtnId").isEnabled());
		assertFalse(d.view("team_memberlistBtn").isEnabled());
		// An outsider can neither publish nor open the member list, and the activity list is
		// hidden.
		assertEquals(View.GONE, d.view("act_list_Id").getVisibility());
		d.click("tv_title_right_Id");
		assertEquals("申请加入成功,等待队长通过！", d.latestToast());
		assertEquals(View.GONE, d.view("tv_title_right_Id").getVisibility());
		Store.Message m = application(d, s.team, me);
		// The application goes to the captain and names the applicant and the team.
		assertEquals(s.team.captainid, m.userid);
		assertEquals("想入队申请加入" + s.team.name, m.content);

		// The captain approves (the message centre's job); as a member the user sees 退出 and may not publish.
		s.add(me);
		// The screen is closed and opened again so that it loads the user's new role.
		d.back();
		detail(d, s.team);
		assertEquals("退出", d.text("tv_title_right_Id"));
		assertFalse(d.view("publishAct_BtnId").isEnabled());
		assertTrue(d.view("teamCard_BtnId").isEnabled());
		// Leaving asks for confirmation, and the dialog's positive button confirms it.
		d.click("tv_title_right_Id");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.settle();
		assertEquals("申请加入", d.text("tv_title_right_Id"));
		synchronized (d.server) {
			assertNull(d.server.store.memberOf(s.team.id, me.id));
		}

		// Closed, the detail screens no longer reload when an activity screen tells them to.
		d.back();
		// A one-element array lets the lambda count its calls.
		int[] asked = {0};
		// Any reload would now reach this route and raise the count.
		d.server.route("/api/teaminfo", req -> {
			asked[0]++;
			throw new ApiError("1", "球队不存在");
		});
		EventBus.getDefault().post("TeamCenter_PublishAct_Info_Activity", "refshActListData");
		d.settle();
		d.server.stop(); // the next test starts a stand-in with its own routes
		// No request was made, so the closed screens no longer answer the event.
		assertEquals(0, asked[0]);
	}

	@Test
	public void theCaptainPagesThroughTheActivitiesAndOpensOne() {
		Device d = new Device();
		Store.User me = d.signIn("13600000403", "翻页队长");
		Squad s = new Squad(d, me, "翻页");
		s.match("甲队", "2021-3-1 10:00", 1);
		s.match("乙队", "2021-4-1 10:00", -1);
		Store.Game latest = s.match("丙队", "2021-5-1 10:00", 0);
		detail(d, s.team);
		assertEquals("编辑", d.text("tv_title_right_Id"));
		assertTrue(d.view("publishAct_BtnId").isEnabled());
		ListView list = (ListView) d.view("act_list_Id");
		// With three activities, the first page shows two, pulling up adds the third, and another
		// pull finds nothing more and says so.
		assertEquals(2, list.getAdapter().getCount());
		d.pull("pull_lv_act_list", true);
		assertEquals(3, list.getAdapter().getCount());
		d.pull("pull_lv_act_list", true);
		assertEquals("已经是全部活动信息了！", d.latestToast());

		// Row 0 is the newest activity, the one created last.
		d.row("act_list_Id", 0);
		assertTrue(d.top() instanceof TeamCenter_Publish_InfoDetailsACT);
		Intent sent = d.top().getIntent();
		assertEquals(latest.id, sent.getIntExtra("gameid", 0));
		// Still open but past its enrolment deadline: closed (2); the user has not answered.
		assertEquals(2, sent.getIntExtra("state", -9));
		assertEquals(0, sent.getIntExtra("enroll", -9));
		assertEquals(99, sent.getIntExtra("role", 0));
	}

	@Test
	public void allTeamsPageAndOpenATeam() {
		Device d = new Device();
		Store.User me = d.signIn("13600000404", "看球队");
		Squad mine = new Squad(d, me, "我的");
		// Ten more teams under other captains give the list more than one page.
		for (int i = 0; i < 10; i++)
			new Squad(d, Squad.user(d, "队长" + i), "别队" + i);
		int total;
		synchronized (d.server) {
			// Counted because the store may hold teams beyond these eleven; a page holds ten, so
			// after one pull the list shows 20 teams, or every team if there are fewer.
			total = d.server.store.teams.size();
		}
		d.start(TeamCenter_TeamInfo_All_Activity.class, null);
		ListView list = (ListView) d.view("team_list_viewId");
		assertEquals(10, list.getAdapter().getCount());
		d.pull("pull_lv_team_list", true);
		assertEquals(Math.min(20, total), list.getAdapter().getCount());
		// The strip above the list holds the user's own teams, and its first entry opens that
		// team's detail.
		d.row("my_team_list_recycler_view", 0);
		assertEquals(String.valueOf(mine.team.id), d.top().getIntent().getStringExtra(ConstantTool.TEAMIDVALUE));
		assertEquals(mine.team.name, d.text("title_bar_Id"));
		// Row 1 of all teams is a team the user has not joined, so its detail offers to apply.
		d.back().row("team_list_viewId", 1);
		assertTrue(d.top() instanceof TeamCenter_TeamInfo_Activity);
		assertEquals("申请加入", d.text("tv_title_right_Id"));
	}

	@Test
	public void allTeamsShowEachTeamsOwnLogo() {
		Device d = new Device();
		Store.User me = d.signIn("13600000405", "看队标");
		// One logo lies on the server's picture path, and the other is an https address that no
		// server answers.
		String uploaded = d.server.getBaseUrl() + "/pic/splash.png", secure = "https://127.0.0.1:1/pic/logo.png";
		Squad withUpload = new Squad(d, me, "上传"), withPreset = new Squad(d, me, "预设"), withSecure = new Squad(d, me, "加密");
		synchronized (d.server) {
			withUpload.team.logo = uploaded;
			withSecure.team.logo = secure;
		}
		d.start(TeamCenter_TeamInfo_All_Activity.class, null);
		RecyclerView strip = (RecyclerView) d.view("my_team_list_recycler_view");
		My_AllTeamRecyclerViewAdapter adapter = (My_AllTeamRecyclerViewAdapter) strip.getAdapter();
		// All three teams belong to the user, so the strip has three rows.
		assertEquals(3, adapter.getItemCount());
		My_AllTeamRecyclerViewAdapter.ViewHolder[] rows = new My_AllTeamRecyclerViewAdapter.ViewHolder[3];
		int upload = -1, preset = -1;
		// Rows are matched to teams by logo, since the test does not assume the strip's order;
		// only URL logos are kept as the icon's tag.
		for (int i = 0; i < 3; i++) {
			rows[i] = (My_AllTeamRecyclerViewAdapter.ViewHolder) strip.findViewHolderForAdapterPosition(i);
			String logo = adapter.getMyTeamData().get(i).getLogo();
			upload = logo.equals(uploaded) ? i : upload;
			// The withPreset team keeps the preset logo "3".
			preset = logo.equals("3") ? i : preset;
			if (logo.contains("://"))
				assertEquals(logo, rows[i].teamIconId.getTag());
		}
		// The newest team comes first in the list of all teams.
		ListView list = (ListView) d.view("team_list_viewId");
		assertEquals(withSecure.team.name, ((Team_List_Item) list.getAdapter().getItem(0)).getName());
		assertEquals(secure, list.getAdapter().getView(0, null, list).findViewById(R.id.teamIvId).getTag());

		// The uploaded logo comes down; the row's view, reused for the preset logo, drops it.
		ImageView icon = rows[upload].teamIconId;
		// Waits up to five seconds for the uploaded picture to load into the icon.
		assertTrue(d.waitUntil(() -> icon.getDrawable() != null, 5000));
		// Binding the preset team into the same holder makes it a reused row.
		adapter.onBindViewHolder(rows[upload], preset);
		assertEquals(withPreset.team.name, rows[upload].tv.getText().toString());
		// The old picture and its tag are cleared, so the reused row does not keep showing the
		// uploaded logo.
		assertNull(icon.getDrawable());
		assertNull(icon.getTag());
	}

	@Test
	public void allTeamsWithoutTheServerSaysSoAndEndsItsRefresh() {
		Device d = new Device();
		d.signIn("13600000406", "断网看球队");
		d.server.stop();
		d.start(TeamCenter_TeamInfo_All_Activity.class, null);
		// With the server stopped, the screen shows the connection toast and ends the
		// pull-to-refresh.
		assertEquals("无法连接服务器，请检查网络", d.latestToast());
		assertFalse(((PullToRefreshView) d.view("pull_lv_team_list")).isRefreshing());
	}
}
