/*
 * Builds a photo-source menu from an inflated layout inside a full-screen PopupWindow, and passes
 * showing and closing on to that window. The constructor wires the photo buttons to the caller's
 * listener and the cancel button to dismiss. It also adds a touch listener on the root that closes
 * the menu on a touch above the panel. showAtLocation and dismiss simply forward to the window.
 */
package GalviNex.App.Android.view;

import GalviNex.App.Android.R;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

/**
 * 选择头像的弹出菜单
 *
 * A full-width panel at the bottom of the screen with three buttons: 拍照 (btn_take_photo) and
 * 从相册选择 (btn_pick_photo) go to the listener given to the constructor, which dismisses the
 * menu itself; 取消 (btn_cancel) and a touch outside the panel only close it. The caller shows
 * it with showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0).
 *
 * It holds its PopupWindow rather than being one: the callers pass findViewById(id) straight to
 * showAtLocation, and against the full platform classes, which also have a hidden
 * PopupWindow.showAtLocation(IBinder, int, int, int), that call would fit two overloads.
 */
public class SelectPicPopupWindow {

	private PopupWindow mPopupWindow;
	private View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		// Inflated without a parent, because the window becomes its parent when shown.
		mMenuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_select_pic_lly, null);
		Button btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		Button btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Full width and height so the shade covers the screen; true makes the window focusable,
		// so it takes key input while shown.
		mPopupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A half transparent shade over the screen behind the panel.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// The window covers the whole screen; a touch above the panel closes it.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Looked up on each touch; its top is in the root's coordinates, the same ones
				// event.getY() uses.
				View panel = mMenuView.findViewById(R.id.pop_layout);
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < panel.getTop()) {
					dismiss();
				}
				// Consumes every touch that reaches the root, so nothing falls through to the
				// screen behind; touches on the buttons are taken by the buttons first.
				return true;
			}
		});
	}

	/** Shows the menu in the window of parent, placed by gravity and the offsets. */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
