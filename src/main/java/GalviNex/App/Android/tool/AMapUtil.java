/*
 * Guards map calls: checkReady says whether an AMap instance exists and, when it does not, tells
 * the user so with a short toast.
 */
package GalviNex.App.Android.tool;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.maps.AMap;

/**
 * 高德地图工具
 */
public class AMapUtil {

	/**
	 * Whether the map is there to be used; shows a toast when it is not.
	 */
	public static boolean checkReady(Context context, AMap aMap) {
		if (aMap == null) {
			// Without a context the check still fails, only without the toast.
			if (context != null) {
				Toast.makeText(context, "地图还没有准备好", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		return true;
	}
}
