/*
 * One opener serves one list. `attach` puts a touch listener on the `ListView`, and that listener,
 * `bindRow` and `closeItem` keep a single value, `mOpenPosition`, in step with the front part's
 * `translationX` of the rows on screen. Row views are reused, so the open state is stored by
 * adapter position, not by view. `bindRow` reapplies that state without animation each time a view
 * is bound. A row's view is found from its position through the list's first visible position and
 * header count.
 */
package GalviNex.App.Android.view.listview.SwipeListview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 侧滑删除: the row handling shared by the list adapters whose rows hide a delete button behind
 * their front part (adapters.BaseSwipeAdapter, bll.adapter.TeamGameListBaseSwipeAdapter).
 *
 * Each row view's tag is a RowHolder (the adapter's view holder extends it). At most one row is
 * open at a time: its front part is moved left by the delete button's width (80dp) and the button
 * shows. The adapter says which rows may be swiped and what a tap on a delete button does through
 * its Callback; it calls initRow once per new row view, bindRow from getView, and closeItem or
 * clearOpenRow to close rows again.
 */
public class SwipeRowOpener {

	/** What the adapter decides. */
	public interface Callback {
		/** Whether the row at position may be swiped open now. */
		boolean canSwipe(int position);

		/** The delete button of the row at position was tapped. */
		void onDeleteClick(int position);
	}

	/** The swipeable parts of a row; the tag of each row view is one of these. */
	public static class RowHolder {
		/** The adapter position the row shows. */
		public int position;
		/** The part that slides left to uncover deleteBtn. */
		public View front;
		public View deleteBtn;
	}

	private final Callback mCallback;
	/** The list whose rows this opens; set by attach. */
	private ListView mListView;
	/** The row whose delete button shows, or -1. */
	private int mOpenPosition = -1;
	/**
	 * 80dp in pixels, for example 240 px at density 3.
	 */
	private final int mDeleteWidth;
	private final int mTouchSlop;

