/*
 * Before each test, starts a MockWebServer, points tvbox.example at it and runs the subclass hook.
 * It then clears the recorded scripts and builds MainActivity, keeping the controller, the
 * activity and the bridge. Helpers make bridge calls through Launcher.call, wait for the app's
 * background threads, and read back the scripts the page received, either raw or as player events.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import app.bridge.JsBridge;
import app.launcher.Launcher;
import app.launcher.PageShadow;
import com.mastv.androidtv.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts MainActivity as the launcher does, with the update server's host pointed at a local server,
 * and reads what the page receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public abstract class AppHost {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected JsBridge bridge;
	/**
	 * JUnit makes one instance per test method, so each test has its own server and port.
	 */
	protected MockWebServer server = new MockWebServer();

	@Before
	public void start() throws Exception {
		server.start();
		// Must come before setup(), since MainActivity keeps a client that already exists.
		Launcher.pointApiAt(server.url("/").toString());
		// The hook runs after the server starts but before the activity exists; PlaybackTest
		// installs its dispatcher here.
		beforeStart();
		// The list is static, so scripts from earlier tests would leak in without this.
		PageShadow.SCRIPTS.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("MASTV");
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	/** Settings made before MainActivity starts. */
	protected void beforeStart() throws Exception {}

	/** Waits for the app's own threads (mastv-...) to end, then lets the main looper run. */
	protected void settle() throws Exception {
		// Only threads named mastv-... are joined, each with no timeout, so one that never ends
		// hangs the test; threads started after this snapshot are not waited for.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("mastv-")) thread.join();
		}
		// 20 ms lets the scripts those threads posted run.
		Launcher.runFor(20);
	}

	protected Object call(String line) throws Exception {
		return Launcher.call(bridge, line);
	}

	/** The scripts that reached the page since the last call, then forgets them. */
	protected List<String> scripts() {
		List<String> seen = new ArrayList<>(PageShadow.SCRIPTS);
		// Removing what was copied, rather than clearing, keeps any new script added after the
		// copy.
		PageShadow.SCRIPTS.removeAll(seen);
		return seen;
	}

	/** The player events among scripts(), as "event value". */
	protected List<String> events() {
		List<String> events = new ArrayList<>();
		for (String script : scripts()) {
			if (!script.startsWith("window.__mastvPlayer")) continue;
			// Takes the argument list between the first '(' from index 25 on and the final
			// character, and splits it at commas into at most three parts. It keeps the second
			// part without quotes and the third up to its last comma, dropping the first argument
			// and whatever follows that comma. Example: 7,'error',"x",1 gives error "x".
			String[] parts = script.substring(script.indexOf('(', 25) + 1, script.length() - 1).split(",", 3);
			events.add(parts[1].replace("'", "") + " " + parts[2].substring(0, parts[2].lastIndexOf(',')));
		}
		return events;
	}

	/**
	 * A minimal request for calling shouldInterceptRequest and shouldOverrideUrlLoading directly;
	 * it always claims to be a main-frame request that is not a redirect and has no gesture.
	 */
	protected static WebResourceRequest request(String method, String url, Map<String, String> headers) {
		return new WebResourceRequest() {
			@Override public Uri getUrl() { return Uri.parse(url); }
			@Override public boolean isForMainFrame() { return true; }
			@Override public boolean isRedirect() { return false; }
			@Override public boolean hasGesture() { return false; }
			@Override public String getMethod() { return method; }
			@Override public Map<String, String> getRequestHeaders() { return headers; }
		};
	}
}
