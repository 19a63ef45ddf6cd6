/*
 * A form fragment that both creates a new team and edits an existing one. If the host
 * TeamCenter_Build_Activity holds a teaminfoResponse, the fields are prefilled from it. Logo,
 * city, home ground, shirts and team property come back from child activities through
 * onActivityResult, and the founding date comes from a date picker, all kept in fields. Tapping
 * save runs requestBuildTeam, which checks the inputs in a fixed order and sends a
 * Build_CreateTeam_Request through RequestNet. The reply arrives in onResponse or onErrorResponse,
 * which hide the loading overlay and then either refresh and leave or show the message.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.common.LocationActivity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenterCityChoiceActivity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Build_CreateTeam_Request;
import GalviNex.App.Android.bll.net.model.Build_CreateTeam_Response;
import GalviNex.App.Android.bll.net.model.FootBallAreaInfo;
import GalviNex.App.Android.tool.AddLengthFilter;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.imageview.ImageManager;
import GalviNex.App.Android.view.imageview.RoundAngleImageView;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 类描述:创建球队信息
 */
public class TeamCenter_Build_Info_Fragment extends Fragment implements View.OnClickListener,RequestAsyncTask.ResponseCallBack  {

	private TextView bartv, build_cityId, bild_teamhomeId, bild_teamTimeId,
			bild_teamPropertyId;
	private EditText bild_teamNameId, bild_teamName_simpleId, bild_teamInfoId,
			bild_teamCaptainId;
	private ImageView title_right_Id, title_left_Id, bild_guestclothingId,
			bild_homeclothingId;
	private RoundAngleImageView teamIconIv;
	private Button sendsmsId;

	/**
	 * Both start empty; build_teamTime is set by the date listener or by setData, and
	 * property_value is read back from its text view just before submitting.
	 */
	private String property_value = "", build_teamTime = "";
	/**
	 * Index into ConstantTool.imageS for a built-in logo; -1 means no built-in logo is chosen.
	 */
	private int selectTeamIcon = -1;
	/**
	 * Request codes passed to startActivityForResult. They are case labels beside the ConstantTool
	 * codes in onActivityResult, so they must differ from those or the switch will not compile.
	 */
	private final int BUILD_ICON_TAG = 310, BUILD_HOMECLOTHES_TAG = 410,
			BUILD_GUESTCLOTHES_TAG = 510, BUILD_PROPERTY_TAG = 610;

	private int typeIndex;
	private View teamCenterInfo_View;
	private RelativeLayout build_layout_teamhomeId, build_layout_cityId,
			build_layout_teamTimeId, build_layout_teamPropertyId;
	private DatePickerDialog datePickerDialog;
	private TeamCenter_Build_Activity tba;
	private Handler mhandler;
	/**
	 * Set to true only by setData when the host holds an existing team. It selects the update
	 * endpoint and the leave-with-RESULT_OK path after success.
	 */
	private Boolean ISUPDATETEAMINFO = false;// 是否编辑球队信息
	/**
	 * Set by the public setters so that a later initView skips setData and does not overwrite
	 * values already chosen with the loaded team data.
	 */
	private Boolean ISRUNSETTING = false;// 是否改变
	private ImageManager imageManager;
	private RelativeLayout build_layout_guestclothingId,
			build_layout_homeclothingId;

	/**
	 * Indexes into ConstantTool.clothesIv; -1 means not chosen, and that shirt is then left out of
	 * the request.
	 */
	private int selectHomeClothingIndex = -1, selectGuestClothingIndex = -1;// 主客场队服
	/**
	 * Home ground id; stays -1 until a ground is loaded or picked, and is sent as it stands.
	 */
	private int fieldid = -1;
	/**
	 * Full-screen overlay shown while a request is in flight; both response callbacks stop it.
	 */
	private LoadingView loadingview;
	
