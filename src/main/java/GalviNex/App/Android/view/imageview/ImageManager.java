/*
 * Shows images in ImageViews from a memory LRU cache, a disk cache, local files or the network,
 * with the slow work done on one background thread. displayImage shows a placeholder and tags the
 * view with its url. It then either sets a cached bitmap at once or pushes an ImageRef on a stack.
 * sendRequest hands the loader one ref at a time and records it in mRequestQueue. The loader
 * replies to mImageManagerHandler on the UI thread, which sets the bitmap only if the view's tag
 * still matches, marks the loader idle and sends the next ref.
 */
package GalviNex.App.Android.view.imageview;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.tool.MD5;
import GalviNex.App.Android.tool.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class ImageManager{
	/**
	 * MSG_REQUEST and MSG_STOP go to the loader thread, and MSG_REPLY goes back to the UI thread.
	 */
	private static final int MSG_REQUEST = 1;
	private static final int MSG_REPLY = 2;
	private static final int MSG_STOP = 3;
	private static final String DISK_CACHE_SUBDIR = "thumbnails";
	private static final int DISK_CACHE_SIZE = 20 * 1024 * 1024; // 20MB
	private static GalvinexApplication myapp;
	private static ImageManager imageManager = null;
	public LruCache<String, Bitmap> mMemoryCache;
	public DiskLruCache mDiskCache;
	/**
	 * Used as LIFO, so the most recently queued view is loaded first.
	 */
	private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();
	/**
	 * Only one ref is sent while the loader is busy, so this holds at most one entry, which each
	 * reply removes.
	 */
	private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();
	private Handler mImageLoaderHandler;
	/**
	 * Cleared when a request is sent and set again on each reply, so the loader handles one image
	 * at a time.
	 */
	private boolean mImageLoaderIdle = true;
	/**
	 * Shared between threads: the loader sets it after a fresh decode, and the UI-side reply reads
	 * it to choose the fade-in and then resets it.
	 */
	private boolean isFromNet=true;
    private IdisplayImage idisplayImage;
	private ImageManager(Context context) {
		int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Caps the memory class at 32 MB and uses an eighth of it; e.g. 64 becomes 32, giving a 4
		// MB (4,194,304 byte) cache.
		if (memClass > 32)
			memClass = 32;
		final int cacheSize = 1024 * 1024 * memClass / 8;
		mMemoryCache = new LruCache<String, Bitmap>(
				cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		final File cacheDir = DiskLruCache.getDiskCacheDir(
				context, DISK_CACHE_SUBDIR);
		mDiskCache = DiskLruCache.openCache(context,
				cacheDir, DISK_CACHE_SIZE);

	}

	public static ImageManager from(Context context) {
		// The UI-thread check matters because mImageManagerHandler binds to the looper of the
		// thread that builds the instance.
		if (Looper.myLooper() != Looper.getMainLooper())
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		if (null == myapp)
			myapp = (GalvinexApplication) context.getApplicationContext();
		if (imageManager == null)
			imageManager = new ImageManager(myapp);
		return imageManager;
	}
	public void setIdisplayImage(IdisplayImage idisplayImage){
	    this.idisplayImage=idisplayImage;
	}
	public void displayImage(ImageView imageView, String url, int resId,Boolean isChangIv) {
		if (imageView == null)
			return;
		// The placeholder is set only for a non-negative resId on a view without a background, and
		// it stays even if url is empty.
		if (resId >= 0 && imageView.getBackground() == null)
			imageView.setImageResource(resId);
		if (url == null || url.equals(""))
			return;
		// The tag holds this view's latest url; the reply handler compares it so that a view
		// reused for another url doesn't get the older image.
		imageView.setTag(url);
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap != null) {
			setImageBitmap(imageView, bitmap, false,isChangIv);
		} else {
			// A url without a '.' gives no file path and is not queued, so the view keeps its
			// placeholder.
			String filePath = urlToFilePath(url);
			if (filePath != null)
				queueImage(new ImageRef(imageView, url, filePath, resId,isChangIv));
		}
	}

	public void displayImage(ImageView imageView, String url, int resId) {
		if (imageView == null)
			return;
		if (resId >= 0 && imageView.getBackground() == null)
			imageView.setImageResource(resId);
		if (url == null || url.equals(""))
			return;
		imageView.setTag(url);
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap != null) {
            if (idisplayImage != null) {
                idisplayImage.startImage(bitmap);
            }
			setImageBitmap(imageView, bitmap, false,false);
			
		} else {
			String filePath = urlToFilePath(url);
			if (filePath != null)
				queueImage(new ImageRef(imageView, url, filePath, resId));
		}
	}

	public void displayImage(RoundAngleImageView imageView, String url,
			int resId, int width, int height) {
		if (imageView == null)
			return;
		if (resId >= 0 && imageView.getBackground() == null)
			imageView.setImageResource(resId);
		if (url == null || url.equals(""))
			return;
		imageView.setTag(url);
		// Sized images are keyed by url followed by width and height, e.g. "a.png" at 100x80
		// becomes "a.png10080"; the loader writes the same key.
		Bitmap bitmap = mMemoryCache.get(url + width + height);
		if (bitmap != null) {
			setImageBitmap(imageView, bitmap, false,false);
		} else {
			String filePath = urlToFilePath(url);
			if (filePath != null)
				queueImage(new ImageRef(imageView, url, filePath, resId, width,
						height));
		}
	}

	public void queueImage(ImageRef imageRef) {
		// Drops any earlier pending ref for the same ImageView (compared by identity), so only the
		// view's latest url is loaded.
		Iterator<ImageRef> iterator = mImageQueue.iterator();
		while (iterator.hasNext()) {
			ImageRef ir = iterator.next();
			if (ir.imageView == imageRef.imageView)
				iterator.remove();
		}
		mImageQueue.push(imageRef);
		sendRequest();
	}

	private void sendRequest() {
		if (mImageLoaderHandler == null) {
			HandlerThread imageLoader = new HandlerThread("image_loader");
			imageLoader.start();
			mImageLoaderHandler = new ImageLoaderHandler(imageLoader.getLooper());
		}
		// Sends only while the loader is idle; otherwise the ref waits on the stack until a reply
		// calls sendRequest again.
		if (mImageLoaderIdle && mImageQueue.size() > 0) {
			ImageRef imageRef = mImageQueue.pop();
			Message message = mImageLoaderHandler.obtainMessage(MSG_REQUEST,
					imageRef);
			mImageLoaderHandler.sendMessage(message);
			mImageLoaderIdle = false;
			mRequestQueue.add(imageRef);
		}
	}

	class ImageLoaderHandler extends Handler {

		public ImageLoaderHandler(Looper looper) {
			super(looper);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			if (null == msg)
				return;
			switch (msg.what) {
			case MSG_REQUEST:
				Bitmap tBitmap;
				Bitmap bitmap = null;
				if (msg.obj != null && msg.obj instanceof ImageRef) {
					ImageRef imageRef = (ImageRef) msg.obj;
					String url = imageRef.url;
					if (url == null)
						break;
					// Urls containing "dcim" in any case are read as local file paths; a
					// bounds-only decode first supplies the size used to choose a sample size.
					if (url.toLowerCase().contains("dcim")) {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inSampleSize = 1;
						opt.inJustDecodeBounds = true;
						tBitmap = BitmapFactory.decodeFile(url, opt);
						// 4 bytes per pixel over 2,000,000; e.g. 2000x1500 gives
						// 3,000,000*4/2,000,000 = 6. Below 500,000 pixels the result is 0, which
						// the decoder treats as 1.
						opt.inSampleSize = opt.outHeight * opt.outWidth * 4
								/ 2000000;
						opt.inJustDecodeBounds = false;
						tBitmap = BitmapFactory.decodeFile(url, opt);
						if (imageRef.width != 0 && imageRef.height != 0) {
							bitmap = ThumbnailUtils.extractThumbnail(tBitmap,
									imageRef.width, imageRef.height,
									ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
							isFromNet=true;
						} else
							bitmap = tBitmap;
					} else {
						// Other urls try the disk cache first, under the same key a sized or
						// full-size image is saved with, and fall back to the network only on a miss.
						bitmap = mDiskCache.get(imageRef.width != 0 && imageRef.height != 0
								? url + imageRef.width + imageRef.height : url);
					}
					// Bitmaps from the dcim path or the disk cache are copied into the memory
					// cache under the same sized or plain key, unless an entry already exists.
					if (bitmap != null) {
						if (imageRef.width != 0 && imageRef.height != 0) {
							Bitmap checkCache = mMemoryCache.get(url
									+ imageRef.width + imageRef.height);
							if (null == checkCache) {
								mMemoryCache.put(url + imageRef.width
										+ imageRef.height, bitmap);
							}
						} else {
							Bitmap checkCache = mMemoryCache.get(url);
							if (null == checkCache) {
								mMemoryCache.put(url, bitmap);
							}
						}
					} else {
						// Network path: a download that fails returns a null array and leaves
						// bitmap null. With inSampleSize 1 the second decode is full size, and the
						// result is stored under the same key in both caches.
						try {
							byte[] array = loadByteArrayFromNetwork(url);
							if (array != null) {
								BitmapFactory.Options opt = new BitmapFactory.Options();
								opt.inSampleSize = 1;
								opt.inJustDecodeBounds = true;
								tBitmap = BitmapFactory.decodeByteArray(array, 0,
										array.length, opt);
								opt.inJustDecodeBounds = false;
								tBitmap = BitmapFactory.decodeByteArray(array, 0,
										array.length, opt);
								if (imageRef.width != 0 && imageRef.height != 0)
									bitmap = ThumbnailUtils.extractThumbnail(tBitmap,
											imageRef.width, imageRef.height,
											ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
								else
									bitmap = tBitmap;
								if (null != bitmap && url != null) {
									if (imageRef.width != 0
											&& imageRef.height != 0) {
										mDiskCache.put(url + imageRef.width
												+ imageRef.height, bitmap);
										mMemoryCache.put(url + imageRef.width
												+ imageRef.height, bitmap);
									} else {
										mDiskCache.put(url, bitmap);
										mMemoryCache.put(url, bitmap);
									}
									isFromNet=true;
								}

							}
						} catch (OutOfMemoryError oom) {
						}
					}
				}
				// The reply also goes out with a null bitmap after a failed load or an
				// OutOfMemoryError, because the UI side needs each reply to reset
				// mImageLoaderIdle.
				if (mImageManagerHandler != null) {
					Message message = mImageManagerHandler.obtainMessage(
							MSG_REPLY, bitmap);
					mImageManagerHandler.sendMessage(message);
				}
				break;
			case MSG_STOP:
				Looper.myLooper().quit();
			}
		}
	}
	/**
	 * Runs on the UI thread and removes the single in-flight ref; the bitmap is applied only if it
	 * is non-null and the view is still tagged with that ref's url.
	 */
	private Handler mImageManagerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				case MSG_REPLY:
					ImageRef imageRef = mRequestQueue.remove();
					if (imageRef != null && imageRef.imageView != null
							&& imageRef.imageView.getTag() != null
							&& imageRef.url != null) {
						if (msg.obj instanceof Bitmap && msg.obj != null) {
							Bitmap bitmap = (Bitmap) msg.obj;
							if (imageRef.url.equals((String) imageRef.imageView
									.getTag())) {
								setImageBitmap(imageRef.imageView, bitmap,
										isFromNet,imageRef.isChangeIv);
								isFromNet=false;
							}
						}
					}
				}
			}
			// Runs for every message, so a failed load still lets the next queued ref be sent.
			mImageLoaderIdle = true;
			if (mImageLoaderHandler != null)
				sendRequest();
		}
	};

	class ImageRef {
		ImageView imageView;
		String url;
		String filePath;
		int resId;
		int width = 0;
		int height = 0;
		boolean isChangeIv=false;
		ImageRef(ImageView imageView, String url, String filePath, int resId) {
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
		}

		ImageRef(ImageView imageView, String url, String filePath, int resId,
				int width, int height) {
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
			this.width = width;
			this.height = height;
		}
		ImageRef(ImageView imageView, String url, String filePath, int resId,Boolean  isChangeIv) {
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
			this.isChangeIv=isChangeIv;
		}
	}

	private void setImageBitmap(ImageView imageView, Bitmap bitmap,
			boolean isTran, boolean isChangeIv) {
	    // With isChangeIv the view is first resized to full screen width; otherwise isTran picks a
	    // 300 ms fade from transparent, and with neither the bitmap is set directly.
	    if(isChangeIv){
	        setDetailImage(imageView,bitmap,isTran);
	    } else if (isTran) {
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(android.R.color.transparent),
					new BitmapDrawable(bitmap) });
			td.setCrossFadeEnabled(true);
			imageView.setImageDrawable(td);
			td.startTransition(300);
		} else {
			imageView.setImageBitmap(bitmap);
		}
        if (idisplayImage != null) {
            idisplayImage.startImage(bitmap);
        }
	}
	
	  private void setDetailImage(
	            ImageView imageView, Bitmap bitmap,boolean isTran) {
	        int width = GalvinexApplication.dm.widthPixels; // 获取分辨率宽度

	        int bitmapW = bitmap.getWidth();
	        int bitmapH = bitmap.getHeight();

	        //计算出这张图片的高度才能正好把整个屏幕填满
	        float bitw = width * bitmapH;
	        // Keeps the aspect ratio at full screen width; e.g. a 1080 px screen and a 600x400
	        // bitmap give 1080*400/600 = 720 px high.
	        float imageHeight = bitw / bitmapW;

	        ViewGroup.LayoutParams para;
	        // The view must already have layout params; they are edited in place and set back.
	        para = imageView.getLayoutParams();//获取当前控件的布局对象
	        para.width = width;
	        para.height = (int) imageHeight;
	        imageView.setLayoutParams(para);

	        if (isTran) {
	            TransitionDrawable td = new TransitionDrawable(new Drawable[] {
	                    new ColorDrawable(android.R.color.transparent),
	                    new BitmapDrawable(bitmap)
	            });
	            td.setCrossFadeEnabled(true);
	            imageView.setImageDrawable(td);
	            td.startTransition(300);
	        } else {
	            imageView.setImageBitmap(bitmap);
	        }
	        if (idisplayImage != null) {
	            idisplayImage.startImage(bitmap);
	        }
	    }

	
	/**
	 * Reads the whole response body into memory; any exception, including an HTTP error status,
	 * makes the method return null.
	 */
	private byte[] loadByteArrayFromNetwork(String strurl) {
		byte[] array = null;
		try {
			URL url = new URL(strurl);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			InputStream stream = urlConnection.getInputStream();
			array = Utils.InputStreamToByte(stream);
		} catch (Exception e) {
		}
		return array;
	}

	public String urlToFilePath(String url) {
		String filePath = null;
		// Builds the cache dir, then the MD5 of the url, then the url's text from its last '.';
		// e.g. ".../x.png" ends in ".png".
		int index = url.lastIndexOf('.');
		if (index != -1) {
			StringBuilder fileName = new StringBuilder();
			fileName.append(myapp.getCacheDir().toString()).append('/');
			fileName.append(MD5.Md5(url)).append(url.substring(index));
			filePath = fileName.toString();
		}
		return filePath;
	}

	public void stop() {
		// Clears only refs still on the stack; a request already with the loader still completes
		// and is handled.
		mImageQueue.clear();
	}
	
	public interface IdisplayImage {
	    void startImage(Bitmap bitmap);
	}

}
