/*
 * Robolectric tests of the article screen: loading the page and its comments ten at a time,
 * composing a comment, and sharing. Helpers put users and comments straight into the server's
 * store under its lock and open the screen with an intent, the way a list row does. They read the
 * shown comment rows back through the list's wrapped adapter. Comments show newest first, so the
 * last one added is row 0.
 */
package GalviNex.App.Android.content;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.content.ContentDetail_Activity;
import GalviNex.App.Android.activity.category.content.ContentSendTalke_Act;
import GalviNex.App.Android.bll.net.model.Content_List_Item;
import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An article: its page and comments, writing a comment, sharing. Each test works on an article of its own. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
	private final Device d = new Device();

	private Store.Article article(int id) {
		synchronized (d.server) {
			for (Store.Article a : d.server.store.articles)
				if (a.id == id)
					return a;
		}
		// Thrown outside the lock once the search finds no article with this id.
		throw new AssertionError("no article " + id);
	}

	/** Comments kept by the stand-in for an article, oldest first. */
	private List<Store.Comment> comments(int newsid) {
		List<Store.Comment> list = new ArrayList<>();
		synchronized (d.server) {
			for (Store.Comment c : d.server.store.comments)
				if (c.newsid == newsid)
					list.add(c);
		}
		return list;
	}

	/** Comments "第1条评论" to "第count条评论" by u, oldest first; the caller holds the server's lock. */
	private void addComments(Store.Article a, Store.User u, int count) {
		addComments(d.server.store, a, u, count);
	}

	/**
	 * Takes the store as a parameter so comments can also be added to a server other than the
	 * device's own.
	 */
	private static void addComments(Store store, Store.Article a, Store.User u, int count) {
		for (int i = 1; i <= count; i++) {
			Store.Comment c = new Store.Comment();
			c.id = store.nextId();
			c.newsid = a.id;
			c.userid = u.id;
			c.content = "第" + i + "条评论";
			// Comment i gets minute 10 + i, so the 23rd reads "10:33" and each later comment has a
			// later time.
			c.createtime = "2024-05-01 10:" + (10 + i);
			store.comments.add(c);
		}
	}

	/** Opens the article screen as a list row does, with the row's item. */
	private void open(Store.Article a) {
		// A JSON round trip through Gson copies the article's fields into a Content_List_Item that
		// has the same field names.
		Content_List_Item item = new Gson().fromJson(new Gson().toJson(a), Content_List_Item.class);
		d.start(ContentDetail_Activity.class, new Intent().putExtra("Content_List_Item", item));
	}

	/** The comment rows shown (the list's own rows, without its footer). */
	private ListAdapter shownComments() {
		// A ListView with a footer wraps its adapter in a HeaderViewListAdapter; unwrapping it
		// keeps the footer out of the count.
		return ((HeaderViewListAdapter) ((ListView) d.view("commentlv")).getAdapter()).getWrappedAdapter();
	}

	private String cell(int n, int id) {
		// Builds row n afresh from the adapter, so the data can be read even for rows that are off
		// screen.
		View row = shownComments().getView(n, null, (ListView) d.view("commentlv"));
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theArticleShowsItsPageAndTenCommentsAPageUntilAllAreShown() {
		Store.Article a = article(25);
		synchronized (d.server) {
			Store.User u = new Store.User();
			u.id = d.server.store.nextId();
			u.mobile = "13800005001";
			u.name = "老球迷";
			d.server.store.users.add(u);
			addComments(a, u, 23);
		}
		open(a);
		assertEquals(a.url, shadowOf((WebView) d.view("news_webViewId")).getLastLoadedUrl());
		// With 23 comments at ten a page, the counts go 10, then 20, then 23.
		assertEquals(10, shownComments().getCount());
		assertEquals("第23条评论", cell(0, R.id.contentdetail_contentid)); // newest first
		assertEquals("老球迷", cell(0, R.id.contentdetail_usernameid));
		assertEquals("2024-05-01 10:33", cell(0, R.id.contentdetail_timeid));
		assertEquals(View.VISIBLE, d.view("footviewid").getVisibility());

		d.click("footviewid");
		assertEquals(20, shownComments().getCount());
		assertEquals(View.VISIBLE, d.view("footviewid").getVisibility());
		// Leaving the compose screen without writing must not reload the list, so twenty rows
		// stay.
		d.click("editcontentId").back(); // the compose screen, left without writing
		assertEquals(ContentDetail_Activity.class, d.top().getClass());
		assertEquals(20, shownComments().getCount());
		d.click("footviewid");
		assertEquals(23, shownComments().getCount());
		// Oldest last: row 22 of 23 holds the first comment.
		assertEquals("第1条评论", cell(22, R.id.contentdetail_contentid));
		assertEquals("all shown: the footer goes", View.GONE, d.view("footviewid").getVisibility());
	}

	@Test
	public void aSignedInUserWritesACommentThatShowsOnTheArticle() {
		Store.User me = d.signIn("13800005002", "小周");
		d.pastGuide().launch().click("layout_content");
		// Row 4 of the first category's list, since row 0 is the banner carousel.
		d.row("teamcenter_listId", 4);
		// The article is looked up by the id the opened screen received, so the checks hold
		// whichever article that row shows.
		Store.Article a = article(((Content_List_Item) d.top().getIntent().getSerializableExtra("Content_List_Item")).getId());
		assertEquals(0, shownComments().getCount());

		d.click("editcontentId");
		assertEquals(ContentSendTalke_Act.class, d.top().getClass());
		d.type("contentsendId", "雨天踢球一定要换钉鞋");
		d.click("tv_title_right_Id");

		assertEquals(ContentDetail_Activity.class, d.top().getClass());
		// After posting, the screen shows the new comment and the store keeps exactly one comment
		// by this user.
		assertEquals(1, shownComments().getCount());
		assertEquals("雨天踢球一定要换钉鞋", cell(0, R.id.contentdetail_contentid));
		assertEquals("小周", cell(0, R.id.contentdetail_usernameid));
		List<Store.Comment> kept = comments(a.id);
		assertEquals(1, kept.size());
		assertEquals(me.id, kept.get(0).userid);
		assertEquals("雨天踢球一定要换钉鞋", kept.get(0).content);
	}

	@Test
	public void aCommentWrittenAfterMoreCommentsShowsFirstOnTheFirstPageAgain() {
		Store.User me = d.signIn("13800005004", "小郑");
		Store.Article a = article(24);
		synchronized (d.server) {
			addComments(a, me, 12);
		}
		open(a);
		d.click("footviewid");
		// Two pages together show all 12 comments.
		assertEquals(12, shownComments().getCount());

		d.click("editcontentId").type("contentsendId", "第13条评论").click("tv_title_right_Id");
		// Posting reloads from the first page: of 13 comments newest first, rows 0 to 9 hold
		// comments 13 down to 4, and the footer is back because three remain.
		assertEquals(10, shownComments().getCount());
		assertEquals("第13条评论", cell(0, R.id.contentdetail_contentid));
		assertEquals("第4条评论", cell(9, R.id.contentdetail_contentid));
		assertEquals(View.VISIBLE, d.view("footviewid").getVisibility());
	}

	@Test
	public void moreCommentsWithoutNetworkCanBeAskedForAgain() {
		// This user is never added to the store; only its id goes into the comments.
		Store.User u = new Store.User();
		Store.Article a = article(23);
		synchronized (d.server) {
			addComments(a, u, 23);
		}
		open(a);
		d.server.stop();
		try {
			d.click("footviewid");
			assertEquals("无法连接服务器，请检查网络", d.latestToast());
			// After the failure the footer hides its spinner and shows its text again, so it can
			// be clicked once more.
			assertEquals(View.GONE, d.view("progressBar1").getVisibility());
			assertEquals(View.VISIBLE, d.view("content_tv_Id").getVisibility());
			assertEquals(10, shownComments().getCount());
		} finally {
			// BackendServer.startDefault() brings a server up again, and the same 23 comments are
			// added to its store, so the second click has them to load.
			BackendServer online = BackendServer.startDefault();
			synchronized (online) {
				addComments(online.store, a, u, 23);
			}
		}
		d.click("footviewid");
		assertEquals(20, shownComments().getCount());
		// Newest first, rows 0 to 9 hold comments 23 to 14, so row 10 is the 13th.
		assertEquals("第13条评论", cell(10, R.id.contentdetail_contentid));
	}

	@Test
	public void anEmptyCommentIsRefusedByTheScreenItself() {
		d.signIn("13800005003", "小吴");
		d.start(ContentSendTalke_Act.class, new Intent().putExtra("newsid", 5));
		d.click("tv_title_right_Id");
		assertEquals("评论内容不能为空！", d.latestToast());
		assertEquals(ContentSendTalke_Act.class, d.top().getClass());
		// No comment reached the store for news id 5.
		assertEquals(0, comments(5).size());
	}

	@Test
	public void sharingHandsTheArticleToTheSharePanel() {
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		// reset clears what earlier tests left in the share service, so the open count starts from
		// zero.
		share.reset();
		Store.Article a = article(20);
		open(a);
		d.click("content_shareId");
		assertEquals(1, share.getOpenShareCount());
		// Each of the three platforms must get the article's title, link and image.
		for (SHARE_MEDIA m : new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ }) {
			BaseShareContent c = share.getShareMedia(m);
			assertNotNull(m.name(), c);
			assertEquals(a.title, c.getShareContent());
			assertEquals(a.url, c.getTargetUrl());
			assertEquals(a.logo, c.getShareImage().getImageUrl());
		}
	}
}
