package GalviNex.App.Android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import GalviNex.App.Android.activity.Splash_Activity;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import backend.BackendServer;
import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device for the start runner and the tests: starts the backend stand-in, launches the app from
 * Splash_Activity, starts every activity the app starts (for a result or not), hands setResult back on finish,
 * and takes a person's actions (click, type, tap a row, back) by view id name.
 */
public class Device {
	/** One running screen: its controller and the request that started it (null when not for a result). */
	static class Screen {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final boolean forResult;

		Screen(ActivityController<? extends Activity> controller, Intent intent, boolean forResult) {
			this.controller = controller;
			this.intent = intent;
			this.forResult = forResult;
		}
	}

	public final BackendServer server = BackendServer.startDefault();
	final List<Screen> stack = new ArrayList<>();
	/** Intents the app sent outside itself (market, camera, dialer, map), newest last. */
	public final List<Intent> external = new ArrayList<>();
	private String lastToast;

	/** Launches the app as the launcher does and waits until the splash screen has moved on. */
	public Device launch() {
		open(Robolectric.buildActivity(Splash_Activity.class), null, false);
		waitUntil(() -> !(top() instanceof Splash_Activity), 15000);
		return this;
	}

	/** Marks the guide as seen, as after the first run, so that a launch goes straight to the tabs. */
	public Device pastGuide() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		try {
			String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
			SharedPreferencesUtil.putValue(app, ConstantTool.APP_VERSION, version);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	/** A user of the stand-in with this phone and password "123456", signed in on this device as after logging in. */
	public Store.User signIn(String mobile, String name) {
		Store.User u = new Store.User();
		synchronized (server) {
			u.id = server.store.nextId();
			u.mobile = mobile;
			u.password = Utils.stringToMD5("123456");
			u.name = name;
			u.token = "token" + u.id;
			server.store.users.add(u);
		}
		SharedPreferencesUtil.putValue(RuntimeEnvironment.getApplication(), Utils.userTokent, u.token);
		return u;
	}

	/** Opens one activity directly (for tests that start deeper in the app). */
	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		if (intent == null)
			intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		open(Robolectric.buildActivity(cls, intent), intent, false);
		settle();
		return cls.cast(top());
	}

	private void open(ActivityController<? extends Activity> c, Intent intent, boolean forResult) {
		stack.add(new Screen(c, intent, forResult));
		c.setup();
		c.visible();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** Runs the main looper and follows started and finished activities until the app is quiet. */
	public void settle() {
		waitUntil(() -> false, 0);
	}

	/** Settles, and goes on until cond holds or timeoutMs has passed; returns cond's last value. */
	public boolean waitUntil(BooleanSupplier cond, long timeoutMs) {
		long end = System.currentTimeMillis() + Math.max(timeoutMs, 0);
		long quietSince = -1;
		while (true) {
			boolean moved = step();
			if (cond.getAsBoolean())
				return true;
			long now = System.currentTimeMillis();
			if (moved || !idle()) {
				quietSince = -1;
			} else if (quietSince < 0) {
				quietSince = now;
			}
			if (quietSince >= 0 && now - quietSince >= 300 && now >= end)
				return cond.getAsBoolean();
			if (now > end + 20000)
				return cond.getAsBoolean();
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	private boolean idle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		return shadowOf(Looper.getMainLooper()).isIdle() && pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}

	/** One round: main looper, new toasts, started activities, finished ones. Returns whether anything moved. */
	private boolean step() {
		shadowOf(Looper.getMainLooper()).idle();
		boolean moved = false;
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && ShadowToast.getLatestToast() != null && !toast.equals(lastToast)) {
			lastToast = toast;
			System.out.println("[toast] " + toast);
		}
		Activity top = top();
		if (top == null)
			return false;
		ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
		if (next != null) {
			moved = true;
			startFrom(next.intent, next.requestCode >= 0);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.controller.get().isFinishing()) {
				moved = true;
				finish(i);
			}
		}
		return moved;
	}

