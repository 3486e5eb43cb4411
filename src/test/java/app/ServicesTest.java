/*
 * Tests the services around the page. The WebViewClient serves assets, proxies API GETs with CORS
 * headers, maps failed replies and handles navigation and renderer crashes. The bridge's post,
 * info, voice and log calls are tested, and so are the back key and console logging. fetch hands
 * requests straight to shouldInterceptRequest with a User-Agent of Pagina. posts() collects
 * __mastvPost answers once the app's post threads end.
 */
package app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import app.bridge.CorsWebViewClient;
import app.launcher.Launcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

public class ServicesTest extends AppHost {
	WebResourceResponse fetch(String method, String url) {
		ShadowWebView web = shadowOf(activity.webView);
		// A null return means the WebView handles the request itself.
		return web.getWebViewClient().shouldInterceptRequest(activity.webView, request(method, url, Map.of("User-Agent", "Pagina")));
	}

	static String body(WebResourceResponse response) throws Exception {
		return new String(response.getData().readAllBytes(), UTF_8);
	}

	@Test
	public void thePageIsServedFromTheAssets() throws Exception {
		// A path of // still resolves to the page, served as UTF-8 HTML marked no-cache. A missing
		// asset answers 404 rather than null.
		WebResourceResponse page = fetch("GET", "https://appassets.androidplatform.net//");
		assertEquals(List.of("text/html", "utf-8", "no-cache"), List.of(page.getMimeType(), page.getEncoding(), page.getResponseHeaders().get("Cache-Control")));
		assertTrue(body(page).contains("__mastvBack"));
		assertEquals(404, fetch("GET", "https://appassets.androidplatform.net/css/no.css").getStatusCode());
	}

	@Test
	public void mimeTypesByExtension() {
		// The extension is matched in any case, and a name with no extension falls back to
		// application/octet-stream.
		assertEquals("application/javascript", CorsWebViewClient.mimeTypeOf("app.JS"));
		assertEquals("font/woff2", CorsWebViewClient.mimeTypeOf("a/b.woff2"));
		assertEquals("application/octet-stream", CorsWebViewClient.mimeTypeOf("LICENSE"));
	}

	@Test
	public void theApiIsProxiedWithCorsHeaders() throws Exception {
		// The reason phrase holds a non-ASCII é and a tab, and Content-Type carries a charset
		// parameter, so the test sees how both are cleaned.
		server.enqueue(new MockResponse().setBody("{}").setHeader("Content-Type", "text/plain; charset=latin1").setStatus("HTTP/1.1 200 Bi\u00e9n\t"));
		WebResourceResponse reply = fetch("GET", server.url("/x/player_api.php?u=1").toString());
		RecordedRequest seen = server.takeRequest();
		// The proxied request keeps the path, the query and the page's User-Agent.
		assertEquals(List.of("/x/player_api.php?u=1", "Pagina"), List.of(seen.getPath(), seen.getHeader("User-Agent")));
		// The reply keeps only the media type, drops the é and the tab from the reason to give
		// Bin, adds Access-Control-Allow-Origin * and Cache-Control no-store, and passes the body
		// through unchanged.
		assertEquals(List.of("text/plain", "Bin", "*", "no-store", "{}"), List.of(reply.getMimeType(), reply.getReasonPhrase(),
				reply.getResponseHeaders().get("Access-Control-Allow-Origin"), reply.getResponseHeaders().get("Cache-Control"), body(reply)));
	}