	public SwipeRowOpener(Context context, Callback callback) {
		this.mCallback = callback;
		mDeleteWidth = (int) (80 * context.getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Starts watching the touches of the list showing the rows. */
	public void attach(ListView listView) {
		this.mListView = listView;
		listView.setOnTouchListener(new SwipeTouchListener());
	}

	public ListView getListView() {
		return mListView;
	}

	/** The row whose delete button shows, or -1. */
	public int getOpenPosition() {
		return mOpenPosition;
	}

	/** Forgets the open row without moving it; the adapter redraws its rows next. */
	public void clearOpenRow() {
		mOpenPosition = -1;
	}

	/** Wires the delete button of a newly made row to the callback. */
	public void initRow(final RowHolder holder) {
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// `holder.position` is read at tap time, so a reused view reports the position it
				// was last bound to.
				mCallback.onDeleteClick(holder.position);
			}
		});
	}

	/** Gives a row (new or reused) the position it shows and that position's open or closed state. */
	public void bindRow(RowHolder holder, int position) {
		holder.position = position;
		// Not animated, so a recycled view shows its new row's state at once.
		showRowState(holder, position == mOpenPosition, false);
	}

	/** Covers the delete button of the row at position again. */
	public void closeItem(int position) {
		// `mOpenPosition` is cleared even when the row is off screen and no view is found.
		if (position == mOpenPosition) {
			mOpenPosition = -1;
		}
		View row = findRowView(position);
		if (row != null) {
			showRowState((RowHolder) row.getTag(), false, true);
		}
	}

	private void showRowState(final RowHolder vh, final boolean open, boolean animate) {
		// Open means shifted left by the button's width; closed means 0.
		float target = open ? -mDeleteWidth : 0;
		// Cancelling stops a running close, whose end action would otherwise hide the button after
		// it has just been reopened.
		vh.front.animate().cancel();
		if (open) {
			vh.deleteBtn.setVisibility(View.VISIBLE);
		}
		// With no distance to cover, the state is applied directly in the else branch.
		if (animate && vh.front.getTranslationX() != target) {
			vh.front.animate().translationX(target).setDuration(150).withEndAction(new Runnable() {
				@Override
				public void run() {
					if (!open) {
						// The button is hidden only after the slide ends, so it stays visible
						// while it is being covered.
						vh.deleteBtn.setVisibility(View.INVISIBLE);
					}
				}
			});
		} else {
			vh.front.setTranslationX(target);
			if (!open) {
				// Covered, the button must not take touches meant for the row.
				vh.deleteBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	private View findRowView(int position) {
		if (mListView == null) {
			return null;
		}
		// For example, position 5 with one header and first visible position 3 gives child index 5
		// + 1 - 3 = 3.
		int index = position + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition();
		if (index < 0 || index >= mListView.getChildCount()) {
			return null;
		}
		View row = mListView.getChildAt(index);
		// Children whose tag is not a `RowHolder` are not treated as rows.
		return row != null && row.getTag() instanceof RowHolder ? row : null;
	}

	/**
	 * Watches the list's touches: a horizontal drag that starts on a row the callback lets swipe
	 * moves that row's front part (between closed and the delete button's width); on release the
	 * row opens if it was dragged past half the button, else it closes. Vertical drags and taps
	 * are left to the list (and a pull-to-refresh parent). A touch that starts while another row
	 * is open only closes that row.
	 */
	private class SwipeTouchListener implements View.OnTouchListener {
		private float downX, downY;
		private int touchPosition = -1;
		private RowHolder touchHolder;
		private boolean swiping;
		private boolean verticalLock;
		private boolean consumeGesture;
		private float startTranslation;

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				verticalLock = false;
				consumeGesture = false;
				// `pointToPosition` gives -1 when the touch is on no item; after subtracting
				// headers the value can be more negative, and `findRowView` then returns null.
				touchPosition = mListView.pointToPosition((int) downX, (int) downY)
						- mListView.getHeaderViewsCount();
				View row = findRowView(touchPosition);
				touchHolder = row == null ? null : (RowHolder) row.getTag();
				// Closing the open row takes the whole gesture, so the same touch neither taps nor
				// scrolls the list.
				if (mOpenPosition != -1 && mOpenPosition != touchPosition) {
					closeItem(mOpenPosition);
					consumeGesture = true;
					return true;
				}
				// Returning false lets the list handle the down itself, so taps and scrolls still
				// work.
				return false;
			case MotionEvent.ACTION_MOVE:
				if (consumeGesture) {
					return true;
				}
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				if (!swiping && !verticalLock) {
					// Vertical wins ties; once locked, the gesture stays with the list until the
					// finger lifts.
					if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
						verticalLock = true;
					} else if (Math.abs(dx) > mTouchSlop && touchHolder != null
							&& mCallback.canSwipe(touchPosition)) {
						swiping = true;
						// Starting from the row's current offset lets a drag to the right close an
						// already open row.
						startTranslation = touchPosition == mOpenPosition ? -mDeleteWidth : 0;
						touchHolder.front.animate().cancel();
						touchHolder.deleteBtn.setVisibility(View.VISIBLE);
						// The list and the pull view above it give up this gesture.
						if (mListView.getParent() != null) {
							mListView.getParent().requestDisallowInterceptTouchEvent(true);
						}
						// The list gets a cancel so it drops its own press and scroll tracking;
						// later moves return true and never reach it.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						mListView.onTouchEvent(cancel);
						cancel.recycle();
					}
				}
				if (swiping) {
					// Clamped between -`mDeleteWidth` and 0. With a 240 px button, an open row
					// dragged 100 px to the right sits at -140.
					float t = Math.max(-mDeleteWidth, Math.min(0, startTranslation + dx));
					touchHolder.front.setTranslationX(t);
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (consumeGesture) {
					consumeGesture = false;
					return true;
				}
				if (swiping) {
					swiping = false;
					// The row opens only past half the button: with 240 px, -130 opens and -110
					// closes.
					boolean open = touchHolder.front.getTranslationX() < -mDeleteWidth / 2f;
					if (open) {
						mOpenPosition = touchPosition;
					} else if (mOpenPosition == touchPosition) {
						mOpenPosition = -1;
					}
					showRowState(touchHolder, open, true);
					return true;
				}
				return false;
			default:
				// Other actions, such as second fingers, are kept from the list while this
				// listener owns the gesture.
				return consumeGesture || swiping;
			}
		}
	}
}
