/*
 * Shows the details of one team activity and lets the user enroll in it or, as team manager,
 * confirm or cancel it. onCreate reads the game id, status and role from the intent, lays a
 * loading overlay over the screen and calls requestData, whose reply arrives in this class's
 * onResponse. That reply fills the detail fields and the member list, overwrites STATUSTAG,
 * GAMESTATUS and ACTROLE, and calls setActBtn to choose which buttons and messages show. Button
 * clicks go to requestActBtnChange, which calls one of three endpoints; on success it updates the
 * same status fields, redraws through setActBtn and posts an EventBus event so other screens can
 * refresh their activity list.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.adapter.MemberLvAdapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.Team_Info_game;
import GalviNex.App.Android.bll.net.model.Team_PublishIndex_Request;
import GalviNex.App.Android.bll.net.model.Team_PublishIndex_Response;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class TeamCenter_PublishAct_Info_Activity extends BaseActivity implements View.OnClickListener ,RequestAsyncTask.ResponseCallBack {
	private TextView title_bar_Id;
	private TextView act_miaoshuTv;
	private LinearLayout publish_moreId, act_ButtonLLy;
	private LinearLayout publish_show_shrinkId;
	private ImageView title_left_Id, title_right_Id;
	private TextView publish_clothing_colourId, publish_activity_area_typeId;
	// 下面的属性控件
	private TextView red_publish_activity_typeId, read_publish_activity_noteId, read_publish_activity_timeId,
			read_publish_activity_areaId, read_publish_activity_gamelayoutId, read_publish_activity_shoe_sizeId,
			read_publish_endactivity_timeId,read_publish_activity_moneyId,red_publish_opponentId,enrollCount;
	//记录数据
	private int STATUSTAG;//0:未报名，1：已报名
	/**
	 * setActBtn reads 1 as confirmed, -1 as cancelled and 2 as enrollment closed. Any other value,
	 * including the initial 0, falls into the enrollment branch.
	 */
	private int GAMESTATUS;//1：已确认 -1:已取消
	private int ACTROLE;//1：球队管理员
	/**
	 * Set only from the intent and read only in setActBtn's last branch, where -1 hides the button
	 * bar and the message text.
	 */
	private int ACTSTATUS;
	/**
	 * 活动参与者列表
	 *************************************************************************/
	private MemberLvAdapter memberAdapter;
	private ListView act_memberLv;
	private Button button_actLeftId, button_actrightId;
	private TextView act_Button_tvId;
	private int GAMEID;
	private GetJsonResponse jsonRespose;
	private LoadingView loadingview;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs before the intent extras are read, so its setActBtn call sees every status
		// field at 0. The screen therefore shows the "立刻报名" button until the server reply arrives.
		initView();
		// Defaults to 0 when the extra is missing, and the detail request is then still sent with
		// gameid 0.
		GAMEID=getIntent().getIntExtra("gameid",0);
		ACTSTATUS=getIntent().getIntExtra("status",0);
		ACTROLE=getIntent().getIntExtra("role",0);
		//loadingview
		jsonRespose=new GetJsonResponse();
		loadingview = new LoadingView(this);
		View view = loadingview.createView("");
		// Adds the loading view on top of the existing layout at full width and height, so it
		// covers the screen while a request runs.
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		requestData();
	}
	public void requestData(){
		loadingview.startLoading();
		Team_PublishIndex_Request actIndex=new Team_PublishIndex_Request();
		// The token comes from shared preferences and is an empty string when none is stored.
		actIndex.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));
		actIndex.setGameid(GAMEID);
		// Passing this as the callback routes the reply to this class's onResponse or
		// onErrorResponse. The action requests use their own callback instead.
		RequestNet.getRequestNet().RequestData(this, Utils.IP_ACTINFO,actIndex , this);
	}
	/************************************************************** 界面变化 *****************************************/
	private void initView() {
		findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		findViewById(R.id.title_left_Id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TeamCenter_PublishAct_Info_Activity.this.finish();
			}
		});
		// 设置顶部标题
		title_bar_Id = (TextView) findViewById(R.id.title_bar_Id);
		title_bar_Id.setText("活动详情");

		publish_moreId = (LinearLayout) findViewById(R.id.publish_moreId);
		publish_show_shrinkId = (LinearLayout) findViewById(R.id.publish_show_shrinkId);
		title_left_Id = (ImageView) findViewById(R.id.title_left_Id);
		title_right_Id = (ImageView) findViewById(R.id.title_right_Id);
		title_left_Id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TeamCenter_PublishAct_Info_Activity.this.finish();
			}
		});
		// These two rows toggle each other in onClick: one expands the extra details, the other
		// collapses them again.
		publish_moreId.setOnClickListener(this);
		publish_show_shrinkId.setOnClickListener(this);
		title_right_Id.setVisibility(View.GONE);
		act_ButtonLLy = (LinearLayout) findViewById(R.id.act_ButtonLLy);
		act_miaoshuTv = (TextView) findViewById(R.id.act_miaoshuTv);
		act_miaoshuTv.setVisibility(View.GONE);
		//属性
		red_publish_activity_typeId=(TextView) findViewById(R.id.red_publish_activity_typeId);
		red_publish_opponentId=(TextView) findViewById(R.id.red_publish_opponentId);
		publish_clothing_colourId=(TextView) findViewById(R.id.publish_clothing_colourId);
		read_publish_activity_timeId=(TextView) findViewById(R.id.read_publish_activity_timeId);
		read_publish_endactivity_timeId=(TextView) findViewById(R.id.read_publish_endactivity_timeId);
		read_publish_activity_areaId=(TextView) findViewById(R.id.read_publish_activity_areaId);
		read_publish_activity_moneyId=(TextView) findViewById(R.id.read_publish_activity_moneyId);
		read_publish_activity_noteId=(TextView) findViewById(R.id.read_publish_activity_noteId);
		read_publish_activity_gamelayoutId=(TextView) findViewById(R.id.read_publish_activity_gamelayoutId);
		read_publish_activity_shoe_sizeId=(TextView) findViewById(R.id.read_publish_activity_shoe_sizeId);
		publish_activity_area_typeId=(TextView) findViewById(R.id.publish_activity_area_typeId);
		enrollCount=(TextView) findViewById(R.id.enrollCount);
		button_actLeftId = (Button) findViewById(R.id.button_actLeftId);
		button_actrightId = (Button) findViewById(R.id.button_actrightId);
		button_actLeftId.setOnClickListener(this);
		button_actrightId.setOnClickListener(this);
		act_memberLv = (ListView) findViewById(R.id.act_memberLv);
		memberAdapter = new MemberLvAdapter(this);
		act_memberLv.setAdapter(memberAdapter);
		act_Button_tvId = (TextView) findViewById(R.id.act_Button_tvId);
		setActBtn();
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_teamcenter_publishinfo_act_lly;
	}

	/**
	 * Chooses the buttons from GAMESTATUS first, then ACTROLE or STATUSTAG. Each branch sets only
	 * the views it names, so visibility, enabled state, text and background left by an earlier
	 * call carry over. For example, a button greyed out and disabled by the "已报名" branch stays
	 * disabled unless the manager branch runs.
	 */
	private void setActBtn() {
		if (GAMESTATUS == -1) {
			act_miaoshuTv.setVisibility(View.VISIBLE);
			act_ButtonLLy.setVisibility(View.GONE);
			act_miaoshuTv.setText("活动已取消");
		} else if (GAMESTATUS == 1) {
				act_miaoshuTv.setVisibility(View.VISIBLE);
				act_ButtonLLy.setVisibility(View.GONE);
				act_miaoshuTv.setText("已确认发布活动！");
		}else if (GAMESTATUS == 2) {
			// With GAMESTATUS 2 and ACTROLE 1, the left button reads "确认发布活动" and the right reads
			// "取消发布活动". onClick matches on those exact texts. The bar's own visibility is not set
			// here.
			if (ACTROLE==1) {//1：球队管理员
				button_actLeftId.setVisibility(View.VISIBLE);
				button_actrightId.setVisibility(View.VISIBLE);
				button_actLeftId.setEnabled(true);
				button_actLeftId.setText("确认发布活动");
				button_actrightId.setText("取消发布活动");
			}
			else {
				act_ButtonLLy.setVisibility(View.VISIBLE);
				button_actLeftId.setVisibility(View.VISIBLE);
				button_actrightId.setVisibility(View.GONE);
				button_actLeftId.setEnabled(false);
				button_actLeftId.setText("已截止报名");
				button_actLeftId.setBackgroundResource(R.drawable.button_grey_selector_stytle);
			}
		}
		else {
			// Hiding the bar does not stop the STATUSTAG checks below, which still change the
			// buttons inside the hidden bar.
			if (ACTSTATUS==-1) {
				act_ButtonLLy.setVisibility(View.GONE);
				act_miaoshuTv.setVisibility(View.GONE);
			}
			if (STATUSTAG == 0) {
				button_actLeftId.setVisibility(View.VISIBLE);
				button_actLeftId.setText("立刻报名");
				button_actrightId.setVisibility(View.INVISIBLE);
			} 
			if (STATUSTAG == 1) {
				button_actrightId.setVisibility(View.INVISIBLE);
				button_actLeftId.setVisibility(View.VISIBLE);
				button_actLeftId.setEnabled(false);
				button_actLeftId.setText("已报名");
				button_actLeftId.setBackgroundResource(R.drawable.button_grey_selector_stytle);
			}
		}
	}

	/**
	 * 添加活动属性数据
	 */
	private void setActIndexData(Team_Info_game publishResponse){
		red_publish_activity_typeId.setText(publishResponse.getType());
		red_publish_opponentId.setText(publishResponse.getBeat());
		publish_clothing_colourId.setText(publishResponse.getColor());
		read_publish_activity_timeId.setText(publishResponse.getStarttime());
		read_publish_endactivity_timeId.setText(publishResponse.getEnrolltime());
		read_publish_activity_areaId.setText(publishResponse.getAddress());
		read_publish_activity_moneyId.setText(publishResponse.getFee());
		read_publish_activity_noteId.setText(publishResponse.getContent());
		read_publish_activity_gamelayoutId.setText(publishResponse.getFormation());
		read_publish_activity_shoe_sizeId.setText(publishResponse.getShoes());
		publish_activity_area_typeId.setText(publishResponse.getAddresstype());
	}
	/************************************************************************** 点击事件 *****************************************/
	@Override
	public void onClick(View view) {
		// The left button's action depends on its current label. "立刻报名" enrolls and "确认发布活动"
		// confirms, while any other label, such as "已报名", sends nothing.
		switch (view.getId()) {
		case R.id.publish_moreId://显示
			publish_show_shrinkId.setVisibility(View.VISIBLE);
			publish_moreId.setVisibility(View.GONE);
			break;
		case R.id.publish_show_shrinkId://收起
			publish_show_shrinkId.setVisibility(View.GONE);
			publish_moreId.setVisibility(View.VISIBLE);
			break;
		case R.id.button_actLeftId:
			if (button_actLeftId.getText().toString().equals("立刻报名"))
				requestActBtnChange(0);
			if (button_actLeftId.getText().toString().equals("确认发布活动"))
				requestActBtnChange(1);
			break;
		case R.id.button_actrightId:
			if (button_actrightId.getText().toString().equals("取消发布活动")) 
				requestActBtnChange(2);break;
		default:
		}
	}
    /**
     * 活动切换，如报名、确认、取消
     * @param REQUESTACTTYPE 0:活动报名，1：活动确认，2：取消活动
     */
	public void requestActBtnChange(final int REQUESTACTTYPE){
		String REQUESTIP="";
		switch (REQUESTACTTYPE) {
		case 0:
			REQUESTIP=Utils.IP_ACTENROLL;
			break;//活动报名
		case 1:REQUESTIP=Utils.IP_ACTCONFIRM;break;//确认活动
		case 2:REQUESTIP=Utils.IP_ACTCANCEL;break;//取消活动
		}
		loadingview.startLoading();
		Team_PublishIndex_Request indexRequest = new Team_PublishIndex_Request();
		indexRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));
		indexRequest.setGameid(GAMEID);
		// The anonymous callback keeps these replies away from the activity's own onResponse,
		// which expects the detail format.
		RequestNet.getRequestNet().RequestData(this, REQUESTIP, indexRequest, new RequestAsyncTask.ResponseCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					loadingview.stopLoading();
					JSONObject jsonobject=new JSONObject(response);
					Rspinfo rspinfo=	jsonRespose.jsonToRspinfo(jsonobject);
					// Only return code "0" counts as success; any other code shows the server's
					// message as a toast.
					if(rspinfo.getReturncode().equals("0")){
						if(REQUESTACTTYPE==0){
							STATUSTAG=1;
							setActBtn();
							// After enrolling, the details are reloaded so the member list and
							// count include the new entry. That reply also overwrites STATUSTAG
							// with the server's value.
							requestData();
							Toast.makeText(TeamCenter_PublishAct_Info_Activity.this, "报名成功!", Toast.LENGTH_SHORT).show();
						}
						if(REQUESTACTTYPE==1){
							GAMESTATUS=1;
							setActBtn();
							Toast.makeText(TeamCenter_PublishAct_Info_Activity.this, "活动确认成功!", Toast.LENGTH_SHORT).show();
						}
						if(REQUESTACTTYPE==2){
							GAMESTATUS=-1;
							setActBtn();
							 Toast.makeText(TeamCenter_PublishAct_Info_Activity.this, "活动取消成功!", Toast.LENGTH_SHORT).show();
						}
						// Sent after every successful action with the tag "refshActListData", so
						// subscribers to that tag can reload their list.
						EventBus.getDefault().post("TeamCenter_PublishAct_Info_Activity", "refshActListData");
					}else{
						Toast.makeText(TeamCenter_PublishAct_Info_Activity.this, rspinfo.getMessage(), Toast.LENGTH_SHORT).show();	
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON only stops the loader; the user sees no
					// message.
					e.printStackTrace();
					loadingview.stopLoading();
				}
			}

			@Override
			public void onErrorResponse(String error) {
				loadingview.stopLoading();
			}
		});
	}

	@Override
	public void onResponse(String response) {
		try {
			loadingview.stopLoading();
			JSONObject jsonObject = new JSONObject(response);
			Team_PublishIndex_Response actIndex= jsonRespose.jsonToGetPublishIndex(jsonObject);
			if (actIndex.getReturncode().equals("0")) {
				setActIndexData(actIndex.getResult().getGame());
				memberAdapter.setMemberData(actIndex.getResult().getEnrolllist());
				// The enrollment count shown is simply the size of the returned list, turned into
				// a string.
				enrollCount.setText(actIndex.getResult().getEnrolllist().size()+"");
				STATUSTAG=actIndex.getResult().getStatus();//0:未报名，1：已报名
				GAMESTATUS=actIndex.getResult().getGame().getStatus();
				ACTROLE=actIndex.getResult().getRole();
				setActBtn();
			}
		} catch (JSONException e) {
			loadingview.stopLoading();
			e.printStackTrace();
		}
		// The raw reply is logged at error level after every detail reply, whether parsing
		// succeeded or not.
		Log.e("response", response);
	}

	@Override
	public void onErrorResponse(String error) {
		// A network error only hides the loader; the fields keep whatever they showed before.
		loadingview.stopLoading();
	}

}
