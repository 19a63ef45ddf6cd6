/*
 * Exercises the found tab's four pages through a Device: provinces and their cities from the
 * server store, pitches near a location given by system properties, the signed-in user's teams,
 * and the members of the team tab's current team. The member tests also add, delete and page
 * through members. Expected values are read from the store under the server's lock and compared
 * with what the list adapters render, so the checks follow the seed data. The helpers build every
 * row through the adapter, so rows that are off screen are read as well.
 */
package GalviNex.App.Android.found;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.Squad;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_Activity;
import GalviNex.App.Android.view.listview.PullToRefreshView;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fifth tab (发现) and its four pages: games by city, pitches, my teams, the current team's members. */
@RunWith(RobolectricTestRunner.class)
public class FoundTest {

	/**
	 * Counts the adapter's items, not the rows currently laid out on screen.
	 */
	private static int rows(Device d, String list) {
		return ((ListView) d.view(list)).getAdapter().getCount();
	}

	/** The texts of view textId in each row of a list, as the list shows them. */
	private static List<String> texts(Device d, String list, int textId) {
		// Each row is built fresh with getView(i, null, lv), so no recycled view is reused and
		// rows past the visible area are included. A row without textId throws a
		// NullPointerException.
		ListView lv = (ListView) d.view(list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId)).getText().toString());
		return out;
	}

	/** How many views with this id the view holds, itself included. */
	private static int count(View v, int id) {
		// Recursive walk: a view counts 1 or 0 for itself, and a group adds the counts of all its
		// descendants. Used to spot a page view that was added twice.
		int n = v.getId() == id ? 1 : 0;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				n += count(((ViewGroup) v).getChildAt(i), id);
		return n;
	}

	@Test
	public void theFifthTabListsTheProvincesAndAProvinceOpensItsCities() {
		Device d = new Device().pastGuide().launch();
		d.click("layout_found");
		assertEquals("发现", d.text("title_bar_Id"));
		assertTrue(((CheckBox) d.view("iv_found")).isChecked());
		assertFalse(((CheckBox) d.view("iv_team")).isChecked());

		List<String> provinces = new ArrayList<>();
		Store.Province second;
		// The provinces are copied under the server's lock. The second one (index 1) is the row
		// tapped below, and its cities are what the city list must then show.
		synchronized (d.server) {
			for (Store.Province p : d.server.store.provinces)
				provinces.add(p.name);
			second = d.server.store.provinces.get(1);
		}
		assertEquals(provinces, texts(d, "lv_citychoice_province", R.id.tv_province_name));
		d.row("lv_citychoice_province", 1);
		List<String> cities = new ArrayList<>();
		for (Store.City c : second.citylist)
			cities.add(c.name);
		assertEquals(cities, texts(d, "lv_citychoice_citylist", R.id.tv_citychoice_name));
		// The drawer slides in over the next frames (drawn here by a screenshot).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		d.shot("found-cities");
		assertTrue(((DrawerLayout) d.view("dl_citychoice_drawerlayout")).isDrawerVisible(d.view("lv_citychoice_citylist")));

		// Leaving the tab and coming back shows the same pages, not new ones.
		d.click("layout_game").click("layout_found");
		assertEquals("发现", d.text("title_bar_Id"));
		// The city list still holds the chosen province's cities, so the tab kept its state across
		// the switch.
		assertEquals(cities.size(), rows(d, "lv_citychoice_citylist"));

		// Paging to the last page and back builds the first page's view again, with one province list.
		d.click("text4").click("text1");
		// Exactly one: a second list would mean the rebuilt page added a view instead of replacing
		// the old one.
		assertEquals(1, count(d.top().getWindow().getDecorView(), R.id.lv_citychoice_province));
	}

	@Test
	public void thePitchesPageListsThePitchesNearTheDevice() {
		Device d = new Device();
		// The pitch lies within a thousandth of a degree of the location set below (45.7505
		// against 45.75, 126.6305 against 126.63). The page must list exactly this pitch. nextId
		// gives it an id that is not already in the store.
		synchronized (d.server) {
			Store.Pitch pitch = new Store.Pitch();
			pitch.id = d.server.store.nextId();
			pitch.name = "冰城中央球场";
			pitch.address = "哈尔滨";
			pitch.lat = 45.7505;
			pitch.lon = 126.6305;
			d.server.store.pitches.add(pitch);
		}
		// These are JVM-wide system properties, so the finally block clears them even when an
		// assertion fails, keeping them out of later tests.
		System.setProperty("galvinex.lat", "45.75");
		System.setProperty("galvinex.lon", "126.63");
		try {
			d.pastGuide().launch().click("layout_found").click("text2");
			assertEquals(java.util.Arrays.asList("冰城中央球场"), texts(d, "found_area_lvId", R.id.location_nameId));
		} finally {
			System.clearProperty("galvinex.lat");
			System.clearProperty("galvinex.lon");
		}
	}

	@Test
	public void theTeamsPageListsMyTeamsAndOpensOne() {
		Device d = new Device();
		Store.User me = d.signIn("13600000911", "发现队长");
		// Three teams: one the user leads, one the user joins as a member, and one the user has no
		// part in. The teams page must list the first two, in that order, and never the third.
		Store.Team mine = new Squad(d, me, "我的队").team;
		Squad joined = new Squad(d, Squad.user(d, "别的队长"), "加入的队");
		joined.add(me);
		new Squad(d, Squad.user(d, "路人队长"), "别人的队");

		d.pastGuide().launch().click("layout_found").click("text3");
		assertEquals(java.util.Arrays.asList(mine.name, joined.team.name), texts(d, "myteamLLy", R.id.teamNameId));
		// Row 1 is the joined team, so the info screen's title must be that team's name.
		d.row("myteamLLy", 1);
		assertTrue(d.top() instanceof TeamCenter_TeamInfo_Activity);
		assertEquals(joined.team.name, d.text("title_bar_Id"));
	}

	@Test
	public void shownAgainTheTabListsATeamMadeSinceAndTheTeamTabsNewCurrentTeamsMembers() {
		Device d = new Device();
		Store.User me = d.signIn("13600000931", "换队队长");
		Squad first = new Squad(d, me, "甲队");
		Squad second = new Squad(d, me, "乙队");
		// Only the second team gets a guest, so the member list shows which team is current.
		second.guest("乙队队员");
		d.pastGuide().launch().click("layout_found").click("text4");
		// Only the captain appears, so the current team at launch is not 乙队, whose guest would be
		// listed.
		assertEquals(java.util.Arrays.asList("换队队长"), texts(d, "memberlist_Id", R.id.swipe_member_nameId));

		Squad third = new Squad(d, me, "丙队");
		// After 丙队 is made, the team tab's drawer selects row 1 (乙队) and the found tab is shown
		// again. It must reload both the members, now with the guest, and the teams list, now
		// three long.
		d.click("layout_team").click("title_left_Id").row("teamsumlv", 1).click("layout_found");
		assertEquals(java.util.Arrays.asList("换队队长", "乙队队员"), texts(d, "memberlist_Id", R.id.swipe_member_nameId));
		assertEquals(java.util.Arrays.asList(first.team.name, second.team.name, third.team.name), texts(d, "myteamLLy", R.id.teamNameId));
	}

	@Test
	public void theMembersPageShowsTheTeamTabsCurrentTeamAndAddsAndDeletesMembers() {
		Device d = new Device();
		Store.User me = d.signIn("13600000921", "两队队长");
		new Squad(d, me, "甲队");
		Squad second = new Squad(d, me, "乙队");
		Store.Member old = second.guest("老队员");
		d.pastGuide().launch();
		// Switch the team tab to the second team in its drawer, then look at the members in the found tab.
		d.click("title_left_Id").row("teamsumlv", 1);
		d.click("layout_found").click("text4");
		// Two players are the captain and the old guest of the team chosen in the drawer.
		assertEquals("共2名球员", d.text("membersize_id"));
		assertEquals(java.util.Arrays.asList("两队队长", "老队员"), texts(d, "memberlist_Id", R.id.swipe_member_nameId));

		d.click("memberlist_addmemberId");
		d.type("addmember_memnernameId", "新队员").type("addmember_phoneId", "13900000921").type("addmember_membernumberId", "10");
		// Position row 0 is picked and confirmed with the title bar's right button before the
		// member is saved.
		d.click("postion_LlyId").row("team_propertyId", 0).click("tv_title_right_Id").click("savememberId");
		assertEquals("共3名球员", d.text("membersize_id"));
		synchronized (d.server) {
			// Index 2, after the captain and the old guest, must be the new member.
			assertEquals("新队员", d.server.store.membersOf(second.team.id).get(2).name);
		}

		// Swipe row 1 away: its delete button.
		d.swipe("memberlist_Id", 1).click("swipe_member_deleteId");
		assertEquals("共2名球员", d.text("membersize_id"));
		synchronized (d.server) {
			// The swiped row 1 is the old guest, so it must be gone from the store itself, not
			// only from the list.
			assertFalse(d.server.store.members.contains(old));
		}
	}

	@Test
	public void aMemberAddedOrDeletedAfterMorePagesShowsTheFirstPageOnce() {
		Device d = new Device();
		Store.User me = d.signIn("13600000941", "大队长");
		Squad squad = new Squad(d, me, "大队");
		// Ten guests plus the captain make 11 members: the first page shows 10, and a pull for
		// more brings the 11th.
		for (int i = 1; i <= 10; i++)
			squad.guest("队员" + i);
		d.pastGuide().launch().click("layout_found").click("text4");
		assertEquals(10, rows(d, "memberlist_Id"));
		d.pull("pull_lv_member_list", true);
		assertEquals(11, rows(d, "memberlist_Id"));

		d.click("memberlist_addmemberId");
		// The shirt number is derived from the team id and stays within 0..99; for example, team
		// id 7 gives (7 + 50) % 100 = 57.
		d.type("addmember_memnernameId", "新队员").type("addmember_phoneId", "13900000941").type("addmember_membernumberId", String.valueOf((squad.team.id + 50) % 100));
		d.click("postion_LlyId").row("team_propertyId", 0).click("tv_title_right_Id").click("savememberId");
		assertEquals("共12名球员", d.text("membersize_id"));
		// After the save, the list falls back to a first page of 10 rows rather than keeping 11 or
		// growing to 12.
		assertEquals(10, rows(d, "memberlist_Id"));

		d.pull("pull_lv_member_list", true);
		// A pull for more again shows all 12 members.
		assertEquals(12, rows(d, "memberlist_Id"));
		d.swipe("memberlist_Id", 1).click("swipe_member_deleteId");
		assertEquals("共11名球员", d.text("membersize_id"));
		// A delete also resets the list to its first 10 of the 11 remaining members.
		assertEquals(10, rows(d, "memberlist_Id"));
	}

	@Test
	public void withoutATeamAPullForMoreMembersOnlyEnds() {
		Device d = new Device().pastGuide().launch();
		d.click("layout_found").click("text4");
		// With no team there are no members to fetch, but the pull must still end its refreshing
		// state.
		d.pull("pull_lv_member_list", true);
		assertFalse(((PullToRefreshView) d.view("pull_lv_member_list")).isRefreshing());
	}

	@Test
	public void withoutNetworkTheTeamsPageSaysSoAndFreesTheScreen() {
		Device d = new Device();
		d.signIn("13600000951", "断网队长");
		d.pastGuide().launch().click("layout_found").click("text3");
		// The server stops after the teams page has loaded once, so showing the tab again makes a
		// request that fails. That failure must produce the toast and hide the overlay named
		// "img".
		d.server.stop();
		d.click("layout_game").click("layout_found");
		assertEquals("无法连接服务器，请检查网络", d.latestToast());
		assertEquals("the loading overlay goes", View.GONE, d.view("img").getVisibility());
	}
}
