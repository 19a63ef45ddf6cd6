/*
 * Gathers the details of a new team activity and sends them to the server as a publish request.
 * The host TeamCenter_Publish_Activity supplies a handler, the team id and the team name. Activity
 * type, formation and area type are chosen through handler messages to the host, which passes each
 * choice back through setPropertyValue; onResume then copies the stored values into the views.
 * Jersey colours, shoe size and location come back through onActivityResult, and the start and
 * deadline times are built by a date dialog followed by a time dialog. RequestData validates the
 * form, and onResponse either opens the success screen or shows the server's message.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.common.LocationActivity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.FootBallAreaInfo;
import GalviNex.App.Android.bll.net.model.Team_PublishAct_Request;
import GalviNex.App.Android.bll.net.model.Team_PublishAct_Response;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Acts as the click listener for most rows of its own layout and as the network callback for the
 * publish request.
 */
public class TeamCenter_Publish_AddInfo_Fragment extends Fragment implements OnClickListener,RequestAsyncTask.ResponseCallBack{
	
	/**
	 * These codes serve twice: as Message.what and as the "propertyType" bundle value sent to the
	 * host, and as the cases matched in setPropertyValue. Only the first three are sent from this
	 * fragment.
	 */
	public static final int activitytype=2;
	public static final int gamelayout=3;
	public static final int areatype=4;
	public static final int shoeSelect=5;
	
	/**
	 * Written by setPropertyValue without touching any view; onResume shows the first three.
	 * actTypeValue also decides which opponent rows are hidden and whether an opponent name is
	 * required.
	 */
	private String actTypeValue="";
	private String gameLayoutValue="";
	private String areaTypeValue="";
	private String shoeSelectValue="";
	/**
	 * Hold the full "date HH:mm" text built by the time listener, so onResume can put it back into
	 * the time views.
	 */
	private String game_startTime="";
	private String game_endTime="";
	
	/**
	 * Index parsed from the activity-type choice; passed on as "propertyGameLy" when the formation
	 * or area-type picker is requested.
	 */
	private int selectActPos=0;//活动类型的索引
	
	/**
	 * Set in onCreateView by casting getActivity(), so hosting this fragment in any other activity
	 * throws ClassCastException.
	 */
	private TeamCenter_Publish_Activity tPublishAct;
	/**
	 * Fragments are re-created by the framework through a public no-argument constructor.
	 */
	public TeamCenter_Publish_AddInfo_Fragment(){}
	private Handler mhandler;
	
	private View addPublishView;
	private RelativeLayout publish_activity_typeLLy,  publish_gamellyId,qiyiyansheId,
	               myqiuyiyansheId,publish_activity_areaIdRLy;
	private TextView  publish_activity_typeId,publish_activity_gamelayoutId,publish_activity_area_typeId,
	                  publish_activity_shoe_sizeId,publish_activity_areaId;
	                 
	private RelativeLayout  end_actTimeLLy,show_sizeLLy,areatype_LLy;
	private ImageView mypublish_clothing_colourId,publish_clothing_colourId;
	
	private EditText publish_opponentId,publish_activity_moneyId,publish_activity_noteId;//对手，活动费用，活动备注
	private TextView publish_activity_timeId,publish_endactivity_timeId;//活动时间
	private Button publish_BtnId;
	
	private LinearLayout publish_show_shrinkId;
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePd;
	/**
	 * -1 means no jersey chosen: onResume skips the image, and RequestData sends the text "-1".
	 */
	public int selectHomeClothingIndex=-1;
	public int selectOpponentClothingIndex=-1;
	
