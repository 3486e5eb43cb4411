/*
 * Drives MainActivity from the command line under Robolectric. main runs Host through JUnit and
 * turns its result into the exit status. Host may first reroute the shared HTTP client, then
 * builds the activity, reads back the object registered as MASTV and walks the semicolon-separated
 * calls property, sending each entry to runFor or to call. call splits a line into words, picks
 * the annotated method with that name and argument count, converts the words and invokes it on a
 * separate thread. It then drains the main looper so scripts posted back to the page run.
 */
package app.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.bridge.CertificateTrustHelper;
import com.mastv.androidtv.MainActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: does the host's part under Robolectric. It starts MainActivity as Android would, then
 * makes the bridge calls of -Dcalls ("play 1 http://127.0.0.1:8000/a.m3u8 false 0; wait 1500;
 * position") in order on the object registered as MASTV, from a thread of its own as the page's
 * are, printing each call's value and every script the app runs in the page. -Dapi=http://host:port
 * points the update server's host there.
 */
public final class Launcher {
	/**
	 * A double-quoted run becomes one word without its quotes (group 1); otherwise any run of
	 * non-space characters is a word (group 2). Example: post 6 "no es url" a=1 gives post, 6, no
	 * es url, a=1.
	 */
	private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	public static void main(String[] args) {
		// Running Host as a JUnit test lets the Robolectric runner set up the Android environment;
		// each failure is printed as its stack trace.
		Result result = new JUnitCore().run(Host.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Exit status is 0 only when every test passed, 1 otherwise.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Points the shared client's requests for the update server's host at base. */
	public static void pointApiAt(String base) {
		// HttpUrl.get throws IllegalArgumentException for a base that is not an http or https URL,
		// so a bad -Dapi fails before the client is replaced.
		HttpUrl target = HttpUrl.get(base);
		// Replaces the shared client outright, so this must run before MainActivity.onCreate,
		// which builds its own client only while the field is null.
		CertificateTrustHelper.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
			Request request = chain.request();
			if (!request.url().host().equals("tvbox.example")) return chain.proceed(request);
			HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
			return chain.proceed(request.newBuilder().url(url).build());
		}).build();
	}

	/** Lets ms of the main looper run, in real time, so that background threads keep pace. */
	public static void runFor(long ms) throws InterruptedException {
		// Sleeps and idles in 10 ms slices, so ms is rounded up to a multiple of 10 (15 gives two
		// slices, 20 ms); 0 or less does nothing.
		for (long done = 0; done < ms; done += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Makes one bridge call ("play 1 url false 0") on its own thread, as the page would. */
	public static Object call(Object bridge, String line) throws Exception {
		// The line must hold at least a method name, since words.get(0) below throws on a blank
		// line; Host skips empty entries for this reason.
		List<String> words = new ArrayList<>();
		Matcher matcher = TOKEN.matcher(line);
		while (matcher.find()) words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
		// Overloads are told apart only by parameter count, and methods without
		// @JavascriptInterface are skipped, as a page could not reach them either.
		for (Method method : bridge.getClass().getMethods()) {
			if (!method.getName().equals(words.get(0)) || method.getParameterCount() != words.size() - 1
					|| !method.isAnnotationPresent(JavascriptInterface.class)) continue;
			Object[] values = new Object[method.getParameterCount()];
			for (int i = 0; i < values.length; i++) {
				String word = words.get(i + 1);
				Class<?> type = method.getParameterTypes()[i];
				// int, double and boolean parameters are parsed from the word, and every other
				// type gets the word as a String. Integer.valueOf throws NumberFormatException on
				// a non-number, and Boolean.valueOf gives false for anything but "true" in any
				// case.
				values[i] = type == int.class ? Integer.valueOf(word) : type == double.class ? Double.valueOf(word)
						: type == boolean.class ? (Object) Boolean.valueOf(word) : word;
			}
			// One-element arrays carry the result and the exception out of the lambda, which can
			// only capture effectively final locals.
			Object[] answer = new Object[1];
			Exception[] failure = new Exception[1];
			// The call runs off the test thread, which is Robolectric's main thread, on a thread
			// named JavaBridge, as a page's call would. Anything the method posts to the main
			// looper waits for the idle below.
			Thread page = new Thread(() -> {
				try {
					answer[0] = method.invoke(bridge, values);
				} catch (Exception e) {
					failure[0] = e;
				}
			}, "JavaBridge");
			page.start();
			// join makes the call synchronous: the method has returned before the looper is
			// drained.
			page.join();
			// Reflection wraps the method's own exception in InvocationTargetException, which is
			// rethrown as it is.
			if (failure[0] != null) throw failure[0];
			// Runs what the method posted to the main looper, such as evaluateScript's
			// runOnUiThread, so its scripts are recorded before call returns.
			shadowOf(Looper.getMainLooper()).idle();
			return answer[0];
		}
		// Reached when no annotated method has this name and this number of arguments.
		throw new IllegalArgumentException("no bridge call " + line);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(shadows = PageShadow.class)
	public static class Host {
		@Test
		public void start() throws Exception {
			// An empty or absent api property leaves the client to MainActivity.
			String api = System.getProperty("api", "");
			if (!api.isEmpty()) pointApiAt(api);
			// The flag is static and must be set before setup() so the scripts of the first load
			// are printed too.
			PageShadow.echo = true;
			// As on a device: an intent that no installed activity takes fails.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			Object bridge = shadowOf(activity.webView).getJavascriptInterface("MASTV");
			System.out.println("loaded " + shadowOf(activity.webView).getLastLoadedUrl() + ", bridge MASTV: " + bridge.getClass().getName());
			// Entries are split on ';' and trimmed, and empty ones are skipped, so a trailing
			// semicolon does no harm; an absent calls property gives no calls.
			for (String line : System.getProperty("calls", "").split(";")) {
				line = line.trim();
				if (line.isEmpty()) continue;
				// wait N advances the looper N ms through runFor; any other entry is a bridge
				// call, whose value is printed, null included.
				if (line.startsWith("wait ")) {
					runFor(Long.parseLong(line.substring(5).trim()));
					System.out.println("waited " + line.substring(5).trim() + " ms");
				} else {
					System.out.println(line + " -> " + call(bridge, line));
				}
			}
			// A final 100 ms lets work posted by the last call reach the page before the test
			// ends.
			runFor(100);
		}
	}
}
