/*
 * Lets the user pick a gender or a preferred foot from a two-row list and saves the choice to the
 * server. onCreate reads the user info and EnterType from the intent, and setListData builds rows
 * with the current value checked. A tap sends an update request carrying only that field. When the
 * server returns "0", the same value is written into the user info, which goes back to the caller
 * with RESULT_OK.
 */
package GalviNex.App.Android.activity.category.common;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.adapter.List_Common_Adapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.UpdateProfile_Request;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class List_Common_Activity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView mlv;
	private List_Common_Adapter common_Adapter;
	/**
	 * Any value other than 1 or 2 gives setListData a null list and makes taps send nothing; the
	 * title falls back to the foot title for anything but 1.
	 */
	private int EnterType;//进入Type 0没有；1为性别；2为惯用脚
	private MyInfo_GUserInfo_Respose_Result userupdateinfo;
	private GetJsonResponse getJsonResponse;
	private LoadingView loadingview ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		 getJsonResponse = new GetJsonResponse();
		 // Must be present for types 1 and 2, since setListData reads it straight away.
		 userupdateinfo = (MyInfo_GUserInfo_Respose_Result)intent.getSerializableExtra("MyInfo_GUserInfo");
	     EnterType = intent.getIntExtra(ConstantTool.LISTCOMMONTAG, 0);
		
		mlv = (ListView)findViewById(R.id.list_common_LvId);
		mlv.setOnItemClickListener(this);
		common_Adapter = new List_Common_Adapter(this);
		common_Adapter.refreshListData(setListData(EnterType));
		mlv.setAdapter(common_Adapter);
		iv_left_Id.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_right_Id.setVisibility(View.GONE);
		if(EnterType==1){
			title_bar_Id.setText(getText(R.string.team_infocenter_sex));
		}else{
			title_bar_Id.setText(getText(R.string.team_infocenter_foot));
		}
		loadingview = new LoadingView(this);
		View loading = loadingview.createView("");
		addContentView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	/**
	 * data is "1" or "2" for gender, parsed to int, or the row text for foot; only the field
	 * matching EnterType is set on the request.
	 */
	private void RequestResetData(final String data){
		loadingview.startLoading();
		UpdateProfile_Request uploadRequest = new UpdateProfile_Request();
		uploadRequest.setToken(SharedPreferencesUtil.getValue(this,Utils.userTokent, ""));
		switch (EnterType) {
		case 1:
			uploadRequest.setGender(Integer.parseInt(data));
			break;
		case 2:
			uploadRequest.setFoot(data);
			break;
		}
		RequestNet.getRequestNet().RequestData(this, Utils.IP_UPDATEPROFILE, uploadRequest, new RequestAsyncTask.ResponseCallBack() {
			@Override
			public void onResponse(String response) {
				loadingview.stopLoading();
				try {
					Rspinfo rspinfo = getJsonResponse.jsonToRspinfo(new JSONObject(response));
					// The local user info is changed only after the server accepts, so what the
					// caller receives matches what was saved.
					if(rspinfo.getReturncode().equals("0")){
						String strSuccess = "";
						switch (EnterType) {
						case 1:
							strSuccess = "修改性别成功！";
							userupdateinfo.setGender(Integer.parseInt(data));
							break;
						case 2:
							strSuccess = "修改惯用脚成功！";
							userupdateinfo.setFoot(data);
							break;
						}
						Toast.makeText(List_Common_Activity.this, strSuccess, Toast.LENGTH_SHORT).show();
					    Intent intent = new Intent();
					    intent.putExtra("MyInfo_GUserInfo",userupdateinfo);
					    setResult(RESULT_OK, intent);
						finish();
					}else{
						Toast.makeText(List_Common_Activity.this, "修改失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed reply is treated like a rejected update.
					e.printStackTrace();
					Toast.makeText(List_Common_Activity.this, "修改失败！", Toast.LENGTH_SHORT).show();
				}
				// Prints the raw reply after handling, including after finish has been called.
				System.out.println(response);
			}
			@Override
			public void onErrorResponse(String error) {
				loadingview.stopLoading();
				Toast.makeText(List_Common_Activity.this, error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	@Override
	protected int setContent_view() {
		return R.layout.list_common_lly;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Common_Bean cBean = (Common_Bean)common_Adapter.getItem(position);
		switch (EnterType) {
		case 1:
            // Row positions map to gender codes: row 0 ("男") sends "1" and row 1 ("女") sends "2",
            // the same codes setListData checks.
            String numstr = new StringBuffer().append(position+1).toString();
            RequestResetData(numstr);
        	break;
		case 2:
			// Foot is stored as the row text, e.g. "左脚", which setListData compares against to
			// tick the current row.
			RequestResetData(cBean.getCommonName());
        	break;
		}
	}
	
	/**
	 * Gender code 1 ticks "男" and 2 ticks "女"; any other code passes "没有性别", which matches no row,
	 * so nothing is ticked.
	 */
	public ArrayList<Common_Bean> setListData(int EnterType){
		ArrayList<Common_Bean> arrlist=null;
		ArrayList<String> arr = new ArrayList<String>();
		switch (EnterType) {
		case 1:
			arr.add("男");
			arr.add("女");
			int gender = userupdateinfo.getGender();
			switch (gender) {
			case 1:
				arrlist =  initListCommon(arr,"男");
				break;
			case 2:
				arrlist =  initListCommon(arr,"女");
				break;
			default:
				arrlist =  initListCommon(arr,"没有性别");
				break;
			}
			
			break;
		case 2:
			arr.add("左脚");
			arr.add("右脚");
			arrlist =   initListCommon(arr,userupdateinfo.getFoot());
			break;
		}
		
		return arrlist;
	}
	/**
	 * A row is ticked only when its text equals name; a null name ticks none, since equals(null)
	 * is false.
	 */
	public ArrayList<Common_Bean> initListCommon(ArrayList<String> arrList,String name){
		ArrayList<Common_Bean> comArr =new ArrayList<Common_Bean>();
		for (int i = 0; i < arrList.size(); i++) {
			 Common_Bean bean = new Common_Bean();
			 bean.setCommonName(arrList.get(i));
			 if(arrList.get(i).equals(name)){
				 bean.setIsCheck(true);
			 }else{
				 bean.setIsCheck(false);
			 }
			comArr.add(bean);
		}
		return comArr;
	}
}
