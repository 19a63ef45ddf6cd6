/*
 * Covers the game tab's event list. Every test first opens the tab in openGameTab, then pages,
 * refreshes and taps rows, reading the list's data from the app adapter wrapped under the footer.
 * Pages hold two events, so the seed's three events fill two pages, and the expected ids are cut
 * from the store's event order. The last tests scroll to the end, settling layout between steps,
 * then touch the footer to check that its button opens feedback while its text opens no event.
 */
package GalviNex.App.Android.game;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.activity.Index_Activity;
import GalviNex.App.Android.activity.category.gamecenter.GameCenter_Info_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_FeedBack;
import GalviNex.App.Android.bll.adapter.GameCenterAdapter;
import GalviNex.App.Android.bll.net.model.Game_List_Item;
import GalviNex.App.Android.view.listview.PullToRefreshView;
import backend.ApiError;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game tab: the paged event list, opening an event, an event not yet drawn, feedback from the footer. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
	private final Device device = new Device();

	@Before
	public void openGameTab() {
		device.pastGuide().launch().click("layout_game");
	}

	private List<Integer> shownEventIds() {
		List<Integer> ids = new ArrayList<>();
		for (Game_List_Item item : adapter().Get_GameData())
			ids.add(item.getId());
		return ids;
	}

	private GameCenterAdapter adapter() {
		ListView list = (ListView) device.view("gameListId");
		// The list has a footer, so its adapter is a wrapper around the app's own.
		return (GameCenterAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The seed's events in order, split in pages of two: what the list must show page by page. */
	private List<Integer> seedEventIds(int pages) {
		List<Integer> ids = new ArrayList<>();
		synchronized (device.server) {
			for (Store.Event e : device.server.store.events)
				ids.add(e.id);
		}
		// For example, three seed events give min(3, 2) = 2 ids for pages = 1 and min(3, 4) = 3
		// ids for pages = 2.
		return ids.subList(0, Math.min(ids.size(), pages * 2));
	}

	/** The event list, scrolled to its end as a finger does. */
	private ListView scrolledToTheEnd() {
		ListView list = (ListView) device.view("gameListId");
		// Scrolls half the list's height per step and settles layout after each. It stops once the
		// list cannot scroll further down, and 20 steps bound the loop if that never happens.
		for (int i = 0; i < 20 && list.canScrollList(1); i++) {
			list.scrollListBy(list.getHeight() / 2);
			device.settle();
		}
		return list;
	}

	@Test
	public void eventListPagesUpToTheLastPageRefreshesAndARowOpensItsEvent() {
		assertEquals(seedEventIds(1), shownEventIds());

		device.pull("pull_lv_game", true);
		// The second page adds only the third event, so the rows grow from 2 to 3.
		assertEquals(seedEventIds(2), shownEventIds());
		assertEquals(3, shownEventIds().size());

		// Page 2 is the last of the seed's three events: another pull asks for nothing and says so.
		device.pull("pull_lv_game", true);
		assertEquals("已经没有更多赛事了！", device.latestToast());
		assertEquals(3, shownEventIds().size());

		// A refresh starts again from page 1 and replaces the rows.
		device.pull("pull_lv_game", false);
		assertEquals(seedEventIds(1), shownEventIds());

		// Row 1 is the seed's second event, so the info screen opens with event id 2.
		device.row("gameListId", 1);
		GameCenter_Info_Activity info = (GameCenter_Info_Activity) device.top();
		assertEquals(2, info.eventId);
		assertEquals("青藤杯五人制邀请赛", device.text("title_bar_Id"));
		assertEquals("第一轮", device.text("game_countId"));
	}

	@Test
	public void anEventWithoutFixturesShowsTheRoundsPagesOwnNotice() {
		// Loads the second page so that row 2, the third event, exists.
		device.pull("pull_lv_game", true);
		device.row("gameListId", 2);
		assertEquals("秋季新人杯", device.text("title_bar_Id"));
		assertEquals("暂时无赛事信息，敬请期待！", device.latestToast());
		assertEquals(View.GONE, device.view("competitionId").getVisibility());
		synchronized (device.server) {
			assertTrue(device.server.store.event(3).rounds.isEmpty());
		}
		// No fixture yet, so every team has played nothing.
		ListView points = (ListView) device.view("game_pointslist_Id");
		// Five teams are listed. The last row (index 4) has played 0 matches and has 0 points, as
		// does every team here.
		assertEquals(5, points.getAdapter().getCount());
		assertEquals("0", GameCenterInfoTest.cell(points, 4, "game_points_changciId"));
		assertEquals("0", GameCenterInfoTest.cell(points, 4, "game_points_jifenId"));
	}

	@Test
	public void afterARefusedListAPullForMoreOnlyEnds() {
		// Every list request now fails with ApiError, so both the refresh and the pull for more
		// fail. The pull must still stop its refreshing state.
		device.server.route("/api/gamelist", req -> {
			throw new ApiError("1", "服务器维护中");
		});
		try {
			device.pull("pull_lv_game", false);
			device.pull("pull_lv_game", true);
			assertFalse(((PullToRefreshView) device.view("pull_lv_game")).isRefreshing());
		} finally {
			device.server.stop(); // a fresh stand-in, with its own routes, for the next tests
		}
	}

	@Test
	public void theFooterButtonOpensFeedback() {
		scrolledToTheEnd();
		device.click("save_feedbackId");
		assertEquals(InfoCenter_FeedBack.class, device.top().getClass());
	}

	@Test
	public void aTapOnTheFooterBesideItsButtonOpensNoEvent() {
		ListView list = scrolledToTheEnd();
		View footer = (View) device.view("save_feedbackId").getParent();
		// A finger on the footer's own text, above its button.
		float x = footer.getLeft() + footer.getWidth() / 2f, y = footer.getTop() + 20;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idles half a second of main-looper time and settles, so any click posted by the touch
		// would have run before the check that Index_Activity is still on top.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		device.settle();
		assertEquals(Index_Activity.class, device.top().getClass());
	}
}
