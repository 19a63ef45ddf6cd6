/*
 * Drives the app under Robolectric by doing by hand what a phone's system does. The list stack
 * plays the task's activity stack, and every action a person takes ends in settle. settle loops
 * step, which runs the main looper, prints new toasts, follows one started activity and removes
 * finishing ones, together with frame, which advances the clock 16 ms and draws, until the app is
 * quiet. Views are found by id name in the topmost showing window, whether popup, dialog or
 * activity. Refused keeps failures of the device apart from the app's own exceptions.
 */
package GalviNex.App.Android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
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

import com.umeng.socialize.controller.UMServiceFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import GalviNex.App.Android.activity.Splash_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Index_Fragment;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.imageview.ImageManager;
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
		/**
		 * The starting intent is kept so that finish can hand the result down against it;
		 * forResult decides whether a result is handed down at all.
		 */
		final Intent intent;
		final boolean forResult;

		Screen(ActivityController<? extends Activity> controller, Intent intent, boolean forResult) {
			this.controller = controller;
			this.intent = intent;
			this.forResult = forResult;
		}
	}

	/** The device's own refusal of an action (no such view, not shown, disabled, ...), not the app's exception. */
	static class Refused extends IllegalArgumentException {
		Refused(String message) {
			super(message);
		}
	}

	/**
	 * Field initializers run before the constructor body, so the server is already up when the
	 * constructor resets the process state.
	 */
	public final BackendServer server = BackendServer.startDefault();
	/**
	 * The newest screen is last and top() reads it; finish can also remove an entry from the
	 * middle when a lower screen finishes.
	 */
	final List<Screen> stack = new ArrayList<>();
	/** Intents the app sent outside itself (market, camera, dialer, map), newest last. */
	public final List<Intent> external = new ArrayList<>();
	/**
	 * The text of the last printed toast, so that step prints a new toast once; the same text
	 * shown again straight after is not printed again.
	 */
	private String lastToast;
	/**
	 * Compares by identity, not by equals: two intents with equal content are each followed, while
	 * one intent object listed twice is followed once.
	 */
	private final java.util.Set<Intent> handled = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

	/**
	 * Each test is a new run of the app: the process-wide state that a previous test's run left (the current team,
	 * the picture loader and its listener, the event bus's subscribers, what was shared) starts afresh, as in a new
	 * process.
	 */
	public Device() {
		// These statics live as long as the JVM, which every test shares, so each one is reset
		// here by hand.
		TeamCenter_Index_Fragment.CURENTSELECTTEAMID = 0;
		forget(ImageManager.class, "imageManager");
		forget(ImageManager.class, "myapp");
		forget(EventBus.class, "sDefault");
		UMServiceFactory.getUMSocialService("com.umeng.share").reset();
		// the SD card is mounted, as on a phone that has one
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Sets one static field to null by reflection; a renamed or missing field fails the test at
	 * once with IllegalStateException instead of leaving old state behind.
	 */
	private static void forget(Class<?> cls, String staticField) {
		try {
			java.lang.reflect.Field f = cls.getDeclaredField(staticField);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Launches the app as the launcher does and waits until the splash screen has moved on. */
	public Device launch() {
		// Splash_Activity is opened as a plain start; the wait ends once another screen is on top
		// or after 15 s, whichever comes first, and settle then lets that screen finish loading.
		open(Robolectric.buildActivity(Splash_Activity.class), null, false);
		waitUntil(() -> !(top() instanceof Splash_Activity), 15000);
		settle();
		return this;
	}

	/** Marks the guide as seen, as after the first run, so that a launch goes straight to the tabs. */
	public Device pastGuide() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		try {
			// The stored value is the app's own versionName from the package manager, so it
			// matches whatever version the build carries.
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
		// Holding the server's lock keeps nextId and the add together for any code that reads
		// store under the same lock.
		synchronized (server) {
			u.id = server.store.nextId();
			u.mobile = mobile;
			u.password = Utils.stringToMD5("123456");
			u.name = name;
			u.token = "token" + u.id;
			server.store.users.add(u);
		}
		// Saving the token under Utils.userTokent is all the sign-in there is on the device side;
		// no login screen runs.
		SharedPreferencesUtil.putValue(RuntimeEnvironment.getApplication(), Utils.userTokent, u.token);
		return u;
	}

	/** Opens one activity directly (for tests that start deeper in the app). */
	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		// A null intent gets an empty one; either way setClass fills in the component, so callers
		// pass only extras.
		if (intent == null)
			intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		open(Robolectric.buildActivity(cls, intent), intent, false);
		settle();
		// The cast fails if settle has already moved to another screen, for example when the
		// activity started one straight away.
		return cls.cast(top());
	}

	/**
	 * The Screen is pushed before setup so that top() already names the new activity while its
	 * lifecycle runs, and a start made during it is found by the next step.
	 */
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
		// With a condition that never holds and a deadline of now, waitUntil returns after 300 ms
		// of quiet, or 20 s at most.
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
			// Quiet means a step that moved nothing while the looper and the AsyncTask pool are
			// idle; any movement or pending work restarts the quiet clock.
			if (moved || !idle()) {
				quietSince = -1;
			} else if (quietSince < 0) {
				quietSince = now;
			}
			// Both 300 ms of quiet and the deadline are needed: quiet before the deadline keeps
			// waiting for cond, and a deadline reached while the app is busy waits for quiet.
			if (quietSince >= 0 && now - quietSince >= 300 && now >= end)
				return cond.getAsBoolean();
			// A hard cap 20 s past the deadline, for an app that never goes quiet.
			if (now > end + 20000)
				return cond.getAsBoolean();
			try {
				// The real sleep gives background threads wall-clock time to finish; the app's own
				// clock moves only through frame.
				Thread.sleep(15);
			} catch (InterruptedException e) {
				// An interrupt ends the wait with false, whatever cond would say.
				return false;
			}
			frame();
		}
	}

	/**
	 * A frame of the screen, as a device shows one: 16 ms pass on the app's clock and the showing windows are drawn,
	 * so that animations, scrollers and sliding drawers move on.
	 */
	private void frame() {
		// Runs the tasks due within the next 16 ms of the main looper's clock.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
		if (top() == null)
			return;
		View decor = top().getWindow().getDecorView(), over = root();
		// The activity window is always drawn, and the popup or dialog window as well when one
		// shows. Zero sizes are raised to 1 for recording, and the picture is thrown away: only
		// the effects of drawing on the views matter.
		for (View v : over == decor ? new View[] { decor } : new View[] { decor, over }) {
			android.graphics.Picture picture = new android.graphics.Picture();
			v.draw(picture.beginRecording(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1)));
			picture.endRecording();
		}
	}

	private boolean idle() {
		// Idle means no main-looper work is due and no AsyncTask is running or queued, so a
		// network call on that pool keeps the wait going.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		return shadowOf(Looper.getMainLooper()).isIdle() && pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}

	/** One round: main looper, new toasts, started activities, finished ones. Returns whether anything moved. */
	private boolean step() {
		// Runs everything already due on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
		boolean moved = false;
		String toast = ShadowToast.getTextOfLatestToast();
		// The latest toast stays reported across rounds, so the comparison with lastToast prints
		// each one only once.
		if (toast != null && ShadowToast.getLatestToast() != null && !toast.equals(lastToast)) {
			lastToast = toast;
			System.out.println("[toast] " + toast);
		}
		Activity top = top();
		if (top == null)
			return false;
		// Only one started intent is followed per step, because getNextStartedActivityForResult
		// takes one off the list; a second start is picked up in the next round.
		ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
		// a start made from a worker thread (the splash screen's) can be listed twice: follow each intent once
		if (next != null && handled.add(next.intent)) {
			moved = true;
			// A plain startActivity records a negative requestCode, so the request code decides
			// forResult.
			startFrom(next.intent, next.requestCode >= 0);
		}
		// Walks down from the top, so removing index i leaves the lower indexes still to be
		// visited unchanged.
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
		// An intent with no component is not opened; it is recorded in external for answer and
		// answerExternal to reply to.
		if (intent.getComponent() == null) {
			external.add(intent);
			System.out.println("[external] " + intent);
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// The screen below pauses before the new one starts and stops only after the new one
			// is visible, in the order a device uses; a screen that called finish meanwhile is
			// left for step to destroy.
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
		// Read after the removal: i equals the new size only when the removed screen was the last
		// one.
		boolean wasTop = i == stack.size();
		s.controller.pause().stop().destroy();
		System.out.println("[finish] " + a.getClass().getSimpleName());
		// Only the end of the top screen hands a result down and brings the screen below back; a
		// lower screen that finishes just leaves the stack.
		if (wasTop && !stack.isEmpty()) {
			Screen below = stack.get(stack.size() - 1);
			// receiveResult gets the intent the screen below started with, so the result is
			// matched to the request code recorded at that start.
			if (s.forResult)
				shadowOf(below.controller.get()).receiveResult(s.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			// restart and then resume undo the stop this screen got when the one above opened.
			below.controller.restart().resume();
		}
	}

	// ---- what a person does ----

	private View root() {
		// Only the latest popup and the latest dialog are checked, the popup first.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing())
			return popup.getContentView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			return dialog.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	/**
	 * The view with this id name, in a showing popup or dialog first, else in the current screen; of several (the
	 * rows of a list), the first one shown.
	 */
	public View view(String idName) {
		// An unknown id name gives 0, which skips both lookups and is refused below.
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "GalviNex.App.Android");
		// The first pass prefers a view that is shown, so of a list's rows the first one shown
		// wins; the two findViewById passes then accept a hidden view, first in the top window and
		// then in the activity's.
		View v = id == 0 ? null : findShown(root(), f -> f.getId() == id);
		if (v == null && id != 0)
			v = root().findViewById(id);
		if (v == null && id != 0)
			v = top().getWindow().getDecorView().findViewById(id);
		if (v == null)
			throw new Refused("no view " + idName + " on " + top().getClass().getSimpleName());
		return v;
	}

	/** The first view shown (with its parents visible) below v that matches. */
	private static View findShown(View v, java.util.function.Predicate<View> match) {
		// A view that is not VISIBLE cuts off its whole subtree, so a match under an invisible
		// parent is never returned.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (match.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findShown(((ViewGroup) v).getChildAt(i), match);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The view with this id name, refused as a person's finger can't reach it: not shown on screen, or disabled. */
	private View touchable(String idName) {
		return touchable(view(idName), idName);
	}

	private View touchable(View v, String what) {
		// isShown checks the view and all its parents; isEnabled checks only the view itself.
		if (!v.isShown())
			throw new Refused(what + " is not shown on " + top().getClass().getSimpleName());
		if (!v.isEnabled())
			throw new Refused(what + " is disabled on " + top().getClass().getSimpleName());
		return v;
	}

	public String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	public Device click(String idName) {
		View v = touchable(idName);
		if (!v.performClick() && v instanceof CompoundButton)
			((CompoundButton) v).toggle();
		settle();
		return this;
	}

	public Device type(String idName, String text) {
		((EditText) touchable(idName)).setText(text);
		settle();
		return this;
	}

	/** Taps row n of a list or grid (n as the list's item click sees it) or of a RecyclerView. */
	public Device row(String idName, int n) {
		View v = touchable(idName);
		// A RecyclerView counts its adapter's items; any other view must be an AdapterView or the
		// cast fails.
		int count = v instanceof RecyclerView ? ((RecyclerView) v).getAdapter().getItemCount() : ((AdapterView<?>) v).getCount();
		if (n < 0 || n >= count)
			throw new Refused(idName + " has no row " + n + " (" + count + " rows)");
		if (v instanceof RecyclerView) {
			RecyclerView rv = (RecyclerView) v;
			// Laid out 480 wide and up to 4000 tall, so row n has a view holder only if it fits
			// within that height.
			rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
			rv.layout(0, 0, 480, rv.getMeasuredHeight());
			rv.findViewHolderForAdapterPosition(n).itemView.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) v;
			// The adapter builds a fresh row view for n rather than using one on screen, so rows
			// scrolled out of view can be tapped too.
			View item = list.getAdapter().getView(n, null, list);
			// a row that takes its own clicks (a footer with a listener) gets the tap, as on a screen
			if (item.hasOnClickListeners())
				item.performClick();
			else
				list.performItemClick(item, n, list.getAdapter().getItemId(n));
		}
		settle();
		return this;
	}

	public Device back() {
		// Back closes only the topmost thing: a showing popup, else a showing dialog, else the
		// activity gets the key.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		} else if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			Activity a = top();
			// Both down and up are sent, since an activity acts on back when the key comes up.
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
		// Views without an id are skipped; an id with no entry name throws, and its line is then
		// written without a name.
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
		if (v instanceof android.widget.ImageView && v.getTag() instanceof String)
			line.append(" <").append(v.getTag()).append('>');
		if (!v.isEnabled())
			line.append(" (disabled)");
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
		// Always 480 by 800 whatever the configured screen, so every shot has the same size.
		int w = 480, h = 800;
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		View over = root();
		if (over != decor) {
			// The colour is drawn over the whole screen, then the popup or dialog is measured to
			// at most 90% of the width and centred: a 300 by 200 dialog is drawn at (90, 300).
			canvas.drawColor(0x88000000);
			over.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
			over.layout(0, 0, over.getMeasuredWidth(), over.getMeasuredHeight());
			canvas.save();
			canvas.translate((w - over.getMeasuredWidth()) / 2f, (h - over.getMeasuredHeight()) / 2f);
			over.draw(canvas);
			canvas.restore();
		}
		// A name without .png gets it added; the file goes under target relative to the working
		// directory and replaces any older one.
		File f = new File("target", name.endsWith(".png") ? name : name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return f;
	}

	/**
	 * Pulls the pull-to-refresh layout with this id name as a finger does and lets go: down (refresh) after scrolling
	 * its list to the top, or up (more) after scrolling it to the end.
	 */
	public Device pull(String idName, boolean up) {
		View v = view(idName);
		android.widget.AbsListView list = findList(v);
		// Scrolls half a list height at a time, at most 50 times, until the list can go no further
		// that way; direction 1 means toward the end.
		for (int i = 0; list != null && i < 50 && list.canScrollList(up ? 1 : -1); i++) {
			list.scrollListBy((up ? 1 : -1) * Math.max(list.getHeight() / 2, 1));
			settle();
		}
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		// The drag is 300 dp in ten moves 16 ms apart, released 200 ms after the down: at density
		// 1.5 a pull down covers 450 px, 45 px per move.
		float dy = (up ? -300 : 300) * v.getResources().getDisplayMetrics().density;
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
		settle();
		return this;
	}

	private static android.widget.AbsListView findList(View v) {
		if (v instanceof android.widget.AbsListView)
			return (android.widget.AbsListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.widget.AbsListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null)
					return l;
			}
		return null;
	}

	/**
	 * Sets the showing date picker dialog to "yyyy-M-d" or time picker dialog to "H:mm", as a person turns its
	 * wheels, and presses its OK button.
	 */
	public Device pick(String value) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			throw new Refused("no picker showing on " + top().getClass().getSimpleName());
		// Checked before parsing, so Integer.parseInt below only ever sees digits.
		if (!value.trim().matches("\\d+-\\d+-\\d+|\\d+:\\d+"))
			throw new Refused("not yyyy-M-d or H:mm: " + value);
		String[] p = value.trim().split("[-:]");
		if (d instanceof android.app.DatePickerDialog)
			((android.app.DatePickerDialog) d).updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
		else if (d instanceof android.app.TimePickerDialog)
			((android.app.TimePickerDialog) d).updateTime(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
		else
			throw new Refused("the showing dialog is no date or time picker");
		((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		return this;
	}

	/** Answers the newest intent sent outside the app (a picker, the camera, a crop) as that app does when it ends. */
	public Device answerExternal(int resultCode, Intent data) {
		if (external.isEmpty())
			throw new Refused("no intent was sent outside the app");
		// The answer goes to the current top screen with the newest external intent as the
		// request, so it is matched to the request code that intent was started with; the intent
		// stays in external.
		shadowOf(top()).receiveResult(external.get(external.size() - 1), resultCode, data);
		settle();
		return this;
	}

	/**
	 * Answers the newest request sent outside the app as that app does: the album picks the file at path (a copy of
	 * it in the device's pictures), the camera writes it where it was asked to, the crop hands back the picture it
	 * was given cut square at the size asked (it needs no path); "cancel" cancels.
	 */
	public Device answer(String path) {
		if (external.isEmpty())
			throw new Refused("no intent was sent outside the app");
		Intent asked = external.get(external.size() - 1);
		if ("cancel".equals(path))
			return answerExternal(Activity.RESULT_CANCELED, null);
		File file = new File(path == null ? "" : path);
		try {
			if (Intent.ACTION_PICK.equals(asked.getAction())) {
				// The chosen file is copied into the shared pictures folder and answered as a file
				// URI there, so the app reads it from device storage.
				File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getName());
				picked.getParentFile().mkdirs();
				java.nio.file.Files.copy(file.toPath(), picked.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				return answerExternal(Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
			}
			if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
				// The camera answers with no data; the app must read the file that its own
				// EXTRA_OUTPUT named.
				android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
				java.nio.file.Files.copy(file.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				return answerExternal(Activity.RESULT_OK, null);
			}
		} catch (java.io.IOException e) {
			throw new Refused("cannot read " + file + ": " + e.getMessage());
		}
		if ("com.android.camera.action.CROP".equals(asked.getAction())) {
			// Crop reads the request's own data URI, cuts a centred square of the shorter side and
			// scales it to outputX by outputY: a 400 by 300 picture gives a 300 by 300 square
			// starting at x 50, then a 200 by 200 bitmap when that size was asked.
			Bitmap given = android.graphics.BitmapFactory.decodeFile(asked.getData().getPath());
			int side = Math.min(given.getWidth(), given.getHeight());
			Bitmap square = Bitmap.createBitmap(given, (given.getWidth() - side) / 2, (given.getHeight() - side) / 2, side, side);
			Bitmap cut = Bitmap.createScaledBitmap(square, asked.getIntExtra("outputX", side), asked.getIntExtra("outputY", side), true);
			return answerExternal(Activity.RESULT_OK, new Intent().putExtra("data", cut));
		}
		throw new Refused("no answer for " + asked);
	}

	/** A package counts as installed on the device, as after a person installed it. */
	public Device install(String packageName) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return this;
	}

	/**
	 * Drags row n of the list with this id name (n as the list counts its rows) to the left as a finger does:
	 * down, moves and up through the screen's touch dispatch.
	 */
	public Device swipe(String idName, int n) {
		android.widget.ListView list = (android.widget.ListView) touchable(idName);
		if (n < 0 || n >= list.getCount())
			throw new Refused(idName + " has no row " + n + " (" + list.getCount() + " rows)");
		// setSelection brings row n on screen, and settle lays it out before its child is found at
		// n minus the first visible position.
		list.setSelection(n);
		settle();
		View row = list.getChildAt(n - list.getFirstVisiblePosition());
		if (row == null)
			throw new Refused("row " + n + " of " + idName + " is not on screen");
		int[] at = new int[2];
		row.getLocationInWindow(at);
		// The finger moves from 90% to 10% of the row's width at its vertical middle, in window
		// coordinates: a 480-wide row at x 0 is dragged from 432 to 48.
		float y = at[1] + row.getHeight() / 2f, from = at[0] + row.getWidth() * 0.9f, to = at[0] + row.getWidth() * 0.1f;
		long t = android.os.SystemClock.uptimeMillis();
		Activity a = top();
		// Sent to the activity rather than the list, so parents that intercept touches see the
		// drag as they would on a device.
		a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++)
			a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
		a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, to, y, 0));
		settle();
		return this;
	}

	/** Sends a broadcast to the app's receivers, as the system or another app does. */
	public Device broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		settle();
		return this;
	}

	/** Delivers a push message as the push service does: its broadcast, action 10001, the JSON as payload. */
	public Device push(String json) {
		Intent intent = new Intent("com.igexin.sdk.action.galvinex");
		intent.putExtra("action", 10001);
		intent.putExtra("payload", json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		broadcast(intent);
		// After the broadcast, every notification showing is printed, not only new ones.
		for (android.app.Notification n : shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications())
			System.out.println("[notification] " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
					+ n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
		return this;
	}

	/** The notification showing with this id, or null. */
	public android.app.Notification notification(int id) {
		return shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/** Taps the notification with this id: fires its content intent as the system does (and clears an auto-cancel one). */
	public Device tapNotification(int id) {
		android.app.Notification n = notification(id);
		if (n == null || n.contentIntent == null)
			throw new Refused("no notification " + id);
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		if ((n.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0)
			((android.app.NotificationManager) RuntimeEnvironment.getApplication()
					.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(id);
		// With no screen left, the intent opens as a fresh launch; otherwise it starts on top of
		// the current screen like any other start.
		if (stack.isEmpty())
			open(Robolectric.buildActivity(activityClass(intent), intent), intent, false);
		else
			startFrom(intent, false);
		settle();
		return this;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Touches the view with this id name as a finger taps: down and up at its centre (for views that read touches). */
	public Device tap(String idName) {
		View v = touchable(idName);
		// The coordinates are the view's own, since the events go straight to the view; the up
		// comes 80 ms after the down.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, y, 0));
		settle();
		return this;
	}

	/** Clicks the shown view whose text is this (or its nearest clickable parent), e.g. a tab made in code without an id. */
	public Device clickText(String text) {
		// The text must match exactly; the search then walks up to the nearest parent with a click
		// listener, or to the top view when none has one, and that view must be shown and enabled.
		View v = findShown(root(), f -> f instanceof TextView && text.equals(((TextView) f).getText().toString()));
		if (v == null)
			throw new Refused("no view showing \"" + text + "\" on " + top().getClass().getSimpleName());
		while (!v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		touchable(v, "\"" + text + "\"").performClick();
		settle();
		return this;
	}
}
