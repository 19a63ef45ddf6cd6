/*
 * One `Runnable` on a main-thread `Handler` drives the turning: each run turns one page and posts
 * itself again. `schedule` is the only place that posts, and it always removes a pending post
 * first, so at most one run is ever queued. It posts only while `isAutoScroll` is set and no
 * finger is down. Touch, attach and detach only change these flags, then call `schedule` or remove
 * the pending post.
 */
package GalviNex.App.Android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager
 *
 * After startAutoScroll it moves on one page every 4 seconds (the banner adapter reports
 * Integer.MAX_VALUE pages, so it never runs out). A finger on the pager pauses the turning, and
 * lifting it starts the 4 seconds again. Calling startAutoScroll again only restarts the wait.
 * Turning stops while the pager is off the window and resumes when it is back.
 */
public class AutoScrollViewPager extends ViewPager {

	/**
	 * Milliseconds between page turns.
	 */
	public static final int DEFAULT_INTERVAL = 4000;

	/**
	 * Bound to the main looper, so `scrollTask` runs on the UI thread, where `setCurrentItem` may
	 * be called.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			schedule();
		}
	};
	private boolean isAutoScroll = false;
	private boolean isTouching = false;

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		schedule();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	private void schedule() {
		handler.removeCallbacks(scrollTask);
		if (isAutoScroll && !isTouching) {
			handler.postDelayed(scrollTask, DEFAULT_INTERVAL);
		}
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// With zero or one page there is nothing to turn to. `scrollTask` still reschedules
		// itself, so pages that arrive later start turning.
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// For example, with 5 pages and the current item 4, next is 5, so the pager jumps to page
		// 0.
		if (next >= count) {
			// Back to the first page without animation.
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			// Removing the pending run pauses the turning for as long as the finger stays down.
			handler.removeCallbacks(scrollTask);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouching = false;
			schedule();
			break;
		default:
			break;
		}
		// The flags are updated before the pager sees the event, and the event is always passed
		// on, so manual swiping still works.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Turning resumes only if `startAutoScroll` was called and not stopped; `isAutoScroll` is
		// kept across detach.
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		// `scrollTask` reposts itself, so without this removal the chain would keep running while
		// the pager is off the window.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
