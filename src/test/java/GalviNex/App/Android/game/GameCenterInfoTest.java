/*
 * Opens event screens through a Device and reads their lists back through the adapters, checking
 * rounds, standings, scorers, assists and news against figures worked out from the seed. The
 * helpers look up view ids by name in the app package's resources and build every row fresh with
 * getView, so any row can be read whatever the scroll position. One test starts the activity
 * directly with an event id the seed lacks. Another feeds GameCenter_PointsAdapter rows parsed by
 * Gson, so the logo-to-icon mapping is tested without the server.
 */
package GalviNex.App.Android.game;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.gamecenter.GameCenter_Info_Activity;
import GalviNex.App.Android.activity.category.gamecenter.GameCenter_News_detail_Activity;
import GalviNex.App.Android.bll.adapter.GameCenter_PointsAdapter;
import GalviNex.App.Android.bll.net.model.Game_Points_Item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event screen of 城市业余足球联赛 (seed event 1), opened from the game tab. Every expected figure below was
 * worked out by hand from the seed's fixtures and records.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterInfoTest {
	/**
	 * JUnit creates a new instance for every test method, so each test gets its own Device.
	 */
	private final Device device = new Device();

	private void openFirstEvent() {
		device.pastGuide().launch().click("layout_game");
		device.row("gameListId", 0);
		assertEquals(GameCenter_Info_Activity.class, device.top().getClass());
		assertEquals("城市业余足球联赛", device.text("title_bar_Id"));
	}

	private static View rowView(ListView list, int n) {
		return list.getAdapter().getView(n, null, list);
	}

	private static int id(String name) {
		// getIdentifier returns 0 for an unknown name, so a mistyped id finds no view and the
		// helpers below throw.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "GalviNex.App.Android");
	}

	/** The text of the view idName in row n of the list. */
	static String cell(ListView list, int n, String idName) {
		return ((TextView) rowView(list, n).findViewById(id(idName))).getText().toString();
	}

	/** The texts of the views in row n of the list, joined by spaces. */
	private static String row(ListView list, int n, String... idNames) {
		View v = rowView(list, n);
		StringBuilder sb = new StringBuilder();
		for (String idName : idNames)
			sb.append(sb.length() > 0 ? " " : "").append(((TextView) v.findViewById(id(idName))).getText());
		return sb.toString();
	}

	/** The drawable resource shown by the ImageView idName in row n, 0 when hidden. */
	private static int icon(ListView list, int n, String idName) {
		ImageView iv = (ImageView) rowView(list, n).findViewById(id(idName));
		// A hidden icon gives 0. Otherwise the shadow reports the resource the drawable was
		// created from, so the tests compare resource ids rather than images.
		return iv.getVisibility() != View.VISIBLE ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	private String round(int n) {
		// One fixture as a single string: time, home team, score, away team.
		return row((ListView) device.view("game_competitionlist_Id"), n, "game_competition_timeId", "game_comp_teamNameId",
				"gameResultId", "game_2_comp_teamNameId");
	}

	@Test
	public void withoutNetworkTheRoundButtonsDoNothing() {
		device.pastGuide().launch().click("layout_game");
		device.server.stop();
		device.row("gameListId", 0);
		assertEquals(GameCenter_Info_Activity.class, device.top().getClass());
		// With the server stopped, the round label is never filled, and pressing either button
		// leaves it empty.
		device.click("down_gameId").click("up_gameId");
		assertEquals("", device.text("game_countId"));
	}

	@Test
	public void roundsShowTheirFixturesAndStepOnlyWithinTheFirstAndLastRound() {
		openFirstEvent();
		assertEquals("第一轮", device.text("game_countId"));
		assertEquals(3, ((ListView) device.view("game_competitionlist_Id")).getAdapter().getCount());
		assertEquals("2024-03-16 14:00 蓝鲸队 1:0 白鸽队", round(0));
		assertEquals("2024-03-16 18:30 银杉队 4:0 疾风队", round(2));

		// Up on the first round stays on 第一轮. Later, two downs reach 第三轮 and a third down stays
		// there, so stepping stops at both ends.
		device.click("up_gameId");
		assertEquals("第一轮", device.text("game_countId"));

		device.click("down_gameId").click("down_gameId");
		assertEquals("第三轮", device.text("game_countId"));
		assertEquals("2024-03-30 16:00 青石队 3:2 银杉队", round(1));
		device.click("down_gameId");
		assertEquals("第三轮", device.text("game_countId"));

		device.click("up_gameId");
		assertEquals("第二轮", device.text("game_countId"));
		assertEquals("2024-03-23 14:00 蓝鲸队 3:3 青石队", round(0));
	}

	@Test
	public void standingsAreWorkedOutFromTheScoresAndRanked() {
		openFirstEvent();
		device.click("text2");
		ListView points = (ListView) device.view("game_pointslist_Id");
		// rank, team, played, won, drawn, lost, goal difference, points (3 a win, 1 a draw); 蓝鲸 and 青石 are level on
		// points and split by goal difference, as are 银杉 and 赤焰.
		String[] expected = {
				"1 蓝鲸队 3 2 1 0 3 7",
				"2 青石队 3 2 1 0 2 7",
				"3 白鸽队 3 2 0 1 3 6",
				"4 银杉队 3 1 0 2 2 3",
				"5 赤焰队 3 1 0 2 -2 3",
				"6 疾风队 3 0 0 3 -8 0" };
		// Six teams. Worked example: 蓝鲸队 has 2 won and 1 drawn, so 2×3 + 1 = 7 points, while 银杉队's
		// single win gives 3. The goal differences 3 + 2 + 3 + 2 − 2 − 8 sum to 0, as they must.
		assertEquals(expected.length, points.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], row(points, i, "game_points_paimingId", "game_points_teamNameId", "game_points_changciId",
					"game_points_shengId", "game_points_pingId", "game_points_fuId", "game_points_jingshengId", "game_points_jifenId"));
		// The team icon is the seed's logo index into the app's icons: 蓝鲸队 "0", 疾风队 "14".
		assertEquals(R.drawable.team_icon_1, icon(points, 0, "game_points_teamIconId"));
		// Logo "14" is index 14, the fifteenth icon, which is team_icon_15.
		assertEquals(R.drawable.team_icon_15, icon(points, 5, "game_points_teamIconId"));
	}

	@Test
	public void scorersAndAssistsAreRankedFromTheRecordsWithTheirTeamsIcons() {
		openFirstEvent();
		device.click("text3");
		ListView shooters = (ListView) device.view("game_shooterlist_Id");
		String[] cols = { "game_shooter_paimingId", "game_shooter_teamNameId", "game_shooter_diuyuanId", "game_shooter_runnumId" };
		// 22 players scored 30 goals: one with 3, six with 2 (sharing rank 2), fifteen with 1 (rank 8).
		assertEquals(22, shooters.getAdapter().getCount());
		assertEquals("1 银杉队 李亦凡 3", row(shooters, 0, cols));
		assertEquals("2 蓝鲸队 王宇航 2", row(shooters, 1, cols));
		assertEquals("2 白鸽队 郑志远 2", row(shooters, 6, cols));
		// Tied players share a rank, and the next rank counts everyone above it. One player at
		// rank 1 and six at rank 2 fill rows 0 to 6, so row 7 is rank 1 + 1 + 6 = 8.
		assertEquals("8", cell(shooters, 7, "game_shooter_paimingId"));
		assertEquals(R.drawable.team_icon_10, icon(shooters, 0, "game_shooter_teamIconId"));
		int goals = 0;
		for (int i = 0; i < 22; i++)
			goals += Integer.parseInt(cell(shooters, i, "game_shooter_runnumId"));
		// Summing the goal column checks the total: 3 + 6×2 + 15×1 = 30.
		assertEquals(30, goals);

		device.click("text4");
		ListView assists = (ListView) device.view("game_zhugonglist_Id");
		String[] acols = { "game_zhugong_paimingId", "game_zhugong_teamNameId", "game_zhugong_diuyuanId", "game_zhugong_runnumId" };
		assertEquals("1 蓝鲸队 韩亦凡 3", row(assists, 0, acols));
		assertEquals("1 青石队 冯景行 3", row(assists, 1, acols));
		// Two players tied on 3 assists share rank 1, so the next player is ranked 3.
		assertEquals("3 蓝鲸队 冯嘉树 2", row(assists, 2, acols));
		assertEquals(R.drawable.team_icon_21, icon(assists, 1, "game_zhugong_teamIconId"));
	}

	@Test
	public void newsListsTheEventsItemsNewestFirstAndARowOpensItsPage() {
		openFirstEvent();
		device.click("text5");
		ListView news = (ListView) device.view("game_newslist_Id");
		assertEquals(3, news.getAdapter().getCount());
		// Newest first: row 0 is the latest item and row 2 the opening one.
		assertEquals("第三轮前瞻：榜首之争", cell(news, 0, "news_titleId"));
		assertEquals("204", cell(news, 0, "contentcountid"));
		assertEquals("联赛揭幕，六队同场竞技", cell(news, 2, "news_titleId"));

		device.row("game_newslist_Id", 0);
		assertEquals(GameCenter_News_detail_Activity.class, device.top().getClass());
		assertEquals("第三轮前瞻：榜首之争", device.text("title_bar_Id"));
		String url;
		synchronized (device.server) {
			// The tapped row 0 is the store's news index 2, so the list shows the store's items in
			// reverse order.
			url = device.server.store.event(1).news.get(2).url;
		}
		// The web view's last loaded URL must be that item's URL.
		assertEquals(url, shadowOf((WebView) device.view("news_detail_webViewId")).getLastLoadedUrl());
		device.back();
		assertEquals(GameCenter_Info_Activity.class, device.top().getClass());
	}

	@Test
	public void anUnknownEventHidesTheRoundsWithoutTheNoticeAndLeavesTheTablesEmpty() {
		device.pastGuide();
		Intent intent = new Intent().putExtra("eventid", 99).putExtra("name", "旧赛事");
		// Started directly, not from the list, with an event id the seed lacks and an arbitrary
		// name.
		device.start(GameCenter_Info_Activity.class, intent);
		assertEquals(View.GONE, device.view("competitionId").getVisibility());
		// This differs from an event without fixtures, which shows this toast.
		assertNotEquals("暂时无赛事信息，敬请期待！", device.latestToast());
		assertEquals(0, ((ListView) device.view("game_pointslist_Id")).getAdapter().getCount());
		// With no rows, the standings' empty view is shown.
		assertEquals(View.VISIBLE, device.view("game_points_emptyId").getVisibility());
	}

	@Test
	public void aTeamIconIsTheLogoIndexIntoTheAppsIconsAndAnEmptyLogoHidesIt() {
		// Two rows: logo "39", and an empty logo.
		ArrayList<Game_Points_Item> items = new Gson().fromJson("[{\"logo\":\"39\",\"teamname\":\"山岚队\"},{\"logo\":\"\",\"teamname\":\"无名队\"}]",
				new TypeToken<ArrayList<Game_Points_Item>>() {
				}.getType());
		GameCenter_PointsAdapter adapter = new GameCenter_PointsAdapter(RuntimeEnvironment.getApplication());
		adapter.setGameData(items);
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		list.setAdapter(adapter);
		// There is no team_icon_40: index 39 is the 40th icon, team_icon_41.
		assertEquals(R.drawable.team_icon_41, icon(list, 0, "game_points_teamIconId"));
		// The empty logo hides the icon, which the helper reports as 0.
		assertEquals(0, icon(list, 1, "game_points_teamIconId"));
	}
}
