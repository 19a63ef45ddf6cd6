/*
 * Lets the user edit their display name and save it to the server. initView reads the user record
 * from the launching intent under "MyInfo_GUserInfo", shows its name in the text field, and wires
 * the title-bar save text and the clear icon to onClick. Saving trims the field, rejects an empty
 * result, and sends the name with the stored token through RequestResetName. A reply with return
 * code "0" writes the name back into the same record, returns the record to the caller as
 * RESULT_OK data, and closes the screen.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.UpdateProfile_Request;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

//修改姓名
public class InfoCenter_ResetName_Activity extends BaseActivity implements
		View.OnClickListener {

	private EditText editNameId;
	private MyInfo_GUserInfo_Respose_Result userupdateinfo;
	private GetJsonResponse getJsonResponse;
	private LoadingView loadingview;
	private ImageView delete_edit_textId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		getJsonResponse=new GetJsonResponse();
		// The caller must supply this extra: its name fills the field below, and the record is not
		// checked for null first.
		userupdateinfo=(MyInfo_GUserInfo_Respose_Result)getIntent().getSerializableExtra("MyInfo_GUserInfo");
		editNameId=(EditText)findViewById(R.id.editNameId);
		delete_edit_textId=(ImageView)findViewById(R.id.delete_edit_textId);		
		delete_edit_textId.setOnClickListener(this);
		iv_right_Id.setVisibility(View.GONE);
		iv_left_Id.setOnClickListener(this);
		title_bar_Id.setText(getText(R.string.team_build_memberlist_membername));
		tv_title_right_Id.setVisibility(View.VISIBLE);
		tv_title_right_Id.setText(getText(R.string.team_build_addmember_savememberinfo));
		tv_title_right_Id.setOnClickListener(this);
		
		// The loading overlay is added on top of the whole layout with MATCH_PARENT. It is shown
		// only while a save request is pending.
		loadingview=new LoadingView(this);
		View view=loadingview.createView("");
		editNameId.setText(userupdateinfo.getName());
		addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	protected int setContent_view() {
		return R.layout.activity_infocenter_reset_name_lly;
	}
	private void RequestResetName(String name) {
		loadingview.startLoading();
		UpdateProfile_Request uploadRequest=new UpdateProfile_Request();
		// An empty string is sent as the token when none has been stored.
		uploadRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));
		uploadRequest.setName(name);
		RequestNet.getRequestNet().RequestData(this, Utils.IP_UPDATEPROFILE, uploadRequest, new RequestAsyncTask.ResponseCallBack() {
			
			@Override
			public void onResponse(String response) {
				// The overlay is stopped before parsing, so it goes away even when the reply is
				// not valid JSON.
				loadingview.stopLoading();
				try {
					Rspinfo rspInfo=getJsonResponse.jsonToRspinfo(new JSONObject(response));
					if (rspInfo.getReturncode().equals("0")) {
						Toast.makeText(InfoCenter_ResetName_Activity.this, "修改姓名成功！", Toast.LENGTH_SHORT).show();
						// The field is read again here instead of reusing the name that was sent,
						// so the result carries whatever text the field holds when the reply
						// arrives.
						userupdateinfo.setName(editNameId.getText().toString().trim());
						Intent intent=new Intent();
						// The updated record goes back under the same key it arrived with, so the
						// caller can read it the same way.
						intent.putExtra("MyInfo_GUserInfo", userupdateinfo);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Toast.makeText(InfoCenter_ResetName_Activity.this, "修改姓名失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println(response);
			}
			
			@Override
			public void onErrorResponse(String error) {
				loadingview.stopLoading();
				Toast.makeText(InfoCenter_ResetName_Activity.this, error, Toast.LENGTH_SHORT).show();
			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_Id:
			finish();
			break;
		case R.id.tv_title_right_Id:
			// Whitespace-only input counts as empty. For example, "  " trims to "", which shows
			// the warning instead of sending a request.
			if (!TextUtils.isEmpty(editNameId.getText().toString().trim())) {
				RequestResetName(editNameId.getText().toString().trim());
			} else {
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.delete_edit_textId:
			editNameId.setText("");
			break;
		default:
			break;
		}
		
	}
}
