/*
 * Shows the details of one published activity in two swipeable tabs, an activity page and a member
 * page, with a sliding cursor under the tab titles and a bottom bar for changing the user's
 * sign-up status. onCreate reads the ids and status flags from the launching Intent, builds both
 * fragments, then sets up tab titles, cursor and pager in an order where each step needs the one
 * before it. The bottom-bar buttons and the popup menu send requests to the server through
 * RequestNet, keyed by gameid and the stored user token. Successful status changes redraw the
 * bottom bar, post EventBus events to other screens and reload the member fragment.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Publish_InfoDetails_Dialog.IClickListener;
import GalviNex.App.Android.bll.net.RequestAsyncTask.ResponseCallBack;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.Team_PublishIndex_Request;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.FixedSpeedScroller;
import GalviNex.App.Android.view.LoadingView;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 
 * 发布赛事的详情界面
 *
 */
public class TeamCenter_Publish_InfoDetailsACT extends BaseActivity implements OnClickListener{

	 /** 赛事界面 */
    private TeamCenter_Publish_InfoDetails_Act_Fragment act_fragment;
	/** 赛事成员界面 */
    private TeamCenter_Publish_InfoDetails_Member_Fragment member_fragment;
    
    /**
     * Both are public and read from the Intent in onCreate; gameid is the key sent in every server
     * request made here.
     */
    public int eventId;
    public int gameid;
    /**
     * Read from the "enroll" extra; it only sets the first state of the bottom bar through
     * refurbishBottomBar.
     */
    private int gamestatus;
    /**
     * Used only in showPopUp: unless it equals 99, the cancel and re-publish entries are hidden.
     */
    private int role;
    /**
     * A value of -1 or 1 hides the whole bottom operation bar in onCreate and the owner entries in
     * the popup menu.
     */
    private int state;
    
    /**
     * Tab title views in pager order; index i here matches page i, which changeTextStatus and
     * InitImageView rely on.
     */
    private List<TextView> tvs = new ArrayList<TextView>();
    
    /** 请假部分 */
    private TextView leaveaftertvid;
    /**
     * Each "after" view is the counterpart of a bottom-bar button; refurbishBottomBar shows one of
     * each pair and hides the other.
     */
    private TextView daidingaftertvid;
    private TextView baomingaftertvid;
    
    private TextView leavetvId;
    private TextView daidingtvid;
    private TextView baomingtvid;
    
    /**
     * Kept in a field so its confirm callback can dismiss it and read the typed reason.
     */
    private TeamCenter_Publish_InfoDetails_Dialog details_Dialog; 
	/** 游标显示动画图片宽度 */
	private int bmpW;
	/** 动画图片偏移量 */
	private int offset = 0;		
	/**
	 * Page the cursor currently sits under; onPageSelected compares it with the new page to pick
	 * the slide direction.
	 */
	private int currIndex = 0;	
	private ImageView cursor;	
	ViewPager pager = null;
	TabHost tabHost = null;
	
	/**
	 * Backing list for MyFragmentPagerAdapter; it holds the activity fragment at 0 and the member
	 * fragment at 1.
	 */
	private ArrayList<Fragment> list;
	
	private FragmentPagerAdapter mAdapter;
	private LoadingView loadingview;
	
	/** Pager滑动的速率快慢 */
	private FixedSpeedScroller mScroller;
	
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
	 * Setup order matters: the fragments must exist before initPagerViewer puts them in the list,
	 * initTextView must fill tvs before InitImageView divides the screen width by its size, and
	 * InitImageView must set offset and bmpW before initPagerViewer creates the page listener that
	 * reads them. The six bottom-bar views must be found before refurbishBottomBar runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.openActivityDurationTrack(false);
		Intent intent = getIntent();
		eventId = intent.getIntExtra("eventid",0);
		gameid = intent.getIntExtra("gameid",0);
		gamestatus = intent.getIntExtra("enroll",0);
		role = intent.getIntExtra("role",0);
		state = intent.getIntExtra("state",0);
		
		ImageView iv_back = (ImageView) findViewById(R.id.title_left_Id);
		iv_back.setOnClickListener(this);
		findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		TextView titletv = (TextView) findViewById(R.id.title_bar_Id);
		titletv.setText("活动详情");
		
