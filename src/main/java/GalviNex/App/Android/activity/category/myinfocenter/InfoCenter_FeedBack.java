/*
 * Collects a feedback message, a required contact phone and an optional name, and submits them
 * through the FeedbackAgent conversation. onCreate turns the title bar's right text into the
 * submit button, builds the success dialog ahead of time and creates a Handler whose callback
 * shows that dialog. A submit first checks Wi-Fi and the required fields, then appends the text as
 * a user reply and calls sync(). sync() pushes the contact info on a background thread and syncs
 * the conversation. When the developer-reply callback fires, the handler shows the dialog, which
 * closes itself and finishes the activity two seconds later.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class InfoCenter_FeedBack extends BaseActivity implements
        View.OnClickListener {

    /**
     * mAgent owns the user's contact info; mComversation holds the replies that are sent when
     * sync() runs.
     */
    private FeedbackAgent mAgent;
    private Conversation mComversation;
    private EditText feedbackId;
    private Handler mHandler;
    private Dialog issue_Dialog;
    private EditText ContactId, userNameId;
    private LoadingView loading;
    /**
     * Set false in onCreate and again before each submit, and true in onDestroy; the handler
     * callback reads it so that a sync callback arriving after teardown does not show the dialog.
     */
    private Boolean isDestroy;
    private String enumUMPV_Feedback = "2022";
    private String enumUMAction_Submit_Feedback = "1063";
    private String enumUMAction_CallPhone_Feedback = "1064";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = new LoadingView(this);
        isDestroy = false;
        // The loading overlay fills the whole window on top of the layout from setContent_view, so
        // it covers the form while a submit is in progress.
        addContentView(loading.createView(""), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAgent = new FeedbackAgent(this);
        mComversation = new FeedbackAgent(this).getDefaultConversation();
        ContactId = (EditText) findViewById(R.id.ContactId);
        userNameId = (EditText) findViewById(R.id.userNameId);
        TextView tv_title = (TextView) findViewById(R.id.title_bar_Id);
        tv_title.setText(getString(R.string.team_infocenter_feedback));
        ImageView iv_back = (ImageView) findViewById(R.id.title_left_Id);
        findViewById(R.id.title_right_Id).setVisibility(View.GONE);
        feedbackId = (EditText) findViewById(R.id.feedbackId);
        iv_back.setOnClickListener(this);
        createDialogView();
        // iv_right_Id and tv_title_right_Id are not declared in this class, so they come from
        // BaseActivity; the right text view becomes the submit control handled under
        // R.id.tv_title_right_Id in onClick.
        iv_right_Id.setVisibility(View.GONE);
        tv_title_right_Id.setVisibility(View.VISIBLE);
        tv_title_right_Id.setText("提交");
        tv_title_right_Id.setOnClickListener(this);
        // Built in onCreate, so the Handler uses the main thread's looper and the callback may
        // touch views. The message content is ignored: any message means the sync reported back.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!isDestroy)
                    showDv();
                return false;
            }
        });
    }

    /**
     * Merges the contact into the existing UserInfo, creating the info and its map only when
     * absent, so keys already stored are kept. The phone is always written, but the name only when
     * non-empty, so a blank field never replaces a saved name. updateUserInfo runs on a new thread
     * that nothing waits on, and its result is not checked.
     */
    private void updateUserFeedback() {
        UserInfo info = mAgent.getUserInfo();
        if (info == null) {
            info = new UserInfo();
        }
        Map<String, String> contact = info.getContact();
        if (contact == null) {
            contact = new HashMap<String, String>();
        }
        String phoneId = ContactId.getText().toString().trim();
        String name = userNameId.getText().toString().trim();
        contact.put("phone", phoneId);// 联系电话
        if (!TextUtils.isEmpty(name)) {
            contact.put("name", name);
        }
        info.setContact(contact);
        mAgent.setUserInfo(info);
        // Synchronize the user info with the Feedback server at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAgent.updateUserInfo();
            }
        }).start();
    }

    private void createDialogView() {
        issue_Dialog = new Dialog(InfoCenter_FeedBack.this,
                R.style.myDialogTheme);
        // Returning true consumes every key, the back key included; together with
        // setCanceledOnTouchOutside(false), only the timer in showDv can close the dialog.
        issue_Dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                return true;
            }
        });
        issue_Dialog.setCanceledOnTouchOutside(false);// 设置点击dialog外部取消dialog不消失
        View view = View.inflate(getApplicationContext(),
                R.layout.dialog_issuecars, null);
        LinearLayout bg = (LinearLayout) view.findViewById(R.id.dialogbgId);
        bg.setBackgroundResource(R.drawable.dialogbackground_feedback);
        Spanned content = Html.fromHtml("<h5>提交成功</h5>"
                + "欢迎随时吐槽~~");

        TextView tv = (TextView) view.findViewById(R.id.dialogcontentId);
        tv.setTextColor(Color.BLACK);
        tv.setText(content);
        issue_Dialog.setContentView(view);
    }


    /**
     * Stops the spinner and shows the dialog, then schedules a one-shot task 2000 ms later that
     * dismisses it and finishes the activity. The task runs on the Timer's own thread, not the
     * main thread.
     */
    private void showDv() {
        Log.e("showDv", "showDv-----");
        loading.stopLoading();
        issue_Dialog.show();
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                issue_Dialog.dismiss();
                finish();
            }
        };
        timer.schedule(task, 2000);
    }

    private void sync() {
        updateUserFeedback();
        // Only onReceiveDevReply signals completion, and it does so by posting an empty Message to
        // mHandler. onSendUserReply does nothing, so the success dialog depends entirely on the
        // receive callback.
        mComversation.sync(new SyncListener() {

            @Override
            public void onSendUserReply(List<Reply> replyList) {
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {
                Message message = new Message();
                mHandler.sendMessage(message);
            }

        });
    }

    @Override
    protected int setContent_view() {
        return R.layout.activity_infocenter_feedback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_Id:
                finish();
                break;

            case R.id.tv_title_right_Id:
                // A submit needs Wi-Fi as judged by Utils.isWifi; otherwise a network_error toast
                // is shown and nothing is added or sent.
                if (!Utils.isWifi(InfoCenter_FeedBack.this)) {
                    Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {
                    // The spinner starts before validation. The empty-field branch stops it, and
                    // on the send branch it stays on until showDv.
                    loading.startLoading();
                    String editContent = feedbackId.getText().toString().trim();
                    String phoneId = ContactId.getText().toString().trim();
                    isDestroy = false;
                    // Both the feedback text and the phone must be non-blank after trimming; the
                    // name is optional.
                    if (TextUtils.isEmpty(editContent) || TextUtils.isEmpty(phoneId)) {
                        loading.stopLoading();
                        Toast.makeText(InfoCenter_FeedBack.this,
                                getString(R.string.text_tv_myacount_feedback_isnull),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The reply is added to the local conversation first, so the sync that
                        // follows carries it.
                        mComversation.addUserReply(editContent);
                        sync();
                    }
                }

                break;
            default:
                break;
        }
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
    protected void onDestroy() {
        // The flag is raised before the superclass teardown, so a handler message processed later
        // sees true and skips showDv.
        isDestroy = true;
        super.onDestroy();
    }

}
