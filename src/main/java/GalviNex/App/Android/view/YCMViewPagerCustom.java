/*
 * Adds to a ViewPager an indicator image that slides between tab slots as pages change, and click
 * listeners that jump to a tab's page. initViewPagerMake must run first. It stores the indicator
 * and the tab count, sizes the indicator, installs the internal page-change listener and swaps in
 * FixedSpeedScroller so page animations use the speeds held here. Each page selection moves the
 * indicator one slot width per page and then forwards to the IMakeToolOnPageChangeListener, which
 * must be set before any page change. With setFitterScrollview(true), onMeasure sizes the pager to
 * its tallest child.
 */
package GalviNex.App.Android.view;

import GalviNex.App.Android.GalvinexApplication;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 上方带指示条的viewpager
 * 
 * 实例化方法
 *      pagerCustom=new YCMViewPagerCustom(this);
 * 		pagerCustom.initViewPagerMake(tablineiv,pageV.size());
 *      设置点击事件:tab1.setOnClickListener(pagerCustom.getTabOnClickListener(0));
 *      pagerCustom.setIMakeToolOnPageChangeListener(listener);     
 */
public class YCMViewPagerCustom extends ViewPager {
	
	private Context context;
	/**
	 * Page the indicator currently sits under; onPageSelected reads it as the animation start
	 * before overwriting it.
	 */
	private int curentPager;
	private int TabCount; //指示条个数
	private int viewpagershowtype; //显示类型
	public int CENTERTABTYPE=0 ; //居中指示条
	public int AVERAGETABTYPE=1; //平均分配指示条
	/**
	 * Width of one tab slot and the indicator's step per page; e.g. a 1080 px screen with 3 tabs
	 * gives 360. TabCount must be nonzero.
	 */
	private int screenAverageW; //平均分后屏幕宽度
	private int barSpeed=300; //点击指示条移动速度
	private int viewpagerScrollerSpeed=200;//滑动viewpager速度
	private int viewpagerClickSpeed=200;//点击viewpagertab速度
	private int offset;
	private IMakeToolOnPageChangeListener onPageChangeListener;
	private ImageView tablineiv;//指示条控件
	private LinearLayout.LayoutParams centerTabllp;//指示条Layoutparams
	private FixedSpeedScroller mScroller;
	private boolean IsScrollView=false;
	
	public int getSelectPager()
	{
		return curentPager;
	}
	public void setFitterScrollview(boolean isFitterScrollview)
	{
		this.IsScrollView=isFitterScrollview;
	}
	public YCMViewPagerCustom(Context context) {
		super(context);
		this.context=context;
	}

	public YCMViewPagerCustom(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		this.context=context;
	}
	