	@Test
	public void proxyRepliesTurnRedirectsAndFailuresInto502() throws Exception {
		// The 302 is not followed.
		server.enqueue(new MockResponse().setStatus("HTTP/1.1 302 "));
		server.enqueue(new MockResponse().setStatus("HTTP/1.1 404 "));
		String url = server.url("/player_api.php").toString();
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// Shutting the server down before the third fetch makes that connection fail.
			if (i == 2) server.shutdown();
			WebResourceResponse reply = fetch("GET", url);
			seen.add(reply.getStatusCode() + " " + reply.getReasonPhrase() + " " + reply.getMimeType());
		}
		// A redirect becomes 502 Error and a 404 keeps its code with reason Error, both typed
		// application/json. An unreachable server gives 502 Bad Gateway as plain text.
		assertEquals(List.of("502 Error application/json", "404 Error application/json", "502 Bad Gateway text/plain"), seen);
	}

	@Test
	public void otherRequestsAndNavigationStayWithTheWebView() {
		// Only GETs to the API are proxied: the POST and the tvbox.example script both return
		// null, and the server never sees a request.
		assertNull(fetch("POST", server.url("/player_api.php").toString()));
		assertNull(fetch("GET", "https://tvbox.example/app.js"));
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		// Navigation off the asset host is overridden with true, so the WebView does not load it,
		// while pages on the asset host load normally.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("GET", "https://otro.example/", Map.of())));
		assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("GET", "https://appassets.androidplatform.net/b.html", Map.of())));
		assertEquals(0, server.getRequestCount());
	}

	@Test
	public void aDeadRenderProcessRecreatesTheActivity() throws Exception {
		// Returning true tells the WebView the app handled the crash; once the looper runs, the
		// controller holds a new activity instance.
		assertTrue(shadowOf(activity.webView).getWebViewClient().onRenderProcessGone(activity.webView,
				new android.webkit.RenderProcessGoneDetail() {
					@Override public boolean didCrash() { return true; }
					@Override public int rendererPriorityAtExit() { return 0; }
				}));
		Launcher.runFor(10);
		assertNotSame(activity, controller.get());
	}

	/** The page's __mastvPost answers, after the post threads end. */
	List<String> posts() throws Exception {
		settle();
		List<String> posts = new ArrayList<>();
		// 31 is the length of window.__mastvPost&&__mastvPost, so what is left is the argument
		// list, such as (5,200,"...").
		for (String script : scripts()) if (script.startsWith("window.__mastvPost")) posts.add(script.substring(31));
		return posts;
	}

	@Test
	public void postSendsAFormToTheApiHost() throws Exception {
		// The 700 ms body delay means the answer exists only after settle has joined the post
		// thread.
		server.enqueue(new MockResponse().setBody("hecho \"ya\"").setBodyDelay(700, TimeUnit.MILLISECONDS));
		call("post 5 https://tvbox.example/api/x a=1&b=2 10");
		// The answer is (id,status,body), with quotes inside the body escaped.
		assertEquals(List.of("(5,200,\"hecho \\\"ya\\\"\")"), posts());
		RecordedRequest seen = server.takeRequest();
		// Sent as a form POST with the body as given and a UTF-8 form content type; tvbox.example
		// reached the mock server through pointApiAt.
		assertEquals(List.of("POST", "/api/x", "a=1&b=2", "application/x-www-form-urlencoded; charset=utf-8"),
				List.of(seen.getMethod(), seen.getPath(), seen.getBody().readUtf8(), seen.getHeader("Content-Type")));
	}

	@Test
	public void postRefusesOtherUrlsAndAnswersFailuresWithZero() throws Exception {
		// Plain http, another host and a non-URL are each refused without a request, yet still
		// answered with (6,0,"").
		for (String url : new String[] {"http://tvbox.example/a", "https://otro.example/a", "no es url"}) {
			call("post 6 \"" + url + "\" a=1 5000");
		}
		assertEquals(0, server.getRequestCount());
		// A reply whose body breaks off is a failure too, not its status with an empty body.
		server.enqueue(new MockResponse().setBody("{\"ok\":true}").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
		call("post 6 https://tvbox.example/a a=1 5000");
		// settle runs before shutdown, so the broken reply is read from the running server first.
		settle();
		server.shutdown();
		call("post 6 https://tvbox.example/a a=1 5000");
		// The broken body and the server that is down add two more zero answers, five in all.
		assertEquals(List.of("(6,0,\"\")", "(6,0,\"\")", "(6,0,\"\")", "(6,0,\"\")", "(6,0,\"\")"), posts());
	}

	@Test
	public void infoDescribesTheDevice() throws Exception {
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 3 << 30 bytes is 3 GiB and shows as memoria 3072, so memoria is in MiB; in this setup
		// ffmpeg is empty and voz is false.
		memory.totalMem = 3L << 30;
		shadowOf(manager).setMemoryInfo(memory);
		JSONObject info = new JSONObject((String) call("info"));
		assertEquals("1.0.17 18 35 3072  false", String.join(" ", info.getString("apk"), "" + info.getInt("build"), "" + info.getInt("sdk"),
				"" + info.getLong("memoria"), info.getString("ffmpeg"), "" + info.getBoolean("voz")));
		assertTrue(info.has("model"));
		// 1 GiB with a memory class of 512, and 8 GiB on a device flagged low-RAM, are both
		// reported as ligero.
		memory.totalMem = 1L << 30;
		shadowOf(manager).setMemoryClass(512);
		assertTrue(new JSONObject((String) call("info")).getBoolean("ligero"));
		memory.totalMem = 8L << 30;
		shadowOf(manager).setIsLowRamDevice(true);
		assertTrue(new JSONObject((String) call("info")).getBoolean("ligero"));
	}

	@Test
	public void voiceStartsTheRecogniserAndSendsWhatItHeard() throws Exception {
		call("voice");
		// The recogniser is started for a result, and the result is fed back with receiveResult.
		// Only the first entry, hola, is sent as texto.
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		ArrayList<String> heard = new ArrayList<>(List.of("hola", "ola"));
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		Launcher.runFor(10);
		assertEquals(List.of("window.__mastvEvent&&__mastvEvent('voz',{\"texto\":\"hola\"})"), scripts());
		// With activity checking on and no recogniser installed, the second voice call answers
		// with an error event instead of starting anything.
		shadowOf(activity.getApplication()).checkActivities(true);
		call("voice");
		assertEquals(List.of("window.__mastvEvent&&__mastvEvent('voz',{\"error\":\"Este equipo no tiene búsqueda por voz\"})"), scripts());
	}

	@Test
	public void backAsksThePageFirst() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowWebView web = shadowOf(activity.webView);
		assertEquals("window.__mastvBack?__mastvBack():0", web.getLastEvaluatedJavascript());
		// An answer of 1 keeps the activity running, and 0 finishes it.
		web.getLastEvaluatedJavascriptCallback().onReceiveValue("1");
		assertFalse(activity.isFinishing());
		web.getLastEvaluatedJavascriptCallback().onReceiveValue("0");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logAndConsoleMessagesReachTheLog() throws Exception {
		call("log hola");
		shadowOf(activity.webView).getWebChromeClient().onConsoleMessage(
				new ConsoleMessage("falla", "https://appassets.androidplatform.net/js/app.js", 12, ConsoleMessage.MessageLevel.ERROR));
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MASTV-web")) lines.add(item.msg);
		// log text is logged unchanged under the tag MASTV-web. A console message is logged as
		// message @ file:line, with the URL cut to its last path segment.
		assertEquals(List.of("hola", "falla @app.js:12"), lines);
	}
}