	//状态数据解析器
	private GetJsonResponse getresponse;
	// 主场的球场id
	private int footDallAreaNameId = 0;
	// 球队头像地址
	private String imageviewiconurl;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Each tappable row is wired to this fragment's onClick, and the text title button serves
		// as save.
		teamCenterInfo_View = inflater.inflate(
				R.layout.fragment_teamcenter_build_lly, container, false);
		RelativeLayout iconrl = (RelativeLayout) teamCenterInfo_View
				.findViewById(R.id.build_layout_teamIconId);
		iconrl.setOnClickListener(this);
		RelativeLayout propertyrl = (RelativeLayout) teamCenterInfo_View
				.findViewById(R.id.build_layout_teamPropertyId);
		propertyrl.setOnClickListener(this);
		TextView savebutton=(TextView)teamCenterInfo_View.findViewById(R.id.tv_title_right_Id);
		savebutton.setText("保存");
		savebutton.setVisibility(View.VISIBLE);
		savebutton.setOnClickListener(this);
		build_layout_cityId = (RelativeLayout) teamCenterInfo_View
				.findViewById(R.id.build_layout_cityId);
		build_layout_cityId.setOnClickListener(this);

		build_layout_teamhomeId = (RelativeLayout) teamCenterInfo_View
				.findViewById(R.id.build_layout_teamhomeId);
		build_layout_teamhomeId.setOnClickListener(this);
		// 新建 编辑都公用
		tba = (TeamCenter_Build_Activity) getActivity();
		mhandler = tba.buildHandler;

