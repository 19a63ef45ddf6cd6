/*
 * Splash screen that asks the server for banner pictures and shows the first one while the app
 * waits to move on. Navigation is done by start(), which the image-loaded callback or any failure
 * path calls. start() runs a thread that waits 1.5 s and then, unless the activity is stopped,
 * opens the guide or the main screen. The choice depends on whether the stored "appversion"
 * matches the installed version name. Back on this screen ends the whole process.
 */
package GalviNex.App.Android.activity;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Splash_Banners_Response;
import GalviNex.App.Android.tool.MsLog;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * splash 闪屏页
 * 
 * 
 */
public class Splash_Activity extends BaseActivity {

	private String enumUMAction_Launching = "1057";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up before the request is sent, because both the response and the image callbacks
		// use splashIv.
		splashIv = (ImageView) findViewById(R.id.splashIv);
		requestSplashBanner();

		// When the banner image is delivered, it is shown and the countdown starts. Without a
		// banner, with a non-zero returncode, an unreadable reply or a failed request, start() is
		// called directly from the response.
		ImageManager.from(this).setIdisplayImage(new ImageManager.IdisplayImage() {

			@Override
			public void startImage(Bitmap bitmap) {
				splashIv.setImageBitmap(bitmap);
				start();
			}
		});

	}

	public ImageView splashIv;

	public void requestSplashBanner() {
		RequestNet.getRequestNet().RequestData(this, Utils.IP_STARTPIC, null, new RequestAsyncTask.ResponseCallBack() {
			@Override
			public void onResponse(String response) {
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(response);
					Splash_Banners_Response bannersResponse = GalvinexApplication.jsonResponse.jsonToSplash_Banners_Response(jsonobject);
					if (bannersResponse.getReturncode().equals("0")) {
						// Only the first banner's logo is shown, and start() is called later from
						// the image-loaded callback.
						if (bannersResponse.getResult().size() > 0)
							ImageManager.from(Splash_Activity.this).displayImage(splashIv, bannersResponse.getResult().get(0).getLogo(), 0, false);
						else {
							start();
						}
					} else {
						start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					start();
				}

			}

			@Override
			public void onErrorResponse(String error) {
				start();
			}
		});

	}

	private Thread thread;

	public Boolean isStop = false;

	/**
	 * Each call starts a new thread. The loop sleeps 1.5 s at a time. While isStop is true it just
	 * keeps waiting, so navigation is held until onRestart shows the screen again.
	 */
	private void start() {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (keepWaiting) {

					try {
						Thread.sleep(1500);
						if (!isStop) {
							// The self-interrupt makes the next sleep throw, which clears
							// keepWaiting and ends the loop, so navigation runs at most once.
							Thread.currentThread().interrupt();
							// 版本变化时先进入引导页
							if (getVersion().equals(SharedPreferencesUtil.getValue(Splash_Activity.this, "appversion", ""))) {
								startActivity(new Intent(Splash_Activity.this, Index_Activity.class));
							} else {
								startActivity(new Intent(Splash_Activity.this, Guide_Activity.class));

							}
							finish();

						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						keepWaiting = false;
					}
				}
			}
		});
		thread.start();
	}

	public Boolean isThread = true;

	@Override
	protected void onStop() {
		// Pauses navigation; clearing the field only drops the reference, and a running thread
		// keeps looping until isStop is cleared.
		isStop = true;
		thread = null;
		MsLog.i("onStop---", "onStop----=");
		super.onStop();
	}

	@Override
	protected void onRestart() {
		// Lets a thread that is waiting navigate on its next wake-up.
		isStop = false;
		MsLog.i("onRestart---", "onRestart----=");
		if (isThread == false) {
			startActivity(new Intent(this, Index_Activity.class));
			finish();
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private boolean keepWaiting = true;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Finishes and then kills the process, so back on the splash screen leaves the app
			// entirely.
			finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_splash;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void addData() {
	}

	/**
	 * Reads the installed package's versionName, returning an empty string if the lookup throws.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