	private void startFrom(Intent intent, boolean forResult) {
		if (intent.getComponent() == null) {
			external.add(intent);
			System.out.println("[external] " + intent);
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Screen below = stack.get(stack.size() - 1);
			below.controller.pause();
			System.out.println("[start] " + cls.getSimpleName() + (forResult ? " for a result" : ""));
			open(Robolectric.buildActivity(cls, intent), intent, forResult);
			if (!below.controller.get().isFinishing())
				below.controller.stop();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void finish(int i) {
		Screen s = stack.remove(i);
		Activity a = s.controller.get();
		boolean wasTop = i == stack.size();
		s.controller.pause().stop().destroy();
		System.out.println("[finish] " + a.getClass().getSimpleName());
		if (wasTop && !stack.isEmpty()) {
			Screen below = stack.get(stack.size() - 1);
			if (s.forResult)
				shadowOf(below.controller.get()).receiveResult(s.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			below.controller.restart().resume();
		}
	}

	// ---- what a person does ----

	private View root() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing())
			return popup.getContentView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			return dialog.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	/** The view with this id name, in a showing popup or dialog first, else in the current screen. */
	public View view(String idName) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "GalviNex.App.Android");
		View v = id == 0 ? null : root().findViewById(id);
		if (v == null && id != 0)
			v = top().getWindow().getDecorView().findViewById(id);
		if (v == null)
			throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
		return v;
	}

	public String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	public Device click(String idName) {
		View v = view(idName);
		if (!v.performClick() && v instanceof CompoundButton)
			((CompoundButton) v).toggle();
		settle();
		return this;
	}

	public Device type(String idName, String text) {
		((EditText) view(idName)).setText(text);
		settle();
		return this;
	}

	/** Taps row n of a list or grid (n as the list's item click sees it) or of a RecyclerView. */
	public Device row(String idName, int n) {
		View v = view(idName);
		if (v instanceof RecyclerView) {
			RecyclerView rv = (RecyclerView) v;
			rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
			rv.layout(0, 0, 480, rv.getMeasuredHeight());
			rv.findViewHolderForAdapterPosition(n).itemView.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) v;
			View item = list.getAdapter().getView(n, null, list);
			list.performItemClick(item, n, list.getAdapter().getItemId(n));
		}
		settle();
		return this;
	}

	public Device back() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		} else if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			Activity a = top();
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
		return this;
	}

	public String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	// ---- what a person sees ----

	/** The current screen's view tree: visible views with id names and texts, a line each. */
	public String tree() {
		StringBuilder sb = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
		dump(root(), 0, sb);
		return sb.toString();
	}

	private void dump(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < depth; i++)
			line.append("  ");
		line.append(v.getClass().getSimpleName());
		if (v.getId() > 0) {
			try {
				line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (RuntimeException ignored) {
			}
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			line.append(" \"").append(((TextView) v).getText()).append('"');
		if (v instanceof CompoundButton)
			line.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null)
			line.append(" (").append(((AdapterView<?>) v).getAdapter().getCount()).append(" rows)");
		sb.append(line).append('\n');
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				dump(g.getChildAt(i), depth + 1, sb);
		}
	}

	/** Draws the current screen (and a showing dialog or popup on top) into a PNG under target/. */
	public File shot(String name) {
		View decor = top().getWindow().getDecorView();
		int w = 480, h = 800;
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		View over = root();
		if (over != decor) {
			canvas.drawColor(0x88000000);
			over.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
			over.layout(0, 0, over.getMeasuredWidth(), over.getMeasuredHeight());
			canvas.save();
			canvas.translate((w - over.getMeasuredWidth()) / 2f, (h - over.getMeasuredHeight()) / 2f);
			over.draw(canvas);
			canvas.restore();
		}
		File f = new File("target", name.endsWith(".png") ? name : name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return f;
	}
}
