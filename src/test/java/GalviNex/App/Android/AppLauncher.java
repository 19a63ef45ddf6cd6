/*
 * Turns the app.actions property into calls on one Device. run launches the app, then splits the
 * property at ';' and each action at its first two spaces, so the last field of type keeps its
 * spaces. After each action that goes through, it prints the view tree and a numbered shot, and it
 * stops once no screen is left. A refused action only prints why and takes no shot.
 */
package GalviNex.App.Android;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person does: the backend stand-in, then the launcher screen, then the actions given in the
 * property app.actions, separated by ';':
 *   click ID | type ID TEXT | row ID N | back | wait MS | tree | shot [NAME]
 *   | push JSON (a push message arrives) | notification (tap the push notification) | broadcast ACTION
 *   | pick VALUE (set the showing date picker to yyyy-M-d or time picker to H:mm and press OK)
 *   | pull ID up|down (drag a list past its end or its top) | tap ID (a finger down and up) | clicktext TEXT
 *   | swipe ID N (drag row N of a list to the left) | answer [FILE]|cancel (the album or camera with FILE, the crop)
 *   | install PACKAGE (a package counts as installed)
 * A view that is not shown on screen or is disabled is refused ([not done]); an exception of the app ends the run.
 * After each action it prints the current screen's view tree and writes target/app-N.png.
 * Run: mvn -q test -Dtest=AppLauncher -Dapp.actions="click guide_enterBtnId;click layout_game;click layout_content"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	public static void main(String[] args) {
		// The exit code is 0 only when the test passed, so a script can tell an exception in the
		// app from a finished run.
		System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() {
		Device d = new Device().launch();
		int n = 0;
		// The first shot, app-0, is the screen after launch; n counts only shots taken after
		// actions that went through, so a refused action leaves no gap in the numbering.
		show(d, n++);
		for (String action : System.getProperty("app.actions", "").split(";")) {
			// Splits into at most three parts: "type nameId Ann Lee" gives "type", "nameId" and
			// "Ann Lee".
			String[] a = action.trim().split(" ", 3);
			// An empty property or a trailing ';' gives an empty action, which is skipped.
			if (a[0].isEmpty())
				continue;
			System.out.println("> " + action.trim());
			try {
				switch (a[0]) {
				case "click": d.click(a[1]); break;
				case "type": d.type(a[1], a.length > 2 ? a[2] : ""); break;
				case "row": d.row(a[1], (int) number(a[2])); break;
				case "back": d.back(); break;
				// A condition that never holds makes wait run for the full time, settling the app
				// all along.
				case "wait": d.waitUntil(() -> false, number(a[1])); break;
				// tree and shot only look at the screen, so continue skips the shot that follows
				// an action and leaves n unchanged.
				case "tree": System.out.println(d.tree()); continue;
				case "shot": System.out.println("[shot] " + d.shot(a.length > 1 ? a[1] : "app-" + n)); continue;
				// push and clicktext take the rest of the line after their word, so JSON or text
				// containing spaces stays whole.
				case "push": d.push(action.trim().substring(4).trim()); break;
				case "notification": d.tapNotification(1); break;
				case "broadcast": d.broadcast(new android.content.Intent(a[1])); break;
				case "pick": d.pick(a[1]); break;
				case "pull": d.pull(a[1], "up".equals(a[2])); break;
				case "tap": d.tap(a[1]); break;
				case "clicktext": d.clickText(action.trim().substring(9).trim()); break;
				case "swipe": d.swipe(a[1], (int) number(a[2])); break;
				case "answer": d.answer(a.length > 1 ? a[1] : null); break;
				case "install": d.install(a[1]); break;
				default: throw new Device.Refused("unknown action " + action);
				}
			} catch (Device.Refused e) {
				System.out.println("[not done] " + e.getMessage());
				continue;
			}
			// After a back on the last screen the stack is empty and there is nothing left to
			// show.
			if (d.top() == null) {
				System.out.println("[the app has ended]");
				return;
			}
			show(d, n++);
		}
	}

	/** An action's number; a malformed one is the runner's refusal, not the app's exception. */
	private static long number(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			throw new Device.Refused("not a number: " + s);
		}
	}

	private static void show(Device d, int n) {
		System.out.println(d.tree());
		System.out.println("[shot] " + d.shot("app-" + n));
	}
}
