/*
 * Displays a team card for a team handed over in the intent, either an existing team ("teamInfo")
 * or a newly created one ("create_teamInfo"). onCreate copies that team's name, share URL, birth
 * time, content and id into fields, fills the card's text views, and builds the share title and
 * text. Those shared fields are then read by onClick, which posts a share to WeChat Moments,
 * WeChat or QQ through Umeng services built by Utils. They are also read by the publish button,
 * which opens TeamCenter_Publish_Activity with the team id and name. Umeng analytics is told about
 * creation, every click, and resume/pause.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.model.Build_CreateTeam_Response_Result;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class TeamCenter_Builde_TeamCard_Activity extends BaseActivity implements
		View.OnClickListener{
	/**
	 * Two possible sources for the card. If neither extra is present, the text fields stay null
	 * and teamid stays 0.
	 */
	private Team_GetIndexInfo_Myteams_Response teamInfo=null;
	private Build_CreateTeam_Response_Result buildTeam=null;
	private String birthtime;
	private String teamContent;
	private String teamName;
	private String shareurl;// 分享的页面Url
	private String shareTitle;//分享内容标题
	private String shareContent;//分享内容
	/**
	 * Stays 0 when no source is given or when teamInfo carries an empty id.
	 */
	private int teamid;//球队id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title_bar = (TextView) findViewById(R.id.title_bar_Id);
		title_bar.setText("球队名片");

		findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		findViewById(R.id.title_left_Id).setOnClickListener(this);
		
		MobclickAgent.onEvent(this, "1004");
		
		
		Intent intent=getIntent();
		teamInfo=(Team_GetIndexInfo_Myteams_Response)intent.getSerializableExtra("teamInfo");
		buildTeam=(Build_CreateTeam_Response_Result)intent.getSerializableExtra("create_teamInfo");
		
		// teamInfo wins when both extras are present; buildTeam is read only when teamInfo is
		// absent.
		if(teamInfo!=null){
			teamName=teamInfo.getName();
			shareurl=teamInfo.getUrl();
			birthtime=teamInfo.getBirthtime();
			teamContent=teamInfo.getContent();
			// teamInfo holds the id as text while buildTeam holds an int, so only this branch
			// parses. An empty id leaves teamid at 0.
			if(!TextUtils.isEmpty(teamInfo.getId()))
			teamid=Integer.parseInt(teamInfo.getId());
		}else if(buildTeam!=null){
			teamName=buildTeam.getName();
			shareurl=buildTeam.getUrl();
			birthtime=buildTeam.getBirthtime();
			teamContent=buildTeam.getContent();
			teamid=buildTeam.getId();
		}
		
		TextView teamCardBuildName = (TextView) findViewById(R.id.teamcard_buildpeople);
		teamCardBuildName.setText(teamName);//球队名称
		
		TextView teamCardBuildtime = (TextView) findViewById(R.id.teamcard_buildtime);
		teamCardBuildtime.setText(birthtime);//球队创立时间
		
		TextView teamCardBuildContent = (TextView) findViewById(R.id.teamcard_buildinfo);
		teamCardBuildContent.setText(teamContent);//球队内容
		
		// Inserts the team name into the share-content resource format.
		shareContent = String.format(this.getResources().getString(
				R.string.team_builder_sharecontent), teamName);
		

		// Only an exact "TeamCenter_TeamInfo_Activity" tag hides the share-success section. A
		// missing tag or any other tag leaves it shown.
		String classTag= intent.getStringExtra("classtag");
		if(!TextUtils.isEmpty(classTag)&&
				classTag.equals("TeamCenter_TeamInfo_Activity")){
			findViewById(R.id.builde_shareSucceeId).setVisibility(View.GONE);
		}

		TextView teamCardTitle_id = (TextView) findViewById(R.id.teamCardTitle_id);
		String teamCardName=String.format(this.getResources().getString(
				R.string.team_build_teamcard_title),teamName);
		teamCardTitle_id.setText(teamCardName);
		

		// 添加分享按钮事件
		ImageView teamcard_circleId = (ImageView) findViewById(R.id.teamcard_circleId);
		ImageView weixinBtn = (ImageView) findViewById(R.id.teamcard_weixinId);
		ImageView qqBtn = (ImageView) findViewById(R.id.teamcard_qqId);
		qqBtn.setOnClickListener(this);
		weixinBtn.setOnClickListener(this);
		teamcard_circleId.setOnClickListener(this);
		
		Button publishBtn=(Button)findViewById(R.id.publish_BtnId);
		shareContent = String.format(this.getResources().getString(
				R.string.team_builder_sharecontent), teamName);
		// One title is used for all three share channels in onClick.
		shareTitle="你有一条转会消息";
		// Passes the id under ConstantTool.TEAMIDVALUE and the name under "teamname". finish()
		// removes this card, so going back from the publish screen skips it.
		publishBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TeamCenter_Builde_TeamCard_Activity.this, TeamCenter_Publish_Activity.class);
				intent.putExtra(ConstantTool.TEAMIDVALUE, teamid);
				intent.putExtra("teamname", teamName);
				startActivity(intent);
				finish();
			}
		});

	}
	
	/**
	 * Pairs with onPause so Umeng can track the time this screen is in the foreground.
	 */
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
	
	@Override
	protected int setContent_view() {
		return R.layout.activity_teamcenter_build_teamcard_lly;
	}

	/**
	 * Logs event "1003" before the switch, so a back-arrow tap counts as well as a share tap.
	 */
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(this, "1003");
		switch (v.getId()) {
		case R.id.title_left_Id:
			finish();
			break;
		// 微信朋友圈分享
		case R.id.teamcard_circleId:
			// Utils.circleShare builds a controller configured with the title, text and URL. The
			// listener callbacks are empty, so the share result is not acted on here.
			UMSocialService mController = Utils.circleShare(this, shareTitle,
					shareContent, shareurl);
			mController.postShare(TeamCenter_Builde_TeamCard_Activity.this,
					SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
						}
					});
			break;
		// 微信分享
		case R.id.teamcard_weixinId:
			UMSocialService mController_weixin = Utils.wXinShare(this,
					shareTitle, shareContent, shareurl);
			mController_weixin.postShare(TeamCenter_Builde_TeamCard_Activity.this,
					SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {

						}
					});
			break;
		// QQ分享
		case R.id.teamcard_qqId:
			// Unlike the two WeChat helpers, QQShare is given no Context.
			UMSocialService mController_qq = Utils.QQShare(shareTitle,
					shareContent, shareurl);
			mController_qq.postShare(TeamCenter_Builde_TeamCard_Activity.this, SHARE_MEDIA.QQ,
					new SocializeListeners.SnsPostListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
						}
					});
			break;
		default:
			break;
		}
	}

}
