/*
 * Tests the team activity detail screen: its fields, the member tab grouped by answer, a member's
 * enrol, pending and leave answers, the organiser's menu, and refused or closed activities. Squad
 * builds the team, members and games in the server store, and the detail is opened either from row
 * 2 of the team tab's activity list or by starting it with gameid, role and state extras. Dates
 * built from next stay in the future whenever the tests run, while a fixed 2020 deadline makes
 * enrolment already closed. groups() switches to the member tab, reads each group from the adapter
 * and switches back, so callers carry on with the details tab.
 */
package GalviNex.App.Android.publish;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.Squad;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Publish_InfoDetailsACT;
import GalviNex.App.Android.tool.ConstantTool;
import backend.ApiError;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The activity detail from the team screens: details, members by answer, answering, the organiser's menu. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	private final Device device = new Device();
	/**
	 * A prefix such as "2031-" for the year after the current one; next + "6-1 19:00" is therefore
	 * always a future time.
	 */
	private final String next = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-";

	/** The member tab's groups as "title: name, name". */
	private List<String> groups() {
		// The member list sits on the second tab; group and child views are built straight from
		// the adapter with no convertView, so groups need not be expanded on screen.
		device.click("text2");
		ExpandableListView list = (ExpandableListView) device.view("memberlistid");
		ExpandableListAdapter a = list.getExpandableListAdapter();
		List<String> out = new ArrayList<>();
		for (int g = 0; g < a.getGroupCount(); g++) {
			// Each entry becomes "title:" followed by " A" for the first child and ", B" for each
			// later one, so a group with two members reads "title: A, B".
			StringBuilder sb = new StringBuilder(((TextView) a.getGroupView(g, true, null, list).findViewById(R.id.member_titleId)).getText() + ":");
			for (int c = 0; c < a.getChildrenCount(g); c++)
				sb.append(c == 0 ? " " : ", ").append(((TextView) a.getChildView(g, c, false, null, list).findViewById(R.id.membernameid)).getText());
			out.add(sb.toString());
		}
		// Switches back to the first tab so that the caller's next clicks reach the details views.
		device.click("text1");
		return out;
	}

	private boolean shown(String idName) {
		return device.view(idName).isShown();
	}

	private Store.User signedIn(String name) {
		// The phone number is 1360000 followed by nanoTime modulo 10000, which gives up to four
		// extra digits and a different number for most calls.
		return device.signIn("1360000" + System.nanoTime() % 10000, name);
	}

	@Test
	public void theTeamTabOpensTheDetailWithItsFieldsAndTheMembersGroupedByAnswer() {
		Store.User me = signedIn("队长");
		Squad club = new Squad(device, me, "海港队");
		// The fourth member is added with no user, and so has no name of its own.
		Store.Member a = club.add(club.user("甲"), "前锋"), b = club.add(club.user("乙"), "后卫"), c = club.add(club.user("丙"), "中场");
		club.add(null, "门将");
		// The trailing arguments pair members with answers: 1 is enrolled, -1 is on leave and -2
		// is pending, as the group assertions below show.
		Store.Game g = club.game(me, "比赛-7人制", next + "6-1 19:00", next + "5-30 12:00", a, 1, b, -1, c, -2);
		device.pastGuide().launch();
		// Row 2 of the team tab's activity list is where every test here finds its game.
		device.row("action_actlvid", 2);
		assertTrue(device.top() instanceof TeamCenter_Publish_InfoDetailsACT);
		assertEquals("比赛-7人制", device.text("red_publish_activity_typeId"));
		// Opponent, venue and shoe values are not passed by the test, so they come from what
		// club.game stores.
		assertEquals("对手队", device.text("red_publish_opponentId"));
		assertEquals(next + "6-1 19:00", device.text("read_publish_activity_timeId"));
		assertEquals("江滨足球公园", device.text("read_publish_activity_areaId"));
		assertEquals("碎丁(TF)", device.text("read_publish_activity_shoe_sizeId"));
		List<String> groups = groups();
		assertEquals("已报名(1): 甲", groups.get(0));
		// The captain and the nameless member have no answer and land in the not-enrolled group;
		// only the start is checked, because the text after the captain depends on the nameless
		// member.
		assertTrue(groups.get(1), groups.get(1).startsWith("未报名(2): 队长, 队员"));
		assertEquals("待定(1): 丙", groups.get(2));
		assertEquals("请假(1): 乙", groups.get(3));
		// The screen keeps the id it loaded in gameid, which must match the game the row stands
		// for.
		assertEquals(g.id, ((TeamCenter_Publish_InfoDetailsACT) device.top()).gameid);
	}

	/** The text of a view in row n of the team tab's activity list. */
	private String teamTabRow(int n, int id) {
		android.widget.ListView list = (android.widget.ListView) device.view("action_actlvid");
		// Builds row n's view fresh from the adapter, so it reflects the list's current data even
		// if the row is off screen.
		return ((TextView) list.getAdapter().getView(n, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void aMemberEnrolsWaitsAndTakesLeaveAndTheDetailKeepsTheAnswer() {
		// The captain is a user made through a throwaway Squad, so signing in afterwards leaves
		// the device as the plain member and not as the captain.
		Store.User captain = new Squad(device, signedIn("别队长"), "x").user("队长");
		Squad club = new Squad(device, captain, "火箭队");
		Store.User me = signedIn("小王");
		Store.Member mine = club.add(me, "中场");
		Store.Game g = club.game(captain, "训练", next + "7-1 19:00", next + "6-30 12:00");
		device.pastGuide().launch();
		device.row("action_actlvid", 2);
		// Enrolling stores answer 1 for the member, shows the enrolled marker and hides the enrol
		// button.
		device.click("baomingtvid");
		assertEquals(Integer.valueOf(1), g.answers.get(mine.id));
		assertTrue(shown("baomingaftertvid"));
		assertFalse(shown("baomingtvid"));
		assertEquals("已报名(1): 小王", groups().get(0));

		// Pending stores -2 and moves the member to the third group.
		device.click("daidingtvid");
		assertEquals(Integer.valueOf(-2), g.answers.get(mine.id));
		assertTrue(shown("daidingaftertvid"));
		assertEquals("待定(1): 小王", groups().get(2));

		// Leave opens a list of reasons; row 1 fills the reason field, and submitting stores -1
		// with that text and shows the enrol button again.
		device.click("leavetvId").row("reasonLvId", 1);
		assertEquals("活动当天要上班", device.text("reasonETId"));
		device.click("submitBtnId");
		assertEquals(Integer.valueOf(-1), g.answers.get(mine.id));
		assertEquals("活动当天要上班", g.reasons.get(mine.id));
		assertTrue(shown("leavetvafterId"));
		assertTrue(shown("baomingtvid"));
		assertEquals("请假(1): 小王", groups().get(3));

		// Reopening the detail from the list shows the leave state loaded from the server, not
		// left over from the screen.
		device.back().row("action_actlvid", 2);
		assertTrue(shown("leavetvafterId"));
		assertFalse(shown("leavetvId"));
	}

	@Test
	public void theOrganiserRemindsSharesOpensTheMapAndCancels() {
		Store.User me = signedIn("组织者");
		Squad club = new Squad(device, me, "猎豹队");
		Store.User quiet = club.user("没回复"), done = club.user("已回复");
		club.add(quiet, "前锋");
		Store.Member answered = club.add(done, "后卫");
		Store.Game g = club.game(me, "比赛-11人制", next + "8-1 19:00", next + "7-30 12:00", answered, 1);
		device.pastGuide().launch();
		device.row("action_actlvid", 2);

		// The menu behind title_right_Id holds the organiser items; the reminder only reaches
		// members who have not answered, so the answered member gets no message.
		device.click("title_right_Id").click("publishtip");
		assertEquals("活动提醒成功！", device.latestToast());
		assertEquals(1, club.messages(quiet).size());
		assertTrue(club.messages(quiet).get(0).content.contains("提醒你报名活动"));
		assertEquals(0, club.messages(done).size());

		device.click("title_right_Id").click("sharepublish");
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The share target is the server's page for "game" followed by the game id.
		assertEquals(device.server.pageUrl("game" + g.id), share.getShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE).getTargetUrl());
		assertEquals("你有一条新的活动消息", share.getShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE).getTitle());

		// Without a map client the screen only shows a toast; once the package is installed,
		// tapping the venue sends a viewMap URI carrying the venue's name and latitude.
		device.click("read_publish_activity_areaId");
		assertEquals(" 没有安装可用的地图客户端", device.latestToast());
		device.install("com.autonavi.minimap").click("read_publish_activity_areaId");
		String uri = device.external.get(device.external.size() - 1).getDataString();
		assertTrue(uri, uri.startsWith("androidamap://viewMap?") && uri.contains("poiname=黄浦区滨江大道188号") && uri.contains("lat=31.2291"));

		// Cancelling closes the detail, sets the game's status to -1 and relabels row 2 of the
		// team tab.
		device.click("title_right_Id").click("cancelpublish");
		assertFalse(device.top() instanceof TeamCenter_Publish_InfoDetailsACT);
		assertEquals(-1, g.status);
		assertEquals("活动取消", teamTabRow(2, R.id.nostartbtnid));
	}

	@Test
	public void aPlainMemberGetsNoOrganiserItemsAndAClosedOrEndedActivityTakesNoAnswers() {
		Store.User captain = new Squad(device, signedIn("别人"), "y").user("队长");
		Squad club = new Squad(device, captain, "飞鹰队");
		Store.User me = signedIn("队员");
		Store.Member mine = club.add(me, "中场");
		// The 2020 enrolment deadline has already passed; role 2 with state 0 makes the menu hold
		// only the share item.
		Store.Game closed = club.game(captain, "训练", next + "7-1 19:00", "2020-6-30 12:00");
		Intent i = new Intent().putExtra("gameid", closed.id).putExtra("role", 2).putExtra("state", 0);
		device.start(TeamCenter_Publish_InfoDetailsACT.class, i);
		device.click("title_right_Id");
		assertTrue(shown("sharepublish"));
		assertFalse(shown("cancelpublish"));
		assertFalse(shown("publishtip"));
		// Enrolling after the deadline gives the closed toast, records no answer and leaves the
		// enrol button in place.
		device.back().click("baomingtvid");
		assertEquals("报名已截止", device.latestToast());
		assertFalse(closed.answers.containsKey(mine.id));
		assertTrue(shown("baomingtvid"));

		Store.Game ended = club.game(captain, "训练", next + "7-1 19:00", next + "6-30 12:00");
		// With status -1, state -1 and role 99, the answer bar is hidden entirely and the menu has
		// no cancel item.
		ended.status = -1;
		device.back().start(TeamCenter_Publish_InfoDetailsACT.class, new Intent().putExtra("gameid", ended.id).putExtra("role", 99).putExtra("state", -1));
		assertFalse(shown("operatelly"));
		device.click("title_right_Id");
		assertFalse(shown("cancelpublish"));
	}

	@Test
	public void anActivityTheServerRefusesOpensWithoutItsDetails() {
		signedIn("队员");
		// Every detail request fails; the test only checks that the screen stays open without its
		// details.
		device.server.route("/api/actdetail", req -> { throw new ApiError("1", "活动不存在"); });
		try {
			Intent i = new Intent().putExtra("gameid", 999999).putExtra("enroll", 0).putExtra("role", 2).putExtra("state", 0);
			device.start(TeamCenter_Publish_InfoDetailsACT.class, i);
			assertTrue(device.top() instanceof TeamCenter_Publish_InfoDetailsACT);
		} finally {
			device.server.stop(); // the next test starts a stand-in with its own routes
		}
	}
}
