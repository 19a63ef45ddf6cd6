/*
 * Registers a new account from a phone number, password and SMS code. The code button calls
 * sendSms, which checks the number, posts a code request whose reply is ignored, and starts a
 * Timer that counts down on the button through the handler until countDownFinish restores it. The
 * register button runs checkValue and then sends the data with this activity as the callback. On
 * return code "0", onResponse saves the token and name, then RequestPushData reports the push
 * client id, and either reply to that last request sets result 120 and closes the screen.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_GetCode_Request;
import GalviNex.App.Android.bll.net.model.Push_addDevice_Request;
import GalviNex.App.Android.bll.net.model.Request_MyInfo_Register;
import GalviNex.App.Android.bll.net.model.Response_MyInfo_Register;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用:< 注册> MobclickAgent
 * 
 */

public class InfoCenter_Registered_Activity extends BaseActivity implements
		View.OnClickListener, RequestAsyncTask.ResponseCallBack {
	private EditText info_register_phoneId, info_register_pasword;
	private EditText infocenter_register_codeId;
	private Button info_register_BtnId;
	private LoadingView loadingView;
	private boolean isCheckYinshi = false;
	private Button codeBtn;
    /**
     * A new Timer is created by each startSendSmsTimer call, and it is cancelled only in
     * countDownFinish.
     */
    private Timer timer;
    /**
     * Seconds still to show; it is decremented on the Timer thread after each value is posted.
     */
    private int countdown;

	private GetJsonResponse getresponse;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void initView() {
		findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_bar_Id)).setText("注册");
		findViewById(R.id.title_left_Id).setOnClickListener(this);
		info_register_phoneId = (EditText) findViewById(R.id.info_register_phoneId);
		info_register_pasword = (EditText) findViewById(R.id.info_register_pasword);
		infocenter_register_codeId = (EditText) findViewById(R.id.infocenter_code_ed_Id);
		info_register_BtnId = (Button) findViewById(R.id.info_register_BtnId);
		info_register_BtnId.setOnClickListener(this);
		
		codeBtn = (Button) findViewById(R.id.infocenter_register_getcodeId);
		codeBtn.setOnClickListener(this);

		getresponse = new GetJsonResponse();
		loadingView = new LoadingView(this);
		View loading = loadingView.createView("");
		addContentView(loading, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		TextView yinshiTv = (TextView) findViewById(R.id.yinshiId);
		// 设置下划线样式
		yinshiTv.setOnClickListener(this);
		yinshiTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		yinshiTv.getPaint().setAntiAlias(true);

		ImageView yinshiIv = (ImageView) findViewById(R.id.checkyinId);
		yinshiIv.setOnClickListener(this);
	}
	@Override
	protected int setContent_view() {
		return R.layout.activity_infocenter_registered_lly;
	}
	
    /**
     * This field initializer runs while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch codeBtn, which the Timer thread must not do directly.
     */
    private Handler handler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
            if(msg != null){             
                {  
                    // msg.what carries the remaining seconds: with a start count of 3 the button
                    // reads 3秒, 2秒, 1秒, and the message carrying 0 ends the countdown.
                    if(msg.what > 0){                       
                    	codeBtn.setText(Integer.toString(msg.what) + "秒"); 
                    }else{  
                    	countDownFinish();
                    }
                }  
            }
        }  
         
    };
    /**
     * Stops the timer, then puts the button back in its idle state: label "发送验证码", enabled, normal
     * background.
     */
    public void countDownFinish(){
        if(timer != null){
            timer.cancel();
        }
		codeBtn.setText("发送验证码");
		codeBtn.setEnabled(true);
		codeBtn.setBackgroundResource(R.drawable.button_small_select_shape_stytle);		
    }
    
    private void startSendSmsTimer(){
    	// Pins the button to its current width, so the shorter countdown text does not resize it.
    	int btnWidth = codeBtn.getWidth();
    	codeBtn.setWidth(btnWidth);
    	// Disabled during the countdown, so another code cannot be requested until countDownFinish
    	// runs.
    	codeBtn.setEnabled(false);
    	codeBtn.setBackgroundResource(R.drawable.button_grey_selector_stytle);
        countdown = ConstantTool.TIMER_COUNT;
        timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                // Posts the current value, then decrements it. The first message is sent at once
                // because the delay is 0, so it shows the full ConstantTool.TIMER_COUNT; one more
                // message follows every 1000 ms.
                handler.sendEmptyMessage(countdown--);
            }}, 0, 1000);
    }
    
	private void sendSms() {
		// The same two phone checks as in checkValue are repeated here, so a code is requested
		// only for a non-empty number that passes Utils.isMobileNO.
		String user_phone = info_register_phoneId.getText().toString();
		 if(TextUtils.isEmpty(user_phone)){
	          Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
	       }else if(!Utils.isMobileNO(user_phone)){
	         Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
	       }else{
			MyInfo_GetCode_Request getCode = new MyInfo_GetCode_Request();
			getCode.setMobile(user_phone);
			getCode.setType(0);		
			// Both callbacks are empty, so a failed code request shows no error. The countdown
			// starts right after the request is sent, not when its reply arrives.
			RequestNet.getRequestNet().RequestData(this,
					Utils.IP_GETCODE, getCode, new RequestAsyncTask.ResponseCallBack() {
						@Override
						public void onResponse(String response) {
						}
						@Override
						public void onErrorResponse(String error) {
						}
					});
			startSendSmsTimer();
	       }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_left_Id:
			finish();
			break;
		case R.id.infocenter_register_getcodeId:
			sendSms();
			break;
		case R.id.yinshiId:
			Intent intent = new Intent(this,
					InfoCenter_Registered_Yinshi_Activity.class);
			startActivity(intent);
			break;
		// The fields are read at tap time, and nothing is sent unless checkValue accepts all
		// three.
		case R.id.info_register_BtnId:
			String user_phone = info_register_phoneId.getText().toString();
			String user_pasword = info_register_pasword.getText().toString();
			String user_code= infocenter_register_codeId.getText().toString();
			if (checkValue(user_phone, user_pasword, user_code)) {
				loadingView.startLoading();
				Request_MyInfo_Register register = new Request_MyInfo_Register();
				register.setMobile(user_phone);
				// Only the output of Utils.stringToMD5 goes into the request; the typed password
				// text is never put in it.
				register.setPassword(Utils.stringToMD5(user_pasword));
				register.setCode(user_code);
				// This activity is itself the callback, so the reply lands in its onResponse or
				// onErrorResponse below.
				RequestNet.getRequestNet().RequestData(this, Utils.IP_REG,
						register, this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, which gets one toast: empty phone, phone
	 * rejected by Utils.isMobileNO, empty password, password length outside 7..12, then empty
	 * code. Returns true only when every check passes.
	 */
	private Boolean checkValue(String phone, String pw, String code) {
		Boolean b;
		  if(TextUtils.isEmpty(phone)){ 
			 b= false;
	          Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
	       }else if(!Utils.isMobileNO(phone)){
	    	 b= false;
	         Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
	       }else if(TextUtils.isEmpty(pw)){
	    	 b = false;
	         Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
	       }else if(pw.length()>12||pw.length()<7){
	    	 b= false;
	         Toast.makeText(this, "密码长度要在7-12位之间！", Toast.LENGTH_SHORT).show();
           }else if(TextUtils.isEmpty(code)){
	    	 b= false;
	         Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
	       }else{
	    	 b = true;
	       }
		return b;
	}

	@Override
	public void onResponse(String response) {
		try {
			// Stopped before parsing, so the overlay goes away even when the reply is not valid
			// JSON.
			loadingView.stopLoading();
			JSONObject object = new JSONObject(response);
			Response_MyInfo_Register registerResponse = getresponse
					.jsonToSendRegisterSms(object);
			// Any other code shows the server's message and keeps the screen open for another try.
			if (registerResponse.getReturncode().equals("0")) {
				// The token must be stored before RequestPushData runs, because that method reads
				// it back from SharedPreferences rather than receiving it as an argument.
				SharedPreferencesUtil.putValue(this, Utils.userTokent,
						registerResponse.getResult().getToken());
				SharedPreferencesUtil.putValue(this, Utils.username,
						registerResponse.getResult().getName());
				// 注册成功，提交推送token
				this.RequestPushData();
			} else {
				Toast.makeText(this, registerResponse.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the push registration for the new account: the saved token, Utils.getDeviceId and the
	 * PushManager client id, with platform fixed at 2.
	 */
	private void RequestPushData() {
		Push_addDevice_Request pushDevice = new Push_addDevice_Request();
		pushDevice.setPlatform(2);
		pushDevice.setToken(SharedPreferencesUtil.getValue(this,
						Utils.userTokent, ""));
		pushDevice.setDevice(Utils.getDeviceId(this));
		pushDevice.setDevicetoken(PushManager.getInstance().getClientid(this));
		RequestNet.getRequestNet().RequestData(this, 
				Utils.IP_PushAdd, pushDevice, new RequestAsyncTask.ResponseCallBack() {			
					@Override
					public void onResponse(String response) {
						JSONObject jsonobject;
						try {
							jsonobject = new JSONObject(response);
							Rspinfo rspinfo = getresponse.jsonToRspinfo(jsonobject);
							// A non-"0" code only shows a toast; the screen still closes below
							// because the account already exists.
							if (!rspinfo.getReturncode().equals("0")) {
								Toast.makeText(InfoCenter_Registered_Activity.this, rspinfo.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 账号已注册成功，推送token提交失败也不影响登录
						InfoCenter_Registered_Activity.this.setResult(120);
						finish();
					}
					@Override
					public void onErrorResponse(String error) {
						Toast.makeText(InfoCenter_Registered_Activity.this, error,
								Toast.LENGTH_SHORT).show();
						// Result 120 is set on both paths, so the caller sees the same result
						// whether or not the push report succeeded.
						InfoCenter_Registered_Activity.this.setResult(120);
						finish();
					}
				});
	}
	/**
	 * Handles failures of the register request only; the code and push requests have their own
	 * callbacks.
	 */
	@Override
	public void onErrorResponse(String error) {
		loadingView.stopLoading();
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}
}
