/*
 * Displays a web page inside the app under the base title bar. onCreate sets up the title and
 * configures the WebView for scripts, storage, zoom and fit-to-width, then loads the trimmed URL.
 * The WebViewClient toggles the progress bar around each page load, and the WebChromeClient may
 * replace the title. The WebView follows the screen's lifecycle: it is paused and resumed with the
 * screen, then stopped and destroyed before the activity.
 */
package GalviNex.App.Android.activity.category.gamecenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;

/**
 * 资讯详情: shows the page at the String extra "url" in a WebView (a banner of the content tab, or
 * a news row of an event). The optional String extra "title" is shown in the title bar.
 */
public class GameCenter_News_detail_Activity extends BaseActivity {

	private WebView newsWebView;
	private ProgressBar myProgressBar;

	@Override
	protected int setContent_view() {
		return R.layout.activity_gamecenter_news_detail_lly;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iv_right_Id.setVisibility(View.GONE);
		iv_left_Id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String title = getIntent().getStringExtra("title");
		// An empty or missing title shows the fixed heading until a page title replaces it.
		title_bar_Id.setText(TextUtils.isEmpty(title) ? "资讯详情" : title);

		myProgressBar = (ProgressBar) findViewById(R.id.news_detail_progressId);
		newsWebView = (WebView) findViewById(R.id.news_detail_webViewId);
		WebSettings settings = newsWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Together with the wide viewport, this zooms out so the page fits the screen width.
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Links inside the page open in this WebView rather than in a browser.
		newsWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView the load was handled here.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The bar shows for each page load, including links followed inside the view.
				myProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				myProgressBar.setVisibility(View.GONE);
			}
		});
		newsWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// A caller-given title wins; otherwise the page's own title is shown.
				if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && !TextUtils.isEmpty(pageTitle)) {
					title_bar_Id.setText(pageTitle);
				}
			}
		});

		String url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			// With no URL nothing loads, so the bar is hidden at once and the view stays blank.
			myProgressBar.setVisibility(View.GONE);
		} else {
			newsWebView.loadUrl(url.trim());
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the pages opened inside the WebView before closing the screen.
		if (newsWebView != null && newsWebView.canGoBack()) {
			newsWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The WebView is paused and resumed along with the screen.
		newsWebView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		newsWebView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Loading stops and the WebView is destroyed before super.onDestroy runs.
		newsWebView.stopLoading();
		newsWebView.destroy();
		super.onDestroy();
	}
}
