/*
 * Exposes player control, update, device-info and request-forwarding methods to the page's
 * JavaScript. Calls that act on the player are wrapped in task objects and queued on the UI thread
 * through runOnUI. The paused flag is set at once on the calling thread, so paused() reflects it
 * before the queued task runs. Update checks, APK downloads and accepted POST requests run on
 * their own named threads. Queries such as position, tracks and info answer synchronously from the
 * activity's player and from system services.
 */
package app.bridge

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.media3.decoder.ffmpeg.FfmpegLibrary
import com.mastv.androidtv.MainActivity
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlin.concurrent.thread
import org.json.JSONObject
import tasks.UiTask

/**
 * Interfaz JS que invoca al reproductor; las llamadas nativas van por runOnUI.
 */
class JsBridge(@JvmField val activity: MainActivity) {
    /**
     * Read through activity on every access, so each call uses whichever player the activity holds
     * at that moment.
     */
    private val player
        get() = activity.player

    /** Ejecuta un bloque en el hilo UI. */
    fun runOnUI(task: () -> Unit) {
        // WebView calls JavascriptInterface methods on a background thread, not the main thread,
        // so player work is handed to runOnUiThread wrapped in UiTask.
        activity.runOnUiThread(UiTask(7, task))
    }

    // --- Reproducción ---

    @JavascriptInterface fun play(urlVersion: Int, url: String, live: Boolean, resume: Double) {
        // The flag is set before the load is queued, so a paused() call that arrives before the UI
        // task runs already reports false.
        player.paused = false
        runOnUI(LoadUrlTask(this, urlVersion, url, live, resume))
    }

    @JavascriptInterface fun pause() {
        player.paused = true
        runOnUI(PlayerActionTask(this, 1))
    }

    @JavascriptInterface fun resume() {
        player.paused = false
        runOnUI(PlayerActionTask(this, 2))
    }

    @JavascriptInterface fun stop() = runOnUI(PlayerActionTask(this, 3))

    @JavascriptInterface fun seek(positionMs: Double) = runOnUI(SeekOrSpeedTask(this, positionMs, 0))

    @JavascriptInterface fun setSpeed(speed: Double) = runOnUI(SeekOrSpeedTask(this, speed, 1))

    @JavascriptInterface fun paused(): Boolean = player.paused

    /**
     * Converted to Double so the page receives a plain JS number.
     */
    @JavascriptInterface fun position(): Double = player.positionMs.toDouble()

    @JavascriptInterface fun duration(): Double = player.durationMs.toDouble()

    @JavascriptInterface fun audioTracks(): String = player.audioTracksJson

    @JavascriptInterface fun textTracks(): String = player.subtitleTracksJson

    @JavascriptInterface fun setAudio(index: Int) = runOnUI(SubtitleTask(this, index, 1))

    @JavascriptInterface fun rect(x: Double, y: Double, width: Double, height: Double) =
        runOnUI(SetColorMatrixTask(this, x, y, width, height))

    @JavascriptInterface fun setText(index: Int) = runOnUI(SubtitleTask(this, index, 2))

    @JavascriptInterface fun setAspect(mode: Int) = runOnUI(SubtitleTask(this, mode, 0))

    @JavascriptInterface fun log(texto: String) {
        Log.i("MASTV-web", texto)
    }

    // --- Actualización del APK ---

    /** Revisa si hay una versión nueva en un hilo aparte. */
    @JavascriptInterface fun apkCheck(forzar: Boolean) {
        val actualizador = activity.actualizador
        // The check runs on a separate named thread, so the JavaScript call returns without
        // waiting for it.
        thread(name = "mastv-apk-revisar", block = UpdateCheckTask(actualizador, forzar))
    }

