/*
 * Intercepts WebView requests in three ways. Requests to the appassets host are served from the
 * "www/" asset folder. GET requests to any path ending in player_api.php, and GETs to the API host
 * when CertificateTrustHelper.legacyTls is set, are fetched with the shared OkHttp client and
 * returned with an open CORS header. Everything else returns null, so WebView loads it itself. The
 * client also rebuilds the activity when the render process dies. It keeps navigation on the local
 * asset host.
 */
package app.bridge;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mastv.androidtv.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Sirve los archivos locales de la página y reenvía las llamadas a la API agregando cabeceras CORS
public final class CorsWebViewClient extends WebViewClient {
    /**
     * Host of the API base URL, or "" if it can't be parsed, so the comparison then matches no
     * real host.
     */
    public static final String apiHost;
    public final MainActivity activity;

    static {
        String host = Uri.parse("https://tvbox.example").getHost();
        apiHost = host == null ? "" : host;
    }

    public CorsWebViewClient(MainActivity mainActivity) {
        super();
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.activity = mainActivity;
    }

    /**
     * Blocking proxy fetch: only the URL and User-Agent go upstream, and the upstream headers are
     * replaced by the two fixed ones. Any exception becomes an empty 502 with the same headers.
     */
    public static WebResourceResponse corsResponse(WebResourceRequest req) {
        Pair[] headerPairs = {new Pair("Access-Control-Allow-Origin", "*"), new Pair("Cache-Control", "no-store")};
        // Built before the try so the error response can reuse the CORS headers.
        Map map = new LinkedHashMap(MapsKt.mapCapacity(2));
        for (Pair headerPair : headerPairs) {
            map.put(headerPair.getFirst(), headerPair.getSecond());
        }
        try {
            Request.Builder httpRequestBuilder = new Request.Builder();
            String uri = req.getUrl().toString();
            Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
            httpRequestBuilder.url(uri);
            String userAgent = req.getRequestHeaders().get("User-Agent");
            if (userAgent != null) {
                httpRequestBuilder.header("User-Agent", userAgent);
            }
            // If the shared client isn't initialised, the resulting exception is caught below and
            // answered with a 502.
            OkHttpClient httpClient = CertificateTrustHelper.httpClient;
            if (httpClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cliente");
                throw null;
            }
            Response response = httpClient.newCall(httpRequestBuilder.build()).execute();
            WebResourceResponse webResourceResponse;
            try {
                ResponseBody responseBody = response.body();
                // The whole body is read into memory before the response is closed; a missing body
                // becomes zero bytes.
                byte[] bytes = responseBody != null ? responseBody.bytes() : new byte[0];
                String contentType = response.header("Content-Type", "application/json");
                // Keeps the part before ';', trimmed, e.g. "text/html; charset=iso-8859-1" gives
                // "text/html"; a missing header defaults to JSON, and the charset passed on is
                // always utf-8.
                String mimeType = StringsKt.trim(StringsKt.substringBefore(contentType, ';', contentType)).toString();
                if (mimeType.length() == 0) {
                    mimeType = "application/json";
                }
                int code = response.code();
                // WebResourceResponse rejects status codes 300–399, so redirects are reported as
                // 502.
                if (300 <= code && code < 400) {
                    code = 502;
                }
                // la frase de estado sólo admite ASCII imprimible
                String message = response.message();
                StringBuilder sb = new StringBuilder();
                int length = message.length();
                for (int i = 0; i < length; i++) {
                    char c = message.charAt(i);
                    if (' ' <= c && c < 127) {
                        sb.append(c);
                    }
                }
                String reason = sb.toString();
                Intrinsics.checkNotNullExpressionValue(reason, "toString(...)");
                if (StringsKt.isBlank(reason)) {
                    // An empty result is replaced by "OK" for 2xx codes and "Error" for others.
                    reason = 200 <= code && code < 300 ? "OK" : "Error";
                }
                webResourceResponse = new WebResourceResponse(mimeType, "utf-8", code, reason, map, new ByteArrayInputStream(bytes));
            } catch (Throwable t) {
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            CloseableKt.closeFinally(response, null);
            return webResourceResponse;
        } catch (Exception e) {
            // Logs only host and path, leaving the query string out of the log.
            Log.w("TVBOX", req.getUrl().getHost() + req.getUrl().getPath() + ": " + e.getClass().getSimpleName() + " " + e.getMessage());
            return new WebResourceResponse("text/plain", "utf-8", 502, "Bad Gateway", map, new ByteArrayInputStream(new byte[0]));
        }
    }

    /**
     * Takes the text after the last '.' in lower case, e.g. "app.min.JS" gives "js"; a name with
     * no dot gives "" and falls to the default.
     */
    public static String mimeTypeOf(String path) {
        String extension = StringsKt.substringAfterLast(path, '.', "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
        switch (extension) {
            case "js":
                return "application/javascript";
            case "css":
                return "text/css";
            case "jpg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "svg":
                return "image/svg+xml";
            case "html":
                return "text/html";
            case "jpeg":
                return "image/jpeg";
            case "json":
                return "application/json";
            case "webp":
                return "image/webp";
            case "woff2":
                return "font/woff2";
            default:
                return "application/octet-stream";
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(renderProcessGoneDetail, "detail");
        // This callback exists from API 26; false lets the system end the app.
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        Log.w("TVBOX", "WebView cayó (crash=" + renderProcessGoneDetail.didCrash() + "): se reinicia");
        // Returning true says the loss was handled, and recreate builds a fresh activity and
        // WebView.
        this.activity.recreate();
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        String requestPath;
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "req");
        Uri url = webResourceRequest.getUrl();
        if (Intrinsics.areEqual(url.getHost(), "appassets.androidplatform.net")) {
            String path = url.getPath();
            if (path == null) {
                path = "/";
            }
            // Decoded so escaped names such as %20 match real asset file names.
            String decodedPath = Uri.decode(path);
            Intrinsics.checkNotNullExpressionValue(decodedPath, "decode(...)");
            // quita las barras iniciales
            char[] trimmedChars = {'/'};
            int length = decodedPath.length();
            CharSequence trimmedPath = "";
            outer:
            for (int i = 0; i < length; i++) {
                char c = decodedPath.charAt(i);
                for (int j = 0; j < trimmedChars.length; j++) {
                    if (c == trimmedChars[j]) {
                        continue outer;
                    }
                }
                trimmedPath = decodedPath.subSequence(i, length);
                break;
            }
            String assetPath = trimmedPath.toString();
            if (assetPath.length() == 0) {
                assetPath = "index.html";
            }
            try {
                String mimeType = mimeTypeOf(assetPath);
                // Text files get a utf-8 encoding; others get null so bytes pass through
                // unchanged.
                Pattern textTypes = Pattern.compile("\\.(html|js|css|json|svg|txt)$");
                Intrinsics.checkNotNullExpressionValue(textTypes, "compile(...)");
                // open throws IOException when the asset doesn't exist, which becomes the 404
                // below.
                WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, textTypes.matcher(assetPath).find() ? "utf-8" : null, this.activity.getAssets().open("www/" + assetPath));
                Map singletonMap = Collections.singletonMap("Cache-Control", "no-cache");
                Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(...)");
                // no-cache makes WebView check again instead of reusing stored copies.
                webResourceResponse.setResponseHeaders(singletonMap);
                return webResourceResponse;
            } catch (IOException unused) {
                return new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", MapsKt.emptyMap(), new ByteArrayInputStream(new byte[0]));
            }
        }
        // Non-GET requests are never proxied and go through WebView as usual.
        if (!Intrinsics.areEqual(webResourceRequest.getMethod(), "GET")) {
            return null;
        }
        String urlPath = url.getPath();
        if (urlPath != null) {
            requestPath = urlPath;
        } else {
            requestPath = "";
        }
        // Matched on any host, regardless of legacyTls.
        if (requestPath.endsWith("/player_api.php")) {
            return corsResponse(webResourceRequest);
        }
        if (!CertificateTrustHelper.legacyTls || !Intrinsics.areEqual(url.getHost(), apiHost)) {
            return null;
        }
        return corsResponse(webResourceRequest);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "req");
        // True stops WebView from loading the page itself, so navigation to any other host is
        // blocked.
        return !Intrinsics.areEqual(webResourceRequest.getUrl().getHost(), "appassets.androidplatform.net");
    }
}
