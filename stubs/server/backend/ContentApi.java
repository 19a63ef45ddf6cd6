// Stands in for the app's backend (test-only): content: categories, article lists, comments.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The content URLs of the backend stand-in. Categories, articles and banners come from the seed; comments are
 * made through the app (IP_ADDCOMMENT) and kept in Store.comments; the lists show them newest first.
 */
final class ContentApi {
	/** Content_List_Item as the app reads it (Game_News_Item has the same fields). */
	static class ListItem {
		int id;
		String url;
		String title;
		String summary;
		String logo;
		int hits;
		String content;

		/** An article or a piece of news as the lists show it. */
		static ListItem of(Store.Story s) {
			ListItem item = new ListItem();
			item.id = s.id;
			item.url = s.url;
			item.title = s.title;
			item.summary = s.summary;
			item.logo = s.logo;
			item.hits = s.hits;
			item.content = s.text;
			return item;
		}
	}

	/** Content_List_Response_Result. rowcount is the number of pages: the lists compare the page index with it. */
	static class ListPage {
		List<Store.Banner> banners = new ArrayList<>();
		List<ListItem> list = new ArrayList<>();
		int pageindex;
		int rowcount;
	}

	/** Content_CommentResponse_Result. */
	static class CommentItem {
		String avatar;
		String username;
		String createtime;
		String content;
	}

	/** Content_Comment_Response: rowcount is the article's total number of comments. */
	static class CommentPage {
		int rowcount;
		int pageindex;
		List<CommentItem> list = new ArrayList<>();
	}

	private final BackendServer server;

	private ContentApi(BackendServer server) {
		this.server = server;
	}

	static void install(BackendServer server) {
		ContentApi api = new ContentApi(server);
		server.route("/api/newcategory", req -> api.store().categories);
		server.route("/api/contentlist", api::contentList);
		server.route("/api/commentlist", api::commentList);
		server.route("/api/addcomment", api::addComment);
	}

	private Store store() {
		return server.store;
	}

	/** The comments kept for one article, newest first. */
	private List<Store.Comment> commentsOf(int newsid) {
		List<Store.Comment> list = new ArrayList<>();
		for (Store.Comment c : store().comments)
			if (c.newsid == newsid)
				list.add(c);
		Collections.reverse(list);
		return list;
	}

	private Store.Article article(int id) {
		for (Store.Article a : store().articles)
			if (a.id == id)
				return a;
		return null;
	}

	/** The field "pagesize": 10 when absent or below 1. */
	private static int pageSize(Req req) {
		int pagesize = req.integer("pagesize", 10);
		return pagesize < 1 ? 10 : pagesize;
	}

	/** IP_CONTENTLIST: one page of a category's articles; the first category's pages carry the banners. */
	private Object contentList(Req req) throws ApiError {
		int categoryid = req.integer("categoryid", 0);
		Store.Category category = null;
		for (Store.Category c : store().categories)
			if (c.id == categoryid)
				category = c;
		if (category == null)
			throw new ApiError("1", "栏目不存在");
		int pageindex = req.pageIndex();
		int pagesize = pageSize(req);
		List<Store.Article> all = new ArrayList<>();
		for (Store.Article a : store().articles)
			if (a.categoryid == categoryid)
				all.add(a);
		ListPage result = new ListPage();
		if (category == store().categories.get(0))
			result.banners.addAll(store().banners);
		for (Store.Article a : BackendServer.page(all, pageindex, pagesize))
			result.list.add(ListItem.of(a));
		result.pageindex = pageindex;
		result.rowcount = BackendServer.pages(all.size(), pagesize);
		return result;
	}

	/** IP_COMMENTLIST: one page of an article's comments, newest first, with the total. */
	private Object commentList(Req req) throws ApiError {
		int newsid = req.integer("newsid", 0);
		if (article(newsid) == null)
			throw new ApiError("1", "文章不存在");
		int pageindex = req.pageIndex();
		int pagesize = pageSize(req);
		List<Store.Comment> all = commentsOf(newsid);
		CommentPage result = new CommentPage();
		for (Store.Comment c : BackendServer.page(all, pageindex, pagesize))
			result.list.add(item(c));
		result.pageindex = pageindex;
		result.rowcount = all.size();
		return result;
	}

	private CommentItem item(Store.Comment c) {
		Store.User u = store().user(c.userid);
		CommentItem item = new CommentItem();
		item.avatar = u == null || u.avatar == null ? "" : u.avatar;
		item.username = u == null ? "" : u.name == null || u.name.isEmpty() ? u.mobile : u.name;
		item.createtime = c.createtime;
		item.content = c.content;
		return item;
	}

	/** IP_ADDCOMMENT: the signed-in user's comment on an article; answers the comment as the lists show it. */
	private Object addComment(Req req) throws ApiError {
		Store.User u = store().signedIn(req);
		int newsid = req.integer("newsid", 0);
		if (article(newsid) == null)
			throw new ApiError("1", "文章不存在");
		String content = req.str("content", "").trim();
		if (content.isEmpty())
			throw new ApiError("1", "评论内容不能为空");
		if (content.length() > 500)
			throw new ApiError("1", "评论内容不能超过500字");
		Store.Comment c = new Store.Comment();
		c.id = store().nextId();
		c.newsid = newsid;
		c.userid = u.id;
		c.content = content;
		c.createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		store().comments.add(c);
		return item(c);
	}
}
