/*
 * Replaces the duration of every scroll with one settable value. Both startScroll overloads pass
 * mDuration to Scroller, and setmDuration changes it for later scrolls.
 */
package GalviNex.App.Android.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that runs every scroll for a fixed time. Callers put it into ViewPager's private
 * "mScroller" field by reflection, so page changes, from a swipe or from setCurrentItem, take the
 * time last given to setmDuration (0 jumps at once).
 */
public class FixedSpeedScroller extends Scroller {
	/**
	 * In milliseconds, as Scroller takes them; it stays 200 until setmDuration is called.
	 */
	private int mDuration = 200;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		// The interpolator still shapes the motion within the fixed time.
		super(context, interpolator);
	}

	/**
	 * Both overloads drop the passed duration and use the fixed one instead.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	public void setmDuration(int time) {
		mDuration = time;
	}

	public int getmDuration() {
		return mDuration;
	}
}
