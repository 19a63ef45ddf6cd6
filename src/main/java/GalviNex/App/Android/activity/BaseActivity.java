/*
 * Base for the app's screens. It removes the window title, inflates the layout id that the
 * subclass returns, and registers a QQ share handler. It then looks up the shared title-bar views
 * into public fields. Subclasses can use these fields after super.onCreate. It also pins resources
 * to default configuration values so the system font size does not change text.
 */
package GalviNex.App.Android.activity;

import GalviNex.App.Android.R;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.sso.UMQQSsoHandler;

public abstract class BaseActivity extends FragmentActivity {
	public ImageView iv_left_Id;
	public ImageView iv_right_Id;
	public TextView title_bar_Id;
	public TextView tv_title_right_Id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(setContent_view());
		
		// 添加QQ分享
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		// Runs after setContentView because it looks up views in the inflated layout; a layout
		// without these ids leaves the fields null.
		setTopView();
		
	}

	private void setTopView(){
		iv_left_Id= (ImageView) findViewById(R.id.title_left_Id);
		iv_right_Id= (ImageView) findViewById(R.id.title_right_Id);
		title_bar_Id= (TextView) findViewById(R.id.title_bar_Id);
		tv_title_right_Id= (TextView) findViewById(R.id.tv_title_right_Id);
	}
	/**
	 * Subclasses return the layout resource id to inflate.
	 */
	protected abstract int setContent_view();

	/**
	 * 设置系统字体为默认值，不受系统设置字体的影响。
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		// setToDefaults sets fontScale to 1, and this is applied on every getResources call, so
		// scaled text from system settings is undone.
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
