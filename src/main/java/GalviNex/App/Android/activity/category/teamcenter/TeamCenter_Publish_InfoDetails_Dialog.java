/*
 * A themed dialog for choosing or typing a reason. Tapping one of the preset reasons in the list
 * fills the editable text field, and the submit button hands the click to the listener given to
 * the constructor. The listener can read the text through the public reasonETId field. The dialog
 * does not dismiss itself on submit.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

public class TeamCenter_Publish_InfoDetails_Dialog extends Dialog implements AdapterView.OnItemClickListener {

	/** UI **/
	private Context mcontext;
	private View reasonView;
	private ListView reasonLvId;
	private ReasonAdapter reasonAdapter;
	public EditText reasonETId;

	/** 提交按钮监听器 **/
	private IClickListener mclickListener;

	public TeamCenter_Publish_InfoDetails_Dialog(Context context, IClickListener listener) {
		super(context, R.style.myDialogTheme);
		mcontext = context;
		mclickListener = listener;
		initView();
	}

	private View getReasonView() {
		return reasonView;
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		reasonView = LayoutInflater.from(mcontext).inflate(R.layout.teamcenter_publish_infodetails_dialog, null);
		int widthpixels = GalvinexApplication.dm.widthPixels;
		LinearLayout layout = (LinearLayout) reasonView.findViewById(R.id.dialogLly);
		// The width is the screen width from the application's display metrics less 50 px; for
		// example, 1080 - 50 = 1030 px.
		addContentView(reasonView, new ViewGroup.LayoutParams(widthpixels - 50, ViewGroup.LayoutParams.MATCH_PARENT));

		reasonLvId = (ListView) reasonView.findViewById(R.id.reasonLvId);
		reasonETId = (EditText) reasonView.findViewById(R.id.reasonETId);
		Button submitBtnId = (Button) reasonView.findViewById(R.id.submitBtnId);

		reasonAdapter = new ReasonAdapter(mcontext);
		reasonLvId.setAdapter(reasonAdapter);
		reasonLvId.setOnItemClickListener(this);

		submitBtnId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The listener is called without a null check, so the constructor must receive a
				// non-null one.
				mclickListener.onClick(view);
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The adapter's items are strings. The chosen reason overwrites anything already typed,
		// and the user can still edit it afterwards.
		String reasonString = (String) reasonAdapter.getItem(position);
		reasonETId.setText(reasonString);
	}

	public interface IClickListener {
		void onClick(View view);
	}
}
