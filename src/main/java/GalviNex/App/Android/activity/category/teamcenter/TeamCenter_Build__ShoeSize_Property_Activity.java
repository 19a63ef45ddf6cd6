/*
 * Lets the user pick boot stud types from a fixed list of five and hands the comma-joined choice
 * back to the calling activity. The inner adapter keeps one Common_Bean per title, and its check
 * flags are the whole selection state. onItemClick flips those flags under a cap of five, and
 * getSelectCount and getSelectShoeSize read them. Submit always finishes with RESULT_OK and the
 * joined string under "shoesize". onCreate must run first, because it creates the adapter that the
 * other methods use.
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

public class TeamCenter_Build__ShoeSize_Property_Activity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Profile passed in under the "MyInfo_GUserInfo" extra; onCreate reads its position string to
	 * decide which rows start checked.
	 */
	private MyInfo_GUserInfo_Respose_Result userupdateinfo;
	private GetJsonResponse getJsonResponse;
	private LoadingView loadingview;
	private Handler mhandler;
	private PostionAdapter shoeSizeAdapter;
	private int propertyTpye;
	private int propertyGameLy=0;
	/**
	 * Read from the "ISTEAMSETTING" extra, but onClick here returns the selection the same way
	 * whatever its value.
	 */
	private boolean ISTEAMSETTING=false;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	getJsonResponse=new GetJsonResponse();
	userupdateinfo = (MyInfo_GUserInfo_Respose_Result) getIntent().getSerializableExtra("MyInfo_GUserInfo");
	ISTEAMSETTING=getIntent().getBooleanExtra("ISTEAMSETTING", false);
	
	//创建加载view
	loadingview=new LoadingView(TeamCenter_Build__ShoeSize_Property_Activity.this);
	View view=loadingview.createView("");
	// The full-size loading overlay is layered over the content layout so startLoading can cover
	// the screen.
	addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	
	ArrayList<String>selectArr=new ArrayList<String>();
	if (userupdateinfo!=null)
	{
		// Each piece of the comma-joined position string is compared with the five stud-type
		// titles; only exact matches start checked, and an empty string matches none.
		String[] select=userupdateinfo.getPosition().split(",");
		for (int i = 0; i < select.length; i++) {
			selectArr.add(select[i]);
		}
	}
	
	ListView lvproperty=(ListView) findViewById(R.id.team_propertyId);
	shoeSizeAdapter=new PostionAdapter(TeamCenter_Build__ShoeSize_Property_Activity.this,selectArr);
	lvproperty.setAdapter(shoeSizeAdapter);
	lvproperty.setOnItemClickListener(this);
	
	//为控件赋值
	((TextView) findViewById(R.id.title_bar_Id)).setText("球鞋选择");
	// The inherited right-hand title text becomes the submit button routed to onClick, and the
	// image button in the same slot is hidden.
	tv_title_right_Id.setVisibility(View.VISIBLE);tv_title_right_Id.setText(getText(R.string.team_build_teamsubmit));
	tv_title_right_Id.setOnClickListener(TeamCenter_Build__ShoeSize_Property_Activity.this);
	findViewById(R.id.title_right_Id).setVisibility(View.GONE);
	findViewById(R.id.title_left_Id).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TeamCenter_Build__ShoeSize_Property_Activity.this.finish();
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
		Common_Bean cb=(Common_Bean) shoeSizeAdapter.getItem(position);
        // The cap of five equals the number of titles, so every entry can be checked. Below five,
        // any row toggles, and a checked row can always be cleared.
        if (getSelectCount()<5)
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
				Toast.makeText(TeamCenter_Build__ShoeSize_Property_Activity.this, "亲，最多选择5个位置哦!",Toast.LENGTH_SHORT).show();
			}
		}
		// The beans are mutated in place, so the adapter must be notified for getView to redraw
		// the circle images.
		shoeSizeAdapter.notifyDataSetChanged();
	}

	@Override
	protected int setContent_view() {
		return R.layout.fragment_teamcenter_publish_property_lly;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submit never sends a request from here. It returns the joined selection under "shoesize"
		// with RESULT_OK and closes.
		case R.id.tv_title_right_Id:
				Intent intent=new Intent();
				intent.putExtra("shoesize", getSelectShoeSize());
				setResult(Activity.RESULT_OK, intent);
				finish();
			break;
		default:
			break;
		}
	}


	
