/*
 * Shows a guide screen under the base title bar with both side icons hidden, and waits for its
 * enter button. The click stores getVersion's result under ConstantTool.APP_VERSION in shared
 * preferences, starts Index_Activity and finishes this screen, so the guide leaves the back stack.
 */
package GalviNex.App.Android.activity;

import GalviNex.App.Android.R;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;

/**
 * 引导页: shown by Splash_Activity when the stored "appversion" differs from the installed
 * versionName. The 进入 button stores the current version, so the guide shows once per version,
 * and goes on to Index_Activity.
 */
public class Guide_Activity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title_bar_Id.setText(getString(R.string.guide_title));
		iv_left_Id.setVisibility(View.GONE);
		iv_right_Id.setVisibility(View.GONE);
		Button guide_enterBtnId = (Button) findViewById(R.id.guide_enterBtnId);
		guide_enterBtnId.setOnClickListener(this);
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_guide_lly;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_enterBtnId:
			// 记录当前版本,下次启动直接进入首页
			SharedPreferencesUtil.putValue(this, ConstantTool.APP_VERSION, getVersion());
			startActivity(new Intent(this, Index_Activity.class));
			// Finishing here keeps Back on the home screen from returning to the guide.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the installed versionName, or an empty string if the lookup fails (the same value
	 * Splash_Activity compares with).
	 */
	private String getVersion() {
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session for this screen is opened here and closed in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
