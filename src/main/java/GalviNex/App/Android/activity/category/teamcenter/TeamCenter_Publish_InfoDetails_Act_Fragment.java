/*
 * Shows the details of one team activity. On view creation it reads the game id from the host
 * details activity, shows a loading overlay and posts a detail request with the stored user token.
 * The reply arrives in onResponse. It is parsed through the application's JSON helper, fills the
 * text and shirt-colour views, keeps the venue info and passes the enrolment status to the host
 * activity for its bottom bar. Tapping the address opens an installed map app at the venue's
 * coordinates, trying one map package first and then another.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.FootBallAreaInfo;
import GalviNex.App.Android.bll.net.model.Team_Info_game;
import GalviNex.App.Android.bll.net.model.Team_Info_game_Response;
import GalviNex.App.Android.bll.net.model.Team_PublishIndex_Request;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名-----活动详细
 */
public class TeamCenter_Publish_InfoDetails_Act_Fragment extends Fragment implements RequestAsyncTask.ResponseCallBack,
		View.OnClickListener {
	/* 布局View */
	private View rootView, dialog;
	/** 球衣颜色 **/
	private ImageView publish_clothing_colourId, mypublish_clothing_colourId;
	/* 赛制 */
	private TextView red_publish_activity_typeId;
	/* 对手 */
	private TextView red_publish_opponentId;
	/* 开始时间 */
	private TextView read_publish_activity_timeId;
	/* 结束时间 */
	private TextView read_publish_endactivity_timeId;
	/* 活动地点 */
	private TextView read_publish_activity_areaId;
	/* 费用 */
	private TextView read_publish_activity_moneyId;
	/* 注意事项 */
	private TextView read_publish_activity_noteId;
	/** 阵型 **/
	private TextView read_publish_activity_gamelayoutId;
	/** 球鞋建议 **/
	private TextView read_publish_activity_shoe_sizeId;
	/** 场地类型 **/
	private TextView publish_activity_area_typeId;

	private TextView enrollCount;
	private LoadingView loadingview;
	private TeamCenter_Publish_InfoDetailsACT detailsACT;

	/**
	 * Last parsed detail reply. It is public and replaced on each response.
	 */
	public Team_Info_game_Response game;
	/** 活动ID **/
	private int GAMEID;
	/**
	 * Venue of the loaded activity. It stays null until a reply's fields are applied, so address
	 * taps do nothing before then.
	 */
	private FootBallAreaInfo areaInfo;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.teamcenter_publish_infodetails_act_fragmentlly, container, false);
		// The cast requires the host to be TeamCenter_Publish_InfoDetailsACT, or it throws
		// ClassCastException. The game id is read from the host once, here.
		detailsACT = (TeamCenter_Publish_InfoDetailsACT) getActivity();
		GAMEID = detailsACT.gameid;
		loadingview = new LoadingView(getActivity());
		dialog = loadingview.createView("");
		// The overlay is added to the activity's content rather than to the fragment layout, so it
		// covers the whole window while loading.
		getActivity().addContentView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initView();
		// initView must run first, because the reply handled in onResponse writes into the views
		// it finds.
		requestData();
		return rootView;
	}

	private void initView() {

		/* 赛制 */
		red_publish_activity_typeId = (TextView) rootView.findViewById(R.id.red_publish_activity_typeId);
		/* 对手 */
		red_publish_opponentId = (TextView) rootView.findViewById(R.id.red_publish_opponentId);
		/* 球衣颜色 */
		publish_clothing_colourId = (ImageView) rootView.findViewById(R.id.publish_clothing_colourId);
		/* 开始时间 */
		read_publish_activity_timeId = (TextView) rootView.findViewById(R.id.read_publish_activity_timeId);
		/* 结束时间 */
		read_publish_endactivity_timeId = (TextView) rootView.findViewById(R.id.read_publish_endactivity_timeId);
		/* 活动地点 */
		read_publish_activity_areaId = (TextView) rootView.findViewById(R.id.read_publish_activity_areaId);
		/* 费用 */
		read_publish_activity_moneyId = (TextView) rootView.findViewById(R.id.read_publish_activity_moneyId);
		/* 注意事项 */
		read_publish_activity_noteId = (TextView) rootView.findViewById(R.id.read_publish_activity_noteId);
		/** 阵型 **/
		read_publish_activity_gamelayoutId = (TextView) rootView.findViewById(R.id.read_publish_activity_gamelayoutId);
		/** 球鞋推荐 **/
		read_publish_activity_shoe_sizeId = (TextView) rootView.findViewById(R.id.read_publish_activity_shoe_sizeId);
		/** 场地类型 **/
		publish_activity_area_typeId = (TextView) rootView.findViewById(R.id.publish_activity_area_typeId);
		enrollCount = (TextView) rootView.findViewById(R.id.enrollCount);

		mypublish_clothing_colourId = (ImageView) rootView.findViewById(R.id.mypublish_clothing_colourId);
		read_publish_activity_areaId.setOnClickListener(this);

	}

	public void requestData() {
		loadingview.startLoading();
		Team_PublishIndex_Request actIndex = new Team_PublishIndex_Request();
		// With no stored token an empty string is sent. The reply comes back to this fragment
		// through onResponse or onErrorResponse.
		actIndex.setToken(SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, ""));
		actIndex.setGameid(GAMEID);
		RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_ACTDETAIL, actIndex, this);

	}

	private void setActIndexData(Team_Info_game publishResponse) {
		/* 比赛类型 */
		red_publish_activity_typeId.setText(publishResponse.getType());
		/* 对手 */
		red_publish_opponentId.setText(publishResponse.getBeat());
		/* 球衣颜色 */
		if (!TextUtils.isEmpty(publishResponse.getBeatshirt())) {
			// Shirt codes arrive as numeric strings and are used directly as indexes into
			// ConstantTool.clothesIv. For example, "3" selects clothesIv[3]. A value of 0 or less
			// keeps the layout's default image, and a code must be below the array length.
			int beatClothing = Integer.parseInt(publishResponse.getBeatshirt());
			if (beatClothing > 0) {
				publish_clothing_colourId.setImageResource(ConstantTool.clothesIv[beatClothing]);
			}
		}
		/** 球衣颜色 **/
		if (!TextUtils.isEmpty(publishResponse.getHomeshirt())) {
			// The home side's shirt follows the same rule as the opponent's.
			int homeClothing = Integer.parseInt(publishResponse.getHomeshirt());
			if (homeClothing > 0) {
				mypublish_clothing_colourId.setImageResource(ConstantTool.clothesIv[homeClothing]);
			}
		}
		/* 开始时间 */
		read_publish_activity_timeId.setText(publishResponse.getStarttime());
		/* 结束时间 */
		read_publish_endactivity_timeId.setText(publishResponse.getEnrolltime());
		/* 活动地点 */
		read_publish_activity_areaId.setText(publishResponse.getAddress());
		/* 费用 */
		read_publish_activity_moneyId.setText(publishResponse.getFee());
		/* 注意事项 */
		read_publish_activity_noteId.setText(publishResponse.getContent());
		/** 阵型 **/
		read_publish_activity_gamelayoutId.setText(publishResponse.getFormation());
		/** 球鞋推荐 **/
		read_publish_activity_shoe_sizeId.setText(publishResponse.getShoes());
		/** 场地类型 **/
		publish_activity_area_typeId.setText(publishResponse.getAddresstype());

		// Kept for the address click handler and for the map launch, which puts its address into
		// the marker title.
		areaInfo = publishResponse.getField();
	}

	/**
	 * 跳转到地图应用 纬度,经度
	 * 
	 */
	public void intentBaiduMap(float lat, float lon) {
		try {
			// The first map package is tried first, with the coordinates written as lat,lon, for
			// example 31.2,121.5.
			if (isInstallByread("com.baidu.BaiduMap")) {
				// 启动地图应用
				Intent intent = Intent.getIntent("intent://map/marker?location=" + lat + "," + lon + "&title=我的位置&content="
						+ areaInfo.getAddress() + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				startActivity(intent); // 启动调用
			} else {// 未安装
				// Fallback URI for the second map package. It is started only if that package is
				// installed; otherwise a toast says no map client is available.
				String mapurl = "androidamap://viewMap?sourceApplication=遇见足球&poiname=" + areaInfo.getAddress() + "&lat=" + lat + "&lon="
						+ lon + "&dev=0";
				Intent intent = Intent.getIntent(mapurl);
				if (isInstallByread("com.autonavi.minimap")) {
					startActivity(intent); // 启动调用
				} else {
					Toast.makeText(getActivity(), " 没有安装可用的地图客户端", Toast.LENGTH_LONG).show();
					Log.e("GasStation", "没有安装百度地图客户端");
				}
			}
		} catch (URISyntaxException e) {
			// A URI that cannot be parsed is only printed, and no map opens.
			e.printStackTrace();
		}
	}

	/** 检测是否安装目标应用 **/
	private boolean isInstallByread(String packageName) {
		// The app counts as installed when the package manager knows it.
		try {
			getActivity().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			// The overlay is hidden before parsing so it goes away whatever the reply holds. The
			// JSONException branch hides it again.
			loadingview.stopLoading();
			JSONObject jsonObject = new JSONObject(response);
			game = GalvinexApplication.jsonResponse.jsonToTeam_Info_game(jsonObject);

			// Fields are filled only for return code "0". The host's bottom bar is refreshed with
			// the enrolment status whenever the reply carries a result.
			if (game.getReturncode().equals("0")) {
				setActIndexData(game.getResult());
			}
			if (game.getResult() != null) {
				detailsACT.refurbishBottomBar(game.getResult().getEnrollstatus());
			}
		} catch (JSONException e) {
			loadingview.stopLoading();
			e.printStackTrace();
		}
		// The raw reply is logged on every call, whether or not it parsed.
		Log.e("response", response);
	}

	@Override
	public void onErrorResponse(String error) {
		// A failed request only hides the overlay, and the views keep their layout defaults.
		loadingview.stopLoading();
	}

	@Override
	public void onClick(View mview) {
		switch (mview.getId()) {
		case R.id.read_publish_activity_areaId:
			// Null until a reply with return code "0" has been applied.
			if (areaInfo != null) {
				intentBaiduMap(areaInfo.getLat(), areaInfo.getLon());
			}
			break;

		default:
			break;
		}

	}
}
