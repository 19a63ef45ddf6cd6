/*
 * Offers three share targets for one title, text and link, all set in onCreate. A tap on a row
 * builds a share service through a Utils helper and posts to the SHARE_MEDIA.WEIXIN, WEIXIN_CIRCLE
 * or QQ target through the Umeng social API. The listeners passed in do nothing with the outcome,
 * so the user gets no confirmation or error from this screen. Umeng analytics is told about each
 * resume and pause.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.tool.Utils;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class InfoCenter_Share_Activity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout circleId;
	private RelativeLayout weixinId;
	private RelativeLayout qqId;
	private String shareUrl,shareTitle,shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		circleId = (RelativeLayout) findViewById(R.id.circleId);
		weixinId = (RelativeLayout) findViewById(R.id.weixinId);
		qqId = (RelativeLayout) findViewById(R.id.qqId);
		circleId.setOnClickListener(this);
		weixinId.setOnClickListener(this);
		qqId.setOnClickListener(this);
		
		// The same three values feed every share target, so changing one changes the share on all
		// three rows.
		shareUrl="http://www.sharelink.example/";
		shareContent = "\u662f\u65f6\u5019\uff0c\u6539\u53d8\u4e86\uff01\u4e92\u8054\u7f51+\u4f60\u7684\u7403\u961f\u4e86\uff0c\u4e0b\u8f7d\u731b\u6233\uff01";
		shareTitle = "\u5f53\u4f60\u9047\u89c1\u8db3\u7403\uff0c\u5f53\u6211\u9047\u89c1\u4f60";
		
		title_bar_Id.setText("分享");
		iv_left_Id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		// Only the back icon is active in the title bar, and it simply closes the screen; the
		// right icon is hidden.
		iv_right_Id.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent.onResume here and onPause below are paired with the activity lifecycle, so
		// the analytics library can record each period this page is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_infocenter_share;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixinId:
			UMSocialService mController_weixin=Utils.wXinShare(this, shareTitle, shareContent, shareUrl);
			// Both listener methods are empty, so a completed, cancelled or failed share has no
			// effect here.
			mController_weixin.postShare(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
					
				}
			});
			
			break;
		case R.id.circleId:
			UMSocialService mController=Utils.circleShare(this, shareTitle, shareContent, shareUrl);
			// Same flow as the row above, but with the circleShare helper and the WEIXIN_CIRCLE
			// target.
			mController.postShare(this,SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
					
				}
			});
			break;
		case R.id.qqId:
			// Unlike the other two helpers, QQShare takes no Activity; the Activity is passed only
			// to postShare.
			UMSocialService mController_qq=Utils.QQShare(shareTitle, shareContent, shareUrl);
			mController_qq.postShare(this,SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
					
				}
			});
			break;
		default:
			break;
		}
	}
}
