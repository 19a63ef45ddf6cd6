/*
 * Tests of the message centre: activity messages shown ten per page, and team messages, including
 * applications to join that a captain approves or refuses. signInAs skips the login screen by
 * giving the server's user a token and saving the same token on the device. publish creates
 * activities by posting a form straight to the server over HTTP as the captain, which produces
 * messages for the team's members. The row helpers ask a list's adapter for a freshly built row
 * view, so they read what a row would show without scrolling the list.
 */
package GalviNex.App.Android.myinfo;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Message_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_PublishAct_Info_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_Activity;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The message centre: activity messages (paged) and applications to join a team, approved or refused. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private final Device device = new Device();

	/** Signs this stand-in user in on the device, as after logging in. */
	private void signInAs(Store.User u) {
		// The token is written under the server's lock before the app can send it in a request;
		// for id 3 it is "token3".
		synchronized (device.server) {
			u.token = "token" + u.id;
		}
		SharedPreferencesUtil.putValue(RuntimeEnvironment.getApplication(), Utils.userTokent, u.token);
	}

	/** Row n of a list as the list shows it. */
	private View row(String listId, int n) {
		ListView list = (ListView) device.view(listId);
		// A null convertView makes the adapter build a new row, so earlier rows cannot leak state
		// into this one.
		return list.getAdapter().getView(n, null, list);
	}

	private String rowText(String listId, int n, String textId) {
		View v = row(listId, n);
		// getIdentifier returns 0 for an unknown name, so a mistyped id makes findViewById return
		// null and the test fails with a NullPointerException.
		return ((TextView) v.findViewById(v.getResources().getIdentifier(textId, "id", "GalviNex.App.Android"))).getText().toString();
	}

	private View rowView(String listId, int n, String idName) {
		View v = row(listId, n);
		return v.findViewById(v.getResources().getIdentifier(idName, "id", "GalviNex.App.Android"));
	}

	/** The captain's phone publishes an activity of the team (IP_PUBLISHCREATE). */
	private void publish(Store.User captain, Store.Team team, String address) throws IOException {
		// The text fields are URL-encoded, and the two times are given already encoded, with the
		// space written as %20.
		String form = "token=" + captain.token + "&teamid=" + team.id + "&type=" + URLEncoder.encode("训练", "UTF-8")
				+ "&address=" + URLEncoder.encode(address, "UTF-8") + "&starttime=2099-6-1%2019:00&enrolltime=2099-5-31%2012:00";
		HttpURLConnection c = (HttpURLConnection) new URL(device.server.getBaseUrl() + "/api/publishcreate").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// The request counts as accepted only if the response body contains a returncode of "0".
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"returncode\":\"0\""));
	}

	@Test
	public void activityMessagesComePagedAndOpenTheActivity() throws IOException {
		Store.User captain = Accounts.user(device, "队长老孙");
		Store.Team team = Accounts.team(device, captain, "晨风队");
		Store.User me = Accounts.user(device, "小周");
		Accounts.member(device, team, me);
		signInAs(captain);
		// Twelve activities give twelve unread messages to the other member, more than one page of
		// ten.
		for (int i = 1; i <= 12; i++)
			publish(captain, team, "江滨球场" + i + "号场");
		signInAs(me);
		int newest;
		synchronized (device.server) {
			// The newest activity is taken as the last one in store.games, so the list's top row
			// should open it.
			newest = device.server.store.games.get(device.server.store.games.size() - 1).id;
		}

		device.pastGuide().launch().click("layout_myinfo");
		assertTrue(device.waitUntil(() -> device.text("myinfo_unreadId").equals("12"), 5000));
		device.click("myinfo_messageLLyId");
		assertTrue(device.top() instanceof InfoCenter_Message_Activity);
		// Only the first page of ten is shown at first, newest first.
		assertEquals(10, ((ListView) device.view("message_actlist_Id")).getCount());
		assertTrue(rowText("message_actlist_Id", 0, "message_act_contentid").endsWith("江滨球场12号场"));
		// As these tests use it, pull with true loads the next page and pull with false refreshes.
		device.pull("pull_lv_message_act", true);
		assertEquals(12, ((ListView) device.view("message_actlist_Id")).getCount());
		assertTrue(rowText("message_actlist_Id", 11, "message_act_contentid").endsWith("江滨球场1号场"));

		device.row("message_actlist_Id", 0);
		assertTrue(device.top() instanceof TeamCenter_PublishAct_Info_Activity);
		// The row passes the activity's id to the detail screen as the int extra gameid.
		assertEquals(newest, device.top().getIntent().getIntExtra("gameid", 0));
		device.back();
		// a refresh after more pages starts again from the first page, with the new message on top
		publish(captain, team, "江滨球场13号场");
		device.pull("pull_lv_message_act", false);
		assertEquals(10, ((ListView) device.view("message_actlist_Id")).getCount());
		assertTrue(rowText("message_actlist_Id", 0, "message_act_contentid").endsWith("江滨球场13号场"));
		device.back();
		// Once the messages have been viewed, the unread badge on the my-info page is hidden.
		assertTrue(device.waitUntil(() -> device.view("myinfo_unreadId").getVisibility() == View.GONE, 5000));
	}

	@Test
	public void anApplicationToJoinReachesTheCaptainWhoApproves() {
		Store.User captain = Accounts.user(device, "队长老孙");
		Store.Team team = Accounts.team(device, captain, "晨风队");
		Store.User applicant = Accounts.user(device, "小周");

		// the applicant asks to join from the team's page
		signInAs(applicant);
		// The team id is passed as a String extra, the form TeamCenter_TeamInfo_Activity reads it
		// in.
		device.start(TeamCenter_TeamInfo_Activity.class, new Intent().putExtra(ConstantTool.TEAMIDVALUE, String.valueOf(team.id)));
		assertEquals("申请加入", device.text("tv_title_right_Id"));
		device.click("tv_title_right_Id");

		// the captain answers it in the message centre
		signInAs(captain);
		device.start(InfoCenter_Message_Activity.class, null);
		// text2 switches the message centre to the team messages list.
		device.click("text2");
		assertEquals(1, ((ListView) device.view("message_team_pulllist_Id")).getCount());
		assertEquals("小周申请加入" + team.name, rowText("message_team_pulllist_Id", 0, "message_content_tv_id"));
		assertTrue(rowView("message_team_pulllist_Id", 0, "tMessage_agree_id").isEnabled());
		rowView("message_team_pulllist_Id", 0, "tMessage_agree_id").performClick();
		// settle lets the answer's request and the following redraw finish before the buttons are
		// checked.
		device.settle();

		// Once answered, both buttons are disabled and the applicant becomes a member under their
		// own name.
		assertFalse(rowView("message_team_pulllist_Id", 0, "tMessage_agree_id").isEnabled());
		assertFalse(rowView("message_team_pulllist_Id", 0, "tMessage_noagree_id").isEnabled());
		synchronized (device.server) {
			Store.Member m = device.server.store.memberOf(team.id, applicant.id);
			assertNotNull(m);
			assertEquals("小周", m.name);
		}
	}

	@Test
	public void teamMessagesComePaged() {
		Store.User captain = Accounts.user(device, "队长老孙");
		Store.Team team = Accounts.team(device, captain, "晨风队");
		// The numeric arguments to addMessage are passed as they stand; these twelve messages all
		// go to the captain.
		synchronized (device.server) {
			for (int i = 1; i <= 12; i++)
				device.server.store.addMessage(captain.id, 3, team.id, 0, "消息" + i);
		}
		signInAs(captain);
		// Starting with the extra type "2" opens the team messages list directly.
		device.start(InfoCenter_Message_Activity.class, new Intent().putExtra("type", "2"));
		assertEquals(10, ((ListView) device.view("message_team_pulllist_Id")).getCount());
		assertEquals("消息12", rowText("message_team_pulllist_Id", 0, "message_content_tv_id"));
		device.pull("pull_lv_message_team", true);
		assertEquals(12, ((ListView) device.view("message_team_pulllist_Id")).getCount());
		assertEquals("消息1", rowText("message_team_pulllist_Id", 11, "message_content_tv_id"));
		// A refresh drops the extra page and shows only the first ten again.
		device.pull("pull_lv_message_team", false);
		assertEquals(10, ((ListView) device.view("message_team_pulllist_Id")).getCount());
	}

	@Test
	public void refusingAnswersTheApplicationWithoutMakingAMember() {
		Store.User captain = Accounts.user(device, "队长老孙");
		Store.Team team = Accounts.team(device, captain, "晨风队");
		Store.User applicant = Accounts.user(device, "小周");
		Store.Message application;
		synchronized (device.server) {
			// The application message is put in the store directly, so the captain sees it without
			// any applicant action in the app.
			application = device.server.store.addMessage(captain.id, 1, team.id, applicant.id, "小周申请加入" + team.name);
		}
		signInAs(captain);
		device.start(InfoCenter_Message_Activity.class, new Intent().putExtra("type", "2"));
		rowView("message_team_pulllist_Id", 0, "tMessage_noagree_id").performClick();
		device.settle();

		assertFalse(rowView("message_team_pulllist_Id", 0, "tMessage_agree_id").isEnabled());
		synchronized (device.server) {
			assertNull(device.server.store.memberOf(team.id, applicant.id));
			// Refusing marks the application read (isread 1) and adds no member.
			assertEquals(1, application.isread);
		}
		// a newer application, shown in the row view of the refused one as the list reuses it, can be answered
		Store.User second = Accounts.user(device, "小王");
		synchronized (device.server) {
			device.server.store.addMessage(captain.id, 1, team.id, second.id, "小王申请加入" + team.name);
		}
		device.start(InfoCenter_Message_Activity.class, new Intent().putExtra("type", "2"));
		ListView list = (ListView) device.view("message_team_pulllist_Id");
		// Newest first, the new application is row 0 and the refused one is row 1; row 1's view,
		// with its disabled buttons, is handed back as convertView for row 0, so the adapter must
		// enable the buttons again for an unanswered application.
		View reused = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
		assertEquals("小王申请加入" + team.name, ((TextView) reused.findViewById(R.id.message_content_tv_id)).getText().toString());
		assertTrue(reused.findViewById(R.id.tMessage_agree_id).isEnabled());
		assertTrue(reused.findViewById(R.id.tMessage_noagree_id).isEnabled());
		// the applicant is told, in a row without buttons
		signInAs(applicant);
		device.start(InfoCenter_Message_Activity.class, new Intent().putExtra("type", "2"));
		assertEquals("球队“" + team.name + "”拒绝了你的入队申请", rowText("message_team_pulllist_Id", 0, "message_content_tv_id"));
		// The applicant's notice has no answer buttons, since the whole messageButtonId container
		// is hidden.
		assertEquals(View.GONE, rowView("message_team_pulllist_Id", 0, "messageButtonId").getVisibility());
	}
}
