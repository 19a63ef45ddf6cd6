/*
 * Lets the user pick a built-in team icon or upload their own image. A grid tap returns a coded
 * position at once. The upload row opens a popup that starts camera capture or a gallery pick, and
 * both lead to the system crop screen, which returns a 240x240 bitmap. That bitmap is saved as PNG
 * to the path stored in PICLOCALURL, uploaded with module 2, and on a non-empty URL returned with
 * the bitmap. The fields photo_pic, PICLOCALURL and photoBitmap carry state from one activity
 * result to the next, so each step depends on the one before it having set them.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.InfoCenter_SendPic_Response;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.bll.net.model.UploadPic_Request;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.SelectPicPopupWindow;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamCenter_Builde_Icon_Activity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request codes for the gallery pick and the crop step; the camera uses 1, and
     * onActivityResult switches on all three.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 101;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**
     * Folder and fixed file name in external storage; every camera capture reuses the same file.
     */
    private static String photoPath = Environment.getExternalStorageDirectory()
        + "/yujianzqteamicon/";
    private static String photoName = photoPath + "yujianzqteamicon.jpg";
    private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
    private ImageView leftIv, rightIv;
    private RelativeLayout uploadTeamIcon;
    private TextView titleTv;
    private GridAdapter gridadapter;

    /**
     * The cropped bitmap, kept so the upload callback can return it to the caller along with the
     * URL.
     */
    private Bitmap photoBitmap;
    private GetJsonResponse gJsonResponse;

    /**
     * Set just before cropping: the camera file path for a capture, or a PNG in the app cache for
     * a gallery pick. saveBitmap writes the crop result there.
     */
    private String PICLOCALURL;
    private LoadingView loadingview;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TeamCenter_Builde_Icon_Activity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TeamCenter_Builde_Icon_Activity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        gJsonResponse = new GetJsonResponse();

        GridView gView = (GridView) findViewById(R.id.gridviewId);
        gridadapter = new GridAdapter(this);
        gView.setAdapter(gridadapter);
        gView.setOnItemClickListener(this);
        rightIv = (ImageView) findViewById(R.id.title_right_Id);
        leftIv = (ImageView) findViewById(R.id.title_left_Id);
        titleTv = (TextView) findViewById(R.id.title_bar_Id);
        rightIv.setVisibility(View.GONE);
        uploadTeamIcon = (RelativeLayout) findViewById(R.id.uploadTeamIcon);
        uploadTeamIcon.setOnClickListener(this);
        titleTv.setText(getResources().getText(R.string.team_build_teamicon_no));

        leftIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The loading overlay is added last, so it covers the whole layout while an upload runs.
        loadingview = new LoadingView(this);
        View dialog = loadingview.createView("");
        addContentView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // Grid positions are offset by 30 before being returned; for example, the third icon
        // (position 2) comes back as 32.
        intent.putExtra("teamicon", position + 30);

        setResult(RESULT_OK, intent);

        finish();

    }

    @Override
    protected int setContent_view() {

        return R.layout.fragment_teamcenter_build_icon_lly;
    }

    /**
     * 从相册获取头像
     */
    protected void getImageFromAlbum() {
        // Opens a picker for images in external media storage; the chosen Uri comes back under
        // REQUEST_CODE_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 从相机获取头像
     */
    private void photograph() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = new File(photoPath);
        if (!file.exists()) {
            // mkdir creates only this one folder, under the external storage root.
            file.mkdir();
        }

        // Any earlier capture is deleted first, so a file that exists after the camera returns
        // must have been written by this capture.
        photo_pic = new File(photoName);
        if (photo_pic.exists()) {
            photo_pic.delete();
        }
        imageUri = Uri.fromFile(photo_pic);
        // EXTRA_OUTPUT tells the camera to write the full image to this file, not to return it in
        // the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, 1);
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before acting on the button. Taking a photo needs mounted
            // storage; otherwise a toast shows the reason from Utils.checkSDCardErrorReason.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // 拍照
                    String sdCardStatus = Environment.getExternalStorageState();

                    if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
                        photograph();
                    } else {
                        Toast.makeText(getApplicationContext(), Utils.checkSDCardErrorReason(
                            Environment.getExternalStorageState(), TeamCenter_Builde_Icon_Activity.this), Toast.LENGTH_SHORT).show();

                    }

                    break;
                case R.id.btn_pick_photo:
                    getImageFromAlbum();
                    break;
                default:
                    break;
            }
        }

    };
    Uri imageUri = // 创建图片存放地址
    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
    private File photo_pic;

    @Override
    public void onClick(View v) {
        // 实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        // 显示窗口
        // 设置layout在PopupWindow中显示的位置
        menuWindow.showAtLocation(findViewById(R.id.infoCenter_ActId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    protected void doCropPhoto(Uri data) {
        Intent intent = getCropImageIntent(data);
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    public Intent getCropImageIntent(Uri data) {
        // Builds the crop Intent: a 1:1 aspect ratio, 240x240 output, and return-data true so the
        // cropped bitmap comes back in the "data" extra read under PHOTO_PICKED_WITH_DATA.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra("return-data", true);
        return intent;
    }

    /**
     * Turns a Uri into a file path. A null Uri gives null. A missing or file scheme gives the Uri
     * path. A content scheme gives the DATA column of the first row, or null when no row or column
     * is found. Any other scheme gives null. The cursor is closed when it was opened.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        }
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context
                .getContentResolver()
                .query(uri, new String[] {
                    MediaStore.Images.Media.DATA
                }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Replaces whatever file PICLOCALURL names (the camera file or the app's crop file) with
     * the bitmap as PNG. Returns null when PICLOCALURL is empty. After a write error, the
     * exception is only logged and the File is still returned.
     */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The storage state is read once here; only the camera branch checks it.
        String sdStatus = Environment.getExternalStorageState();
        Uri image_uri = null;

        switch (requestCode) {
            case 110:
                if (data != null) {
                    MyInfo_GUserInfo_Respose_Result teamIinfo = (MyInfo_GUserInfo_Respose_Result)data.getSerializableExtra("MyInfo_GUserInfo");
                }

                break;
            // 拍照的情况
            case 1:

                // photo_pic is set only by photograph in this instance, and a cancelled capture
                // leaves no file because the old one was deleted first, so in either case nothing
                // is cropped.
                if (photo_pic != null) {
                    if (photo_pic.exists()) {
                        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) // 判断sd是否插入
                        {
                            Log.i("内存卡错误", "请检查您的内存卡");
                            return;
                        }
                        // The camera file itself becomes the save target, so the crop result later
                        // replaces the captured photo in place.
                        PICLOCALURL = photoName;
                        image_uri = Uri.fromFile(new File(photoName));
                        doCropPhoto(image_uri);
                    }
                }

                break;
            // 选择相册的情况
            case REQUEST_CODE_PICK_IMAGE:
                // A cancelled pick returns no data, and the method returns without cropping.
                if (data == null) {
                    return;
                }
                image_uri = data.getData();
                if (image_uri != null) {

                    // The picked image is cropped from its file path when one can be resolved;
                    // otherwise the original content Uri is used.
                    String uploadFile = getRealFilePath(this, image_uri);
                    // The crop is written to the app's own file, never over the picked photo.
                    PICLOCALURL = new File(getCacheDir(), "yujianzqteamicon.png").getPath();
                    doCropPhoto(uploadFile == null ? image_uri : Uri.fromFile(new File(uploadFile)));

                }
                break;
            case PHOTO_PICKED_WITH_DATA:// 裁剪返回的
                // A cancelled crop returns no data, so nothing is saved or uploaded.
                if (data == null) {
                    return;
                }

                Bitmap photo = data.getParcelableExtra("data");
                // The bitmap is kept before saving, because the upload callback needs it for the
                // result Intent.
                photoBitmap = photo;
                File file = saveBitmap(photo);

                RequestUploadPic(file);
                break;
            default:
                break;
        }

    }

    private void RequestUploadPic(File file) {
        // Loading starts before the request, and both callbacks stop it. The request carries the
        // stored token (default ""), module 2 and a list with this one file.
        loadingview.startLoading();
        UploadPic_Request uploadRequest = new UploadPic_Request();
        uploadRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));
        uploadRequest.setModule(2);
        ArrayList<File> arrFile = new ArrayList<File>();
        arrFile.add(file);

        RequestNet.getRequestNet().UploadPic_Data(this, Utils.IP_UPLOADPIC,
            uploadRequest, new RequestAsyncTask.ResponseCallBack() {
                @Override
                public void onResponse(String response) {
                    loadingview.stopLoading();
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        InfoCenter_SendPic_Response sendpicRes = gJsonResponse.jsonToGetSendPic(jsonobject);
                        // Success needs a return code of "0" and a non-empty URL. Otherwise
                        // loading stops, the activity stays open and the user sees nothing.
                        if (sendpicRes.getReturncode().equals("0")) {

                            if (!TextUtils.isEmpty(sendpicRes.getResult().getUrl())) {

                                Intent intent = new Intent();
                                intent.putExtra("teamiconurl", sendpicRes.getResult().getUrl());
                                // Without a stored bitmap the callback returns here, before
                                // setting a result, finishing or printing the response.
                                if (photoBitmap == null) {
                                    return;
                                }
                                intent.putExtra("teamiconbit", photoBitmap);
                                setResult(RESULT_OK, intent);

                                finish();
                            }

                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    // The raw response is printed to standard output after parsing, including when
                    // parsing failed.
                    System.out.println(response);
                }

                @Override
                public void onErrorResponse(String error) {
                    // A failed upload only hides the loading overlay; the user can pick an image
                    // again.
                    loadingview.stopLoading();
                }
            }, arrFile);
    }
}
