/*
 * Shows a form for adding a new team member or, when a serialized member arrives in the Intent,
 * editing that member. onCreate reads the team id, member id, caller tag and optional member from
 * the Intent, builds the views, and in edit mode fills the fields and locks the phone field.
 * Tapping the position row opens the position picker, and its result fills the position text. Save
 * checks each field, then sends the form to the edit or add endpoint depending on the caller tag.
 * onResponse reads the return code and on success either opens the member list or broadcasts a
 * refresh and returns RESULT_OK.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.Team_Build_Addmember_Request;
import GalviNex.App.Android.bll.net.model.Team_MemberList_Item;
import GalviNex.App.Android.tool.AddLengthFilter;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The activity is its own network callback, so onResponse and onErrorResponse receive the answer
 * to the request sent from RequestData.
 */
public class TeamCenter_Builde_AddMember_Activity extends BaseActivity implements
        View.OnClickListener,RequestAsyncTask.ResponseCallBack {

    private TextView infocenter_postion_ed_Id;
    private EditText addmember_memnernameId,addmember_phoneId,addmember_membernumberId;
    private RelativeLayout postion_LlyId;
    private Handler mhandler;

    private LoadingView loadingview;

    /**
     * Defaults to 0 when the caller passes no team id extra.
     */
    private int teamid;
    /**
     * Sent to the server only on the edit path in RequestData.
     */
    private int memberid;

    /**
     * Non-null means edit mode: it decides the title, whether the phone field is locked, the
     * prefilled fields and the data handed to the position picker.
     */
    private Team_MemberList_Item memberinfo = null;
    /**
     * Caller tag read from the "getClass" extra; it chooses the edit or add endpoint and where to
     * go after a successful save.
     */
    private String classTag;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(TeamCenter_Builde_AddMember_Activity.this, "1005");
        findViewById(R.id.title_right_Id).setVisibility(View.GONE);
        findViewById(R.id.title_left_Id).setOnClickListener(this);
        findViewById(R.id.cancelId).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_bar_Id);

        Intent intent = this.getIntent();
        teamid = intent.getIntExtra(ConstantTool.TEAMIDVALUE, 0);
        memberid = intent.getIntExtra("memberid", 0);
        classTag = intent.getStringExtra("getClass");
        memberinfo =(Team_MemberList_Item)intent.getSerializableExtra("memberinfo");
        Button saveMember =(Button)findViewById(R.id.savememberId);
        saveMember.setOnClickListener(this);
        // initView must run before setData, because setData writes into the EditText fields that
        // initView looks up.
        initView();
        if(memberinfo != null){
            setData();
        }

        // In edit mode the phone field is disabled and greyed out, so the mobile number sent on
        // save is the one that was loaded.
        if(memberinfo != null){
            title.setText("编辑队员");
        	addmember_phoneId.setEnabled(false);
      		addmember_phoneId.setTextColor(Color.GRAY);
        }else{
        	title.setText("添加队员");
        	
        }
    }
    

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {

        // The loading overlay is added on top of the content at full size; RequestData shows it
        // and both response callbacks hide it.
        loadingview = new LoadingView(this);
        View view = loadingview.createView("");
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        addmember_memnernameId = (EditText) findViewById(R.id.addmember_memnernameId);
        // Limits the name field through AddLengthFilter with a value of 20; the hint text tells
        // the user about 10 Chinese or 20 Latin characters.
        AddLengthFilter.lengthFilter(this, addmember_memnernameId,20,"10汉字、20英文以内才是地球人~");
        addmember_phoneId = (EditText) findViewById(R.id.addmember_phoneId);
        addmember_membernumberId = (EditText) findViewById(R.id.addmember_membernumberId);
        postion_LlyId = (RelativeLayout) findViewById(R.id.postion_LlyId);
        infocenter_postion_ed_Id = (TextView) findViewById(R.id.infocenter_postion_ed_Id);

        postion_LlyId.setOnClickListener(this);
    }
	/**
	 *  set data in editext;
	 */
    private void setData(){
    	addmember_memnernameId.setText(memberinfo.getName());
    	addmember_phoneId.setText(memberinfo.getMobile());
    	addmember_membernumberId.setText(memberinfo.getNumber());
    	infocenter_postion_ed_Id.setText(memberinfo.getPosition());
    }
    
    protected int setContent_view() {
        return R.layout.activity_teamcenter_build_addmember_lly;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The back arrow and the cancel button both close the form without setting a result.
            case R.id.title_left_Id:
            	case R.id.cancelId:
            		finish();
                break; 
            case R.id.postion_LlyId:

                Intent intentpostion = new Intent(
                    TeamCenter_Builde_AddMember_Activity.this,
                    TeamCenter_Build__Postion_Property_Activity.class);
                // In edit mode the member is copied into a user-info object for the picker, and
                // its number string is parsed to an int (for example "10" becomes 10).
                if(memberinfo != null){
                	  MyInfo_GUserInfo_Respose_Result  myinfoUserinfo = new MyInfo_GUserInfo_Respose_Result();
                	  myinfoUserinfo.setAvatar(memberinfo.getAvatar());
                	  myinfoUserinfo.setMobile(memberinfo.getMobile());
                	  myinfoUserinfo.setName(memberinfo.getName());
                	  myinfoUserinfo.setNumber(Integer.parseInt(memberinfo.getNumber()));
                	  myinfoUserinfo.setPosition(memberinfo.getPosition());
                   intentpostion.putExtra("MyInfo_GUserInfo",myinfoUserinfo);
                }
                intentpostion.putExtra("ISTEAMSETTING",true);
                // Request code 12 is the one onActivityResult checks to read the chosen position
                // back.
                startActivityForResult(intentpostion,12);
                

                break;
            case R.id.savememberId:
            	
            	RequestData();
            	break;

            default:
                break;
        }

    }
    /**
     * The checks run in a fixed order (name, mobile present, mobile format via Utils.isMobileNO,
     * jersey number, position). The first failure shows a toast and returns before any loading or
     * request, and the text is used as typed, without trimming.
     */
    private void RequestData(){
    	String mobile = addmember_phoneId.getText().toString();
    	String number = addmember_membernumberId.getText().toString();
    	String position = infocenter_postion_ed_Id.getText().toString();
    	String username = addmember_memnernameId.getText().toString();
    	if(TextUtils.isEmpty(username)){
    		Toast.makeText(this, "请输入球员姓名", Toast.LENGTH_SHORT).show();
    		return;
    	}

    	if(TextUtils.isEmpty(mobile)){
    		Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
    		return;
    	}else if(!Utils.isMobileNO(mobile)){
    		Toast.makeText(this, "请输入正确的手机号格式", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	if(TextUtils.isEmpty(number)){
    		Toast.makeText(this, "给ta分配个球衣号码吧~", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	if(TextUtils.isEmpty(position)){
    		Toast.makeText(this, "ta踢什么位置呢~", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	// Loading starts only after every check passes and stays up until one of the response
    	// callbacks stops it.
    	loadingview.startLoading();
    	
    	Team_Build_Addmember_Request  tBuildAddmember = new Team_Build_Addmember_Request();
    	tBuildAddmember.setMobile(mobile);
    	tBuildAddmember.setNumber(number);
    	tBuildAddmember.setPosition(position);
    	tBuildAddmember.setUsername(username);
    	tBuildAddmember.setTeamid(teamid);
    	// The stored token is read with "" as the default when none is saved.
    	tBuildAddmember.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));

    	// Only an exact match with this tag uses the edit endpoint and adds memberid; any other
    	// tag sends the same fields to the add endpoint.
    	if(classTag.equals("TeamCenter_Builde_MemberList_Activity_update")){
    		tBuildAddmember.setMemberid(memberid);
    		RequestNet.getRequestNet().RequestData(this, Utils.IP_EDITMEMBER,
                    tBuildAddmember, this);
        	
    	}else{
    		RequestNet.getRequestNet().RequestData(this, Utils.IP_ADDMEMBER,
                    tBuildAddmember, this);
    	}
    	
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 12:
                if (resultCode == RESULT_OK) {
                    // The picker returns the chosen position as the "postionValue" string extra,
                    // shown as-is in the position field.
                    String pValue = intent.getStringExtra("postionValue");
                    infocenter_postion_ed_Id.setText(pValue);
                }

                break;


            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
	@Override
	public void onResponse(String response) {
		
		// Loading is stopped before parsing, so the overlay is gone even when the JSON cannot be
		// read.
		loadingview.stopLoading();
		try {
			
			JSONObject jsonobject = new JSONObject(response);
			GetJsonResponse gJsonResponse =new GetJsonResponse();
			Rspinfo rsinfo = gJsonResponse.jsonToRspinfo(jsonobject);
			
			// A return code of "0" means success; any other code leaves the form open with the
			// server's message.
			if(rsinfo.getReturncode().equals("0")){
				MobclickAgent.onEvent(TeamCenter_Builde_AddMember_Activity.this, "1006");
				// When the caller is the build-success screen, the member list opens for the same
				// team and this form closes; otherwise a refresh event goes out on the
				// "refshIndexData" tag and the caller gets RESULT_OK.
				if(classTag.equals("TeamCenter_Builde_Succeed_activity")){
					Intent intent =new Intent(this,TeamCenter_Builde_MemberList_Activity.class);
					intent.putExtra(ConstantTool.TEAMIDVALUE, teamid);
					startActivity(intent);
					finish();
				}else {

					EventBus.getDefault().post("TeamCenter_Builde_AddMember_Activity","refshIndexData");
					
					setResult(RESULT_OK);
					finish();
				}
				 
			}else {
				Toast.makeText(this, rsinfo.getMessage(), Toast.LENGTH_SHORT).show();
				
			}
			
		} catch (JSONException e) {
			// A malformed response is only logged, and the form stays open with its values.
			e.printStackTrace();
		}


	}


	@Override
	public void onErrorResponse(String error) {
		// A failed request only hides the loading overlay; the user sees no message and can save
		// again.
		loadingview.stopLoading();
	}

  

}
