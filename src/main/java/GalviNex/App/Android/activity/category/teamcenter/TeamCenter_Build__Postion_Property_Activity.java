/*
 * Lets the user pick up to four football positions from a fixed list of fifteen, and starts with
 * the ones already in the profile's comma-joined position string checked. The selection lives only
 * in the Common_Bean check flags held by the inner adapter. onItemClick toggles those flags, and
 * getSelectCount and getSelectPostion read them. The title-bar submit button either returns the
 * joined string to the caller or saves it through the profile update request, and on success it
 * returns the updated profile. onCreate must run first, because it builds the adapter that every
 * other method dereferences.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.activity.category.common.Common_Bean;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.UpdateProfile_Request;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamCenter_Build__Postion_Property_Activity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Profile passed in under the "MyInfo_GUserInfo" extra. Its position string seeds the
	 * preselection, and after a successful save it takes the new value before being sent back to
	 * the caller.
	 */
	private MyInfo_GUserInfo_Respose_Result userupdateinfo;
	private GetJsonResponse getJsonResponse;
	private LoadingView loadingview;
	private Handler mhandler;
	private PostionAdapter postionAdapter;
	private int propertyTpye;
	private int propertyGameLy=0;
	/**
	 * Read from the "ISTEAMSETTING" extra and false by default. When true, submit only returns the
	 * selection as an activity result; otherwise it saves the selection through the profile update
	 * request.
	 */
	private boolean ISTEAMSETTING=false;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	getJsonResponse=new GetJsonResponse();
	userupdateinfo = (MyInfo_GUserInfo_Respose_Result) getIntent().getSerializableExtra("MyInfo_GUserInfo");
	ISTEAMSETTING=getIntent().getBooleanExtra("ISTEAMSETTING", false);
	
	//创建加载view
	loadingview=new LoadingView(TeamCenter_Build__Postion_Property_Activity.this);
	// The loading overlay is added on top of the content layout at full size, so startLoading can
	// cover the screen while the save request runs.
	View view=loadingview.createView("");
	addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	
	ArrayList<String>selectArr=new ArrayList<String>();
	if (userupdateinfo!=null)
	{
		// The stored value is comma-joined, such as "中锋(CF),门将(GK)". A piece is preselected only
		// if it equals an adapter title exactly, including the bracketed code. An empty string
		// splits to a single empty piece, which matches nothing.
		String[] select=userupdateinfo.getPosition().split(",");
		for (int i = 0; i < select.length; i++) {
			selectArr.add(select[i]);
		}
	}
	
	ListView lvproperty=(ListView) findViewById(R.id.team_propertyId);
	postionAdapter=new PostionAdapter(TeamCenter_Build__Postion_Property_Activity.this,selectArr);
	lvproperty.setAdapter(postionAdapter);
	lvproperty.setOnItemClickListener(this);
	
	//为控件赋值
	((TextView) findViewById(R.id.title_bar_Id)).setText("位置");
	// The inherited right-hand title text serves as the submit button and routes to onClick, while
	// the image button in the same slot is hidden.
	tv_title_right_Id.setVisibility(View.VISIBLE);tv_title_right_Id.setText(getText(R.string.team_build_teamsubmit));
	tv_title_right_Id.setOnClickListener(TeamCenter_Build__Postion_Property_Activity.this);
	findViewById(R.id.title_right_Id).setVisibility(View.GONE);
	findViewById(R.id.title_left_Id).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TeamCenter_Build__Postion_Property_Activity.this.finish();
		}
	});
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


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Common_Bean cb=(Common_Bean) postionAdapter.getItem(position);
		// Caps the selection at four. Below four, any row toggles; at four, only checked rows can
		// be cleared, and tapping an unchecked row just shows a toast. Example: with CF, SS, AMF
		// and GK checked, tapping CB leaves the count at four.
		if (getSelectCount()<4)
		{
			if (cb.getIsCheck()) {
				cb.setIsCheck(false);
			}
			else {
				cb.setIsCheck(true);
			}
		}
		else
		{
			if (cb.getIsCheck()) 
			{
				cb.setIsCheck(false);
			}
			else {
				Toast.makeText(TeamCenter_Build__Postion_Property_Activity.this, "亲，最多选择4个位置哦!",Toast.LENGTH_SHORT).show();
			}
		}
		// The beans are changed in place, so the list must be told to rebind its rows for getView
		// to swap the circle images.
		postionAdapter.notifyDataSetChanged();
	}

	@Override
	protected int setContent_view() {
		return R.layout.fragment_teamcenter_publish_property_lly;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both branches use getSelectPostion(). The team-setting path returns the value under
		// "postionValue" without any network call.
		case R.id.tv_title_right_Id:
			if(ISTEAMSETTING)
			{
				Intent intent=new Intent();
				intent.putExtra("postionValue", getSelectPostion());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			else
			{
				RequestResetPostion(getSelectPostion());
			}
			break;
		default:
			break;
		}
	}


	
/**
 * Holds one Common_Bean per fixed title. Their isCheck flags are the only record of the selection,
 * and the outer class reads them directly through arrCommon.
 */