		act_fragment = new TeamCenter_Publish_InfoDetails_Act_Fragment();
		member_fragment = new TeamCenter_Publish_InfoDetails_Member_Fragment();
		
		
		loadingview = new LoadingView(this);
        View view = loadingview.createView("");
        this.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

		initTextView();
		InitImageView();
		initPagerViewer();
		initObserver();
		
		
		leaveaftertvid = (TextView) findViewById(R.id.leavetvafterId);
		daidingaftertvid = (TextView) findViewById(R.id.daidingaftertvid);
		baomingaftertvid = (TextView) findViewById(R.id.baomingaftertvid);
		
		// A "type" extra of "2" opens on the member page instead of the activity page.
		String stype = getIntent().getStringExtra("type");
		if (stype!=null) {
			if (stype.equals("2")) {
				pager.setCurrentItem(1);
			}
		}
		
		leavetvId = (TextView) findViewById(R.id.leavetvId);
		daidingtvid = (TextView) findViewById(R.id.daidingtvid);
		baomingtvid = (TextView) findViewById(R.id.baomingtvid);
		leavetvId.setOnClickListener(this);
		daidingtvid.setOnClickListener(this);
		baomingtvid.setOnClickListener(this);
		
		// iv_right_Id is not declared in this class, so it comes from BaseActivity; here it
		// becomes the "more" button that opens the popup menu.
		iv_right_Id.setVisibility(View.VISIBLE);
		iv_right_Id.setImageResource(R.drawable.more);
		iv_right_Id.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopUp(v);
			}
		});
		refurbishBottomBar(gamestatus);
		LinearLayout operatelly = (LinearLayout) findViewById(R.id.operatelly);
		if (state==-1||state==1) {
			operatelly.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Registration in onCreate is paired with unregistration in onDestroy, so the tagged
	 * subscriber methods below only get events while this screen exists.
	 */
	private void initObserver() {
		//对小事件观察者进行注册
 		EventBus.getDefault().register(this);
	}

    @Override
    public void onDestroy() {
    	// 取消对小事件观察者的注册
    	EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
	
    //订阅“刷新所有数据”事件。  
 	@Subcriber(tag="all_refresh")
 	private void updateUserWithTag(String msg){  
 		// Called for any String event posted with the tag "all_refresh"; it only logs and calls
 		// refreshData.
 		System.out.println(msg+":刷新已抢车源所有数据"); 		
 		refreshData();
 	}

    //订阅“重置pager页卡”事件。  
 	@Subcriber(tag="yetgrapcars_selectpager")
 	private void updateSelectPager(String msg){  
 		// Tag "yetgrapcars_selectpager" moves the pager back to the first page; the null check
 		// covers an event arriving before initPagerViewer has run.
 		System.out.println(msg+":重置pager页卡");
 		if (pager!=null) {
 			pager.setCurrentItem(0);
		}
 	}
	
	
	/**
	 * Target of the "all_refresh" event; it currently does nothing.
	 */
	public void refreshData() {
        
    }
	
	/**
	 * Limit 2 keeps both fragments alive when off screen, so switching tabs does not rebuild them.
	 * The reflection block swaps ViewPager's private scroller field for a FixedSpeedScroller,
	 * whose duration the click and page listeners later set through mScroller.
	 */
	private void initPagerViewer() {
		mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.viewpage);
		list = new ArrayList<Fragment>();
		list.add(act_fragment);
		list.add(member_fragment);
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(mAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		//利用反射，解决Android中ViewPager切换速度过快
		try {
			Field mField;
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(pager.getContext(), new AccelerateInterpolator());
			mField.set(pager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 *FragmentPagerAdapter类
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Serves the fragments straight from list, so the page count and order follow that list.
		 */
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}
	
	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements OnClickListener {
		/**
		 * Tapping a title sets the scroll duration to 0 so the pager jumps at once; onPageSelected
		 * then puts it back to 200 ms for swipes.
		 */
		private int index = 0;
		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mScroller.setmDuration(0);
			pager.setCurrentItem(index);
			changeTextStatus(index);
		}
	
	};
	
	/**
	 * 重写了ViewPager改变界面的监听事件
	 *
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {
		/**
		 * Computed when the listener is created, after InitImageView has set offset and bmpW, so
		 * it holds the cursor's x position under the second tab. Example: screen 1080 px, 2 tabs,
		 * image 100 px gives offset (540 - 100) / 2 = 220 and one = 220 * 2 + 100 = 540, the start
		 * of the second slot.
		 */
		int one = offset * 2 + bmpW;
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Restores the 200 ms duration after a title tap has set it to 0.
			mScroller.setmDuration(200);
			changeTextStatus(position);
			Animation animation = null;
			// Going from page 1 to 0 slides the cursor from one back to 0, where the image matrix
			// offset puts it back in the middle of the first slot; going from 0 to 1 slides it
			// from offset to one.
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				}
				break;

			}
			currIndex = position;
			// setFillAfter keeps the cursor at the end position after the animation ends instead
			// of snapping back.
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursor.startAnimation(animation);

		}	
	}
	
	/**
	 * The first title starts blue because the pager opens on page 0; each title's listener carries
	 * the page index it switches to.
	 */
	private void initTextView() {
		
		TextView t_one = (TextView) findViewById(R.id.text1);
		TextView t_two = (TextView) findViewById(R.id.text2);
		t_one.setTextColor(Color.BLUE);
		
		t_one.setOnClickListener(new MyOnClickListener(0));
		t_two.setOnClickListener(new MyOnClickListener(1));
		
		tvs.add(t_one);
		tvs.add(t_two);
	}
	
	/**
	 * 初始化游标图片
	 */
	private void InitImageView() {
		
		// The cursor view gets a width of one tab slot (screen width divided by the number of
		// titles) and a height of itemcount + 1 pixels.
		int itemcount = tvs.size();
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		
		cursor = (ImageView) findViewById(R.id.cursor);	
		cursor.setLayoutParams(new LinearLayout.LayoutParams(width/itemcount, itemcount+1));
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.roller).getWidth();// 获取图片宽度
		
		DisplayMetrics dm = new DisplayMetrics();		
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率宽度
		int screenW = dm.widthPixels;	
		// Centres the cursor image within one tab slot; the matrix below applies this shift as the
		// cursor's starting position.
		offset = ((screenW/itemcount) - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	/**
	 * 切换字体颜色
	 */
	private void changeTextStatus(int index) {	
		// Marks the title at index blue and every other title black, so exactly one title is
		// highlighted for a valid index.
		for (int i = 0; i < tvs.size(); i++) {
			if (i==index) {
				tvs.get(i).setTextColor(Color.BLUE);
			}else {
				tvs.get(i).setTextColor(Color.BLACK);
			}
		}
	}
	

	/**
	 * Layout used by BaseActivity for this screen; every findViewById call in onCreate expects its
	 * ids.
	 */
	@Override
	protected int setContent_view() {
		return R.layout.teamcenter_publish_infodetailslly;
	}
	/**
	 * Leave first opens a dialog and only sends status -1 with the typed reason when that dialog
	 * is confirmed; pending (-2) and sign-up (1) go straight to the server with empty content.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_Id:
			finish();
			break;
		case R.id.leavetvId://请假
			details_Dialog = new TeamCenter_Publish_InfoDetails_Dialog(this, new IClickListener() {
				
				@Override
				public void onClick(View v) {
					details_Dialog.dismiss();
					requestActBtnChange(-1, details_Dialog.reasonETId.getText().toString());
				}
			});
			details_Dialog.show();
			break;
		case R.id.daidingtvid://代定
			requestActBtnChange(-2, "");
			break;
		case R.id.baomingtvid://报名
			requestActBtnChange(1, "");
			break;
		}
	}
	
	public void requestBaoming(){
	}
	
	/**
	 * For the status passed in, that status's button is hidden and its "after" view shown, while
	 * the other two show their buttons. Example: status 1 hides the sign-up button and shows its
	 * after view, leaving leave and pending clickable. Any other value changes nothing, leaving
	 * the layout's default visibility.
	 */
	public void refurbishBottomBar(int status){
		switch (status) {
		case -2:
			leavetvId.setVisibility(View.VISIBLE);//请假
			leaveaftertvid.setVisibility(View.GONE);
			
			daidingaftertvid.setVisibility(View.VISIBLE);//待定
			daidingtvid.setVisibility(View.GONE);
			
			baomingaftertvid.setVisibility(View.GONE);//报名
			baomingtvid.setVisibility(View.VISIBLE);
			break;

		case -1:
			leavetvId.setVisibility(View.GONE);//请假
			leaveaftertvid.setVisibility(View.VISIBLE);
			
			daidingaftertvid.setVisibility(View.GONE);//待定
			daidingtvid.setVisibility(View.VISIBLE);
			
			baomingaftertvid.setVisibility(View.GONE);//报名
			baomingtvid.setVisibility(View.VISIBLE);
			break;
		case 1:
			leavetvId.setVisibility(View.VISIBLE);//请假
			leaveaftertvid.setVisibility(View.GONE);
			
			daidingaftertvid.setVisibility(View.GONE);//待定
			daidingtvid.setVisibility(View.VISIBLE);
			
			baomingaftertvid.setVisibility(View.VISIBLE);//报名
			baomingtvid.setVisibility(View.GONE);
			break;
			
		}
	}
	
	/**
	 * Builds a new popup each time it is opened. Cancel and re-publish are shown only when role is
	 * 99 and state is neither -1 nor 1; share is always shown.
	 */
	private void showPopUp(View v) {
		//显示PopupWindow
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_publish_right_item_lly, null,false);
		TextView cancelpublish = (TextView) layout.findViewById(R.id.cancelpublish);
		TextView view = (TextView) layout.findViewById(R.id.sharepublish);
		TextView publishtip = (TextView) layout.findViewById(R.id.publishtip);
		if((role != 99)||(state==-1||state==1)){
			publishtip.setVisibility(View.GONE);//发布者持有
			cancelpublish.setVisibility(View.GONE);//取消发布	
		}
		
		// Fixed width of 200 pixels; a background drawable is set along with focus and outside
		// touch so that touching outside the popup closes it.
		final PopupWindow popupWindow = new PopupWindow(layout, 200, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		
		popupWindow.showAsDropDown(v, 0, 10);
		
		TextView shareTv = (TextView) layout.findViewById(R.id.sharepublish);
		TextView cancelTv = (TextView) layout.findViewById(R.id.cancelpublish);
		TextView publishTiptv = (TextView) layout.findViewById(R.id.publishtip);
		
		shareTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				shareAct();
			}
		});
		
		cancelTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				requestCancelAct();
			}
		});
		
		publishTiptv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				requestRepeatPublish();
			}
		});
		
	}
	
	/**
	 * 友盟分享
	 */
	public void shareAct() {
		// Removes four platforms from the share panel, then registers separate content for WeChat
		// friends, WeChat Moments and QQ before opening the panel.
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

		mController.getConfig().removePlatform( SHARE_MEDIA.DOUBAN,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE);

		String textTitle = "你有一条新的活动消息";
		String textContent = "活动报名进行中，点击查看详情。";
		String shareUrl = "";
		// The link comes from the activity fragment's loaded game data; until that data has
		// arrived the link stays empty.
		if (act_fragment!=null&&act_fragment.game!=null) {
			shareUrl = act_fragment.game.getResult().getUrl();
		}

		// 设置微信好友分享的内容
		WeiXinShareContent wxContent = new WeiXinShareContent();
		wxContent.setTitle("");
		wxContent.setShareContent(textContent);
		wxContent.setShareImage(new UMImage(this, BitmapFactory.decodeResource(getResources(),
				R.drawable.uz_icon)));
		wxContent.setTargetUrl(shareUrl);
		mController.setShareMedia(wxContent);

		CircleShareContent cirContent = new CircleShareContent();
		cirContent.setShareContent(textContent);
		cirContent.setTitle(textTitle);
		cirContent.setShareImage(new UMImage(this, BitmapFactory.decodeResource(getResources(),
				R.drawable.uz_icon)));
		cirContent.setTargetUrl(shareUrl);
		mController.setShareMedia(cirContent);

		QQShareContent qqContent = new QQShareContent();
		qqContent.setShareContent(textContent);
		qqContent.setTitle(textTitle);
		qqContent.setTargetUrl(shareUrl);
		qqContent.setShareImage(new UMImage(this, BitmapFactory.decodeResource(getResources(),
				R.drawable.uz_icon)));
		mController.setShareMedia(qqContent);

		mController.openShare(this, false);
	}
	
	/**
	 * @method 活动重复发布提醒
	 */
	public void requestRepeatPublish() {
		// Shows the loading view, sends the token and gameid to the game-notice endpoint, and
		// hides the loading view on a response or an error.
		loadingview.startLoading();
		
		final Team_PublishIndex_Request indexRequest = new Team_PublishIndex_Request();
		indexRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent,""));
		
		indexRequest.setGameid(gameid);
	
		RequestNet requestnet = RequestNet.getRequestNet();
        requestnet.RequestData(TeamCenter_Publish_InfoDetailsACT.this,
        		Utils.IP_GAMENOTICE, indexRequest, new ResponseCallBack() {
					
					@Override
					public void onResponse(String response) {
						try {
							loadingview.stopLoading();
							JSONObject jsonobject = new JSONObject(response);
							Rspinfo rspinfo = GalvinexApplication.jsonResponse.jsonToRspinfo(jsonobject);
							// A return code of "0" means success. Anything else shows the server's
							// message.
							if (rspinfo.getReturncode().equals("0")) {
								Toast.makeText(TeamCenter_Publish_InfoDetailsACT.this, "活动提醒成功！", Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(TeamCenter_Publish_InfoDetailsACT.this, rspinfo.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loadingview.stopLoading();
						}
					}
					
					@Override
					public void onErrorResponse(String error) {
						loadingview.stopLoading();
					}
				});
	}
	
	/**
	 * @method 取消活动
	 */
	public void requestCancelAct() {
		// Sends the same token and gameid to the cancel endpoint. On return code "0" it posts an
		// event tagged "refshIndexData" for other screens, then closes this screen; otherwise it
		// shows the server message.
		loadingview.startLoading();
		
		final Team_PublishIndex_Request indexRequest = new Team_PublishIndex_Request();
		indexRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent,""));
		
		indexRequest.setGameid(gameid);
	
		RequestNet requestnet = RequestNet.getRequestNet();
        requestnet.RequestData(TeamCenter_Publish_InfoDetailsACT.this,
        		Utils.IP_ACTCANCEL, indexRequest, new ResponseCallBack() {
					
					@Override
					public void onResponse(String response) {
						try {
							loadingview.stopLoading();
							JSONObject jsonobject = new JSONObject(response);
							Rspinfo rspinfo = GalvinexApplication.jsonResponse.jsonToRspinfo(jsonobject);
							if (rspinfo.getReturncode().equals("0")) {
								// 取消活动成功
								EventBus.getDefault().post("TeamCenter_PublishAct_Info_Activity","refshIndexData");
								finish();
							}else {
								Toast.makeText(TeamCenter_Publish_InfoDetailsACT.this, rspinfo.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loadingview.stopLoading();
						}
					}
					
					@Override
					public void onErrorResponse(String error) {
						loadingview.stopLoading();
					}
				});
	}
	
	/**
	 * 活动状态切换
	 * @param status -2代表代定，-1代表请假，1代表报名
	 * @param content
	 */
	public void requestActBtnChange(final int status,String content) {
		// Unlike the other two requests, this one also sets the timestamp, the new status and the
		// content (the leave reason or empty). status is final so the callback can redraw the
		// bottom bar with it.
		loadingview.startLoading();
		
		final Team_PublishIndex_Request indexRequest = new Team_PublishIndex_Request();
		indexRequest.set_timestamp(ConstantTool.TIMESTAMP);
		indexRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent,""));
		
		indexRequest.setGameid(gameid);
		indexRequest.setStatus(status);
		indexRequest.setContent(content);
	
		RequestNet requestnet = RequestNet.getRequestNet();
        requestnet.RequestData(TeamCenter_Publish_InfoDetailsACT.this,
        		Utils.IP_UPDATESTATUS, indexRequest, new ResponseCallBack() {
					
					@Override
					public void onResponse(String response) {
						try {
							loadingview.stopLoading();
							JSONObject jsonobject = new JSONObject(response);
							Rspinfo rspinfo = GalvinexApplication.jsonResponse.jsonToRspinfo(jsonobject);
							// On success the bottom bar switches to the new status, other screens
							// get an event tagged "refshActListData", and the member fragment
							// reloads its list so the user's changed status appears there.
							if (rspinfo.getReturncode().equals("0")) {
								// 改变底部按钮状态
								refurbishBottomBar(status);
								EventBus.getDefault().post("TeamCenter_PublishAct_Info_Activity","refshActListData");
								member_fragment.RequestData();
							}else {
								Toast.makeText(TeamCenter_Publish_InfoDetailsACT.this, rspinfo.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loadingview.stopLoading();
						}
					}
					
					@Override
					public void onErrorResponse(String error) {
						loadingview.stopLoading();
					}
				});
	}
}
