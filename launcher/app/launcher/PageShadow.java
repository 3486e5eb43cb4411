/*
 * Records every script the app runs in the page, in order, by overriding evaluateJavascript on
 * Robolectric's WebView shadow. Tests copy and clear the shared static list, and Launcher switches
 * on printing.
 */
package app.launcher;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The host's WebView: keeps, in order, every script the app runs in the page. */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {
	public static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();
	/** Prints each script as it arrives (the start command). */
	public static boolean echo;

	@Override
	@Implementation
	protected void evaluateJavascript(String script, ValueCallback<String> callback) {
		// super keeps the shadow's last script and callback, which tests read through
		// getLastEvaluatedJavascript and getLastEvaluatedJavascriptCallback.
		super.evaluateJavascript(script, callback);
		SCRIPTS.add(script);
		if (echo) System.out.println("page <- " + script);
	}
}