		// initView must run after tba is assigned because setData reads tba.teaminfoResponse;
		// setBuildTeamTime must run before the date row can be tapped, since onClick shows the
		// dialog it creates.
		initView();
		setBuildTeamTime();
		//初始化解析对象
		getresponse=new GetJsonResponse();
		return teamCenterInfo_View;
	}

	private void initView() {
		//提交时的等待动画
		loadingview=new LoadingView(getActivity());
		View view = loadingview.createView("");
		// The overlay is added over the whole activity content, not inside this fragment's layout.
		getActivity().addContentView(view, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		
		teamIconIv = (RoundAngleImageView) teamCenterInfo_View
				.findViewById(R.id.bild_teamIconId);
		bild_teamNameId = (EditText) teamCenterInfo_View
				.findViewById(R.id.bild_teamNameId);
		bild_teamName_simpleId = (EditText) teamCenterInfo_View
				.findViewById(R.id.bild_teamName_simpleId);
		// 球队名不能超过8个字
		AddLengthFilter.lengthFilter(getActivity(), bild_teamNameId, 16,
				"名字太长不利于阅读哦！");
		bild_teamNameId.setFocusable(true);

		// 球队成立时间
		bild_teamTimeId = (TextView) teamCenterInfo_View
				.findViewById(R.id.bild_teamTimeId);
		build_layout_teamTimeId = (RelativeLayout) teamCenterInfo_View
				.findViewById(R.id.build_layout_teamTimeId);

		// 球队简介
		bild_teamInfoId = (EditText) teamCenterInfo_View
				.findViewById(R.id.bild_teamInfoId);

		bild_teamCaptainId = (EditText) teamCenterInfo_View
				.findViewById(R.id.bild_teamCaptainId);
		// 队长名称不能超过10个字
		AddLengthFilter.lengthFilter(getActivity(), bild_teamCaptainId, 20,
				"10汉字、20英文以内才是地球人~");
		// 球队的性质（个人）、（组织）
		bild_teamPropertyId = (TextView) teamCenterInfo_View
				.findViewById(R.id.bild_teamPropertyId);

		bartv = (TextView) teamCenterInfo_View
				.findViewById(R.id.title_bar_Id);
		bartv.setText(getActivity().getResources().getText(R.string.team_build_title));
		title_right_Id = (ImageView) teamCenterInfo_View
				.findViewById(R.id.title_right_Id);
		title_left_Id = (ImageView) teamCenterInfo_View
				.findViewById(R.id.title_left_Id);

		bild_guestclothingId = (ImageView) teamCenterInfo_View
				.findViewById(R.id.bild_guestclothingId);
		bild_homeclothingId = (ImageView) teamCenterInfo_View
				.findViewById(R.id.bild_homeclothingId);
		bild_teamhomeId = (TextView) teamCenterInfo_View
				.findViewById(R.id.bild_teamhomeId);
		build_cityId = (TextView) teamCenterInfo_View
				.findViewById(R.id.build_cityId);
		build_layout_guestclothingId = (RelativeLayout) teamCenterInfo_View
				.findViewById(R.id.build_layout_guestclothingId);
		build_layout_homeclothingId = (RelativeLayout) teamCenterInfo_View
				.findViewById(R.id.build_layout_homeclothingId);

		build_layout_homeclothingId.setOnClickListener(this);
		build_layout_guestclothingId.setOnClickListener(this);
		build_layout_teamTimeId.setOnClickListener(this);
		// The image slot on the right is hidden because the text button added in onCreateView
		// takes its place.
		title_right_Id.setVisibility(View.GONE);
		title_left_Id.setOnClickListener(this);
		//结束编辑回复数据
        if (!ISRUNSETTING) {
        	setData();
		}

	
	
	}

	// 编辑队伍信息
	private void setData() {
		if (tba.teaminfoResponse != null) {
			ISUPDATETEAMINFO = true;
			bartv.setText("球队编辑");
			bild_teamNameId.setText(tba.teaminfoResponse.getName());
			String logoStr = tba.teaminfoResponse.getLogo();
			// A stored logo is either a URL (it contains "://"), which is loaded remotely and kept
			// for resubmission, or a numeric index; for example "3" shows ConstantTool.imageS[3].
			// Any other text makes parseInt throw.
			if (logoStr.contains("://")) {
				imageviewiconurl = logoStr;
				ImageManager.from(getActivity())
						.displayImage(teamIconIv, logoStr, 0);
			} else {
				selectTeamIcon = Integer.parseInt(tba.teaminfoResponse
						.getLogo());
				teamIconIv.setImageResource(ConstantTool.imageS[selectTeamIcon]);
			}
			build_cityId.setText(tba.teaminfoResponse.getCity());
			build_teamTime = tba.teaminfoResponse.getBirthtime();
			bild_teamTimeId.setText(build_teamTime);
			bild_teamName_simpleId.setText(tba.teaminfoResponse.getShortname());
			bild_teamInfoId.setText(tba.teaminfoResponse.getContent());
			bild_teamCaptainId.setText(tba.teaminfoResponse.getCaptain());
			property_value = tba.teaminfoResponse.getType();
			bild_teamPropertyId.setText(property_value);
			// Shirts are stored as numeric strings; an empty value leaves the index at -1, so an
			// unset shirt stays unset when the form is saved again.
			if (!TextUtils.isEmpty(tba.teaminfoResponse.getHomeshirt())) {
				int homeindex = Integer.parseInt(tba.teaminfoResponse
						.getHomeshirt());
				selectHomeClothingIndex = homeindex;
				bild_homeclothingId
						.setImageResource(ConstantTool.clothesIv[homeindex]);
			}
			if (!TextUtils.isEmpty(tba.teaminfoResponse.getAwayshirt())) {
				int awayindex = Integer.parseInt(tba.teaminfoResponse
						.getAwayshirt());
				selectGuestClothingIndex = awayindex;
				bild_guestclothingId
						.setImageResource(ConstantTool.clothesIv[awayindex]);
			}
			// Only fieldid is restored here, not footDallAreaNameId; the request uses fieldid.
			FootBallAreaInfo areainfo = tba.teaminfoResponse.getField();
			if (areainfo != null) {
				fieldid = areainfo.getId();
				bild_teamhomeId.setText(areainfo.getName());
			}
		}
	}

	/**
	 * Lets the host push a built-in icon index; onResume then draws it.
	 */
	public void setTeamIcon(int teamIcon) {
		ISRUNSETTING = true;
		selectTeamIcon = teamIcon;
	}

	/**
	 * Stores a property chosen by the host and flags that a setting was changed.
	 */
	public void setTeamProperty(String property, int mtypeIndex) {
		ISRUNSETTING = true;
		property_value = property;
		typeIndex = mtypeIndex;
	}

	@Override
	public void onResume() {
		// Redraws the built-in icon on each resume whenever an index is held, so a held index
		// takes over from any uploaded bitmap shown earlier.
		if (selectTeamIcon > -1) {
			teamIconIv.setVisibility(View.VISIBLE);
			teamIconIv.setImageResource(ConstantTool.imageS[selectTeamIcon]);

		}

		super.onResume();
	}

	/**
	 * 组队时间
	 */
	public void setBuildTeamTime() {
		// The dialog starts at the current date; Calendar.MONTH is zero-based, which is the form
		// DatePickerDialog expects.
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		final int year = mycalendar.get(Calendar.YEAR);
		final int month = mycalendar.get(Calendar.MONTH);
		final int day = mycalendar.get(Calendar.DAY_OF_MONTH);
		datePickerDialog = new DatePickerDialog(getActivity(), dateListener,
				year, month, day);
	}

	@Override
	public void onClick(View v) {
		// Each picker row opens a child activity with its own request code; the choice is applied
		// in onActivityResult, not here.
		switch (v.getId()) {
		case R.id.title_left_Id:
			getActivity().onBackPressed();
			break;
		case R.id.tv_title_right_Id:
			// 提交队伍信息
			requestBuildTeam();
			break;
		case R.id.build_layout_teamIconId:
			// 头像
			Intent iconIntent = new Intent(getActivity(),
					TeamCenter_Builde_Icon_Activity.class);
			startActivityForResult(iconIntent, BUILD_ICON_TAG);
			break;
		case R.id.build_layout_cityId:
			// 城市选择
			Intent cityIntent = new Intent(getActivity(),
					InfoCenterCityChoiceActivity.class);
			startActivityForResult(cityIntent, ConstantTool.BUILDERCITYACTIVITYNUM);

			break;
		case R.id.build_layout_teamhomeId:
			// 主球场
			Intent teamhomeIntent = new Intent(getActivity(),
					LocationActivity.class);
			startActivityForResult(teamhomeIntent, ConstantTool.LOCATIONNAME);

			break;
		case R.id.build_layout_homeclothingId:
			// 主场队服
			Intent intent = new Intent(getActivity(),
					TeamCenter_Builde_Clothes_Icon_Activity.class);
			startActivityForResult(intent, BUILD_HOMECLOTHES_TAG);
			break;
		case R.id.build_layout_guestclothingId:
			// 客场队服
			Intent guestintent = new Intent(getActivity(),
					TeamCenter_Builde_Clothes_Icon_Activity.class);
			startActivityForResult(guestintent, BUILD_GUESTCLOTHES_TAG);

			break;

		case R.id.build_layout_teamTimeId:
			// 组队时间
			datePickerDialog.show();
			break;
		case R.id.build_layout_teamPropertyId:
			// 球队属性
			Intent propertyIntent = new Intent(getActivity(),
					TeamCenter_Builde_Property_Activity.class);
			startActivityForResult(propertyIntent, BUILD_PROPERTY_TAG);

			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; any non-null data is applied, and null data (for example
		// after backing out) leaves the field as it was.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case ConstantTool.BUILDERCITYACTIVITYNUM:// 城市选择
			if (data != null) {
				String cityStr = data.getStringExtra("city");
				build_cityId.setText(cityStr);
			}
			break;
		case ConstantTool.LOCATIONNAME:// 主球场选择
			if (data != null) {
				FootBallAreaInfo areainfo = (FootBallAreaInfo) data
						.getSerializableExtra("FBAI");
				if (areainfo != null) {
					bild_teamhomeId.setText(areainfo.getName());
					fieldid = areainfo.getId();
					footDallAreaNameId = areainfo.getId();
				}

			}
			break;
		case BUILD_HOMECLOTHES_TAG:// 球队主场服装
			if (data != null) {
				// A missing extra falls back to 0, which selects the first shirt image.
				int iconindex = data.getIntExtra("teamicon", 0);
				selectHomeClothingIndex = iconindex;
				bild_homeclothingId
						.setImageResource(ConstantTool.clothesIv[selectHomeClothingIndex]);
			}
			break;
		case BUILD_GUESTCLOTHES_TAG:// 球队客场服装
			if (data != null) {
				int iconindex = data.getIntExtra("teamicon", 0);
				selectGuestClothingIndex = iconindex;
				bild_guestclothingId
						.setImageResource(ConstantTool.clothesIv[selectGuestClothingIndex]);

			}
			break;
		case BUILD_ICON_TAG:// 球队logo
			if (data != null) {
				// -1 signals an uploaded picture, read from the url and bitmap extras. Otherwise,
				// for example teamicon=2 shows imageS[2] and clears the URL, so the request later
				// sends "2" as the logo.
				int iconindex = data.getIntExtra("teamicon", -1);
				if (iconindex==-1) {
					// Drops any built-in icon, so onResume leaves the uploaded picture shown.
					selectTeamIcon = -1;
					imageviewiconurl=data.getStringExtra("teamiconurl");
					Bitmap bit=data.getParcelableExtra("teamiconbit");

					if (bit!=null) {
						teamIconIv.setImageBitmap(bit);
					}
				}else{
					selectTeamIcon = iconindex;
					imageviewiconurl="";
					teamIconIv.setImageResource(ConstantTool.imageS[selectTeamIcon]);	
				}						
			}
			break;
		// The property is only shown in its text view; requestBuildTeam reads it back from there.
		case BUILD_PROPERTY_TAG:// 球队属性
			if (data != null) {
				String property = data.getStringExtra("property");

				bild_teamPropertyId.setText(property);
			}
			break;
		}
	}

	// 组队时间
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
			// DatePicker months are zero-based, hence +1; year Y, month 0, day 5 gives "Y-1-5".
			// This text also fills the label that the empty-date check reads.
			build_teamTime = year + "-" + (month + 1) + "-" + dayOfMonth;
			bild_teamTimeId.setText(build_teamTime);

		}
	};

	/**请求创建队伍的提交数据
	 */
	private void requestBuildTeam() {
		//输入的内容检测
		Build_CreateTeam_Request rBuildCreate = new Build_CreateTeam_Request();
		rBuildCreate.setToken(SharedPreferencesUtil.getValue(getActivity(), "user_token", ""));
		
		rBuildCreate.setBirthtime(build_teamTime);
		// The logo is the built-in index as text, but a held URL replaces it, so an uploaded
		// picture wins over an index.
		String logoimage="";
		if(selectTeamIcon!=-1){
			logoimage=selectTeamIcon+"";
		}
		if (imageviewiconurl!=null&&imageviewiconurl!="") {
			logoimage = imageviewiconurl;
		}
		String teaminfo = bild_teamInfoId.getText().toString();
		String name = bild_teamNameId.getText().toString();

		String simplename = bild_teamName_simpleId.getText().toString();


		property_value = bild_teamPropertyId.getText().toString();
		String captain = bild_teamCaptainId.getText().toString();
		// 当队名为空时
		if(TextUtils.isEmpty(name)){
			Toast.makeText(getActivity(), "忘记输入球队名称啦~", Toast.LENGTH_SHORT).show();
			//当球队简称为空时
		}else if(TextUtils.isEmpty(simplename)){
			Toast.makeText(getActivity(), "忘记输入球队简称啦~", Toast.LENGTH_SHORT).show();
			//当球队简称超过4个字符时
		}else if(simplename.length()>4){
			Toast.makeText(getActivity(), "球队简称不能太长哦~", Toast.LENGTH_SHORT).show();
			//选择球队logo时
		}else if (selectTeamIcon==-1&&imageviewiconurl==null) {
			Toast.makeText(getActivity(), "先选一个默认对标吧亲~", Toast.LENGTH_SHORT).show();
			//选择城市时
		}else{
			String citystr=build_cityId.getText().toString();
			if (TextUtils.isEmpty(citystr)) {
				Toast.makeText(getActivity(), "记得选一下城市", Toast.LENGTH_SHORT).show();
				//选择球队主场
			}else{
				String bild_teamhome=bild_teamhomeId.getText().toString();	
				if(TextUtils.isEmpty(bild_teamhome)){
					Toast.makeText(getActivity(), "记得选一下球队主场", Toast.LENGTH_SHORT).show();
				}else{
					//确保时间不为空
					if(TextUtils.isEmpty(bild_teamTimeId.getText().toString())){
						Toast.makeText(getActivity(), "告诉我们你是啥时候成立的嘛~", Toast.LENGTH_SHORT).show();
					//简介长度不少于10个字
					}else if(TextUtils.isEmpty(teaminfo)||teaminfo.length()<10){
						//球队简介
						Toast.makeText(getActivity(), "球队简介10到100个字之间比较好啦~", Toast.LENGTH_SHORT).show();
						//选择属性
					}else if(TextUtils.isEmpty(property_value)){
						Toast.makeText(getActivity(), "记得选一下你们球队的属性哦", Toast.LENGTH_SHORT).show();
					}else{
						//满足条件时、将数据加入
						rBuildCreate.setShortname(simplename);
						rBuildCreate.setCity(citystr);
						rBuildCreate.setLogo(logoimage);
						rBuildCreate.setContent(teaminfo);
						rBuildCreate.setName(name);
						rBuildCreate.setType(property_value);
						rBuildCreate.setCaptain(captain);

						// fieldid was set together with the home ground text that was just
						// checked, so here it holds the chosen ground's id.
						rBuildCreate.setFieldid(fieldid);
						// Shirts are optional and are only sent once an index has been chosen.
						if (selectGuestClothingIndex!=-1) {
							rBuildCreate.setAwayshirt(selectGuestClothingIndex+"");
						}
						if (selectHomeClothingIndex!=-1) {
							rBuildCreate.setHomeshirt(selectHomeClothingIndex+"");
						}
						//显示加载动画
						loadingview.startLoading();
						// In edit mode the host's team id is added and the update URL is used;
						// otherwise the create URL is used. Both reply to this fragment's
						// callbacks.
						if (ISUPDATETEAMINFO) {
							// 编辑队伍
							rBuildCreate.setTeamid(tba.teaminfoResponse.getId());
							RequestNet.getRequestNet().RequestData(getActivity(), Utils.TEAMINFOUPDATE, rBuildCreate, this);
						} else {
							//创建队伍
							RequestNet.getRequestNet().RequestData(getActivity(), Utils.TEAMCREATEIP, rBuildCreate, this);
						}
					}
				}

			}	

		}


	}

	@Override
	public void onResponse(String response) {
		// The overlay is hidden before parsing, so it also goes away when the JSON fails to parse.
		loadingview.stopLoading();
		try {
			JSONObject jsonobject=new JSONObject(response);
			Build_CreateTeam_Response create_team=getresponse.jsonToCreateTeam(jsonobject);

			// A returncode of "0" means success; any other code shows the server's message and
			// keeps the form open.
			if (create_team.getReturncode().equals("0")) {
				//通知刷新首页数据
				EventBus.getDefault().post("TeamCenter_Build_Info_Fragment","refshIndexData");
				if(ISUPDATETEAMINFO)
				{
					// 编辑队伍
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().onBackPressed();
				}else{
					//创建队伍
					Intent succeedIntent = new Intent(getActivity(),TeamCenter_Builde_Succeed_activity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("create_teamInfo", create_team.getResult());
					succeedIntent.putExtras(bundle);
					startActivity(succeedIntent);
					getActivity().onBackPressed();
				}
			}else{
				Toast.makeText(getActivity(), create_team.getMessage(), Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			// A parse failure is only printed; no toast is shown, and the form stays open.
			e.printStackTrace();
		}

	}

	@Override
	public void onErrorResponse(String error) {
		// Transport errors also hide the overlay, and the error text is shown as a toast.
		loadingview.stopLoading();
		Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
	}
}
