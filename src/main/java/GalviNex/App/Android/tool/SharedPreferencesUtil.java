/*
 * Reads and writes String values in one private preferences file. Both methods do nothing, or
 * return the default, when the context or key is null.
 */
package GalviNex.App.Android.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: String values in one preferences file of the app.
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "galvinex_config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The stored value of key, or defValue when there is none (or no context).
	 */
	public static String getValue(Context context, String key, String defValue) {
		if (context == null || key == null) {
			return defValue;
		}
		try {
			return getPreferences(context).getString(key, defValue);
		} catch (ClassCastException e) {
			// getString throws ClassCastException when the key holds a value of another type, and
			// the default is returned instead.
			return defValue;
		}
	}

	/**
	 * Stores value under key (written at once).
	 */
	public static void putValue(Context context, String key, String value) {
		if (context == null || key == null) {
			return;
		}
		// commit writes the file before returning; its boolean result is not used.
		getPreferences(context).edit().putString(key, value).commit();
	}
}
