/*
 * Shown after a team is created. It reads the created-team result passed as the serializable
 * "create_teamInfo" extra and puts the team name into the heading. From here the user can share to
 * WeChat, WeChat Moments or QQ, open the team card, add members, or view all teams. The share
 * title, content and URL are built once in onCreate, and each share button reuses them. Opening
 * the team card or the all-teams list finishes this screen, while opening add-member keeps it on
 * the back stack.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.model.Build_CreateTeam_Response_Result;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.Utils;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 组队：组队成功后activity
 */
public class TeamCenter_Builde_Succeed_activity extends BaseActivity implements View.OnClickListener {

	private ImageView title_left_Id;
	private ImageView title_right_Id;
	private TextView title_bar_Id;
	private ImageView circleId, weixinId, qqId;
	/**
	 * Set once in onCreate and passed unchanged to all three share actions.
	 */
	private String shareContent;
	private String shareTitle;
	private String shareUrl;
	private String teamName;
	private Handler mhandler;
	private Build_CreateTeam_Response_Result buildTeam;
	private int   teamid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(TeamCenter_Builde_Succeed_activity.this, "1002");
		// The extra is required: its id, url and name are read right away.
		buildTeam = (Build_CreateTeam_Response_Result) getIntent()
				.getSerializableExtra("create_teamInfo");
		
		// Passed to the add-member screen so that members join this team.
		teamid=buildTeam.getId();
		// The created team's URL is the link that every share carries.
		shareUrl = buildTeam.getUrl();
		teamName = buildTeam.getName();
		TextView other_teamId = (TextView) findViewById(R.id.other_teamId);
		TextView succeestitleId=(TextView) findViewById(R.id.succeestitleId);
		// The team name fills the format string to make the success heading.
		String titleText=String.format(getResources().getString(R.string.team_build_succees_title1), teamName);
		succeestitleId.setText(titleText);
		// Underline is added to the paint flags already set, so anti-aliasing stays.
		other_teamId.getPaint().setFlags(other_teamId.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		other_teamId.setOnClickListener(this);

		Button teamcardBtn = (Button) findViewById(R.id.teamcardId);
		teamcardBtn.setOnClickListener(this);

		Button addmemberBtn = (Button) findViewById(R.id.teamcenter_build_saveId);
		addmemberBtn.setOnClickListener(this);

		title_right_Id = (ImageView) findViewById(R.id.title_right_Id);
		title_right_Id.setVisibility(View.GONE);

		title_left_Id = (ImageView) findViewById(R.id.title_left_Id);
		title_left_Id.setOnClickListener(this);

		title_bar_Id = (TextView) findViewById(R.id.title_bar_Id);

		title_bar_Id.setText("球队创建完成");

		circleId = (ImageView) findViewById(R.id.circleId);
		weixinId = (ImageView) findViewById(R.id.weixinId);
		qqId = (ImageView) findViewById(R.id.qqId);

		circleId.setOnClickListener(this);
		weixinId.setOnClickListener(this);
		qqId.setOnClickListener(this);

		// The share summary is also built from the team name, so it matches the heading.
		shareContent = String.format(getResources().getString(
				R.string.team_builder_sharecontent), teamName);
		shareTitle = "你有一条转会消息";
		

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
	
	
	/** 点击事件 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_Id:
			finish();
			break;
		case R.id.weixinId:
			// 首先参数执行上下文，然后是分享标题，然后是摘要，然后是URL地址

			UMSocialService mController_weixin = Utils.wXinShare(this,
					shareTitle, shareContent, shareUrl);
			// The listener's callbacks take no action, so this screen stays unchanged after a
			// share.
			mController_weixin.postShare(this, SHARE_MEDIA.WEIXIN,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int stCode,
								SocializeEntity entity) {
						}
					});
			break;
		case R.id.circleId:
			// 首先参数执行上下文，然后是分享标题，然后是摘要，然后是URL地址
			UMSocialService mController = Utils.circleShare(this, shareTitle,
					shareContent, shareUrl);
			// Built by circleShare and posted to WEIXIN_CIRCLE, which is the Moments feed rather
			// than a direct WeChat message.
			mController.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int stCode,
								SocializeEntity entity) {

						}
					});
			break;
		case R.id.qqId:

			// Unlike the two WeChat helpers, QQShare is given no context, only the title, content
			// and URL.
			UMSocialService mController_qq = Utils.QQShare(shareTitle,
					shareContent, shareUrl);
			mController_qq.postShare(this, SHARE_MEDIA.QQ,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int stCode,
								SocializeEntity entity) {

						}
					});
			break;
		case R.id.teamcardId:
			Intent intent = new Intent(this,
					TeamCenter_Builde_TeamCard_Activity.class);
			Bundle bundle = new Bundle();
			// The same result object is passed under the same key, so the team card screen reads
			// it as this screen did.
			bundle.putSerializable("create_teamInfo", buildTeam);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing after the start means that going back from the team card skips this
			// screen.
			finish();

			break;
		case R.id.teamcenter_build_saveId:
			Intent intentadd = new Intent(this,TeamCenter_Builde_AddMember_Activity.class);
			intentadd.putExtra(ConstantTool.TEAMIDVALUE, teamid);
			// "getClass" tells the add-member screen which screen opened it. Here it is started
			// without a request code, so no result comes back to this screen.
			intentadd.putExtra("getClass", "TeamCenter_Builde_Succeed_activity");
			startActivity(intentadd);
			break;
		case R.id.other_teamId:
			Intent intent_all = new Intent(this,
					TeamCenter_TeamInfo_All_Activity.class);
			// Opened with no extras, and this screen is then finished.
			startActivity(intent_all);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected int setContent_view() {
		// BaseActivity takes this layout id through setContent_view.
		return R.layout.activity_teamcenter_build_succeed_lly;
	}
	
}
