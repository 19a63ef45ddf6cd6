/*
 * Tests of the my-data list, which shows figures per game event from seeded records, and of the
 * my-teams list built from teams the Accounts helpers create. Both lists are read through their
 * adapters, and tapping a row must open the matching detail screen with its id in the intent. A
 * last test checks that both screens report a stopped server and hide their loading view.
 */
package GalviNex.App.Android.myinfo;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.gamecenter.GameCenter_Info_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Mydata_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Myteam_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_Activity;
import GalviNex.App.Android.tool.ConstantTool;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My data (figures per game event from the events' records) and my teams. */
@RunWith(RobolectricTestRunner.class)
public class MyDataAndTeamsTest {
	private final Device device = new Device();

	/**
	 * Builds a fresh row view at position n through the adapter, then finds the text view by its
	 * id name at runtime.
	 */
	private String rowText(String listId, int n, String textId) {
		ListView list = (ListView) device.view(listId);
		View v = list.getAdapter().getView(n, null, list);
		return ((TextView) v.findViewById(v.getResources().getIdentifier(textId, "id", "GalviNex.App.Android"))).getText().toString();
	}

	@Test
	public void myDataShowsTheFiguresOfEachEvent() {
		// the seed's players 王宇航 (event 1) and 唐志远 (event 2) have this phone
		device.signIn("13911110001", "王宇航");
		device.pastGuide().launch().click("layout_myinfo").click("myinfo_mydataLLyId");
		assertTrue(device.top() instanceof InfoCenter_Mydata_Activity);
		// One row per event, with the counts shown in jinqiunumId and zhugongnumId and the time of
		// the last record.
		assertEquals(2, ((ListView) device.view("mydataLLy")).getCount());
		assertEquals("城市业余足球联赛", rowText("mydataLLy", 0, "eventNameId"));
		assertEquals("2", rowText("mydataLLy", 0, "jinqiunumId"));
		assertEquals("0", rowText("mydataLLy", 0, "zhugongnumId"));
		assertEquals("2024-03-30 14:00", rowText("mydataLLy", 0, "lastupdatetimeNum_id"));
		assertEquals("青藤杯五人制邀请赛", rowText("mydataLLy", 1, "eventNameId"));
		assertEquals("2", rowText("mydataLLy", 1, "jinqiunumId"));
		assertEquals("2", rowText("mydataLLy", 1, "zhugongnumId"));

		device.row("mydataLLy", 1);
		assertTrue(device.top() instanceof GameCenter_Info_Activity);
		// The row hands the event's id as the int extra eventid and its name as the extra name.
		assertEquals(2, device.top().getIntent().getIntExtra("eventid", 0));
		assertEquals("青藤杯五人制邀请赛", device.top().getIntent().getStringExtra("name"));
	}

	@Test
	public void myTeamsListTheUsersTeamsAndOpenOne() {
		Store.User me = device.signIn(Accounts.newPhone(device), "小周");
		Store.User other = Accounts.user(device, "队长老孙");
		Store.Team mine = Accounts.team(device, me, "晨风队");
		Store.Team joined = Accounts.team(device, other, "夜跑队");
		// A team the user neither captains nor belongs to, which must not appear in the list.
		Accounts.team(device, other, "别人的队");
		Accounts.member(device, joined, me);
		// This logo address is set on the joined team and must reach the row's image view tag
		// unchanged.
		String secure = "https://127.0.0.1:1/pic/logo.png";
		synchronized (device.server) {
			joined.logo = secure;
		}

		device.pastGuide().launch().click("layout_myinfo").click("myinfo_myteamLLyId");
		assertTrue(device.top() instanceof InfoCenter_Myteam_Activity);
		// Two rows: the team the user captains first, then the one they joined, and the team they
		// have no part in is left out.
		assertEquals(2, ((ListView) device.view("myteamLLy")).getCount());
		assertEquals(mine.name, rowText("myteamLLy", 0, "teamNameId"));
		assertEquals(joined.name, rowText("myteamLLy", 1, "teamNameId"));
		assertEquals("队长老孙", rowText("myteamLLy", 1, "captainNameId"));
		ListView list = (ListView) device.view("myteamLLy");
		assertEquals(secure, list.getAdapter().getView(1, null, list).findViewById(R.id.user_photoId).getTag());

		device.row("myteamLLy", 1);
		assertTrue(device.top() instanceof TeamCenter_TeamInfo_Activity);
		// The row passes the team id as a String extra under ConstantTool.TEAMIDVALUE.
		assertEquals(String.valueOf(joined.id), device.top().getIntent().getStringExtra(ConstantTool.TEAMIDVALUE));
	}

	@Test
	public void withoutTheServerMyDataAndMyTeamsSaySoAndStopLoading() {
		device.signIn(Accounts.newPhone(device), "小周");
		// Sign-in happens before the server is stopped, so the screens fail on their own data
		// requests rather than for lack of a token.
		device.server.stop(); // the network is down
		device.start(InfoCenter_Mydata_Activity.class, null);
		assertEquals("无法连接服务器，请检查网络", device.latestToast());
		assertFalse(device.view("img").isShown());

		ShadowToast.reset();
		device.start(InfoCenter_Myteam_Activity.class, null);
		assertEquals("无法连接服务器，请检查网络", device.latestToast());
		assertFalse(device.view("img").isShown());
	}
}
