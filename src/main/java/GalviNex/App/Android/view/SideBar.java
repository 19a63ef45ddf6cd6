/*
 * Keeps a list of letter strings and `choose`, the index of the touched one. `drawSldeBar`
 * replaces the list and text size. `onDraw` splits the padded height into equal slots and centres
 * each letter in its slot, and `onTouchEvent` maps the finger's y back to a slot with the same
 * division. The listener fires only when the slot index changes within a gesture, and lifting or
 * cancelling clears the highlight. `choose` is shared by drawing and touch handling, so
 * `drawSldeBar` resets it to keep an old index from pointing past a shorter list.
 */
package GalviNex.App.Android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条
 *
 * A vertical strip of letters beside an alphabetical list. The letters share the strip's height
 * evenly. Touching or sliding over the strip reports the letter under the finger each time it
 * changes; the touched letter is drawn highlighted while the finger is down.
 */
public class SideBar extends View {

	private List<String> letters = new ArrayList<String>();
	/**
	 * -1 means nothing is highlighted; any other value is an index into `letters`, set only by
	 * `onTouchEvent`.
	 */
	private int choose = -1;// 选中的字母
	private Paint paint = new Paint();
	private int textSize;
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 13dp converted to pixels and rounded to the nearest pixel: at density 2 this is 13 * 2 +
		// 0.5 = 26.5, truncated to 26 px.
		textSize = (int) (13 * getResources().getDisplayMetrics().density + 0.5f);
		paint.setAntiAlias(true);
	}

	/**
	 * 设置要显示的字母和字号（像素）并重画
	 */
	public void drawSldeBar(List<String> letterList, int textSizePx) {
		// A new list is filled rather than keeping `letterList` itself, so later changes to the
		// caller's list do not change the strip. A null list gives an empty strip that draws
		// nothing and refuses touches.
		letters = new ArrayList<String>();
		if (letterList != null) {
			letters.addAll(letterList);
		}
		// Zero or a negative size keeps the previous text size, so a caller can change only the
		// letters.
		if (textSizePx > 0) {
			textSize = textSizePx;
		}
		// The old highlight index might be out of range for the new list.
		choose = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = letters.size();
		if (size == 0) {
			return;
		}
		// Padding is removed only vertically; letters are centred across the full width.
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int width = getWidth();
		float singleHeight = (float) height / size;
		paint.setTextSize(textSize);
		for (int i = 0; i < size; i++) {
			String letter = letters.get(i);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				paint.setColor(Color.parseColor("#666666"));
				paint.setTypeface(Typeface.DEFAULT);
			}
			// x centres the measured text width. The y below subtracts `(descent + ascent) / 2`,
			// which is negative, from the slot middle. That lowers the baseline so the glyphs'
			// vertical middle meets the slot's middle.
			float x = width / 2f - paint.measureText(letter) / 2f;
			// Each letter sits in the middle of its own slot.
			float y = getPaddingTop() + singleHeight * i + singleHeight / 2f
					- (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(letter, x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int size = letters.size();
		if (size == 0) {
			return false;
		}
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Same equal-slot division as `onDraw`. With a height of 260 px and 26 letters, a finger
		// 55 px below the top padding gives 55 / 260 * 26 = 5.5, truncated to index 5. Positions
		// above or below the strip are clamped to the first or last letter on the next line.
		int index = height > 0 ? (int) ((event.getY() - getPaddingTop()) / height * size) : 0;
		index = Math.max(0, Math.min(index, size - 1));
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			break;
		default:
			// DOWN and MOVE both land here; the listener and the redraw happen only when the
			// finger enters a different slot.
			if (index != choose) {
				choose = index;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
				}
				invalidate();
			}
			break;
		}
		// Returning true keeps the rest of the gesture (moves and the lift) coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
