/*
 * Lets the user view and edit their profile: nickname, position, preferred foot, gender, city and
 * avatar. On create it shows the profile passed in the intent, or loads it from the server when
 * none is passed. Each field row opens an editor screen with request code 110, and the returned
 * result replaces the held profile's result and refreshes the fields. The avatar path runs photo
 * menu, then camera or gallery, then a 240x240 crop, then a local PNG file, then upload, and the
 * returned URL becomes the avatar. Saving sends the nickname and position, and a successful reply
 * finishes the screen, because updateRequestData clears IsRunAct.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.activity.category.common.List_Common_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Build__Postion_Property_Activity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.InfoCenter_SendPic_Response;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Request;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.bll.net.model.MyInfo_UpdateUserInfo_Request;
import GalviNex.App.Android.bll.net.model.UploadPic_Request;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.SelectPicPopupWindow;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Acts as the click listener for its own rows and as the callback for the user-info load and
 * update requests, so both replies arrive in the one onResponse; the avatar upload has a callback
 * of its own.
 */
public class InfoCenter_Update_Activity extends BaseActivity implements
		View.OnClickListener, RequestAsyncTask.ResponseCallBack {
	/**
	 * Request code for the gallery pick; together with 1 (camera), PHOTO_PICKED_WITH_DATA (crop)
	 * and 110 (field editors) it picks the branch taken in onActivityResult.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 101;
	private String CourtPostion;
	private RelativeLayout user_photoId;
	private ImageView title_left_Id, title_right_Id;
	private TextView title_bar_Id;
	private Button infocenter_save_BtnId;
	/**
	 * Set only by setCourtPostion; while it is false, onCreate fills the screen from the intent or
	 * from the server.
	 */
	private Boolean ISRUNSELECTPROPERTY = false;
	/**
	 * Only updateRequestData sets this to false, which turns the next successful onResponse into a
	 * finish instead of a refresh.
	 */
	private boolean IsRunAct = false;
	private RelativeLayout user_nameId;
	private RelativeLayout infocenter_foot_llyId;
	private RelativeLayout infocenter_sex_llyId;
	private RelativeLayout infocenter_postion_llyId;
	private SelectPicPopupWindow menuWindow; // 自定义菜单类
	private ImageView show_user_photoId;
	private TextView infocenter_sex_ed_Id;
	/**
	 * Profile held by the screen: set from the intent or from onResponse, its result replaced by
	 * editor results, its avatar replaced by the upload URL, and posted on destroy. It stays null
	 * until one of these sources supplies it.
	 */
	private MyInfo_GUserInfo_Respose userinfo;
	private TextView infocenter_foot_ed_Id;
	private TextView infocenter_city_ed_Id;
	private TextView infocenter_nice_edId;
	private TextView infocenter_postion_ed_Id;
	/**
	 * Folder under the external storage root that holds the camera capture; photograph creates it
	 * when it is missing.
	 */
	private static String photoPath = Environment
			.getExternalStorageDirectory()
			+ "/yujianzq/";
	private static String photoName = photoPath + "yujianzq.jpg";
	private LoadingView loadingview;
	private GetJsonResponse gJsonResponse;
	/**
	 * Camera output file; the camera branch of onActivityResult crops only when this is set and
	 * the file exists.
	 */
	private File photo_pic;
	private final static int PHOTO_PICKED_WITH_DATA = 3021;
	private final static int CAMERA_WITH_DATA = 3023;
	/**
	 * Path that saveBitmap writes the cropped image to; the gallery or camera branch sets it just
	 * before it starts the crop.
	 */
	private String PICLOCALURL;
	private ImageManager imageManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingview = new LoadingView(this);
		gJsonResponse = new GetJsonResponse();
		initView();
		if (!ISRUNSELECTPROPERTY) {// 首次进入时，从Intent获取用户信息并赋值
			// Set before any request so a later successful response refreshes the fields rather
			// than finishing. Without "MyInfo_GUserInfo" (right after registering) the profile is
			// loaded from the server.
			IsRunAct = true;
			userinfo = (MyInfo_GUserInfo_Respose) getIntent()
					.getSerializableExtra("MyInfo_GUserInfo");
			if (userinfo != null)
				setUserInfoData(userinfo.getResult());
			else
				RequestData();
		}
		// The loading overlay is added after the layout, so it sits on top of the whole screen at
		// full size.
		View view = loadingview.createView("");
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	// 去请求获取用户信息
	private void RequestData() {
		loadingview.startLoading();
		MyInfo_GUserInfo_Request gUerInfoRequest = new MyInfo_GUserInfo_Request();
		gUerInfoRequest.setToken(SharedPreferencesUtil
				.getValue(this, Utils.userTokent, ""));
		// The reply comes to this activity's onResponse, where IsRunAct, set to true in onCreate,
		// makes a success refresh the fields.
		RequestNet.getRequestNet().RequestData(this, Utils.IP_GETUSERINFO,
				gUerInfoRequest, this);
	}

	// 去请求更新用户信息
	private void updateRequestData() {
		// Cleared before the request, so a successful reply closes the screen rather than
		// redrawing it.
		IsRunAct = false;
		loadingview.startLoading();
		MyInfo_UpdateUserInfo_Request updateRequest = new MyInfo_UpdateUserInfo_Request();
		updateRequest.setToken(SharedPreferencesUtil.getValue(this,
				Utils.userTokent, ""));
		// Only the nickname and position texts now on screen are sent, together with the saved
		// token.
		updateRequest.setName(infocenter_nice_edId.getText().toString());
		updateRequest.setPosition(infocenter_postion_ed_Id.getText().toString());
		RequestNet.getRequestNet().RequestData(this,
				Utils.IP_UPDATEUSERINFO, updateRequest, this);
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_info_update_lly;
	}

	@Override
	protected void onDestroy() {
		// Publishes the held profile under the tag "refshUserInfoTip" as the screen goes away; it
		// is null if no profile was ever supplied.
		EventBus.getDefault().post(userinfo, "refshUserInfoTip");
		super.onDestroy();
	}

	private void initView() {
		RelativeLayout infocenter_city_llyId = (RelativeLayout) findViewById(R.id.infocenter_city_llyId);
		infocenter_city_llyId.setOnClickListener(this);
		infocenter_sex_llyId = (RelativeLayout) findViewById(R.id.infocenter_sex_llyId);
		infocenter_foot_ed_Id = (TextView) findViewById(R.id.infocenter_foot_ed_Id);
		infocenter_sex_ed_Id = (TextView) findViewById(R.id.infocenter_sex_ed_Id);
		infocenter_foot_llyId = (RelativeLayout) findViewById(R.id.infocenter_foot_llyId);
		infocenter_city_ed_Id = (TextView) findViewById(R.id.infocenter_city_ed_Id);
		show_user_photoId = (ImageView) findViewById(R.id.show_user_photoId);
		user_nameId = (RelativeLayout) findViewById(R.id.update_user_name_LLyId);
		infocenter_postion_llyId = (RelativeLayout) findViewById(R.id.infocenter_postion_llyId);
		infocenter_save_BtnId = (Button) findViewById(R.id.infocenter_save_BtnId);
		user_photoId = (RelativeLayout) findViewById(R.id.user_photoId);
		title_right_Id = (ImageView) findViewById(R.id.title_right_Id);
		title_left_Id = (ImageView) findViewById(R.id.title_left_Id);
		title_bar_Id = (TextView) findViewById(R.id.title_bar_Id);
		infocenter_nice_edId = (TextView) findViewById(R.id.infocenter_nice_edId);
		infocenter_postion_ed_Id = (TextView) findViewById(R.id.infocenter_postion_ed_Id);

		// The right title icon is hidden, and the left one acts as back through onClick.
		title_right_Id.setVisibility(View.GONE);
		title_left_Id.setOnClickListener(this);
		infocenter_foot_llyId.setOnClickListener(this);
		infocenter_save_BtnId.setOnClickListener(this);
		user_photoId.setOnClickListener(this);
		user_nameId.setOnClickListener(this);
		infocenter_postion_llyId.setOnClickListener(this);
		infocenter_sex_llyId.setOnClickListener(this);
		title_bar_Id.setText("个人设置");

		// A popup is made here, and onClick makes a fresh one each time the photo row is tapped.
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		imageManager = ImageManager.from(InfoCenter_Update_Activity.this);
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The menu closes first, whichever button was pressed.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:// 拍照
				// The camera writes into photoPath on external storage, so it starts only when
				// storage is mounted; otherwise a toast gives the reason.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
					photograph();
				} else {
					Toast.makeText(getApplicationContext(),
							Utils.checkSDCardErrorReason(
									Environment.getExternalStorageState(),
									InfoCenter_Update_Activity.this),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_pick_photo:// 从图库选择图片
				getImageFromAlbum();
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Default capture target, a file named image.jpg at the external storage root; photograph
	 * replaces it with the Uri of photoName.
	 */
	Uri imageUri = Uri.fromFile((new File(Environment
			.getExternalStorageDirectory(), "image.jpg")));

	// 拍照方法
	private void photograph() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = new File(photoPath);
		// mkdir makes one level only; the parent is the storage root, which exists when storage is
		// mounted.
		if (!dir.exists()) {
			dir.mkdir();
		}
		// 设置拍照后的图片保存路径
		photo_pic = new File(photoName);
		// Removing the old capture means the exists check in the camera branch of onActivityResult
		// passes only if the camera wrote a new file.
		if (photo_pic.exists()) {
			photo_pic.delete(); // 如果图片存在，则删除
		}

		imageUri = Uri.fromFile(photo_pic);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Request code 1 is the camera branch in onActivityResult.
		startActivityForResult(intent, 1);

	}

	// 从相册中去获取
	protected void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// The picked image comes back as a Uri under REQUEST_CODE_PICK_IMAGE and then goes to the
		// crop.
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	/**
	 * 裁剪图片方法实现
	 */
	protected void doCropPhoto(Uri uri) {
		Intent intent = getCropImageIntent(uri);
		// The crop result comes back under PHOTO_PICKED_WITH_DATA, where it is saved and uploaded.
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	/**
	 * Constructs an intent for image cropping. 调用图片剪辑程序
	 */
	public Intent getCropImageIntent(Uri uri) {
		// Asks a crop screen for a square 1:1 selection scaled to 240 by 240 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 240);

		// With return-data true, the cropped bitmap comes back inside the result intent, not as a
		// file.
		intent.putExtra("return-data", true);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri image_uri;
		Bitmap photo;
		String status = Environment.getExternalStorageState();
		switch (requestCode) {
		// Crop result: because of return-data, the 240x240 bitmap arrives in the "data" extra. It
		// is saved over PICLOCALURL and then uploaded; without a bitmap nothing changes.
		case PHOTO_PICKED_WITH_DATA:
			if (data != null) {
				photo = (Bitmap) data.getParcelableExtra("data");
				if (photo != null) {
					// The preview is set from the bitmap in memory, and the file written to
					// PICLOCALURL is what gets uploaded.
					File file = saveBitmap(photo);
					show_user_photoId.setImageBitmap(photo);
					RequestUploadPic(file);
				}
			}

			break;

		case REQUEST_CODE_PICK_IMAGE:
			if (data != null) {
				image_uri = data.getData();
				if (image_uri != null) {
					// A content Uri is turned into a file path when the media store has one, so
					// the crop gets a file Uri.
					String uploadFile = getRealFilePath(
							InfoCenter_Update_Activity.this, image_uri);

					// The cropped image goes to a file of the app's own, so the picked photo stays
					// as it is. A uri with no file path is handed to the crop as it came.
					PICLOCALURL = new File(getCacheDir(), "crop.png").getPath();
					doCropPhoto(uploadFile != null ? Uri.fromFile(new File(uploadFile)) : image_uri);// 裁剪图片
				}
			}
			break;

		case 1:// 调用相机返回
			if (photo_pic != null && photo_pic.exists()) {
				// When storage is not mounted, only a log line is written and no crop starts.
				if (!status.equals(Environment.MEDIA_MOUNTED)) {
					Log.i("内存卡错误", "请检查您的内存卡");
				} else {
					// The camera output path is the app's own file, so the crop result replaces
					// the captured file.
					PICLOCALURL = photoName;
					doCropPhoto(Uri.fromFile(new File(photoName)));// 裁剪图片
				}
			}
			break;
		// Every field editor (name, position, foot, gender, city) returns with code 110 and the
		// updated result under "MyInfo_GUserInfo".
		case 110:// 用户信息修改的回调
			if (data != null) {
				MyInfo_GUserInfo_Respose_Result userinfoResult = (MyInfo_GUserInfo_Respose_Result) data
						.getSerializableExtra("MyInfo_GUserInfo");
				if (userinfoResult != null) {
					// The held profile is updated as well, so later editors and the event sent
					// from onDestroy see the edited values.
					userinfo.setResult(userinfoResult);
					setUserInfoData(userinfoResult);
				}
			}
			break;
		default:
			break;
		}

	}

	public static String getRealFilePath(final Context context, final Uri uri) {
		if (null == uri)
			return null;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					// getColumnIndex returns -1 when the column is absent, and in that case data
					// stays null.
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed whether or not a row was read.
				cursor.close();
			}
		}
		return data;
	}

	// 将Bitmap保存到本地文件
	public File saveBitmap(Bitmap bm) {
		File f = null;
		if (!TextUtils.isEmpty(PICLOCALURL)) {
			f = new File(PICLOCALURL);
		}
		if (f != null) {
			if (f.exists()) {
				f.delete();
			}
			try {
				FileOutputStream out = new FileOutputStream(f);
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	// 上传图片
	private void RequestUploadPic(File file) {
		loadingview.startLoading();
		UploadPic_Request uploadRequest = new UploadPic_Request();
		uploadRequest.setToken(SharedPreferencesUtil
				.getValue(this, Utils.userTokent, ""));
		uploadRequest.setModule(1);
		ArrayList<File> arrFile = new ArrayList<File>();
		arrFile.add(file);
		RequestNet.getRequestNet().UploadPic_Data(this,
				Utils.IP_UPLOADPIC, uploadRequest,
				new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onErrorResponse(String error) {
						loadingview.stopLoading();
					}

					@Override
					public void onResponse(String response) {
						loadingview.stopLoading();
						try {
							InfoCenter_SendPic_Response sendpicRes = gJsonResponse
									.jsonToGetSendPic(new JSONObject(response));
							// Any other return code, or an empty URL, leaves the avatar as it was;
							// only the loading overlay is stopped.
							if (sendpicRes.getReturncode().equals("0")) {
								if (!TextUtils.isEmpty(sendpicRes.getResult()
										.getUrl())) {
									userinfo.getResult().setAvatar(
											sendpicRes.getResult().getUrl());
									setUserInfoData(userinfo.getResult());
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						System.out.println(response);
					}
				}, arrFile);

	}

	/** 设置CourtPostion并标记已选择属性 */
	public void setCourtPostion(String mycourt) {
		CourtPostion = mycourt;
		ISRUNSELECTPROPERTY = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		/** 友盟统计 */
		MobclickAgent.onPageStart("InfoCenter_Update__Property_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		/** 友盟统计 */
		MobclickAgent.onPageEnd("InfoCenter_Update__Property_Fragment");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {// 点击事件

		case R.id.title_left_Id:
			finish();
			break;

		case R.id.user_photoId:
			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation(
					findViewById(R.id.infoCenter_ActId), // 要显示的父控件
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.update_user_name_LLyId:
			Intent resetnameIntent = new Intent(
					InfoCenter_Update_Activity.this,
					InfoCenter_ResetName_Activity.class);
			// The editor starts from the current result when there is one, and all editors return
			// through code 110.
			if (userinfo.getResult() != null) {
				resetnameIntent.putExtra("MyInfo_GUserInfo",
						userinfo.getResult());
			}
			startActivityForResult(resetnameIntent, 110);
			break;
		case R.id.infocenter_postion_llyId:
			Intent updateIntent = new Intent(
					InfoCenter_Update_Activity.this,
					TeamCenter_Build__Postion_Property_Activity.class);
			if (userinfo.getResult() != null) {
				updateIntent
						.putExtra("MyInfo_GUserInfo", userinfo.getResult());
			}
			startActivityForResult(updateIntent, 110);
			break;
		case R.id.infocenter_foot_llyId:
			Intent intent = new Intent(InfoCenter_Update_Activity.this,
					List_Common_Activity.class);
			// The same list screen serves foot and gender; the LISTCOMMONTAG extra picks which
			// list it shows.
			intent.putExtra(ConstantTool.LISTCOMMONTAG, ConstantTool.LISTCOMMONTAG_foot);
			if (userinfo.getResult() != null) {
				intent.putExtra("MyInfo_GUserInfo", userinfo.getResult());
			}
			startActivityForResult(intent, 110);
			break;
		case R.id.infocenter_sex_llyId:
			Intent intentSex = new Intent(InfoCenter_Update_Activity.this,
					List_Common_Activity.class);
			intentSex.putExtra(ConstantTool.LISTCOMMONTAG, ConstantTool.LISTCOMMONTAG_Sex);
			if (userinfo.getResult() != null) {
				intentSex.putExtra("MyInfo_GUserInfo", userinfo.getResult());
			}
			startActivityForResult(intentSex, 110);
			break;
		case R.id.infocenter_city_llyId:
			Intent cityIntent = new Intent(InfoCenter_Update_Activity.this,
					InfoCenterCityChoiceActivity.class);
			if (userinfo.getResult() != null) {
				cityIntent.putExtra("MyInfo_GUserInfo", userinfo.getResult());
			}
			startActivityForResult(cityIntent, 110);
			break;
		case R.id.infocenter_save_BtnId:
			// Sends the update; the reply is handled in onResponse with IsRunAct false.
			updateRequestData();// 更新用户信息
			break;
		}

	}

	// 将用户信息显示到界面
	private void setUserInfoData(MyInfo_GUserInfo_Respose_Result result) {
		infocenter_nice_edId.setText(result.getName());
		infocenter_postion_ed_Id.setText(result.getPosition());
		infocenter_foot_ed_Id.setText(result.getFoot());
		String genderstr = "";
		// Gender codes 1, 2 and 3 map to their labels, and any other value shows an empty string.
		switch (result.getGender()) {
		case 1:
			genderstr = "男";
			break;
		case 2:
			genderstr = "女";
			break;
		case 3:
			genderstr = "非男非女";
			break;
		}
		infocenter_sex_ed_Id.setText(genderstr);
		infocenter_city_ed_Id.setText(result.getCity());
		imageManager.displayImage(show_user_photoId, result.getAvatar(),
				R.drawable.defaultphoto);
		imageManager.displayImage(show_user_photoId, result.getAvatar(),
				R.drawable.defaultphoto);
	}

	@Override
	public void onResponse(String response) {
		loadingview.stopLoading();
		try {
			JSONObject jsonobject = new JSONObject(response);
			MyInfo_GUserInfo_Respose info = (MyInfo_GUserInfo_Respose) gJsonResponse
					.jsonToGetUserInfo(jsonobject);
			// A refused request keeps the held user info (a first load has none to keep).
			if (userinfo == null || info.getReturncode().equals("0")) {
				userinfo = info;
			}
			// The finish-or-refresh choice rests on IsRunAct: onCreate sets it to true and
			// updateRequestData sets it to false.
			if (info.getReturncode().equals("0")) {
				if (!IsRunAct) {
					finish();
				} else {
					setUserInfoData(userinfo.getResult());
				}
			} else {
				Toast.makeText(this, info.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(String error) {
		loadingview.stopLoading();
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

	}

	/** 根据路径解码图片，返回原尺寸的Bitmap */
	public Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true; // 设置了此属性一定要记得将值设置为false
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888; // 在Android中,Bitmap图片使用的色彩方案默认是ARGB_8888;
		// With inJustDecodeBounds set, this pass fills outWidth and outHeight without loading any
		// pixels.
		BitmapFactory.decodeFile(path, opts);

		int width = opts.outWidth;
		int height = opts.outHeight;
		float scaleWidth = 0.f, scaleHeight = 0.f;
		opts.inJustDecodeBounds = false;
		float scale = Math.max(scaleWidth, scaleHeight);
		opts.inSampleSize = (int) scale;
		WeakReference<Bitmap> weak = new WeakReference<Bitmap>(
				BitmapFactory.decodeFile(path, opts));
		// The scaled copy uses the first-pass size, so an 800 by 600 file gives an 800 by 600
		// bitmap.
		return Bitmap.createScaledBitmap(weak.get(), width, height, true);
	}

}
