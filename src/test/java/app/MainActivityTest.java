/*
 * Checks the start-up wiring. MainActivity loads the index page from the asset host and registers
 * a JsBridge as MASTV, and its WebViewClient answers that URL itself, as text/html whose body
 * contains MASTV.play(.
 */
package app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;

import app.bridge.JsBridge;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class MainActivityTest extends AppHost {
	@Test
	public void startLoadsThePageWithTheBridgeAndServesItFromAssets() throws Exception {
		ShadowWebView web = shadowOf(activity.webView);
		assertEquals("https://appassets.androidplatform.net/index.html", web.getLastLoadedUrl());
		assertTrue(web.getJavascriptInterface("MASTV") instanceof JsBridge);
		WebResourceResponse page = web.getWebViewClient().shouldInterceptRequest(activity.webView,
				request("GET", "https://appassets.androidplatform.net/index.html", Map.of()));
		assertEquals("text/html", page.getMimeType());
		// The body is read in full to confirm the served page is the one that calls the bridge.
		assertTrue(new String(page.getData().readAllBytes(), UTF_8).contains("MASTV.play("));
	}
}
