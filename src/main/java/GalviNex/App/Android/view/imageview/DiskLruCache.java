/*
 * Stores bitmaps as PNG files in one folder, one file per key, and uses each file's last-modified
 * time as its recency. `get` decodes a file and touches it. `put` writes a file, touches it, then
 * trims. `trimToSize` sums every file in the folder and deletes from the oldest until the total
 * fits `mMaxBytes`. With a null folder, every `get` misses and every `put` does nothing.
 */
package GalviNex.App.Android.view.imageview;

import GalviNex.App.Android.tool.MD5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 图片的磁盘缓存
 *
 * A plain file cache: each bitmap is one PNG file in the cache folder, named after the MD5 of its
 * key. When the files together pass the byte budget, the oldest ones (by last use) are deleted.
 * A read touches the file, so often used pictures stay. ImageManager calls get and put on its
 * loader thread; both are synchronized.
 */
public class DiskLruCache {

	/**
	 * Every cache file gets this ending; `trimToSize` counts and may delete every file in the
	 * folder, whatever its name.
	 */
	private static final String CACHE_FILE_SUFFIX = ".cache";

	private final File mCacheDir;
	/**
	 * Budget for the summed file lengths; it can be passed between a write and the trim that
	 * follows it.
	 */
	private final long mMaxBytes;

	private DiskLruCache(File cacheDir, long maxBytes) {
		this.mCacheDir = cacheDir;
		this.mMaxBytes = maxBytes;
	}

	/**
	 * Opens (and creates if needed) a cache in cacheDir holding at most maxBytes. The folder may
	 * be missing or unwritable: the cache then just misses on every get and keeps nothing, so
	 * the caller always gets an object back.
	 */
	public static DiskLruCache openCache(Context context, File cacheDir, long maxBytes) {
		// A failed `mkdirs` is not checked here; `put` tries to create the folder again before
		// each write.
		if (cacheDir != null && !cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return new DiskLruCache(cacheDir, maxBytes);
	}

	/**
	 * uniqueName under the external cache folder when external storage is mounted, else under
	 * the app's internal cache folder.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File base = null;
		// `getExternalCacheDir` may still return null even when storage is mounted, which the next
		// check handles by falling back to internal storage.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = context.getExternalCacheDir();
		}
		if (base == null) {
			base = context.getCacheDir();
		}
		return new File(base, uniqueName);
	}

	/**
	 * The bitmap stored under key, or null when there is none or it cannot be decoded.
	 */
	public synchronized Bitmap get(String key) {
		File file = fileFor(key);
		if (file == null || !file.isFile()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null) {
			// A broken file is dropped so the picture is loaded again.
			file.delete();
			return null;
		}
		// Touching the file on read moves it to the newest end of the order `trimToSize` deletes
		// in.
		file.setLastModified(System.currentTimeMillis());
		return bitmap;
	}

	/**
	 * Stores bitmap under key, replacing what was there, then trims the folder to the budget.
	 */
	public synchronized void put(String key, Bitmap bitmap) {
		File file = fileFor(key);
		if (file == null || bitmap == null) {
			return;
		}
		// Recreates the folder if it was removed after `openCache`; if that fails, nothing is
		// written.
		if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
			return;
		}
		OutputStream out = null;
		boolean ok = false;
		try {
			// `FileOutputStream` truncates an existing file, so a `put` replaces the old picture;
			// writes go through an 8 KB buffer.
			out = new BufferedOutputStream(new FileOutputStream(file), 8 * 1024);
			// PNG is lossless, so the quality value has no effect; `compress` returns false when
			// it could not write.
			ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			ok = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// A failed close may leave a partly written file, so it counts as a failure.
					ok = false;
				}
			}
		}
		// Deleting a half-written file keeps its bytes out of the budget and away from later
		// reads.
		if (!ok) {
			file.delete();
			return;
		}
		file.setLastModified(System.currentTimeMillis());
		trimToSize();
	}

	private File fileFor(String key) {
		if (mCacheDir == null || key == null) {
			return null;
		}
		// The file name is whatever `MD5.Md5` returns for the key plus the suffix, so two keys
		// share a file only if that call gives both the same string.
		return new File(mCacheDir, MD5.Md5(key) + CACHE_FILE_SUFFIX);
	}

	/**
	 * Deletes the least recently used files until the rest fit in the budget.
	 */
	private void trimToSize() {
		File[] files = mCacheDir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		// Under budget, no sort is needed.
		if (total <= mMaxBytes) {
			return;
		}
		// Sorted oldest first by last-modified time; the times are compared rather than
		// subtracted, so large gaps cannot overflow the int result.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				long la = a.lastModified();
				long lb = b.lastModified();
				return la < lb ? -1 : (la == lb ? 0 : 1);
			}
		});
		for (File f : files) {
			if (total <= mMaxBytes) {
				break;
			}
			// The length is read before deleting, and only files actually deleted are subtracted.
			// For example, with a budget of 100 and files of 60 (oldest), 50 and 30, the total is
			// 140; deleting the 60 leaves 80 and the loop stops.
			long len = f.length();
			if (f.delete()) {
				total -= len;
			}
		}
	}
}
