/*
 * Robolectric tests of the content tab: one tab per category, the first category's list under a
 * banner carousel, and the other categories' lists. Each list loads ten articles a page. pull(id,
 * true) asks for the next page and pull(id, false) reloads from the top. Articles a test adds go
 * into the server's store and are removed in a finally block, so the category keeps its usual
 * count even when an assertion fails.
 */
package GalviNex.App.Android.content;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.content.ContentDetail_Activity;
import GalviNex.App.Android.activity.category.gamecenter.GameCenter_News_detail_Activity;
import GalviNex.App.Android.bll.net.model.Content_List_Item;
import GalviNex.App.Android.view.listview.PullToRefreshView;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The content tab from the start: category tabs, the first category's page with its banners, the other lists. */
@RunWith(RobolectricTestRunner.class)
public class ContentListTest {
	private final Device d = new Device();

	private List<Store.Category> categories() {
		synchronized (d.server) {
			// A copy taken under the lock, so the caller can use it without holding the server.
			return new ArrayList<>(d.server.store.categories);
		}
	}

	/** A category's articles in the stand-in, in list order. */
	private List<Store.Article> articles(int categoryid) {
		// Store order is taken as list order, so index n is the article in row n, or in row n + 1
		// on the first category because of its carousel row.
		List<Store.Article> list = new ArrayList<>();
		synchronized (d.server) {
			for (Store.Article a : d.server.store.articles)
				if (a.categoryid == categoryid)
					list.add(a);
		}
		return list;
	}

	/** A new article in the stand-in; the caller removes it again. */
	private Store.Article addArticle(int categoryid, String title) {
		synchronized (d.server) {
			Store.Article a = new Store.Article();
			a.id = d.server.store.nextId();
			a.categoryid = categoryid;
			a.title = title;
			a.summary = "摘要";
			// The page URL comes from the server, so the article screen has a page it can load.
			a.url = d.server.pageUrl("article" + a.id);
			d.server.store.articles.add(a);
			return a;
		}
	}

	private void remove(List<Store.Article> added) {
		synchronized (d.server) {
			d.server.store.articles.removeAll(added);
		}
	}

	private ListView list(String idName) {
		return (ListView) d.view(idName);
	}

	private static String title(ListView list, int n) {
		// Builds row n afresh from the adapter and reads its title, whether or not the row is on
		// screen.
		View row = list.getAdapter().getView(n, null, list);
		return ((TextView) row.findViewById(R.id.news_titleId)).getText().toString();
	}

	/** The article screen shows a: its page in the WebView and its item. */
	private void assertArticleOpen(Store.Article a) {
		assertEquals(ContentDetail_Activity.class, d.top().getClass());
		Content_List_Item item = (Content_List_Item) d.top().getIntent().getSerializableExtra("Content_List_Item");
		assertEquals(a.id, item.getId());
		assertEquals(a.url, shadowOf((WebView) d.view("news_webViewId")).getLastLoadedUrl());
	}

	@Test
	public void tabsShowTheCategoriesAndASwitchLoadsThatListOnce() {
		d.pastGuide().launch().click("layout_content");
		List<Store.Category> cats = categories();
		LinearLayout tabs = (LinearLayout) d.view("fragment_linearLayout1");
		// There is one tab per category, in store order.
		assertEquals(cats.size(), tabs.getChildCount());
		for (int i = 0; i < cats.size(); i++)
			assertEquals(cats.get(i).name, ((TextView) tabs.getChildAt(i)).getText().toString());

		Store.Category second = cats.get(1);
		List<Store.Article> expected = articles(second.id);
		d.clickText(second.name);
		// Choosing the second category turns the pager to page 1.
		assertEquals(1, ((ViewPager) d.view("ycmviewpage")).getCurrentItem());
		assertEquals(expected.size(), list("gameListId").getCount());
		assertEquals(expected.get(0).title, title(list("gameListId"), 0));

		// an article arrives: going away and back keeps the loaded list, a pull down loads it again
		List<Store.Article> added = new ArrayList<>();
		added.add(addArticle(second.id, "新到的技巧文章"));
		try {
			// Leaving and coming back keeps the list that was already loaded, so the new article
			// is not in it yet.
			d.clickText(cats.get(0).name).clickText(second.name);
			assertEquals(expected.size(), list("gameListId").getCount());
			// Pulling down reloads the list, and the new article appears last because it was added
			// last.
			d.pull("pull_lv_game", false);
			assertEquals(expected.size() + 1, list("gameListId").getCount());
			assertEquals("新到的技巧文章", title(list("gameListId"), expected.size()));
		} finally {
			remove(added);
		}
	}

