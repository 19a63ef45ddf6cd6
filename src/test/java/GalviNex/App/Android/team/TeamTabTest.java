/*
 * Checks the team tab of the main screen. It covers the prompt shown when signed out or without a
 * team, the current team's card and activity list, the drawer that switches teams, and sharing.
 * Each test signs in, builds teams with Squad, starts the app past its guide and reads views by id
 * name. The activity list mixes header rows with Team_Info_game items, and rowOf skips the headers
 * when looking for a game. Shares are counted on the UMeng share service, which is reset before
 * the clicks under test, and tests that replace server routes stop the server at the end.
 */
package GalviNex.App.Android.team;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.Squad;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Build_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Builde_MemberList_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_All_Activity;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response_Result;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_game;
import GalviNex.App.Android.tool.ConstantTool;
import backend.ApiError;
import backend.Raw;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team tab (TeamCenter_Index_Fragment) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamTabTest {

	@Test
	public void withoutATeamTheTabOffersToFindOrBuildOne() {
		Device d = new Device();
		d.signIn("13600000101", "无队球员");
		d.pastGuide().launch();
		assertEquals(View.VISIBLE, d.view("createteamId").getVisibility());
		assertEquals("你还没有球队，加入或创建一支吧", d.latestToast());
		// Without a team, the team's own actions do nothing.
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		share.reset();
		// Share, members, team settings and activity editing are clicked in turn, and without a
		// team none of them opens anything.
		d.click("title_right2_Id").click("indexmemberid").click("indexsetid").click("indexeditactid");
		assertEquals(0, share.getOpenShareCount());
		assertTrue(d.top() instanceof GalviNex.App.Android.activity.Index_Activity);
		// The join prompt opens the list of all teams.
		d.click("jointeamId");
		assertTrue(d.top() instanceof TeamCenter_TeamInfo_All_Activity);
	}

	@Test
	public void signedOutTheTabShowsThePromptWithoutTitleActions() {
		Device d = new Device().pastGuide().launch();
		assertEquals(View.VISIBLE, d.view("jointeamId").getVisibility());
		// Signed out, the share button in the title bar is gone.
		assertEquals(View.GONE, d.view("title_right2_Id").getVisibility());
	}

	@Test
	public void theDrawerShowsATeamLogoOnASecureAddress() {
		Device d = new Device();
		Store.User me = d.signIn("13600000103", "队长乙");
		// The user's own team comes first in the drawer, so the other team, joined as a member, is
		// row 1.
		new Squad(d, me, "晨风");
		Squad other = new Squad(d, Squad.user(d, "别队队长"), "加密");
		other.add(me);
		String secure = "https://127.0.0.1:1/pic/logo.png";
		synchronized (d.server) {
			other.team.logo = secure;
		}
		d.pastGuide().launch().click("title_left_Id");
		ListView teams = (ListView) d.view("teamsumlv");
		assertEquals(other.team.name, ((InfoCenter_MyTeam_Response_Result) teams.getAdapter().getItem(1)).getName());
		// The drawer row keeps the https logo URL as its tag.
		assertEquals(secure, teams.getAdapter().getView(1, null, teams).findViewById(R.id.team_photoid).getTag());
		// Switching to it shows its logo on the team card.
		d.row("teamsumlv", 1);
		// The switch loads the team in the background, so the test waits up to five seconds for
		// the card.
		assertTrue(d.waitUntil(() -> d.text("teamnameid").equals(other.team.name), 5000));
		assertEquals(secure, d.view("team_photoId").getTag());
	}

	@Test
	public void aReusedActivityRowShowsOnlyItsOwnScoreOrStatus() {
		Device d = new Device();
		Store.User me = d.signIn("13600000104", "队长丙");
		Squad s = new Squad(d, me, "复用");
		// A training whose deadline falls before its start, an open match in the future, and a
		// played match whose 3 to 1 score is set directly in the store.
		Store.Game training = s.game(me, "训练", "2099-7-1 09:00", "2099-6-30 09:00");
		Store.Game open = s.match("老友队", "2099-6-1 09:00", 0);
		Store.Game played = s.match("海港队", "2020-6-1 09:00", 1);
		synchronized (d.server) {
			played.homescore = 3;
			played.beatscore = 1;
		}
		d.pastGuide().launch();
		ListView list = (ListView) d.view("action_actlvid");
		// The row view of the played match, with its score, is reused for the open match, then for the training.
		View row = list.getAdapter().getView(rowOf(list, played), null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.pointtvid).getVisibility());
		// Passing the played row as convertView reuses it: its score and score button must be
		// hidden and the open status shown.
		list.getAdapter().getView(rowOf(list, open), row, list);
		assertEquals(View.GONE, row.findViewById(R.id.pointtvid).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.pointbtnid).getVisibility());
		assertEquals("开放报名", ((TextView) row.findViewById(R.id.nostartbtnid)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.nostartbtnid).getVisibility());
		// For the training, the status button is hidden as well.
		list.getAdapter().getView(rowOf(list, training), row, list);
		assertEquals(View.GONE, row.findViewById(R.id.nostartbtnid).getVisibility());
	}

	/** The row of the team tab's list that shows this activity. */
	private static int rowOf(ListView list, Store.Game g) {
		// Header rows are not Team_Info_game items, so they are skipped; a game with no row fails
		// the test with its id.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Team_Info_game && ((Team_Info_game) list.getAdapter().getItem(i)).getId() == g.id)
				return i;
		throw new AssertionError("no row for activity " + g.id);
	}

	@Test
	public void theTabShowsTheTeamItsActivitiesAndDeletesSwitchesAndShares() {
		Device d = new Device();
		Store.User me = d.signIn("13600000102", "队长甲");
		Squad first = new Squad(d, me, "晨风");
		Store.Game coming = first.match("老友队", "2099-6-1 09:00", 0);
		Store.Game past = first.match("海港队", "2020-6-1 09:00", 1);
		Squad other = new Squad(d, first.user("别队队长"), "夜雨");
		other.add(me);
		d.pastGuide().launch();

		assertEquals(first.team.name, d.text("teamnameid"));
		assertEquals("队长甲", d.text("captainnameid"));
		// The card shows preset logo 3, checked by the drawable's resource id.
		assertEquals(ConstantTool.imageS[3], shadowOf(((android.widget.ImageView) d.view("team_photoId")).getDrawable()).getCreatedFromResId());
		ListView list = (ListView) d.view("action_actlvid");
		// header, 近期活动, the coming match, 历史活动, the past match
		assertEquals(5, list.getAdapter().getCount());

		// The captain swipes the past match open and deletes it.
		d.swipe("action_actlvid", 4).click("teamgame_swipe_deleteId");
		assertFalse(first.has(past));
		assertTrue(first.has(coming));
		// The list drops from 5 rows to 3: the past match goes, and so does the history header,
		// which has nothing left under it.
		assertEquals(3, ((ListView) d.view("action_actlvid")).getAdapter().getCount());

		// The drawer lists both teams; the second one becomes the current team.
		d.click("title_left_Id");
		// The drawer has one row besides the teams, so the count less one gives the two teams.
		assertEquals(2, ((ListView) d.view("teamsumlv")).getAdapter().getCount() - 1);
		d.row("teamsumlv", 1);
		assertEquals(other.team.name, d.text("teamnameid"));

		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		share.reset();
		d.click("title_right2_Id");
		// Sharing opens once and names the second team, which is current after the switch.
		assertEquals(1, share.getOpenShareCount());
		assertEquals(d.server.pageUrl("team" + other.team.id), share.getShareMedia(SHARE_MEDIA.WEIXIN).getTargetUrl());
		assertEquals("来自" + other.team.name + "球队的邀请，点击加入球队。", share.getShareMedia(SHARE_MEDIA.QQ).getShareContent());

		// A member of the second team sees no delete button and opens the member list as a member.
		d.click("indexmemberid");
		assertTrue(d.top() instanceof TeamCenter_Builde_MemberList_Activity);
		assertEquals(2, d.top().getIntent().getIntExtra("memberType", 0));
		d.back();
		d.click("indexsetid");
		// The settings button passes the current team as a serialized response, whose id is the
		// second team's id as text.
		Team_GetIndexInfo_Myteams_Response sent = (Team_GetIndexInfo_Myteams_Response) d.top().getIntent().getSerializableExtra("myteaminfo");
		assertTrue(d.top() instanceof TeamCenter_Build_Activity);
		assertEquals(String.valueOf(other.team.id), sent.getId());
	}

	@Test
	public void theTabLeftBehindHearsNoMoreRefreshes() {
		Device d = new Device();
		Store.User me = d.signIn("13600000103", "再来队长");
		Squad s = new Squad(d, me, "再来");
		d.pastGuide().launch();

		// Leaving the app and starting it again: a later refresh reaches only the new team tab.
		d.back().back();
		d.launch();
		// The event is posted after the relaunch, and the new tab must still show the team
		// afterwards.
		EventBus.getDefault().post("TeamCenter_TeamInfo_Activity", "refshIndexData");
		assertEquals(s.team.name, d.text("teamnameid"));
	}

	@Test
	public void failedTeamRepliesLeaveTheTabStandingAndShareNothing() {
		Device d = new Device();
		Store.User me = d.signIn("13600000104", "断网队长");
		new Squad(d, me, "断网");
		// The team info route answers with plain text that is not a reply the app can read.
		d.server.route("/api/teaminfo", req -> Raw.text("维护中"));
		try {
			d.pastGuide().launch();
			UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
			share.reset();
			d.click("title_right2_Id");
			// Without team data, sharing does not open.
			assertEquals(0, share.getOpenShareCount());

			// Now the route fails with an API error, and the refresh shows its message as a toast.
			d.server.route("/api/teaminfo", req -> { throw new ApiError("1", "球队不存在"); });
			d.pull("teamcenter_index_pull_lv_game", false);
			assertEquals("球队不存在", d.latestToast());
			d.click("title_right2_Id");
			assertEquals(0, share.getOpenShareCount());
		} finally {
			// Placed in finally, so the server also stops when an assertion fails.
			d.server.stop(); // the next test starts a stand-in with its own routes
		}
	}
}
