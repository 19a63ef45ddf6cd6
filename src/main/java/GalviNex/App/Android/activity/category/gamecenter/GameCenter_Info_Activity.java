/*
 * Hosts five event pages in a ViewPager, with a row of text tabs and a sliding cursor image
 * underneath. onCreate reads eventId and builds the page list, then wires the tabs, sizes the
 * cursor to one tab width and sets up the pager. Tab taps and page changes both recolour the tabs
 * through changeTextStatus; page changes also animate the cursor from currIndex to the new page. A
 * FixedSpeedScroller put into the ViewPager by reflection lets tab taps jump at once while swipes
 * animate over 200 ms.
 */
package GalviNex.App.Android.activity.category.gamecenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.view.FixedSpeedScroller;

import android.content.Context;
import android.graphics.Bitmap;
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
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情: one event, opened with the int extra "eventid" and the String extra "name" (from
 * GameCenter_Fragment and InfoCenter_Mydata_Activity). Five pages in a ViewPager under text tabs:
 * fixtures, standings, top scorers, top assists and news. The pages read eventId from this
 * activity, so it is set before the pager creates them.
 */
public class GameCenter_Info_Activity extends BaseActivity implements View.OnClickListener {

	/** The event shown; read by every page. */
	public int eventId;

	/**
	 * Tabs in page order: index i in this list is page i of the pager.
	 */
	private List<TextView> tvs = new ArrayList<TextView>();
	private ArrayList<Fragment> list;
	private ImageView cursor;
	/**
	 * Left inset, in pixels, that centers the cursor bitmap in the first tab.
	 */
	private int offset = 0;
	/**
	 * The page the cursor currently sits under, which is the start of its next animation.
	 */
	private int currIndex = 0;
	private int bmpW;
	/**
	 * One tab's width in pixels: the screen width divided by the number of tabs.
	 */
	private int tabW;
	private ViewPager pager;
	/**
	 * Stays null if the reflection in initPagerViewer fails; the listeners check for that.
	 */
	private FixedSpeedScroller mScroller;

	@Override
	protected int setContent_view() {
		return R.layout.activity_gamecenter_info_lly;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// eventId must be known before super.onCreate, which may restore the pages.
		eventId = getIntent().getIntExtra("eventid", 0);
		super.onCreate(savedInstanceState);
		// Turns off the analytics library's automatic activity timing; each page reports itself
		// with onPageStart and onPageEnd.
		MobclickAgent.openActivityDurationTrack(false);

		iv_left_Id.setOnClickListener(this);
		iv_right_Id.setVisibility(View.GONE);
		String name = getIntent().getStringExtra("name");
		title_bar_Id.setText(name == null ? "" : name);

		// The order here must match the tab ids in initTextView and the page numbers in
		// MyFragmentPagerAdapter.
		list = new ArrayList<Fragment>();
		list.add(new GameCenter_Competition_Fragment());
		list.add(new GameCenter_Points_Fragment());
		list.add(new GameCenter_Shooter_Fragment());
		list.add(new GameCenter_Zhugong_Fragment());
		list.add(new GameCenter_News_Fragment());

		// The tabs come first: InitImageView divides the screen by their number.
		initTextView();
		InitImageView();
		initPagerViewer();
	}

	private void initTextView() {
		int[] ids = { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5 };
		for (int i = 0; i < ids.length; i++) {
			TextView tv = (TextView) findViewById(ids[i]);
			tv.setOnClickListener(new MyOnClickListener(i));
			tvs.add(tv);
		}
		// The first tab starts highlighted, matching page 0.
		changeTextStatus(0);
	}

	private void InitImageView() {
		int itemcount = tvs.size();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		cursor = (ImageView) findViewById(R.id.cursor);
		cursor.setImageResource(R.drawable.roller);
		cursor.setLayoutParams(new LinearLayout.LayoutParams(width / itemcount, itemcount + 1));
		Bitmap roller = BitmapFactory.decodeResource(getResources(), R.drawable.roller);
		// A drawable that is not a bitmap decodes to null; the cursor then starts at the tab's left.
		bmpW = roller == null ? 0 : roller.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080-pixel screen with five tabs gives tabW = 216.
		tabW = screenW / itemcount;
		// Centers the roller bitmap inside the first tab; a wider bitmap starts at the tab's left.
		offset = Math.max(0, (screenW / itemcount - bmpW) / 2);
		// With 216-pixel tabs and a 100-pixel bitmap, offset = (216 - 100) / 2 = 58.
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void initPagerViewer() {
		pager = (ViewPager) findViewById(R.id.viewpage);
		// Every page stays alive, so each loads its list once when the screen opens.
		pager.setOffscreenPageLimit(list.size());
		pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Replace the ViewPager's private scroller so the page-switch duration can be controlled
		try {
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(pager.getContext(), new AccelerateInterpolator());
			// On failure the pager keeps its own scroller, and page changes use its default
			// timing.
			mField.set(pager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void changeTextStatus(int index) {
		for (int i = 0; i < tvs.size(); i++) {
			// Exactly one tab is blue; an index outside 0 to 4 leaves all of them black.
			tvs.get(i).setTextColor(i == index ? Color.BLUE : Color.BLACK);
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// A tab tap switches pages at once; onPageSelected sets 200 ms back for swipes.
			if (mScroller != null) {
				mScroller.setmDuration(0);
			}
			pager.setCurrentItem(index);
			changeTextStatus(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			if (mScroller != null) {
				mScroller.setmDuration(200);
			}
			changeTextStatus(position);
			// The cursor moves by whole tab widths, from the old tab to the new one.
			Animation animation = new TranslateAnimation(tabW * currIndex, tabW * position, 0, 0);
			// currIndex is updated only after the animation is built, since the start position
			// needs the old page; moving from page 1 to page 3 with 216-pixel tabs slides from 216
			// to 648.
			currIndex = position;
			// Fill-after keeps the cursor at the new tab when the animation ends; each animation
			// gives absolute positions, so the next one starts from there.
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
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the pages in list order: 0 fixtures, 1 standings, 2 scorers, 3 assists, 4 news.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The pager gets the same fragment instances created in onCreate.
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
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
}
