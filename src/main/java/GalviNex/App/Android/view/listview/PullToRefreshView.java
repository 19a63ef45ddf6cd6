/*
 * All movement comes from one value, the header's top margin. -`mHeaderHeight` is the rest
 * position, 0 shows the whole header, and values below rest lift the list and footer upward.
 * `onInterceptTouchEvent` sees touches first, and `startPull` decides on a vertical move past the
 * touch slop whether the target is at its top or bottom. Once it returns true, `onTouchEvent`
 * moves the margin through `pullHeader` or `pullFooter`. `release` then either starts a refresh,
 * holding the margin where the header or footer shows, or returns the margin to rest. The header
 * and footer keep separate states, and each complete call resets only its own side.
 */
package GalviNex.App.Android.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局
 *
 * A vertical layout around one list (any view). A header line sits above the list and a footer
 * line below it, both out of sight: the header's negative top margin hides the header, and the
 * footer lies under the bottom edge. Pulling down while the list is at its top shows the header
 * and, once it is fully out, a release starts onHeaderRefresh. Pulling up while the list is at its
 * bottom shows the footer and a release past its height starts onFooterRefresh. Until the caller
 * calls onHeaderRefreshComplete or onFooterRefreshComplete, further pulls are ignored.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * The same state values serve both sides; each side keeps its own in `mHeaderState` or
	 * `mFooterState`.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;//拖动中，未到刷新位置
	private static final int STATE_RELEASE = 2;//拖动中，松开即刷新
	private static final int STATE_REFRESHING = 3;//正在刷新

	/**
	 * Which side the current gesture pulls. `startPull` sets it; `release` and every down clear
	 * it.
	 */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	/** 拖动的阻力：手指移动两个像素，布局移动一个像素 */
	private static final float PULL_RATIO = 0.5f;

	private TextView mHeaderView;
	private TextView mFooterView;
	/**
	 * 50dp rounded to pixels, for example 150 px at density 3; the footer uses the same height.
	 */
	private int mHeaderHeight;
	private int mFooterHeight;
	/** The view whose scroll position decides whether a pull may start. */
	private View mTargetView;

	private int mHeaderState = STATE_IDLE;
	private int mFooterState = STATE_IDLE;
	private int mPullDirection = PULL_NONE;
	/** True turns the footer pull off; see setFooterRfState. */
	private boolean mFooterDisabled = false;

	/**
	 * `mDownX` and `mDownY` measure the whole gesture against the slop; `mLastY` gives the step
	 * between two moves.
	 */
	private float mDownX, mDownY, mLastY;
	private int mTouchSlop;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// The distance a finger must travel before movement counts as a drag.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (50 * density + 0.5f);
		mFooterHeight = mHeaderHeight;

		mHeaderView = createLine();
		// A fixed height, so the header keeps its size while its margin moves it in and out.
		LayoutParams hlp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		hlp.topMargin = -mHeaderHeight;
		// Index 0 keeps the header above any children added to the layout later.
		addView(mHeaderView, 0, hlp);
		setHeaderText();

		mFooterView = createLine();
		// The footer is not added yet because it must come after the list; `addFooterIfNeeded`
		// places it once the list is in.
		setFooterText();
	}

	private TextView createLine() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14);
		tv.setTextColor(Color.GRAY);
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addFooterIfNeeded();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A layout built in code gets its footer here, after its list was added.
		addFooterIfNeeded();
	}

	private void addFooterIfNeeded() {
		if (mFooterView.getParent() == null) {
			addView(mFooterView, footerLayoutParams());
		} else if (indexOfChild(mFooterView) != getChildCount() - 1) {
			// Removing and re-adding the footer moves it behind children added after it.
			removeView(mFooterView);
			addView(mFooterView, footerLayoutParams());
		}
		// The children may have changed, so the target is looked up again on the next pull.
		mTargetView = null;
	}

	/**
	 * The footer has a fixed height, so it keeps its size under a list that already fills the
	 * layout, and a bottom margin of minus that height, so it takes no room from the list (whether
	 * the list is match_parent or weighted) and lies just under the bottom edge.
	 */
	private LayoutParams footerLayoutParams() {
		LayoutParams flp = new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight);
		flp.bottomMargin = -mFooterHeight;
		return flp;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.mOnFooterRefreshListener = listener;
	}

	/**
	 * true turns the footer pull (load more) off, false turns it back on. The team index page,
	 * which has no footer listener, passes true.
	 */
	public void setFooterRfState(boolean disabled) {
		this.mFooterDisabled = disabled;
	}

	/**
	 * Shows the header in its refreshing state and calls onHeaderRefresh at once, as if the user
	 * had pulled. Does nothing while a header refresh is already running. A footer load still
	 * running is dropped from view.
	 */
	public void autoRefresh() {
		if (mHeaderState == STATE_REFRESHING) {
			return;
		}
		// With the footer idle, `onHeaderRefreshComplete` is free to return the margin to rest.
		mFooterState = STATE_IDLE;
		setFooterText();
		mPullDirection = PULL_NONE;
		headerRefreshing();
	}

	public void onHeaderRefreshComplete() {
		mHeaderState = STATE_IDLE;
		setHeaderText();
		// While a footer load runs, its margin is left in place; `onFooterRefreshComplete` returns
		// it to rest later.
		if (mFooterState != STATE_REFRESHING) {
			setHeaderTopMargin(-mHeaderHeight);
		}
	}

	public void onFooterRefreshComplete() {
		mFooterState = STATE_IDLE;
		setFooterText();
		if (mHeaderState != STATE_REFRESHING) {
			setHeaderTopMargin(-mHeaderHeight);
		}
	}

	/** Whether a header or footer refresh is running. */
	public boolean isRefreshing() {
		// `startPull` checks this, so no new pull begins while either side is busy.
		return mHeaderState == STATE_REFRESHING || mFooterState == STATE_REFRESHING;
	}

	private void headerRefreshing() {
		mHeaderState = STATE_REFRESHING;
		setHeaderText();
		// At margin 0 the whole header shows above the list, and it stays there until the refresh
		// completes.
		setHeaderTopMargin(0);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = STATE_REFRESHING;
		setFooterText();
		// Moves up by one header height plus one footer height: the header is hidden and the list
		// is lifted so the footer shows along the bottom. With 150 px each, the margin becomes
		// -300.
		setHeaderTopMargin(-mHeaderHeight - mFooterHeight);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderText() {
		switch (mHeaderState) {
		case STATE_RELEASE:
			mHeaderView.setText("松开刷新");
			break;
		case STATE_REFRESHING:
			mHeaderView.setText("正在刷新...");
			break;
		default:
			mHeaderView.setText("下拉刷新");
			break;
		}
	}

	private void setFooterText() {
		switch (mFooterState) {
		case STATE_RELEASE:
			mFooterView.setText("松开加载更多");
			break;
		case STATE_REFRESHING:
			mFooterView.setText("正在加载...");
			break;
		default:
			mFooterView.setText("上拉加载更多");
			break;
		}
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/**
	 * `setLayoutParams` triggers a new layout, so it is skipped when the margin does not change;
	 * every move goes through here.
	 */
	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		if (lp.topMargin != topMargin) {
			lp.topMargin = topMargin;
			mHeaderView.setLayoutParams(lp);
		}
	}

	// ---------- 手势 ----------

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true on a MOVE takes the rest of the gesture from the child: the child gets a
		// cancel, and later events go to `onTouchEvent`.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = mDownY;
			// Every new gesture starts with no direction, even if the last one ended without a
			// lift.
			mPullDirection = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startPull(ev)) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch; keeping it lets a pull start from an
			// empty area too.
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = mDownY;
			mPullDirection = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Reached after a down on empty space: moves only look for a pull until `startPull`
			// sets a direction, and the gesture is kept either way.
			if (mPullDirection == PULL_NONE) {
				startPull(ev);
				return true;
			}
			float y = ev.getY();
			// A 30 px finger step moves the margin 15 px. The fraction is dropped on each step, so
			// a 1 px step moves nothing.
			int delta = (int) ((y - mLastY) * PULL_RATIO);
			mLastY = y;
			if (mPullDirection == PULL_DOWN) {
				pullHeader(delta);
			} else {
				pullFooter(delta);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel is handled like a lift, so an interrupted pull still settles into a refresh
			// or back to rest.
			release();
			return true;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Decides on a MOVE whether this drag is a pull. Horizontal drags and drags while a refresh
	 * runs are left to the children.
	 */
	private boolean startPull(MotionEvent ev) {
		if (isRefreshing()) {
			return false;
		}
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		// A move must pass the slop vertically and be more vertical than horizontal. A drag of dx
		// 20, dy 15 stays with the children.
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return false;
		}
		View target = getTargetView();
		// A header pull needs a listener and the target at its top; a footer pull also needs the
		// footer not disabled.
		if (dy > 0 && mOnHeaderRefreshListener != null && isTargetAtTop(target)) {
			mPullDirection = PULL_DOWN;
		} else if (dy < 0 && !mFooterDisabled && mOnFooterRefreshListener != null
				&& isTargetAtBottom(target)) {
			mPullDirection = PULL_UP;
		} else {
			return false;
		}
		// `mLastY` restarts here, so the distance already travelled through the slop does not make
		// the header jump.
		mLastY = ev.getY();
		return true;
	}

	private void pullHeader(int delta) {
		// The header moves between hidden (-height) and twice its height pulled out.
		int top = getHeaderTopMargin() + delta;
		// The margin reaches RELEASE at 0, where the whole header is visible. With a 150 px
		// header, a margin of -40 plus a step of 50 gives 10, which is RELEASE.
		top = Math.max(-mHeaderHeight, Math.min(top, mHeaderHeight));
		setHeaderTopMargin(top);
		int state = top >= 0 ? STATE_RELEASE : STATE_PULL;
		// The text is set only when the state changes, not on every move.
		if (state != mHeaderState) {
			mHeaderState = state;
			setHeaderText();
		}
	}

	private void pullFooter(int delta) {
		// Moving the header up pulls the list and the footer up with it.
		int top = getHeaderTopMargin() + delta;
		int full = -mHeaderHeight - mFooterHeight;
		// With 150 px for both, the margin ranges from -450 to -150, and it is RELEASE from -300
		// down, where the whole footer has come into view.
		top = Math.max(full - mFooterHeight, Math.min(top, -mHeaderHeight));
		setHeaderTopMargin(top);
		int state = top <= full ? STATE_RELEASE : STATE_PULL;
		if (state != mFooterState) {
			mFooterState = state;
			setFooterText();
		}
	}

	private void release() {
		// The direction is cleared first, so the next gesture starts fresh whatever happens below.
		int direction = mPullDirection;
		mPullDirection = PULL_NONE;
		if (direction == PULL_DOWN) {
			// Released before the header was fully out, the header goes back to rest without a
			// refresh.
			if (mHeaderState == STATE_RELEASE) {
				headerRefreshing();
			} else {
				mHeaderState = STATE_IDLE;
				setHeaderText();
				setHeaderTopMargin(-mHeaderHeight);
			}
		} else if (direction == PULL_UP) {
			if (mFooterState == STATE_RELEASE) {
				footerRefreshing();
			} else {
				mFooterState = STATE_IDLE;
				setFooterText();
				setHeaderTopMargin(-mHeaderHeight);
			}
		}
	}

	// ---------- 列表位置 ----------

	/**
	 * The list child: the first scrolling view found in the content (depth first), or the content
	 * itself when it holds none.
	 */
	private View getTargetView() {
		// Cached until the children change; `onViewAdded`, `onViewRemoved` and `addFooterIfNeeded`
		// clear it.
		if (mTargetView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child == mHeaderView || child == mFooterView) {
					continue;
				}
				View scrolling = findScrollingView(child);
				// Only the first child that is neither header nor footer is searched; later
				// content children are never checked.
				mTargetView = scrolling != null ? scrolling : child;
				break;
			}
		}
		return mTargetView;
	}

	private static View findScrollingView(View view) {
		if (view instanceof AbsListView || view instanceof ScrollView
				|| view instanceof NestedScrollView || view instanceof RecyclerView
				|| view instanceof WebView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findScrollingView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * With no target, as in an empty layout, the list counts as at its top, so a pull may start.
	 */
	private static boolean isTargetAtTop(View target) {
		if (target == null) {
			return true;
		}
		// Lists are asked with `canScrollList`, other views with `canScrollVertically`; -1 asks
		// about scrolling up, 1 about scrolling down.
		if (target instanceof AbsListView) {
			return !((AbsListView) target).canScrollList(-1);
		}
		return !target.canScrollVertically(-1);
	}

	private static boolean isTargetAtBottom(View target) {
		if (target == null) {
			return true;
		}
		if (target instanceof AbsListView) {
			return !((AbsListView) target).canScrollList(1);
		}
		return !target.canScrollVertically(1);
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		if (child == mTargetView) {
			mTargetView = null;
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Any newly added child might hold the list, so the cached target is dropped.
		mTargetView = null;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
