/*
 * Shows the registration privacy terms. onCreate sets the title bar, makes the left button close
 * the screen, and loads Utils.BASE_URL plus "/page/protocol" into the WebView, while onResume and
 * onPause report to MobclickAgent.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.tool.Utils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 作用:<注册隐私条例>
 * 
 */
public class InfoCenter_Registered_Yinshi_Activity extends BaseActivity {

	@Override
	protected int setContent_view() {
		return R.layout.fragment_infocenter_yinshi_lly;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((TextView) findViewById(R.id.title_bar_Id)).setText("隐私条例");
		findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		findViewById(R.id.title_left_Id).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		String url = Utils.BASE_URL + "/page/protocol";
		WebView newsWebView = (WebView) findViewById(R.id.yinshi_webViewId);
		newsWebView.loadUrl(url);
		// These settings are applied after loadUrl is called. With wide viewport and overview
		// mode, the page is laid out at its own width and zoomed out to fit the screen, and zoom
		// stays available through the built-in controls.
		WebSettings settings = newsWebView.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true); // 支持缩放
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keep this paired with the MobclickAgent.onPause call below for the analytics page
		// session.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