	/**
	 * Request codes for onActivityResult. Both jersey pickers share 410, so clothestype records
	 * which side asked.
	 */
	private final int BUILD_HOMECLOTHES_TAG=410;
	private final int BUILD_SHOESIZE_TAG=411;
	private GetJsonResponse jsonResponse;
	private LoadingView loadingView;
	/**
	 * Set to 1 before opening the opponent jersey picker and to 0 before the home one; read when
	 * the result arrives.
	 */
	private int clothestype=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		tPublishAct=(TeamCenter_Publish_Activity) getActivity();
		// Property choices are requested through this handler from the host rather than opened by
		// the fragment itself.
		mhandler=tPublishAct.buildHandler;
		addPublishView = inflater.inflate(R.layout.fragment_teamcenter_publish_addinfo_lly, container, false);
		initView();
		return addPublishView;
	}
	
	/**
	 * Expects propertyValue in the form "text.index", split at the first dot: "X.3" stores "X" and
	 * index 3. A value without a dot always throws, since parseInt then sees the whole string and,
	 * if that happens to parse, substring(0, -1) fails. Only the activity-type case keeps the
	 * index.
	 */
	public void setPropertyValue(Bundle bundle){
		int propertyType=bundle.getInt("propertyType");
		String propertyValue=bundle.getString("propertyValue");
		int properPos=Integer.parseInt(propertyValue.substring(propertyValue.indexOf(".")+1));
		propertyValue=propertyValue.substring(0, propertyValue.indexOf("."));
		switch(propertyType){
		   case activitytype:
			   selectActPos=properPos;
			   actTypeValue=propertyValue;
			  break;
		   case gamelayout:
			   gameLayoutValue=propertyValue;
			  break;
		   case areatype:
			   areaTypeValue=propertyValue;
			  break;
		   case shoeSelect:
			   shoeSelectValue=propertyValue;
			  break;
		   default:
			   break;
		}
	}
	
	/**
	 * Looks up and wires every view. It runs from onCreateView, so it sees the property values
	 * held at that moment.
	 */
	private void initView() {
		addPublishView.findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		addPublishView.findViewById(R.id.title_left_Id).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tPublishAct.onBackPressed();
			}
		});
		((TextView)addPublishView.findViewById(R.id.title_bar_Id)).setText("发布活动");
		// Parser later used by onResponse to turn the server's JSON into a response model.
		jsonResponse=new GetJsonResponse();
		publish_activity_areaIdRLy=(RelativeLayout) addPublishView.findViewById(R.id.publish_activity_areaIdRLy);
		publish_activity_areaIdRLy.setOnClickListener(this);
		qiyiyansheId = (RelativeLayout) addPublishView.findViewById(R.id.qiuyiyansheId);
		end_actTimeLLy=(RelativeLayout) addPublishView.findViewById(R.id.end_actTimeLLy);
		show_sizeLLy=(RelativeLayout) addPublishView.findViewById(R.id.show_sizeLLy);
		areatype_LLy=(RelativeLayout) addPublishView.findViewById(R.id.areatype_LLy);
		publish_show_shrinkId=(LinearLayout) addPublishView.findViewById(R.id.publish_show_shrinkId);
		publish_BtnId=(Button) addPublishView.findViewById(R.id.publish_BtnId);
		/*常用信息选择*/
		publish_activity_typeLLy = (RelativeLayout) addPublishView.findViewById(R.id.publish_activity_typeLLy);
		publish_gamellyId = (RelativeLayout) addPublishView.findViewById(R.id.publish_gamellyId);
		myqiuyiyansheId = (RelativeLayout) addPublishView.findViewById(R.id.myqiuyiyansheId);
		
		publish_activity_typeId = (TextView) addPublishView.findViewById(R.id.publish_activity_typeId);
		publish_activity_gamelayoutId=(TextView) addPublishView.findViewById(R.id.publish_activity_gamelayoutId);
		publish_activity_area_typeId= (TextView) addPublishView.findViewById(R.id.publish_activity_area_typeId);
		publish_activity_shoe_sizeId = (TextView) addPublishView.findViewById(R.id.publish_activity_shoe_sizeId);
		
		publish_opponentId = (EditText) addPublishView.findViewById(R.id.publish_opponentId);
		publish_opponentId.clearFocus();
		publish_opponentId.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				publish_opponentId.setCursorVisible(true);// 再次点击显示光标
				publish_opponentId.setFocusable(true);
			}
		});
		qiyiyansheId.setOnClickListener(this);
		myqiuyiyansheId.setOnClickListener(this);
		publish_clothing_colourId = (ImageView) addPublishView.findViewById(R.id.publish_clothing_colourId);
		publish_clothing_colourId.clearFocus();
		mypublish_clothing_colourId = (ImageView) addPublishView.findViewById(R.id.mypublish_clothing_colourId);
		
		publish_activity_timeId = (TextView) addPublishView.findViewById(R.id.publish_activity_timeId);
		publish_endactivity_timeId= (TextView) addPublishView.findViewById(R.id.publish_endactivity_timeId);
		
		publish_activity_moneyId = (EditText) addPublishView.findViewById(R.id.publish_activity_moneyId);
		publish_activity_moneyId.clearFocus();
		publish_activity_noteId = (EditText) addPublishView.findViewById(R.id.publish_activity_noteId);
		publish_activity_noteId.clearFocus();
		
		publish_activity_areaId = (TextView) addPublishView.findViewById(R.id.publish_activity_areaId);
		publish_activity_areaId.clearFocus();
		publish_BtnId.setOnClickListener(this);
		publish_activity_typeLLy.setOnClickListener(this);
		publish_gamellyId.setOnClickListener(this);
		publish_activity_timeId.setOnClickListener(this);
		areatype_LLy.setOnClickListener(this);
		show_sizeLLy.setOnClickListener(this);
		end_actTimeLLy.setOnClickListener(this);
		// Creates both picker dialogs; it must run before any time row can be clicked, because
		// onClick shows datePickerDialog directly.
		setBuildTeamTime();
		loadingView=new LoadingView(getActivity());
		// Adds the loading overlay across the whole host content view; RequestData starts it and
		// both network callbacks stop it.
		getActivity().addContentView(loadingView.createView(""), new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// The opponent rows are hidden only for these two activity types. The check runs once,
		// when the view is built, so a type chosen later does not change which rows are shown
		// until the view is created again.
		if(actTypeValue.equals("训练")){
			addPublishView.findViewById(R.id.duishouId).setVisibility(View.GONE);
			addPublishView.findViewById(R.id.duishoulinebottom).setVisibility(View.GONE);
		}
		if(actTypeValue.equals("团建")){
			addPublishView.findViewById(R.id.duishoully).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeamCenter_Publish_AddInfo_Fragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeamCenter_Publish_AddInfo_Fragment");
		// Runs again each time the fragment resumes, such as after a property choice, so values
		// saved while the view was hidden reach the screen. Shoe size is not restored here because
		// onActivityResult writes it straight into its view.
		publish_activity_typeId.setText(actTypeValue);
		publish_activity_typeId.getText().toString();
		publish_activity_gamelayoutId.setText(gameLayoutValue);
		publish_activity_area_typeId.setText(areaTypeValue);
		publish_activity_timeId.setText(game_startTime);
		publish_endactivity_timeId.setText(game_endTime);
		// Each index is used straight into ConstantTool.clothesIv, so it must lie inside that
		// array.
		if(selectOpponentClothingIndex!=-1){
			publish_clothing_colourId.setImageResource(ConstantTool.clothesIv[selectOpponentClothingIndex]);
		}
		if(selectHomeClothingIndex!=-1){
			mypublish_clothing_colourId.setImageResource(ConstantTool.clothesIv[selectHomeClothingIndex]);
		}
		// footDallAreaName is null until a location result arrives; TextUtils.isEmpty treats null
		// as empty, so the field is left as it is.
		if(!TextUtils.isEmpty(footDallAreaName)){
			publish_activity_areaId.setText(footDallAreaName);
		}
	}
	
	/**
	 * Reads the values back from the views rather than from the fields, checks them in a fixed
	 * order and stops at the first failure with a toast. Only after all checks pass does it start
	 * loading and send the request.
	 */
	public void RequestData(){
		String type=publish_activity_typeId.getText().toString();
		String beat=publish_opponentId.getText().toString();
		String act_start_time=publish_activity_timeId.getText().toString();
		String act_end_time=publish_endactivity_timeId.getText().toString();
		String act_addresss=publish_activity_areaId.getText().toString();
		String act_money=publish_activity_moneyId.getText().toString();
		String act_beizhu=publish_activity_noteId.getText().toString();
		String act_shoe=publish_activity_shoe_sizeId.getText().toString();
		String act_formation=publish_activity_gamelayoutId.getText().toString();
		String act_area_Type=publish_activity_area_typeId.getText().toString();
		if(TextUtils.isEmpty(type)){
			Toast.makeText(getActivity(), "请选择活动类型", Toast.LENGTH_SHORT).show();
			return;
		}
		// An opponent name is required for every activity type except the two that hide the
		// opponent rows in initView.
		if(!actTypeValue.equals("训练") && !actTypeValue.equals("团建")){
			if(TextUtils.isEmpty(beat)){
				Toast.makeText(getActivity(), "请输入对手名称", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if(TextUtils.isEmpty(act_start_time)){
			Toast.makeText(getActivity(), "请选择活动时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(act_end_time)){
			Toast.makeText(getActivity(), "请选择结束报名时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(act_addresss)){
			Toast.makeText(getActivity(), "请输入活动地点", Toast.LENGTH_SHORT).show();
			return;
		}
		// Now is formatted to whole minutes, so a start time in the current minute compares as
		// equal and is rejected.
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date=sDateFormat.format(new Date());
		// Both time texts must be strictly later than now, and the activity start must be strictly
		// later than the signup deadline.
		if(!compareTimeByCurrentTime(act_start_time, date)){
			Toast.makeText(getActivity(), "活动时间要晚于当前时间哦！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!compareTimeByCurrentTime(act_end_time, date)){
			Toast.makeText(getActivity(), "报名截止时间要晚于当前时间哦！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(!compareTime(act_start_time,act_end_time)){
			Toast.makeText(getActivity(), "报名截止时间要早于活动时间哦！", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingView.startLoading();
		Team_PublishAct_Request publishRequest=new Team_PublishAct_Request();
		// The token is read from shared preferences, with "" when none is stored.
		publishRequest.setToken(SharedPreferencesUtil.getValue(getActivity(),Utils.userTokent, ""));
		publishRequest.setType(type);
		publishRequest.setBeat(beat);
		publishRequest.setAddresstype(act_area_Type);
		publishRequest.setAddress(act_addresss);
		// Indices are sent as decimal text, so an unchosen jersey goes out as "-1".
		publishRequest.setHomeshirt(selectHomeClothingIndex+"");
		publishRequest.setBeatshirt(selectOpponentClothingIndex+"");
		// footDallAreaNameId keeps its default 0 unless a location result has arrived.
		publishRequest.setFieldid(footDallAreaNameId);
		publishRequest.setContent(act_beizhu);
		publishRequest.setEnrolltime(act_end_time);
		publishRequest.setFee(act_money);
		publishRequest.setShoes(act_shoe);
		publishRequest.setStarttime(act_start_time);
		// teamid is read from the host activity at send time.
		publishRequest.setTeamid(tPublishAct.teamid);
		publishRequest.setFormation(act_formation);
		
		// The result arrives later through onResponse or onErrorResponse on this fragment.
		RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_PUBLISHCREATE, publishRequest, this);
	}
	
	/**
	 * Returns true only when s1 is strictly later than s2; equal or earlier gives false. If either
	 * text fails to parse, the error is printed and that Calendar keeps the current time from
	 * getInstance, so the comparison still runs.
	 */
	public Boolean compareTimeByCurrentTime(String s1, String s2){
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    Calendar c1 = Calendar.getInstance();
	    Calendar c2 = Calendar.getInstance();
	    try{
	        c1.setTime(df.parse(s1));
	        c2.setTime(df.parse(s2));
	   }catch(ParseException e){
	        System.err.println("格式不正确");
	   } 
	   // For example, s1 "…10:31" and s2 "…10:30" give a positive result, so true; both at
	   // "…10:30" give 0, so false.
	   int result = c1.compareTo(c2);
	   if(result==0)
		   return false;
	   else if(result<0)
		   return false;
	   else return true;
	}
	
	 /**
	  * Uses the same logic as compareTimeByCurrentTime. RequestData calls it with the start time
	  * first and the deadline second, so true means the deadline falls before the start.
	  */
	 public Boolean compareTime(String s1, String s2){  
	        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
	        Calendar c1 = Calendar.getInstance();  
	        Calendar c2 = Calendar.getInstance();  
	        try
	        {  
	           c1.setTime(df.parse(s1));  
	           c2.setTime(df.parse(s2));  
	        }
	        catch(ParseException e)
	        {  
	            System.err.println("格式不正确");  
	        }  
	        int result = c1.compareTo(c2);  
	        if (result == 0)  
	            return false;  
	        else if (result < 0)  
	            return false;  
	        else  
	            return true;  
	    }
	
	/**
	 * Set together when the location picker returns a FootBallAreaInfo; the name is shown in the
	 * address view and the id is sent as the field id.
	 */
	private String footDallAreaName;
	private int footDallAreaNameId;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case ConstantTool.LOCATIONNAME://获取活动地点
			if(data!=null){
				FootBallAreaInfo areainfo=(FootBallAreaInfo) data.getSerializableExtra("FBAI");
				if(areainfo!=null){
					footDallAreaName=areainfo.getName();
					publish_activity_areaId.setText(footDallAreaName);
					footDallAreaNameId=areainfo.getId();
				}
			}
			break;
		case BUILD_HOMECLOTHES_TAG://球衣颜色
			if(data!=null){
				// A result without "teamicon" falls back to index 0.
				int iconindex=data.getIntExtra("teamicon", 0);
				// clothestype, set in onClick just before the picker opened, decides whether the
				// chosen index belongs to the opponent or to the home side.
				if(clothestype==1){
					selectOpponentClothingIndex=iconindex;
					publish_clothing_colourId.setImageResource(ConstantTool.clothesIv[selectOpponentClothingIndex]);
				}
				else{
					selectHomeClothingIndex=iconindex;
					mypublish_clothing_colourId.setImageResource(ConstantTool.clothesIv[selectHomeClothingIndex]);
				}
			}
			break;
		case BUILD_SHOESIZE_TAG://鞋码
			if(data!=null){
				// The shoe size is written only to its view, and RequestData later reads it back
				// from there.
				String shoesize=data.getStringExtra("shoesize");
				publish_activity_shoe_sizeId.setText(shoesize);
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.publish_BtnId:
			RequestData();
			break;
		case R.id.publish_activity_typeLLy:
			// Both the message code and the "propertyType" bundle value carry the picker kind.
			Message msg=new Message();
			msg.what=activitytype;
			Bundle bundler=new Bundle();
			bundler.putInt("propertyType", activitytype);
			msg.setData(bundler);
			mhandler.sendMessage(msg);
			break;
		case R.id.qiuyiyansheId://对手球衣
			Intent intent=new Intent(getActivity(),TeamCenter_Builde_Clothes_Icon_Activity.class);
			clothestype=1;
			startActivityForResult(intent, BUILD_HOMECLOTHES_TAG);
			break;
		case R.id.publish_gamellyId:
			Message msggame=new Message();
			msggame.what=gamelayout;
			Bundle bundlergame=new Bundle();
			bundlergame.putInt("propertyType", gamelayout);
			bundlergame.putInt("propertyGameLy",selectActPos);
			msggame.setData(bundlergame);
			mhandler.sendMessage(msggame);
			break;
		case R.id.publish_activity_timeId:
			// timeTag chooses which view the date and time go into, 0 for the activity start and 1
			// for the signup deadline. ISRUNDAY is cleared so the next onDateSet is handled.
			timeTag=0;
			ISRUNDAY=false;
			datePickerDialog.show();
			break;
		case R.id.end_actTimeLLy:
			timeTag=1;
			ISRUNDAY=false;
			datePickerDialog.show();
			break;
		case R.id.myqiuyiyansheId:
			Intent myintent=new Intent(getActivity(),TeamCenter_Builde_Clothes_Icon_Activity.class);
			clothestype=0;
			startActivityForResult(myintent, BUILD_HOMECLOTHES_TAG);
			break;
		case R.id.publish_activity_areaIdRLy:
			Intent teamhomeIntent=new Intent(getActivity(), LocationActivity.class);
			startActivityForResult(teamhomeIntent, ConstantTool.LOCATIONNAME);
			break;
		case R.id.areatype_LLy:
			Message msggame_areatype=new Message();
			msggame_areatype.what=areatype;
			Bundle bundlerareat=new Bundle();
			bundlerareat.putInt("propertyType", areatype);
			bundlerareat.putInt("propertyGameLy",selectActPos);
			msggame_areatype.setData(bundlerareat);
			mhandler.sendMessage(msggame_areatype);
			break;
		case R.id.show_sizeLLy:
			Intent showSizeIntent=new Intent(getActivity(),TeamCenter_Build__ShoeSize_Property_Activity.class);
			startActivityForResult(showSizeIntent, BUILD_SHOESIZE_TAG);
			break;
		}
	}
	
	/**
	 * Handled once per date selection: after the first call ISRUNTIME stays true, and later calls
	 * are ignored until dateListener clears it again.
	 */
	private TimePickerDialog.OnTimeSetListener timer=new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker arg0, int hourOfDay, int minute) {
			if(!ISRUNTIME){
				String build_hour="";	
				String minuteStr="";
				String hourStr="";
				// Pads to two digits so the text matches the "HH:mm" part of the parse pattern: 9
				// and 5 give " 09:05".
				if(minute<10)
					minuteStr="0"+minute;
				else
					minuteStr=minute+"";
				
				if(hourOfDay<10)
					hourStr="0"+hourOfDay;
				else
					hourStr=hourOfDay+"";
				build_hour=" "+hourStr+":"+minuteStr;
				
				if(timeTag==0){
					// Appends the time to the date text the date listener has just written, giving
					// the form "yyyy-M-d HH:mm", and keeps a copy for onResume.
					String activitime=publish_activity_timeId.getText()+build_hour;
					publish_activity_timeId.setText(activitime);
					game_startTime=publish_activity_timeId.getText().toString();
				}
				else{
					String game_end=publish_endactivity_timeId.getText()+build_hour;
					publish_endactivity_timeId.setText(game_end);
					game_endTime=publish_endactivity_timeId.getText().toString();
				}
			}
			ISRUNTIME=true;
		}
	};
	/**
	 * Declared below the anonymous listeners that use them; instance fields are still set before
	 * any callback can run.
	 */
	private Boolean ISRUNTIME=false;
	private int timeTag=0;
	
	/**
	 * Starts both dialogs at the current date and time. The time dialog uses 24-hour mode, which
	 * fits the HH pattern used when comparing times.
	 */
	public void setBuildTeamTime()
	{
		/*时间设置的类*/
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date(); //获取当前日期Date对象
		mycalendar.setTime(mydate);//为Calendar对象设置时间为当前日期
		int year = mycalendar.get(Calendar.YEAR); //获取Calendar对象中的年
		int month = mycalendar.get(Calendar.MONTH);//获取Calendar对象中的月
		int day = mycalendar.get(Calendar.DAY_OF_MONTH);
		//获取这个月的第几天
		datePickerDialog=new DatePickerDialog(getActivity(),dateListener, year, month, day);	
		timePd=new TimePickerDialog(getActivity(), timer, mycalendar.get(Calendar.HOUR_OF_DAY), mycalendar.get(Calendar.MINUTE), true);
	}
	
	/**
	 * Cleared before the date dialog is shown; after the first onDateSet it turns true, so only
	 * one date is handled per showing.
	 */
	private Boolean ISRUNDAY=false;
	private DatePickerDialog.OnDateSetListener dateListener =new DatePickerDialog.OnDateSetListener(){

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) 
			{
			if(!ISRUNDAY){
				// DatePicker months start at 0, hence the +1. The parts are not padded, so month
				// index 2 and day 5 give "-3-5", which SimpleDateFormat's default lenient parsing
				// still reads.
				String build_teamTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				// Clears the time guard and opens the time dialog. The date text then replaces the
				// whole view, so an older time is dropped before the new one is appended.
				ISRUNTIME=false;
				timePd.show();
				if(timeTag==0){
					publish_activity_timeId.setText(build_teamTime);
				}
				else{
					publish_endactivity_timeId.setText(build_teamTime);
				}
			}
			ISRUNDAY=true;
		}
	};

	@Override
	public void onErrorResponse(String error) {
		loadingView.stopLoading();
		Toast.makeText(tPublishAct, error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(String response) {
		try {
			// The overlay is stopped before parsing, so a JSONException, which is only printed,
			// does not leave it on screen.
			loadingView.stopLoading();
			JSONObject jsonobject=new JSONObject(response);
			Team_PublishAct_Response publishResponse=jsonResponse.jsonToPublishCreate(jsonobject);
			// Return code "0" means success. The list is told to refresh through EventBus with tag
			// "refshIndexData", the success screen shows the published activity, then the host
			// activity closes.
			if(publishResponse.getReturncode().equals("0")){
				EventBus.getDefault().post("TeamCenter_Publish_AddInfo_Fragment", "refshIndexData");
				Intent succeed=new Intent(tPublishAct, TeamCenter_Publish_Succeed_Activity.class);
				succeed.putExtra("act_info", publishResponse);
				succeed.putExtra("teamname", tPublishAct.teamName);
				startActivity(succeed);
				getActivity().finish();
			}else{
				// Any return code other than "0" keeps the form open and shows the server's
				// message.
				Toast.makeText(tPublishAct, publishResponse.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
