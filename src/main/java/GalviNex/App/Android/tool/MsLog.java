/*
 * Writes info and error lines through android.util.Log only when BuildConfig.DEBUG is true;
 * String.valueOf turns a null message into the text "null".
 */
package GalviNex.App.Android.tool;

import GalviNex.App.Android.BuildConfig;

import android.util.Log;

/**
 * 日志: android.util.Log, only in debug builds.
 */
public class MsLog {

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
