/*
 * Changes how a DrawerLayout takes touches and how it measures. onInterceptTouchEvent first asks
 * isTouchOnVisibleDrawer, which scans the visible children that have a layout gravity.
 * DrawerLayout's own handling runs only for touches inside one of them; all other touches go
 * straight to the children. onMeasure rewrites both measure specs through exactly before
 * DrawerLayout measures.
 */
package GalviNex.App.Android.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * The city picker's drawer layout: the province list is its content and the city list its
 * drawer, opened from code only (the callers lock it closed against swipes).
 * Two changes to DrawerLayout:
 * - While the city drawer is open, touches on the province list still reach the list (so another
 *   province can be tapped or the list dragged) instead of being taken to close the drawer.
 * - It accepts a non-exact size (wrap_content, or a scrolling parent), which DrawerLayout
 *   rejects, by measuring itself at the size it is offered.
 */
public class CustomDrawerLayout extends DrawerLayout {

	public CustomDrawerLayout(Context context) {
		super(context);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isTouchOnVisibleDrawer(ev)) {
			// Outside the drawer the touch goes to the content as if no drawer were open.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean isTouchOnVisibleDrawer(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Hidden children take no touches.
			if (child.getVisibility() != VISIBLE) {
				continue;
			}
			if (!(child.getLayoutParams() instanceof LayoutParams)
					|| ((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY) {
				continue;// 内容视图
			}
			// The bounds are the layout box shifted by the horizontal translation only;
			// translationY is not added.
			if (x >= child.getLeft() + child.getTranslationX()
					&& x < child.getRight() + child.getTranslationX()
					&& y >= child.getTop() && y < child.getBottom()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The screen size is used only for an UNSPECIFIED spec of size 0.
		super.onMeasure(exactly(widthMeasureSpec, getResources().getDisplayMetrics().widthPixels),
				exactly(heightMeasureSpec, getResources().getDisplayMetrics().heightPixels));
	}

	/** Turns an AT_MOST or UNSPECIFIED spec into an EXACTLY one of the offered (or screen) size. */
	private static int exactly(int spec, int fallback) {
		int mode = MeasureSpec.getMode(spec);
		if (mode == MeasureSpec.EXACTLY) {
			return spec;
		}
		int size = MeasureSpec.getSize(spec);
		// Examples: AT_MOST 600 becomes EXACTLY 600, UNSPECIFIED 800 becomes EXACTLY 800, and
		// UNSPECIFIED 0 becomes EXACTLY the screen width or height.
		if (mode == MeasureSpec.UNSPECIFIED && size == 0) {
			size = fallback;
		}
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	}
}
