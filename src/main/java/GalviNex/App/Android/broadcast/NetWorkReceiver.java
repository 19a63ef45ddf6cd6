package GalviNex.App.Android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetWorkReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
    	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// The toast appears only while some network is active, so losing connectivity shows
		// nothing. It reports the mobile and Wi-Fi connection states and the active network's type
		// name; a network the device lacks (no mobile radio, no Wi-Fi) counts as not connected.
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			Toast.makeText(context,"mobile:" + (mobNetInfo != null && mobNetInfo.isConnected()) + "\n"
						+"wifi:" + (wifiNetInfo != null && wifiNetInfo.isConnected()) + "\n"
						+"active:" + activeNetworkInfo.getTypeName(),Toast.LENGTH_LONG).show();
		}
    }
}
