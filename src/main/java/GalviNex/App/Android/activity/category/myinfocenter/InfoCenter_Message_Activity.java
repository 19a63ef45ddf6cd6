/*
 * Hosts the two message fragments in a two-page ViewPager, with tab labels and a sliding cursor
 * image under them. onCreate reads the "eventid" extra, sets up the title bar and builds both
 * fragments. It then sets up the tab texts, the cursor geometry, the pager and EventBus, and a
 * "type" extra of "2" opens the second page. Tab taps jump to a page with a zero-length scroll,
 * while page changes reset the scroll to 200 ms and slide the cursor. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.view.FixedSpeedScroller;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class InfoCenter_Message_Activity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Tab labels in page order, so label i matches pager page i and cursor slot i.
	 */
	private List<TextView> tvs = new ArrayList<TextView>();
	private InfoCenter_MessageAct_Fragment act_fragment;
	private InfoCenter_MessageTeam_Fragment team_fragment;
	private ImageView cursor;
	/**
	 * The left margin that centers the cursor bitmap inside one tab slot.
	 */
	private int offset = 0;
	/**
	 * The page the cursor currently sits under. onPageSelected compares it with the new position
	 * to pick the direction of the slide.
	 */
	private int currIndex = 0;
	/**
	 * Width of the roller bitmap in pixels. Together with offset it places the cursor.
	 */
	private int bmpW;
	private ArrayList<Fragment> list;

	public int eventId;

	ViewPager pager = null;
	TabHost tabHost = null;
	private FragmentPagerAdapter mAdapter;
	private FixedSpeedScroller mScroller;

	/** 页面统计 友盟 */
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.openActivityDurationTrack(false);
		
		// eventId is 0 when the extra is absent.
		eventId = getIntent().getIntExtra("eventid", 0);

		ImageView iv_back = (ImageView) findViewById(R.id.title_left_Id);
		iv_back.setOnClickListener(this);

		findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_bar_Id)).setText("消息中心");

		act_fragment = new InfoCenter_MessageAct_Fragment();

		team_fragment = new InfoCenter_MessageTeam_Fragment();

		// This order is required: InitImageView divides by tvs.size(), and the page listener built
		// in initPagerViewer reads offset and bmpW when it is constructed.
		initTextView();
		InitImageView();
		initPagerViewer();
		initObserver();
		
		String stype =  getIntent().getStringExtra("type");
		if(stype != null && stype.equals("2")){
			// Any other value, or no "type" extra, leaves page 0 selected.
			pager.setCurrentItem(1);
		}
	}

	private void initObserver() {
		EventBus.getDefault().register(this);
	}

	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus finds this private method by its tag and calls refreshData when an event tagged
	 * all_refresh is posted.
	 */
	@Subcriber(tag = "all_refresh")
	private void updateUserWithTag(String msg) {
		System.out.println(msg+":刷新已抢车源所有数据");
		refreshData();
	}
	
	/**
	 * The null check covers an event that arrives before initPagerViewer has set pager.
	 */
	@Subcriber(tag = "yetgrapcars_selectpager")
	private void updateSelectPager(String msg) {
		System.out.println(msg+":重置pager页卡");
		if (pager!=null) {
			pager.setCurrentItem(0);
		}
	}

	public void refreshData() {
		
	}

	@Override
	protected int setContent_view() {
		// The layout id handed to BaseActivity; every findViewById call in onCreate relies on it.
		return R.layout.activity_myinfo_message_lly;
	}

	private void initPagerViewer() {
		mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.viewpage);
		list = new ArrayList<Fragment>();
		list.add(act_fragment);
		list.add(team_fragment);
		// With two pages, this limit keeps both fragments created, so each one loads its list when
		// the activity opens.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(mAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Replace the ViewPager's private scroller so the page-switch duration can be controlled
		try {
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			// AccelerateInterpolator makes a page switch start slowly and speed up.
			mScroller = new FixedSpeedScroller(pager.getContext(),
					new AccelerateInterpolator());
			mField.set(pager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTextView() {
		TextView t_one = (TextView) findViewById(R.id.text1);
		TextView t_two = (TextView) findViewById(R.id.text2);
		// Page 0 starts selected, so its label starts blue; after that, changeTextStatus keeps
		// exactly one label blue.
		t_one.setTextColor(Color.BLUE);
		t_one.setOnClickListener(new MyOnClickListener(0));
		t_two.setOnClickListener(new MyOnClickListener(1));
		tvs.add(t_one);
		tvs.add(t_two);
	}

	private void InitImageView() {
		int itemcount = tvs.size();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		cursor = (ImageView) findViewById(R.id.cursor);
		// The cursor is one tab slot wide, and its height is itemcount + 1, which is 3 pixels for
		// two tabs.
		cursor.setLayoutParams(new LinearLayout.LayoutParams(width / itemcount,
				itemcount + 1));
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.roller).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080-pixel screen, 2 tabs and a 100-pixel bitmap give offset = (540 - 100) /
		// 2 = 220.
		offset = (screenW / itemcount - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void changeTextStatus(int index) {
		for (int i = 0; i < tvs.size(); i++) {
			if (i == index) {
				tvs.get(i).setTextColor(Color.BLUE);
			} else {
				tvs.get(i).setTextColor(Color.BLACK);
			}
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// A zero duration makes a tap jump straight to the page, and onPageSelected then sets
			// 200 again for later swipes.
			mScroller.setmDuration(0);
			pager.setCurrentItem(index);
			changeTextStatus(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * The distance between cursor slots. With offset 220 and bmpW 100, one = 540, which is the
		 * width of one tab slot.
		 */
		int one = offset * 2 + bmpW;

		@Override
		public void onPageSelected(int position) {
			mScroller.setmDuration(200);
			changeTextStatus(position);
			Animation animation = null;
			switch (position) {
			case 0:
				if (currIndex == 1) {
					// Going from page 1 to page 0 slides the cursor from one back to 0. The
					// opposite direction below slides from offset to one.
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
			// setFillAfter keeps the cursor where the animation ends, because the view itself
			// never moves.
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_Id:
			InfoCenter_Message_Activity.this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Serves the two fragments from list by position. destroyItem and instantiateItem only defer
	 * to FragmentPagerAdapter.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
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

}
