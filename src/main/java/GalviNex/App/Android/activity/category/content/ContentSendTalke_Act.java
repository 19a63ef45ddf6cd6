/*
 * Lets the user type a comment for one content item and send it to the add-comment endpoint.
 * onCreate reads the item's newsid from the intent and turns the title bar's right text into the
 * send button. Its onClick checks the text and calls RequestAddCommentData. A reply with
 * returncode "0" sets RESULT_OK and closes the screen, so the calling activity knows a comment was
 * added.
 */
package GalviNex.App.Android.activity.category.content;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Content_AddCommentRequest;
import GalviNex.App.Android.bll.net.model.Content_AddCommentResponse;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentSendTalke_Act extends BaseActivity implements
		View.OnClickListener {
	private EditText et;
	private LoadingView loadingview;
	private int newsid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        et=(EditText)findViewById(R.id.contentsendId);
		loadingview = new LoadingView(this);
		View view = loadingview.createView("");
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// The inherited title bar's right text, labelled "发送" ("Send"), is the only view wired to
		// onClick.
		tv_title_right_Id.setVisibility(View.VISIBLE);
		iv_right_Id.setVisibility(View.GONE);
		tv_title_right_Id.setText("发送");
		tv_title_right_Id.setOnClickListener(this);
		// A missing extra gives newsid 0, and it is sent as given.
		newsid=getIntent().getIntExtra("newsid", 0);
		iv_left_Id.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				finish();
			}
		});

	}

	private void RequestAddCommentData(String comment) {
		loadingview.startLoading();
		Content_AddCommentRequest commentRequest = new Content_AddCommentRequest();
		// The saved user token goes with the comment; if none is stored, an empty string is sent.
		commentRequest.setToken(SharedPreferencesUtil.getValue(this,
				Utils.userTokent, ""));
		commentRequest.setContent(comment);
		commentRequest.setNewsid(newsid);
		RequestNet.getRequestNet().RequestData(
				ContentSendTalke_Act.this, Utils.IP_ADDCOMMENT, commentRequest,
				new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						loadingview.stopLoading();
						try {
							Content_AddCommentResponse commentResponse = GalvinexApplication.jsonResponse
									.jsonToContent_AddCommentResponse(new JSONObject(
											response));
							if (commentResponse.getReturncode().equals("0")) {
								// RESULT_OK closes the screen; the caller reloads
								// comments on any result.
								setResult(RESULT_OK);
								finish();
							} else {
								Toast.makeText(ContentSendTalke_Act.this, commentResponse.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
						// On a network error only the overlay ends, and the typed text stays so
						// the user can send again.
						loadingview.stopLoading();
					}
				});
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_contentsendtalke;
	}

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty rejects only an empty string, so text of spaces alone is still sent.
		if (!TextUtils.isEmpty(et.getText().toString())) {
			RequestAddCommentData(et.getText().toString());
		}
		else {
			Toast.makeText(ContentSendTalke_Act.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
