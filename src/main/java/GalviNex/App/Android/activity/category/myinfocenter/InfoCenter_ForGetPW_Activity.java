/*
 * Resets a password using an SMS verification code. sendSms checks the phone, fires a get-code
 * request with type 1 and an empty callback, and starts a countdown that keeps the send button
 * disabled. A Timer thread posts the remaining seconds to a main-thread handler, which relabels
 * the button and restores it at zero. RequestData posts the phone, code, MD5 of the new password
 * and the stored token, with this activity as the callback. onResponse treats returncode "0" as
 * success and shows a confirm dialog whose sure() closes it and finishes. Any other code shows the
 * server message.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_GetCode_Request;
import GalviNex.App.Android.bll.net.model.MyInfo_forgetpw_Request;
import GalviNex.App.Android.bll.net.model.MyInfo_forgetpw_Respose;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.DialogView;
import GalviNex.App.Android.view.LoadingView;

import android.app.Dialog;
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

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ResponseCallBack routes the change-password request's result to
 * onResponse/onErrorResponse here; the SMS request uses its own anonymous callback instead.
 */
public class InfoCenter_ForGetPW_Activity extends BaseActivity implements View.OnClickListener, RequestAsyncTask.ResponseCallBack {

    private ImageView title_left_Id, title_right_Id;
    private TextView title_bar_Id;
    private Button info_forgetpw_save_BtnId, forgetpw_sendsmsId;
    private EditText forgetpw_info_phoneId, forgetpw_pw_ed_Id, forgetpw_code_ed_Id;
    private GetJsonResponse getresponse;
    private LoadingView loadingView;
    /**
     * Seconds left in the current countdown; the Timer thread sends the value as msg.what and then
     * decrements it.
     */
    private int countdown;
    private Timer timer;
    /**
     * Kept as a field so the dialog callback's sure() can cancel the same dialog that onResponse
     * showed.
     */
    private Dialog dialog;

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

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        forgetpw_sendsmsId = (Button) findViewById(R.id.forgetpw_sendsmsId);
        forgetpw_info_phoneId = (EditText) findViewById(R.id.forgetpw_info_phoneId);
        forgetpw_code_ed_Id = (EditText) findViewById(R.id.forgetpw_code_ed_Id);
        forgetpw_pw_ed_Id = (EditText) findViewById(R.id.forgetpw_pw_ed_Id);
        title_left_Id = (ImageView) findViewById(R.id.title_left_Id);
        title_right_Id = (ImageView) findViewById(R.id.title_right_Id);
        title_right_Id.setVisibility(View.GONE);
        title_bar_Id = (TextView) findViewById(R.id.title_bar_Id);
        title_bar_Id.setText(getResources().getText(R.string.team_infocenter_modify));
        title_left_Id.setOnClickListener(this);
        info_forgetpw_save_BtnId = (Button) findViewById(R.id.info_forgetpw_save_BtnId);
        info_forgetpw_save_BtnId.setOnClickListener(this);
        forgetpw_sendsmsId.setOnClickListener(this);
        getresponse = new GetJsonResponse();
        loadingView = new LoadingView(this);
        addContentView(loadingView.createView(""), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected int setContent_view() {
        return R.layout.activity_infocenter_forgetpw_lly;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_Id:// 退出当前activity
                finish();
                break;
            case R.id.forgetpw_sendsmsId:// 获取验证码

                sendSms();
                break;
            case R.id.info_forgetpw_save_BtnId:

                RequestData();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the timer so no further ticks arrive, then restores the button's label, enabled
     * state and normal background. The handler calls it once a tick reaches zero or below.
     */
    public void countDownFinish() {
        if (timer != null) {
            timer.cancel();
        }
        forgetpw_sendsmsId.setText("发送验证码");
        forgetpw_sendsmsId.setEnabled(true);
        forgetpw_sendsmsId.setBackgroundResource(R.drawable.button_small_select_shape_stytle);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may change
     * the button. Worked case with a count of 3: ticks carry 3, 2, 1, 0, showing "3秒", "2秒" and
     * "1秒", and then 0 resets the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg != null)
                if (msg.what <= 0) {
                    countDownFinish();
                } else {
                    forgetpw_sendsmsId.setText(msg.what + "秒");
                }
        }
    };

    private void startSendSmsTimer() {
        // Pins the button to its current measured width so that the shorter countdown label does
        // not resize it.
        int btnWidth = forgetpw_sendsmsId.getWidth();
        forgetpw_sendsmsId.setWidth(btnWidth);
        forgetpw_sendsmsId.setEnabled(false);
        forgetpw_sendsmsId.setBackgroundResource(R.drawable.button_grey_selector_stytle);
        // The count restarts from ConstantTool.TIMER_COUNT on every start.
        countdown = ConstantTool.TIMER_COUNT;
        timer = new Timer();
        // The first tick has no delay, so the full count appears at once. The post-decrement sends
        // the current value before lowering it, so each number is shown for about one second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(countdown--);
            }
        }, 0, 1000);
    }


    /**
     * The empty check comes before the format check; either failure only shows a toast, and no
     * request is sent and no timer is started.
     */
    private void sendSms() {
        String user_phone = forgetpw_info_phoneId.getText().toString();
        if (TextUtils.isEmpty(user_phone)) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNO(user_phone)) {
            Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        } else {
            MyInfo_GetCode_Request getCode = new MyInfo_GetCode_Request();
            getCode.setMobile(user_phone);
            getCode.setType(1);
            // Both callbacks are empty, and the countdown starts right after the request is issued
            // without waiting for its outcome.
            RequestNet.getRequestNet().RequestData(this, Utils.IP_GETCODE, getCode, new RequestAsyncTask.ResponseCallBack() {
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

    /**
     * The fields are sent as typed, without trimming or local checks; the server's reply decides
     * success. The spinner started here is stopped in onResponse or onErrorResponse.
     */
    public void RequestData() {
        loadingView.startLoading();
        String user_phone = forgetpw_info_phoneId.getText().toString();
        String user_pasword = forgetpw_pw_ed_Id.getText().toString();
        String user_code = forgetpw_code_ed_Id.getText().toString();
        //手机、验证码、新密码

        MyInfo_forgetpw_Request resetRequest = new MyInfo_forgetpw_Request();
        resetRequest.setMobile(user_phone);
        resetRequest.setCode(user_code);
        // Only the result of Utils.stringToMD5 goes into the request's password field.
        resetRequest.setPassword(Utils.stringToMD5(user_pasword));
        // Reads the saved login token, falling back to the default when none has been stored.
        resetRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));

        RequestNet.getRequestNet().RequestData(this, Utils.IP_CHANGPW, resetRequest, this);

    }

    @Override
    public void onResponse(String response) {
        try {
            // The spinner is stopped before parsing, so it is cleared even when the JSON parse
            // throws.
            loadingView.stopLoading();
            JSONObject object = new JSONObject(response);
            MyInfo_forgetpw_Respose resetResponse = getresponse.jsonToGetforgetpw(object);
            if (resetResponse.getReturncode().equals("0")) {

                // 忘记密码成功
                DialogView dv = new DialogView(new DialogView.MyDialogInterface() {
                    @Override
                    public void sure() {
                        dialog.cancel();
                        finish();
                    }
                }, this);

                dialog = dv.getDialog(getResources().getText(R.string.team_infocenter_forgetpwsuccee).toString());
                dialog.show();
            } else {
                // 忘记密码失败
                Toast.makeText(this, resetResponse.getMessage(), Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String error) {
        // The error string from the request layer is shown to the user unchanged.
        loadingView.stopLoading();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

}
