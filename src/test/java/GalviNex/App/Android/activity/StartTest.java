/*
 * Robolectric tests of the app's start: the first run goes through the guide, later runs go
 * through the splash screen to the tab activity, and the tabs switch between their fragments. Each
 * test gets a fresh Device with its own server. A test that wants to skip the guide calls
 * pastGuide() before launch or start. assertShown inspects the tab host of whatever activity is on
 * top, so it is only called while the tab activity is there.
 */
package GalviNex.App.Android.activity;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.content.Content_FristFragment;
import GalviNex.App.Android.activity.category.gamecenter.GameCenter_Fragment;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Login_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.MyInfoCenter_Fragment;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Index_Fragment;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import backend.Raw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Device device = new Device();

	/** The one tab fragment of this class that the tab host shows, failing when another tab is shown too. */
	private void assertShown(Class<? extends Fragment> cls) {
		int shown = 0;
		// The cast fails with ClassCastException when another activity is on top.
		for (Fragment f : ((Index_Activity) device.top()).getSupportFragmentManager().getFragments())
			if (f.isVisible() && f.getId() == R.id.id_content) {
				assertEquals(cls, f.getClass());
				shown++;
			}
		// Exactly one must be shown: zero means no tab came up, and two means an old tab stayed
		// visible.
		assertEquals(1, shown);
	}

	@Test
	public void firstRunGoesThroughTheGuideAndRemembersIt() throws Exception {
		device.launch();
		assertTrue(device.top() instanceof Guide_Activity);
		device.click("guide_enterBtnId");
		assertTrue(device.top() instanceof Index_Activity);
		// The version stored in preferences must equal the installed package's versionName.
		String version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("GalviNex.App.Android", 0).versionName;
		assertEquals(version, SharedPreferencesUtil.getValue(RuntimeEnvironment.getApplication(), ConstantTool.APP_VERSION, ""));
	}

	@Test
	public void laterRunsShowTheSplashBannerThenTheTabs() {
		Splash_Activity splash = device.pastGuide().start(Splash_Activity.class, null);
		// Waits up to ten seconds for the banner image before checking it, then waits again for
		// the tab activity.
		device.waitUntil(() -> splash.splashIv.getDrawable() != null, 10000);
		assertNotNull(splash.splashIv.getDrawable());
		device.waitUntil(() -> device.top() instanceof Index_Activity, 10000);
		assertTrue(device.top() instanceof Index_Activity);
		assertShown(TeamCenter_Index_Fragment.class);
	}

	@Test
	public void theSplashMovesOnWithoutItsBannerAndAfterTheUserLeftAndCameBack() {
		// the banner's reply cannot be read
		device.server.route("/api/startpic", req -> Raw.text("维护中"));
		try {
			device.pastGuide().launch();
			assertTrue(device.top() instanceof Index_Activity);
		} finally {
			// Restored in finally, so the rest of the test still gets the normal banner even after
			// a failing assertion.
			device.server.route("/api/startpic", req -> device.server.store.splash);
		}

		// the user leaves the splash screen during its countdown and comes back to it
		ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
		device.waitUntil(() -> splash.get().splashIv.getDrawable() != null, 10000);
		// Pausing and stopping during the countdown and then coming back must still let the screen
		// finish on its own within ten seconds.
		splash.pause().stop();
		splash.restart().resume();
		assertTrue(device.waitUntil(() -> splash.get().isFinishing(), 10000));

		// no network: the banner's request fails
		device.server.stop();
		// With the server stopped the banner request fails, and the launch must still end on the
		// tab activity.
		device.launch();
		assertTrue(device.top() instanceof Index_Activity);
	}

	@Test
	public void theTabsWorkAfterTheActivityIsRecreated() {
		device.pastGuide().launch().click("layout_content");
		// recreate followed by settle lets the new activity and its restored fragments come up
		// before the next click.
		device.top().recreate();
		device.settle();
		device.click("layout_game");
		assertShown(GameCenter_Fragment.class);
		device.click("layout_team");
		assertShown(TeamCenter_Index_Fragment.class);

		// the content tab's second category lists its articles in the page that the pager shows
		int articles = 0;
		backend.Store.Category second;
		synchronized (device.server) {
			// The expected count is taken from the store under the server's lock, so it follows
			// whatever the store holds.
			second = device.server.store.categories.get(1);
			for (backend.Store.Article a : device.server.store.articles)
				if (a.categoryid == second.id)
					articles++;
		}
		device.click("layout_content").clickText(second.name);
		// The list in the page the pager shows must hold every article of that category.
		assertEquals(articles, ((ListView) device.view("gameListId")).getCount());
	}

	@Test
	public void eachTabOpensItsFragmentAndMyInfoAsksSignedOutUsersToLogIn() {
		device.pastGuide().launch();
		device.click("layout_game");
		assertShown(GameCenter_Fragment.class);
		assertEquals("赛事", device.text("title_bar_Id"));
		device.click("layout_content");
		assertShown(Content_FristFragment.class);

		device.click("layout_myinfo");
		// While signed out, the my-info tab starts the login activity instead of showing its
		// fragment.
		assertTrue(device.top() instanceof InfoCenter_Login_Activity);
		// Back returns with the content tab still shown.
		device.back();
		assertShown(Content_FristFragment.class);

		device.signIn("13900000301", "小明");
		device.click("layout_myinfo");
		assertShown(MyInfoCenter_Fragment.class);
		device.click("layout_team");
		assertShown(TeamCenter_Index_Fragment.class);

		// The first back leaves the tab activity on top; the second closes it and leaves no
		// activity.
		device.back();
		assertTrue(device.top() instanceof Index_Activity);
		device.back();
		assertEquals(null, device.top());
	}
}
