/*
 * Draws a group title over the top of a ListView without adding it as a child. setAdapter keeps
 * the adapter only if it implements PinnedHeaderAdapter, and makes the TextView once. onMeasure
 * and onLayout size and place the title, and controlPinnedHeader asks the adapter for the top
 * row's state, fills the text and sets its y. dispatchDraw paints the title after the rows when it
 * is marked visible. Because the title is only drawn, touches on it go to the rows below.
 */
package GalviNex.App.Android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 顶部悬停分组标题的ListView
 *
 * A ListView that keeps the title of the group at its top pinned over the first rows. The list
 * owner calls controlPinnedHeader(firstVisibleItem) from its OnScrollListener.onScroll. The
 * adapter decides, by implementing PinnedHeaderAdapter, whether a title shows for the row at the
 * top and what it says. The title view is a TextView made by the list; an adapter that does not
 * implement PinnedHeaderAdapter gets a plain list.
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * What the adapter of a PinnedHeaderListView implements. Positions are adapter positions
	 * (list header views not counted).
	 */
	public interface PinnedHeaderAdapter {
		/** No pinned title for this row. */
		int PINNED_HEADER_GONE = 0;
		/** The title shows at the top of the list. */
		int PINNED_HEADER_VISIBLE = 1;
		/** The row is the last of its group: the title is pushed up by the next group's row. */
		int PINNED_HEADER_PUSHED_UP = 2;

		/** One of the three states above for the row at the top of the list. */
		int getPinnedHeaderState(int position);

		/** Fills header (a TextView) for the group of the row at position, e.g. with its letter. */
		void configurePinnedHeader(View header, int position);
	}

	/**
	 * Null when the current adapter does not implement the interface, which turns all title
	 * handling off.
	 */
	private PinnedHeaderAdapter mPinnedAdapter;
	/**
	 * Made for the first suitable adapter and kept across later setAdapter calls.
	 */
	private TextView mHeaderView;
	/**
	 * Read only by dispatchDraw.
	 */
	private boolean mHeaderVisible;
	/**
	 * Width and height come from the last measureHeader call; the height also sets the push-up
	 * offset.
	 */
	private int mHeaderWidth;
	private int mHeaderHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof PinnedHeaderAdapter) {
			mPinnedAdapter = (PinnedHeaderAdapter) adapter;
			if (mHeaderView == null) {
				mHeaderView = createHeaderView();
			}
		} else {
			mPinnedAdapter = null;
		}
		// A new adapter starts with the title hidden until the next layout works out its state.
		mHeaderVisible = false;
		requestLayout();
	}

	private TextView createHeaderView() {
		TextView tv = new TextView(getContext());
		float density = getResources().getDisplayMetrics().density;
		// 10 dp and 4 dp rounded to pixels, e.g. 15 and 6 at density 1.5.
		int h = (int) (10 * density + 0.5f);
		int v = (int) (4 * density + 0.5f);
		tv.setPadding(h, v, h, v);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setTextColor(Color.parseColor("#666666"));
		tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return tv;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureHeader();
		}
	}

	private void measureHeader() {
		// The title spans the list's inner width; Math.max keeps the size from going negative when
		// the padding is wider than the list.
		int widthSpec = MeasureSpec.makeMeasureSpec(
				Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()),
				MeasureSpec.EXACTLY);
		// An UNSPECIFIED height lets the TextView take the height its text and padding need.
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mHeaderView.measure(widthSpec, heightSpec);
		mHeaderWidth = mHeaderView.getMeasuredWidth();
		mHeaderHeight = mHeaderView.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(getPaddingLeft(), 0, getPaddingLeft() + mHeaderWidth, mHeaderHeight);
			// The state check also runs after every layout, so the title is right after a data
			// change or the first layout, not only after a scroll.
			controlPinnedHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * Places the pinned title for the row at firstVisibleItem (a list position, as onScroll gives
	 * it): hidden, at the top, or pushed up by the first row's bottom edge.
	 */
	public void controlPinnedHeader(int firstVisibleItem) {
		if (mHeaderView == null || mPinnedAdapter == null) {
			return;
		}
		// onScroll gives list positions, which count header views; the adapter expects positions
		// without them.
		int position = firstVisibleItem - getHeaderViewsCount();
		// A list header row at the top, or no rows yet, hides the title.
		if (position < 0 || getChildCount() == 0) {
			setHeaderVisible(false);
			return;
		}
		int state = mPinnedAdapter.getPinnedHeaderState(position);
		switch (state) {
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			mPinnedAdapter.configurePinnedHeader(mHeaderView, position);
			relayoutHeader(0);
			setHeaderVisible(true);
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			mPinnedAdapter.configurePinnedHeader(mHeaderView, position);
			View firstView = getChildAt(0);
			int bottom = firstView.getBottom();
			// The title moves only once the first row's bottom edge rises above the title's
			// height. With a 40 px title and the row bottom at 25, y = -15 and the title spans -15
			// to 25, its bottom on the row's edge; a row bottom of 50 keeps y at 0.
			int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
			relayoutHeader(y);
			setHeaderVisible(true);
			break;
		default:
			setHeaderVisible(false);
			break;
		}
	}

	private void relayoutHeader(int y) {
		// New text may change the height, so the title is measured again before it is placed.
		if (getMeasuredWidth() > 0) {
			measureHeader();
		}
		// The title is laid out directly, not through a parent, because it is never added to the
		// list.
		mHeaderView.layout(getPaddingLeft(), y, getPaddingLeft() + mHeaderWidth, y + mHeaderHeight);
	}

	private void setHeaderVisible(boolean visible) {
		mHeaderVisible = visible;
		// invalidate forces a redraw, so dispatchDraw picks up the new flag.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible && mHeaderView != null) {
			// Drawn after the rows, so the title covers them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