public class PostionAdapter extends BaseAdapter
{
	private ArrayList<Common_Bean>arrCommon;
	private ArrayList<String>titleArr;
	private Context mcontext;
	public PostionAdapter(Context context,ArrayList<String>selectItem) {
		mcontext=context;
		titleArr=new ArrayList<String>();
		arrCommon=new ArrayList<Common_Bean>();
		
		//为其赋值
		titleArr.add("中锋(CF)");titleArr.add("影锋(SS)");titleArr.add("前腰(AMF)");titleArr.add("中场(CMF)");titleArr.add("后腰(DMF)");
		titleArr.add("左边锋(LWF)");titleArr.add("右边锋(RWF)");titleArr.add("左边卫(LB)");titleArr.add("右边卫(RB)");titleArr.add("中后卫(CB)");
		titleArr.add("清道夫(SW)");titleArr.add("门将(GK)");titleArr.add("饮水机(YSJ)");titleArr.add("球童(QT)");titleArr.add("球迷(QM)");
		
		// Every row starts unchecked, so only titles found in selectItem end up checked. A
		// duplicate entry in selectItem just sets the same flag again, and an unknown entry is
		// ignored.
		for (int i = 0; i < titleArr.size(); i++) 
		{
			Common_Bean cBean=new Common_Bean();
			cBean.setCommonName(titleArr.get(i));
			cBean.setIsCheck(false);
			arrCommon.add(cBean);
		}

		if (selectItem!=null) 
		{
			for (int i = 0; i < arrCommon.size(); i++) 
			{
				for (int j = 0; j < selectItem.size(); j++) 
				{
					if (arrCommon.get(i).getCommonName().equals(selectItem.get(j)))
					{
						arrCommon.get(i).setIsCheck(true);
					}
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return arrCommon.size();
	}

	@Override
	public Object getItem(int position) {
		return arrCommon.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A recycled row keeps its ViewHolder in the tag, so findViewById runs once per inflated
		// row. Both the text and the image are reset each time, because a recycled row may have
		// shown another entry.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.fragment_teamcenter_build_postion_property_item_lly, parent, false);
			vh.titleTv = (TextView) convertView.findViewById(R.id.property_item_title);
			vh.select_iv=(ImageView) convertView.findViewById(R.id.select_iv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		Common_Bean cb=arrCommon.get(position);
		vh.titleTv.setText(cb.getCommonName());
		if (cb.getIsCheck())
		{
			vh.select_iv.setImageResource(R.drawable.select_circle);
		}
		else
		{
			vh.select_iv.setImageResource(R.drawable.noselect_circle);
		}
		
		return convertView;
	}

	class ViewHolder {
		public ImageView select_iv;
		public TextView titleTv;
	}
	
}


/**
 * Counts checked beans by scanning all fifteen entries on every tap. The result stays between 0
 * and the cap that onItemClick enforces.
 */
public int getSelectCount() {
	int commonNum=0;
	for (int i = 0; i < postionAdapter.getCount(); i++) {
		Common_Bean bean=postionAdapter.arrCommon.get(i);
		if (bean.getIsCheck())
		{
			commonNum++;
		}
	}
	return commonNum;
}


	/**
	 * 修改位置
	 */
	private void RequestResetPostion(final String postionStr) {
		//显示动画加载view
		loadingview.startLoading();
		
		// The token is read from shared preferences with "" as the default. Only the token and the
		// position are set on the request.
		UpdateProfile_Request uploadRequest = new UpdateProfile_Request();
		uploadRequest.setToken(SharedPreferencesUtil.getValue(TeamCenter_Build__Postion_Property_Activity.this,Utils.userTokent, ""));
		uploadRequest.setPosition(postionStr);
		
		// The callback stops the loading view before parsing, so the overlay clears whether the
		// reply is a success, a failure or unparseable.
		RequestNet.getRequestNet().RequestData(TeamCenter_Build__Postion_Property_Activity.this, Utils.IP_UPDATEPROFILE, uploadRequest, new RequestAsyncTask.ResponseCallBack() {
			@Override
			public void onResponse(String jsonResult) {
				loadingview.stopLoading();
				try {
					Rspinfo rspInfo=getJsonResponse.jsonToRspinfo(new JSONObject(jsonResult));
					// Return code "0" means success: the profile takes the new string and is sent
					// back under "MyInfo_GUserInfo" before the screen closes. Any other code keeps
					// the screen open with a failure toast.
					if (rspInfo.getReturncode().equals("0")) 
					{
						Toast.makeText(TeamCenter_Build__Postion_Property_Activity.this, "保存位置成功！", Toast.LENGTH_SHORT).show();
						userupdateinfo.setPosition(postionStr);
						Intent intent=new Intent();
						intent.putExtra("MyInfo_GUserInfo", userupdateinfo);
						setResult(Activity.RESULT_OK, intent);
						
						finish();
					}
					else 
					{
						Toast.makeText(TeamCenter_Build__Postion_Property_Activity.this, "修改位置失败！", Toast.LENGTH_SHORT).show();
					}	
				} catch (JSONException e) {
					// A malformed reply is only logged; the activity stays open and no result is
					// set.
					e.printStackTrace();
				}
				System.out.println(jsonResult);
			}

			@Override
			public void onErrorResponse(String error) {
				loadingview.stopLoading();
				Toast.makeText(TeamCenter_Build__Postion_Property_Activity.this, "修改位置失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}


/**
 * Joins the checked titles in list order, not tap order, by prefixing each with a comma and then
 * dropping the first character. Example: SS and GK checked gives ",影锋(SS),门将(GK)", then
 * "影锋(SS),门将(GK)". With none checked the substring step is skipped and "" is returned.
 */
public String getSelectPostion() {
	String postionStr="";
	String postionline=",";
	for (int i = 0; i < postionAdapter.getCount(); i++) {
		Common_Bean bean=postionAdapter.arrCommon.get(i);
		if (bean.getIsCheck())
		{
			postionStr+=postionline+bean.getCommonName();
		}
	}
	if (!postionStr.equals("")) 
	{
		postionStr=postionStr.substring(1, postionStr.length());
	}
	return postionStr;
}
	
}