	@Test
	public void firstPageShowsItsBannersAndMorePagesAndEachRowOpensItsArticle() {
		d.pastGuide().launch().click("layout_content");
		List<Store.Article> all = articles(categories().get(0).id);
		int banners;
		synchronized (d.server) {
			banners = d.server.store.banners.size();
		}
		// There is one dot per banner.
		assertEquals(banners, ((LinearLayout) d.view("pointRl")).getChildCount());
		assertEquals(1 + 10, list("teamcenter_listId").getCount()); // the carousel, then page 1

		d.pull("pull_lv_team", true);
		// One pull up loads the rest, and the next pull finds none, so the first category here
		// holds between 11 and 20 articles.
		assertEquals(1 + all.size(), list("teamcenter_listId").getCount());
		// Row 11 is article 10 because row 0 is the carousel.
		assertEquals(all.get(10).title, title(list("teamcenter_listId"), 11));
		assertFalse("the footer ends its loading", ((PullToRefreshView) d.view("pull_lv_team")).isRefreshing());

		// rows of both pages open their own article after "more"
		d.row("teamcenter_listId", 3);
		// Rows 3 and 12 open articles 2 and 11, one row off because of the carousel.
		assertArticleOpen(all.get(2));
		d.back();
		d.row("teamcenter_listId", 12);
		assertArticleOpen(all.get(11));
		d.back();

		d.pull("pull_lv_team", true);
		// With nothing more to load, the toast says so and the count stays the same.
		assertEquals("已经没有更多内容了！", d.latestToast());
		assertEquals(1 + all.size(), list("teamcenter_listId").getCount());

		list("teamcenter_listId").setSelection(0); // back up to the top, then pull down
		d.pull("pull_lv_team", false);
		// Pulling down drops the second page and shows only the carousel and page 1 again.
		assertEquals(1 + 10, list("teamcenter_listId").getCount());
		assertFalse(((PullToRefreshView) d.view("pull_lv_team")).isRefreshing());
	}

	@Test
	public void aBannerOpensItsPage() {
		d.pastGuide().launch().click("layout_content");
		List<Store.Banner> banners;
		synchronized (d.server) {
			banners = new ArrayList<>(d.server.store.banners);
		}
		ViewPager pager = (ViewPager) d.view("contentview_pager");
		pager.setCurrentItem(pager.getCurrentItem() + 1); // the carousel turns once
		d.settle();
		// The pager's pages repeat the banners in turn, so the page index modulo the banner count
		// gives the banner shown, e.g. page 5 with 3 banners is banner 2.
		int shown = pager.getCurrentItem() % banners.size();
		LinearLayout dots = (LinearLayout) d.view("pointRl");
		// The dot of the shown banner uses the selected drawable.
		assertEquals(R.drawable.select_point, shadowOf(dots.getChildAt(shown).getBackground()).getCreatedFromResId());

		// Tapping opens the news detail screen, which both receives and loads that banner's URL.
		d.tap("contentview_pager");
		assertEquals(GameCenter_News_detail_Activity.class, d.top().getClass());
		assertEquals(banners.get(shown).url, d.top().getIntent().getStringExtra("url"));
		assertEquals(banners.get(shown).url, shadowOf((WebView) d.view("news_detail_webViewId")).getLastLoadedUrl());
	}

	@Test
	public void anotherCategoryPagesOnAndItsRowsOpenTheirArticles() {
		Store.Category second = categories().get(1);
		List<Store.Article> added = new ArrayList<>();
		// Eight extra articles push the second category past one page.
		for (int i = 1; i <= 8; i++)
			added.add(addArticle(second.id, "技巧补充" + i));
		try {
			List<Store.Article> all = articles(second.id);
			d.pastGuide().launch().click("layout_content").clickText(second.name);
			// This list has no carousel, so row n is article n.
			assertEquals(10, list("gameListId").getCount());

			d.pull("pull_lv_game", true);
			// One pull up loads the rest, and the next pull finds none, so the category now holds
			// 11 to 20 articles.
			assertEquals(all.size(), list("gameListId").getCount());
			assertFalse(((PullToRefreshView) d.view("pull_lv_game")).isRefreshing());
			d.row("gameListId", 1);
			assertArticleOpen(all.get(1));
			d.back();
			// Row 10 is the first row of the second page.
			d.row("gameListId", 10);
			assertArticleOpen(all.get(10));
			d.back();

			d.pull("pull_lv_game", true);
			assertEquals("已经没有更多内容了！", d.latestToast());
		} finally {
			remove(added);
		}
	}
}
