/*
 * Hosts the page. onCreate builds a transparent WebView over a video container, registers JsBridge
 * as MASTV, creates the player and the installer and loads the bundled index page. The page hears
 * back through sendEvent, which queues a script on the UI thread. Lifecycle callbacks route the
 * back key to the page, speech results to it as voz events, and pending APKs to the installer. One
 * OkHttpClient, held in CertificateTrustHelper, is built only when none exists yet.
 */
package com.mastv.androidtv

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.FrameLayout
import app.bridge.ActivityFinishCallback
import app.bridge.ApkInstaller
import app.bridge.CertificateTrustHelper
import app.bridge.CorsWebViewClient
import app.bridge.JsBridge
import app.bridge.LoggingWebChromeClient
import app.bridge.MastvPlayer
import javax.net.ssl.SSLContext
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The start: a WebView page over the video container. The page drives the player, the updater and
 * the device services through the bridge registered as MASTV.
 */
class MainActivity : Activity() {

    companion object {
        /** Speech recogniser intent, in Spanish. */
        @JvmStatic
        fun voiceIntent(): Intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es")
    }

    private lateinit var root: FrameLayout
    lateinit var webView: WebView
    lateinit var player: MastvPlayer
    lateinit var actualizador: ApkInstaller
    /** Whether a speech recogniser exists, once asked. */
    var voiceAvailable: Boolean? = null

    /**
     * Other code reaches the root through this; for example, keep-screen-on is set on it during
     * playback.
     */
    fun mainView(): FrameLayout = root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One client per process, trusting the system's and the bundled certificates.
        if (CertificateTrustHelper.httpClient == null) {
            // The same trust manager goes both into the TLS context and to OkHttp, since
            // sslSocketFactory takes the factory and its trust manager together.
            val trustManager = CertificateTrustHelper.createTrustManager(this)
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf(trustManager), null)
            CertificateTrustHelper.httpClient = OkHttpClient.Builder().sslSocketFactory(sslContext.socketFactory, trustManager).build()
        }
        root = FrameLayout(this)
        // The container is added first, so the WebView added after it draws on top; the
        // transparent background lets the video show through the page.
        val videoContainer = FrameLayout(this)
        root.addView(videoContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        webView = WebView(this)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = CorsWebViewClient(this)
        webView.webChromeClient = LoggingWebChromeClient()
        // Registered before loadUrl, so the interface exists when the page's scripts first run.
        webView.addJavascriptInterface(JsBridge(this), "MASTV")
        root.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        setContentView(root)
        // Created after setContentView, with the container already attached under root.
        player = MastvPlayer(this, videoContainer)
        actualizador = ApkInstaller(this)
        webView.loadUrl("https://appassets.androidplatform.net/index.html")
    }

    /** Runs a script in the page, on the UI thread. */
    fun evaluateScript(js: String) {
        // May be called from any thread, the bridge's included; the script runs once the main
        // looper reaches it.
        runOnUiThread { webView.evaluateJavascript(js, null) }
    }

    fun sendEvent(name: String, data: JSONObject) {
        // The name sits inside single quotes and the data is spliced in as JSON text, so name must
        // hold no quote. The guard skips the call when the page has not defined __mastvEvent.
        // Example: voz with {"texto":"hola"} gives
        // window.__mastvEvent&&__mastvEvent('voz',{"texto":"hola"}).
        evaluateScript("window.__mastvEvent&&__mastvEvent('$name',$data)")
    }

    /** Back asks the page first; it answers 1 when it handled the key. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Other keys keep the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        // The answer goes to ActivityFinishCallback with this activity: 0 finishes it and 1 keeps
        // it, and a page without __mastvBack yields 0.
        webView.evaluateJavascript("window.__mastvBack?__mastvBack():0", ActivityFinishCallback(true, this))
        // The key is consumed at once, before the page has answered.
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored.
        if (requestCode != 41) return
        // A cancelled or empty result still sends a voz event, with texto set to the empty string.
        val text = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull() ?: ""
        sendEvent("voz", JSONObject().put("texto", text))
    }

    override fun onResume() {
        super.onResume()
        // Nothing happens when no APK is waiting.
        val apk = actualizador.pendingApk ?: return
        // Below API 26 no install permission exists, so the install is attempted directly. From 26
        // on, it is attempted only once canRequestPackageInstalls is true.
        if (Build.VERSION.SDK_INT < 26 || packageManager.canRequestPackageInstalls()) actualizador.installApk(apk)
    }

    override fun onDestroy() {
        // The player is released before the base class tears the activity down.
        player.release()
        super.onDestroy()
    }
}
