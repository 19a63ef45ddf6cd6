/*
 * Makes a ListView report the summed height of its rows by measuring it with a huge AT_MOST
 * height, while the width spec passes through unchanged.
 */
package GalviNex.App.Android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is measured at the full height of all its rows, so it does not scroll by
 * itself and can sit inside a scrolling parent (the comment list under the article page).
 */
public class CustomListView extends ListView {

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size an AT_MOST spec can carry: ListView then measures every row and
		// takes their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// MeasureSpec keeps the mode in the top two bits, so shifting by 2 leaves the largest size
		// that fits; ListView then builds every row view while measuring, so the work grows with
		// the row count.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
