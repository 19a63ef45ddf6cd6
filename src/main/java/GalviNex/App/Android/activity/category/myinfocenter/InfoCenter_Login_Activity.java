/*
 * Logs in with a phone number and password and then registers the device for push. After
 * checkValue passes, RequestData sends the phone and the MD5 of the password. On returncode "0" it
 * stores the token and name in SharedPreferences, then calls RequestPushData, which reads that
 * token back. When the push request ends it sets the result, posts the "refshIndexData" event and
 * finishes. The screen also opens password reset, feedback and registration; registration is
 * started for a result and handled in onActivityResult.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_Login_Request;
import GalviNex.App.Android.bll.net.model.Push_addDevice_Request;
import GalviNex.App.Android.bll.net.model.Response_MyInfo_Register;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class InfoCenter_Login_Activity extends BaseActivity implements View.OnClickListener {
    private EditText info_phoneId, info_pasword;
    private Button info_regist_BtnId, info_login_BtnId;
    private GetJsonResponse gResponse;
    private LoadingView loadingview;
    private TextView forgetPwId;
    private TextView user_feedback_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gResponse = new GetJsonResponse();
        info_phoneId = (EditText) findViewById(R.id.info_phoneId);
        info_pasword = (EditText) findViewById(R.id.info_pasword);
        info_regist_BtnId = (Button) findViewById(R.id.info_regist_BtnId);
        info_login_BtnId = (Button) findViewById(R.id.info_login_BtnId);
        info_login_BtnId.setOnClickListener(this);
        info_regist_BtnId.setOnClickListener(this);
        forgetPwId = (TextView) findViewById(R.id.forgetPwId);
        user_feedback_id = (TextView) findViewById(R.id.user_feedback_id);
        // Draws the forgot-password text underlined through its Paint flags.
        forgetPwId.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwId.setOnClickListener(this);
        user_feedback_id.setOnClickListener(this);

        // A full-window loading overlay sits over the form and stays up across both the login and
        // the push requests.
        loadingview = new LoadingView(this);
        View view = loadingview.createView("");
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected int setContent_view() {
        return R.layout.activity_infocenter_login_lly;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetPwId:
                Intent intent_fg = new Intent(this, InfoCenter_ForGetPW_Activity.class);
                startActivity(intent_fg);
                break;
            case R.id.info_regist_BtnId:
                Intent intent = new Intent(this,InfoCenter_Registered_Activity.class);
                // Request code 1120 is the one onActivityResult checks before opening the update
                // screen.
                startActivityForResult(intent,1120);
                break;
            case R.id.info_login_BtnId:
                String phone = info_phoneId.getText().toString();
                String pw = info_pasword.getText().toString();
                // checkValue shows its own toast on failure, so nothing else is needed when it
                // returns false.
                if (checkValue(phone, pw)) {
                    RequestData(phone, pw);
                }
                break;
            case R.id.user_feedback_id:
                Intent inten_feedback = new Intent(this, InfoCenter_FeedBack.class);
                startActivity(inten_feedback);
                break;
            default:
                break;
        }
    }

    /**
     * 校验登陆输入
     */
    private Boolean checkValue(String phone, String pw) {
        // The checks run in order and stop at the first failure, so only one toast appears. For
        // example, an empty phone and an empty password show only the phone prompt.
        Boolean b = true;

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            b = false;
        } else if (!Utils.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            b = false;
        } else if (TextUtils.isEmpty(pw)) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
            b = false;
        }
        return b;
    }

    /**
     * The spinner stays on after a successful login because RequestPushData continues the flow; it
     * is stopped here only on a failed returncode or an error.
     */
    private void RequestData(String phone, String pw) {
        loadingview.startLoading();
        MyInfo_Login_Request loginRequest = new MyInfo_Login_Request();
        loginRequest.setMobile(phone);
        loginRequest.setPassword(Utils.stringToMD5(pw));
        RequestNet.getRequestNet().RequestData(this, Utils.IP_LOGIN, loginRequest, new RequestAsyncTask.ResponseCallBack() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonoject = new JSONObject(response);
                    // The login reply is parsed with jsonToSendRegisterSms into a
                    // Response_MyInfo_Register; its result carries the token and name.
                    Response_MyInfo_Register loginResponse = gResponse.jsonToSendRegisterSms(jsonoject);
                    if (loginResponse.getReturncode().equals("0")) {
                        // 登陆成功
                        SharedPreferencesUtil.putValue(InfoCenter_Login_Activity.this, Utils.userTokent, loginResponse.getResult().getToken());
                        SharedPreferencesUtil.putValue(InfoCenter_Login_Activity.this, Utils.username, loginResponse.getResult().getName());
                        // 登陆成功之后，上传push的tokent
                        RequestPushData();
                    } else {
                        // 登陆失败,显示错误信息
                        Toast.makeText(InfoCenter_Login_Activity.this, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        loadingview.stopLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String error) {
                loadingview.stopLoading();
                Toast.makeText(InfoCenter_Login_Activity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends platform 2, the saved token, the device id and the PushManager client id. Every
     * outcome finishes the activity, but only the response path posts the refresh event.
     */
    private void RequestPushData() {
        Push_addDevice_Request push = new Push_addDevice_Request();
        push.setPlatform(2);
        push.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));
        push.setDevice(Utils.getDeviceId(this));
        push.setDevicetoken(PushManager.getInstance().getClientid(this));
        RequestNet.getRequestNet().RequestData(this, Utils.IP_PushAdd, push, new RequestAsyncTask.ResponseCallBack() {

            @Override
            public void onResponse(String response) {
                loadingview.stopLoading();
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    Rspinfo rspinfo = gResponse.jsonToRspinfo(jsonobject);
                    // The caller sees RESULT_OK only if push registration succeeds. Otherwise it
                    // sees RESULT_CANCELED, even though the login token is already saved.
                    if (rspinfo.getReturncode().equals("0")) {
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED);
                        Toast.makeText(InfoCenter_Login_Activity.this, rspinfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                }
                // Posted with an empty payload and the "refshIndexData" tag, whether or not the
                // push registration succeeded.
                EventBus.getDefault().post("","refshIndexData");
                finish();
            }

            @Override
            public void onErrorResponse(String error) {
                loadingview.stopLoading();
                // The error path sets RESULT_CANCELED and finishes without posting the refresh
                // event.
                setResult(RESULT_CANCELED);
                finish();
                Toast.makeText(InfoCenter_Login_Activity.this, error, Toast.LENGTH_SHORT).show();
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

    /**
     * finish() runs for every returning result, so coming back from any launched activity closes
     * this screen. Only request 1120 with resultCode 120 first posts the refresh event and opens
     * InfoCenter_Update_Activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1120 && resultCode == 120){
            // This post uses the class name as its payload, unlike the empty payload posted in
            // RequestPushData.
            EventBus.getDefault().post("InfoCenter_Login_Activity","refshIndexData");
            Intent intent = new Intent(this,InfoCenter_Update_Activity.class);
            startActivity(intent);
        }
        finish();
    }
}
