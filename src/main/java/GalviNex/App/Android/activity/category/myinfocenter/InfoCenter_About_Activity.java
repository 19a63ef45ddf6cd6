/*
 * Shows the app version from Utils.getVersionCode followed by " 版本" in the layout from
 * setContent_view, and reports each resume and pause to Umeng analytics.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.tool.Utils;

import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class InfoCenter_About_Activity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView user_versionName = (TextView) findViewById(R.id.user_versionName_id);
		// The value is shown as returned, with the suffix appended.
		String versionCode = Utils.getVersionCode(InfoCenter_About_Activity.this);
		user_versionName.setText(versionCode + " 版本");
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_infocenter_about;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
