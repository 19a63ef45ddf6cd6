/*
 * Adds a weighted length limit to an EditText. An anonymous InputFilter weighs the text that would
 * remain after an edit and lets the new text through whole when it fits. Otherwise it keeps the
 * longest leading part that fits and shows the toast. The two static helpers supply the weights,
 * and the filter is appended to the view's existing filters.
 */
package GalviNex.App.Android.tool;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 输入长度限制: a Chinese (any non-ASCII) character counts 2, an ASCII character 1. Input that
 * would pass the limit is cut, and the toast text is shown.
 */
public class AddLengthFilter {

	/**
	 * Adds the filter to the EditText, keeping the filters it already has.
	 *
	 * @param maxLength limit in units (e.g. 20 = 10 Chinese or 20 ASCII characters)
	 * @param toastText shown when input is cut
	 */
	public static void lengthFilter(final Context context, EditText editText, final int maxLength,
			final String toastText) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				// Units kept from the current text are everything before the replaced range plus
				// everything after it, so replacing a selection frees its units.
				int kept = units(dest, 0, dstart) + units(dest, dend, dest.length());
				int room = maxLength - kept;
				// Returning null accepts the new text unchanged. Example with limit 20 and 16
				// units kept: "你好" (4) fits, but "你好a" (5) does not.
				if (units(source, start, end) <= room) {
					return null; // 全部接受
				}
				int i = start;
				// Continuing that example, 你 and 好 take 2 each and leave room 0; then a (1) no
				// longer fits and the loop stops, so "你好" is inserted.
				while (i < end) {
					int w = unit(source.charAt(i));
					// A surrogate pair is taken or dropped whole, so half a character is never
					// inserted; each half is non-ASCII, so the pair weighs 4.
					boolean pair = Character.isHighSurrogate(source.charAt(i)) && i + 1 < end
							&& Character.isLowSurrogate(source.charAt(i + 1));
					if (pair) {
						w += unit(source.charAt(i + 1));
					}
					if (w > room) {
						break;
					}
					room -= w;
					i += pair ? 2 : 1;
				}
				if (context != null && toastText != null) {
					Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
				}
				// This may be empty when not even the first character fits, which blocks the
				// input.
				return source.subSequence(start, i);
			}
		};
		InputFilter[] old = editText.getFilters();
		// The new filter goes last, after any filters the view already has.
		InputFilter[] filters = new InputFilter[old == null ? 1 : old.length + 1];
		if (old != null) {
			System.arraycopy(old, 0, filters, 0, old.length);
		}
		filters[filters.length - 1] = filter;
		editText.setFilters(filters);
	}

	private static int unit(char c) {
		return c < 128 ? 1 : 2;
	}

	private static int units(CharSequence s, int from, int to) {
		int n = 0;
		for (int i = from; i < to; i++) {
			n += unit(s.charAt(i));
		}
		return n;
	}
}
