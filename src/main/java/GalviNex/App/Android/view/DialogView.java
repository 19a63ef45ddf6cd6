/*
 * Builds a modal dialog from R.layout.public_dialog with a caller-supplied title and hands taps on
 * its confirm text to MyDialogInterface.sure(). The dialog is sized to the screen. Outside taps,
 * Back and Search cannot close it, so how it closes depends on what sure() and the caller do.
 */
package GalviNex.App.Android.view;

import GalviNex.App.Android.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogView {
	private Dialog dialog;
	private MyDialogInterface callBack;
	private Context context;
	private TextView tv_dialog;
	private LinearLayout ll_dialog_out;

	public DialogView(MyDialogInterface callBack,Context context) {
		this.callBack = callBack;
		this.context=context;
	}

	public interface MyDialogInterface {
		public void sure();
	}
	public Dialog getDialog(String title) {
		dialog = new Dialog(context, R.style.myDialogTheme);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes Back and Search so neither one dismisses the dialog;
				// other keys get default handling.
				if (keyCode == KeyEvent.KEYCODE_SEARCH
						|| keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});

		View view = View.inflate(context, R.layout.public_dialog,
				null);
		tv_dialog = (TextView) view.findViewById(R.id.tv_dialog);
		ll_dialog_out = (LinearLayout) view
				.findViewById(R.id.ll_dialog_out);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		// Integer division runs before the 0.5f rounding, so a 1080-pixel-wide screen gives a
		// width of 864 and a height of 432.
		int ll_dialog_width = (int) (width * 4 / 5 + 0.5f);
		// The cast requires ll_dialog_out to sit inside a LinearLayout in public_dialog.
		LinearLayout.LayoutParams dialogParams = (LinearLayout.LayoutParams) ll_dialog_out
				.getLayoutParams();
		dialogParams.width = ll_dialog_width;
		dialogParams.height = (int) (ll_dialog_width / 2 + 0.5f);
		ll_dialog_out.setLayoutParams(dialogParams);
		
		TextView titleTv = (TextView)view.findViewById(R.id.tipId);
		titleTv.setText(title);

		dialog.setContentView(view);
		tv_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callBack.sure();
			}
		});
		return dialog;
	}
}