    /** Descarga el APK en segundo plano; sin versión pendiente avisa con un error. */
    @JavascriptInterface fun apkInstall() {
        val actualizador = activity.actualizador
        // With no pending version, the status callback reports an error and no download starts.
        val info = actualizador.latestInfo ?: return actualizador.sendStatus("error", StatusMessage.NO_NEW_VERSION)
        // The installing flag makes repeated calls return early while a download is under way. It
        // is set here, before the thread starts, and this method never clears it.
        if (actualizador.installing) return
        actualizador.installing = true
        thread(name = "mastv-apk-bajar", block = ApkDownloadTask(actualizador, info))
    }

    // --- Servicios nativos: info del equipo + salida de la app + voz ---

    @JavascriptInterface fun exit() = runOnUI(PlayerActionTask(this, 0))

    @JavascriptInterface fun voice() = runOnUI(PlayerActionTask(this, 4))

    @JavascriptInterface fun info(): String {
        val act = activity
        var ligero = false
        try {
            val am = act.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A low-RAM device counts as light at once. Otherwise any one threshold is enough:
            // 2048 MB total, memoryClass 192 and 4 cores on SDK 28 give false, while 1024 MB total
            // alone gives true. An exception leaves ligero false.
            ligero = if (am.isLowRamDevice) {
                true
            } else {
                val mi = ActivityManager.MemoryInfo().also {
                    (act.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
                }
                (mi.totalMem / (1024 * 1024)) < 1500 ||
                    am.memoryClass <= 128 || Runtime.getRuntime().availableProcessors() <= 2 ||
                    Build.VERSION.SDK_INT <= 22
            }
        } catch (ignored: Throwable) {}
        // Total memory in MB, for example 2147483648 bytes / 1048576 = 2048.
        val memMb = ActivityManager.MemoryInfo().also {
            (act.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
        }.totalMem / (1024 * 1024)
        // Gives an empty string when FFmpeg is unavailable or the check throws, and "sí" when it
        // is available but getVersion returns null.
        val ffmpeg = try { if (FfmpegLibrary.isAvailable()) FfmpegLibrary.getVersion() ?: "sí" else "" } catch (ignored: Throwable) { "" }
        // The intent query runs only while voiceAvailable is null. Its result is then cached on
        // the activity, including the false that follows an exception.
        val voz = act.voiceAvailable ?: (try {
            act.packageManager.queryIntentActivities(MainActivity.voiceIntent(), 0).isNotEmpty()
        } catch (ignored: Throwable) { false }).also { act.voiceAvailable = it }
        return JSONObject()
            .put("apk", "1.0.17")
            .put("build", 18)
            .put("sdk", Build.VERSION.SDK_INT)
            .put("model", "${Build.MANUFACTURER} ${Build.MODEL}")
            .put("ligero", ligero)
            .put("memoria", memMb)
            .put("ffmpeg", ffmpeg)
            .put("voz", voz)
            .toString()
    }

    // --- Puente fetch ---

    /** Envía el POST en un hilo aparte solo si la URL es https hacia el host de la API. */
    @JavascriptInterface fun post(requestId: Int, url: String, cuerpo: String, mode: Int) {
        var parsed: HttpUrl? = null
        try {
            parsed = url.toHttpUrl()
        } catch (ignored: IllegalArgumentException) {}
        // Only https URLs whose host equals CorsWebViewClient.apiHost are sent. A URL that fails to parse
        // leaves parsed null and is rejected.
        if (parsed != null && parsed.isHttps) {
            if (parsed.host == CorsWebViewClient.apiHost) {
                // An accepted request runs off the bridge thread, and PostRequestTask gets this
                // bridge and the requestId.
                thread(name = "mastv-post", block = PostRequestTask(mode, url, cuerpo, this, requestId))
                return
            }
        }
        Log.w("MASTV", "post rechazado: $url")
        // A rejected request still answers the page: __mastvPost gets the same requestId with 0
        // and an empty body. The && guard skips the call when the page has no handler.
        activity.evaluateScript("window.__mastvPost&&__mastvPost($requestId,0,\"\")")
    }
}
