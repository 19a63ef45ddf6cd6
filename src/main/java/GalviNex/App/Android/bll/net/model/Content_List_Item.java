/*
 * Article record of the content list. It is read-only, with only getters. Game_News_Item extends
 * it, so any field added here also appears on event news.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

/**
 * One article. Serializable: it travels as the "Content_List_Item" extra.
 */
public class Content_List_Item implements Serializable {
	/**
	 * This is fixed so serialized copies stay readable. Subclasses declare their own.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String url;
	private String title;
	private String summary;
	private String logo;
	/**
	 * A primitive count, so it reads 0 when never set.
	 */
	private int hits;
	private String content;

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getLogo() {
		return logo;
	}

	public int getHits() {
		return hits;
	}

	public String getContent() {
		return content;
	}
}
