/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share: either a URL or a bitmap. */
public class UMImage {

	private final String imageUrl;
	private final Bitmap bitmap;

	/**
	 * The context goes unused; the SDK also accepts a file, a resource id or bytes.
	 */
	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
		this.bitmap = null;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.imageUrl = null;
		this.bitmap = bitmap;
	}

	/** The URL given, or null for a bitmap image. */
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public String toString() {
		return imageUrl != null ? "UMImage{" + imageUrl + "}" : "UMImage{bitmap=" + bitmap + "}";
	}
}
