/*
 * Sets up app-wide shared state when the process starts: a single JSON parser, the screen metrics
 * and two Weixin share handlers (chat and moments). It then keeps a server timestamp up to date.
 * One request is sent at once, and a Timer repeats it, with each reply stored without newlines in
 * ConstantTool.TIMESTAMP.
 */
package GalviNex.App.Android;

import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.Utils;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Timer;
import java.util.TimerTask;

public class GalvinexApplication extends Application implements RequestAsyncTask.ResponseCallBack {

	public static GetJsonResponse jsonResponse=null;
	/** 版本号 */
	public static String VERSIONCODE = null;

	/** 设备号 */
	public static String DEVICEID = null;
	public static String EXTEND_NET = null;
	/** 屏幕大小 */
	public static DisplayMetrics dm=null;
	
	@Override
	public void onCreate() {
		// The parser is static and shared by activities such as the splash screen, so it is only
		// created if no earlier instance exists.
		if(jsonResponse==null){
			jsonResponse=new GetJsonResponse();
		}
		dm = new DisplayMetrics();
		WindowManager windowMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// Fills dm with the default display's size and density, which the rest of the app reads
		// through the static field.
		windowMgr.getDefaultDisplay().getMetrics(dm);
		super.onCreate();
		// 微信分享配置
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// The second handler differs only by setToCircle(true), which makes it share to moments
		// rather than to a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		requestNet();
		final Timer timer = new Timer();
		// 定时刷新服务器时间戳
		final TimerTask tTask = new TimerTask() {
			public void run() {
				Log.e("ddd", "到时间了");
				requestNet();

			}
		};
		// The first repeat runs 2000 ms after start, then every 600000 ms (10 minutes).
		timer.schedule(tTask, 2000, 600000);

	}

	public void requestNet() {
		RequestNet.getRequestNet().RequestData(this, Utils.TimeStampIp, null, this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onResponse(String response) {
		Log.e("response", response);

		// For example, a reply of "1700000000\n" is stored as "1700000000".
		ConstantTool.TIMESTAMP = response.replace("\n","");
	}

	@Override
	public void onErrorResponse(String error) {

	}

}