	/**
	 * 设置自定义指示条
	 * @param tablineiv
	 * @param TabCount
	 */
	public void initViewPagerMake(ImageView tablineiv,int TabCount)
	{
		this.tablineiv=tablineiv;
		this.TabCount=TabCount;
		viewpagershowtype=AVERAGETABTYPE;
		initAverageTab();
		setOnPageChangeListener(new ViewPagerOnPageChangeListener());
		// Puts FixedSpeedScroller into ViewPager's private scroller field by reflection so every
		// page scroll uses mDuration; on failure the exception is printed and the stock scroller
		// stays.
		try {
            Field mField = ViewPager.class
                    .getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(
                    getContext(), new AccelerateInterpolator());
            mField.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public void setIMakeToolOnPageChangeListener(IMakeToolOnPageChangeListener onPageChangeListener)
	{
		this.onPageChangeListener=onPageChangeListener;
	}
	
	public void setViewPagerShowType(int showType)
	{
		viewpagershowtype=showType;
		if(viewpagershowtype==AVERAGETABTYPE)
		{
			initAverageTab();
		}
		if(viewpagershowtype==CENTERTABTYPE)
		{
			initCenterTab();
			
		}
	}
	private void initCenterTab()
	{
		// Centred mode: a 150x5 bar sits in the middle of each slot; e.g. 1080 px and 3 tabs give
		// slot 360 and left margin (360-150)/2 = 105.
		int screenW = GalvinexApplication.dm.widthPixels; // 获取分辨率宽度
		centerTabllp=new LinearLayout.LayoutParams(150, 5);
		screenAverageW=screenW/TabCount;
		centerTabllp.leftMargin=(screenAverageW-centerTabllp.width)/2;
		tablineiv.setLayoutParams(centerTabllp);
		offset=centerTabllp.leftMargin;
	}
	public void setBottomLineSize(int width,int height)
	{
		// Only has effect after centred mode has created centerTabllp; the margin is recomputed so
		// the resized bar stays centred in its slot.
		if(centerTabllp!=null){
		centerTabllp.width=width;
		centerTabllp.height=height;
		centerTabllp.leftMargin=(screenAverageW-centerTabllp.width)/2;
		tablineiv.setLayoutParams(centerTabllp);
		}
	}
	private void initAverageTab()
	{
		int screenW = GalvinexApplication.dm.widthPixels; // 获取分辨率宽度
		screenAverageW=screenW/TabCount;
		// Averaged mode: the bar spans a whole slot, so a shift of screenAverageW per page lines
		// it up with the next tab.
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(screenAverageW, 5);
		tablineiv.setLayoutParams(llp);
		offset=0;
	}
	public ViewPagerTabOnClickListener getTabOnClickListener(int index)
	{
		return new ViewPagerTabOnClickListener(index);
	}
	public void setTopBarSpeed(int barspeed)
	{
		barSpeed=barspeed;
	}
	public void setViewPagerScrollerSpeed(int vScrollerSpeed)
	{
		viewpagerScrollerSpeed=vScrollerSpeed;
	}
	public void setViewPagerClickSpeed(int vClickSpeed)
	{
		viewpagerClickSpeed=vClickSpeed;
	}
	public class ViewPagerOnPageChangeListener implements OnPageChangeListener
	{
		@Override
		public void onPageSelected(int index) {
			// Restores the swipe duration, since a tab click may have left the scroller at
			// viewpagerClickSpeed.
			mScroller.setmDuration(viewpagerScrollerSpeed);
			// The translation is relative to the bar's laid-out position, so any centring margin
			// still applies; e.g. slot 360 and a move from page 0 to page 2 animates x from 0 to
			// 720.
			int startx=curentPager*screenAverageW;
			int endx=index*screenAverageW;
			Animation animation = new TranslateAnimation(startx,endx, 0, 0);
			curentPager=index;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(barSpeed);
			tablineiv.startAnimation(animation);
			onPageChangeListener.onPageSelected(index);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			onPageChangeListener.onPageScrolled(arg0, arg1, arg2);
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			onPageChangeListener.onPageScrollStateChanged(arg0);
		}
	}
	public interface IMakeToolOnPageChangeListener
	{
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);   
		public void onPageSelected(int position);
		public void onPageScrollStateChanged(int state);
	}
	public class ViewPagerTabOnClickListener implements OnClickListener
	{
		private int index=0;
		public ViewPagerTabOnClickListener(int i)
		{
			index=i;
		}
		@Override
		public void onClick(View v) {
			// The duration is set before setCurrentItem so this jump uses the click speed; the
			// next onPageSelected switches back to the swipe speed.
			mScroller.setmDuration(viewpagerClickSpeed);
			setCurrentItem(index);
		}	
	}
	/**
	 * Both startScroll forms drop the requested duration and use mDuration instead.
	 */
	class FixedSpeedScroller extends Scroller {
		private int mDuration = 200 ;
		public FixedSpeedScroller(Context context) {
			super(context);
		}
		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}
		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
		public void setmDuration(int time) {
			mDuration = time;
		}
		public int getmDuration() {
			return mDuration;
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with unbounded height, and the tallest height becomes an exact
		// height spec, so the pager wraps its content; if no child reports a positive height, the
		// incoming spec is kept.
		if(IsScrollView) {
	        int height = 0;
	        for (int i = 0; i < getChildCount(); i++) {
	            View child = getChildAt(i);
	            if (child != null) {
	                child.measure(widthMeasureSpec,
	                		MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	                int h = child.getMeasuredHeight();
	                if (h > height) {
	                	height = h;
	                }
	            }
	        }
	        if (height > 0) {
	        	heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
	        }
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