/**
 * Has the same shape as the position adapter but is built from five stud-type titles. arrCommon is
 * read directly by getSelectCount and getSelectShoeSize.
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
		titleArr.add("平底(IC)");titleArr.add("碎丁(TF)");titleArr.add("短钉(AG)");
		titleArr.add("中长钉(HG)");titleArr.add("长钉(FG)");
		
		// Every bean starts unchecked, so only titles matched against selectItem below become
		// checked. A repeated entry just sets the same flag again.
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
		// A reused row carries its ViewHolder in the tag. Text and image are always reset, because
		// the row may previously have shown another title.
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
 * Scans all five beans and counts the checked ones, giving a value from 0 to 5.
 */
public int getSelectCount() {
	int commonNum=0;
	for (int i = 0; i < shoeSizeAdapter.getCount(); i++) {
		Common_Bean bean=shoeSizeAdapter.arrCommon.get(i);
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
		
		UpdateProfile_Request uploadRequest = new UpdateProfile_Request();
		// Token from shared preferences with "" as the default; the request carries only token and
		// position.
		uploadRequest.setToken(SharedPreferencesUtil.getValue(TeamCenter_Build__ShoeSize_Property_Activity.this,Utils.userTokent, ""));
		uploadRequest.setPosition(postionStr);
		
		RequestNet.getRequestNet().RequestData(TeamCenter_Build__ShoeSize_Property_Activity.this, Utils.IP_UPDATEPROFILE, uploadRequest, new RequestAsyncTask.ResponseCallBack() {
			@Override
			public void onResponse(String jsonResult) {
				// The loading view is stopped before parsing, so it clears even when the JSON
				// cannot be read.
				loadingview.stopLoading();
				try {
					Rspinfo rspInfo=getJsonResponse.jsonToRspinfo(new JSONObject(jsonResult));
					// Return code "0" counts as success: the profile gets the new string and is
					// returned under "MyInfo_GUserInfo" before closing. Any other code shows a
					// failure toast.
					if (rspInfo.getReturncode().equals("0")) 
					{
						Toast.makeText(TeamCenter_Build__ShoeSize_Property_Activity.this, "保存位置成功！", Toast.LENGTH_SHORT).show();
						userupdateinfo.setPosition(postionStr);
						Intent intent=new Intent();
						intent.putExtra("MyInfo_GUserInfo", userupdateinfo);
						setResult(Activity.RESULT_OK, intent);
						
						finish();
					}
					else 
					{
						Toast.makeText(TeamCenter_Build__ShoeSize_Property_Activity.this, "修改位置失败！", Toast.LENGTH_SHORT).show();
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println(jsonResult);
			}

			@Override
			public void onErrorResponse(String error) {
			}
		});
	}


/**
 * Builds the result in list order by prefixing each checked title with a comma, then strips the
 * leading comma. Example: IC and FG checked gives ",平底(IC),长钉(FG)", then "平底(IC),长钉(FG)". With
 * nothing checked, "" is returned unchanged.
 */
public String getSelectShoeSize() {
	String shoeSizeStr="";
	String separator=",";
	for (int i = 0; i < shoeSizeAdapter.getCount(); i++) {
		Common_Bean bean=shoeSizeAdapter.arrCommon.get(i);
		if (bean.getIsCheck())
		{
			shoeSizeStr+=separator+bean.getCommonName();
		}
	}
	if (!shoeSizeStr.equals("")) 
	{
		shoeSizeStr=shoeSizeStr.substring(1, shoeSizeStr.length());
	}
	return shoeSizeStr;
}
	
}
