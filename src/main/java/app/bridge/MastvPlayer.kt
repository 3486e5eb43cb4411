/*
 * Plays a URL in a FrameLayout laid over the activity's main view and reports playback events to
 * the web page as JavaScript calls. startPlayback builds the player, or reuses it unless the
 * software-decoder choice has changed. It then resets the per-stream state, picks an HLS or a
 * progressive source from the URL and starts playback with a progress tick. The class passes
 * itself to the player at creation, and its overrides turn track lists into JSON strings plus
 * group lists, video sizes into a new layout, and errors into Spanish messages or one retry with
 * software decoding that is recorded in preferences. release cancels the pending runnables and
 * drops the player.
 */
package app.bridge

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.exoplayer.hls.HlsMediaSource
import com.mastv.androidtv.MainActivity
import e.c0_2
import e.g1_2
import e.h1_2
import e.i1_2
import e.l1_2
import e.m0_2
import e.r0_2
import e.t0_2
import e.u0_2
import e.v0_2
import java.util.Collections
import java.util.Locale
import kotlin.math.roundToInt
import l.e0_2
import org.json.JSONArray
import org.json.JSONObject
import tasks.DispatchRunnable
import v.k0_2
import v.l0_2

/**
 * Owns a SurfaceView that fills the container; cropBounds and scaleMode are public and shape the
 * layout on the next updateVideoLayout call.
 */
class MastvPlayer(@JvmField val activity: MainActivity, @JvmField val container: FrameLayout) : u0_2 {

    companion object {
        /**
         * Used for language display names and their capitalisation, matching the Spanish labels
         * sent to the page.
         */
        @JvmField
        val SPANISH_LOCALE = Locale("es")

        /** Códigos de error de decodificación que motivan el reintento por software. */
        @JvmField
        val DECODER_ERROR_CODES = linkedSetOf(4001, 4002, 4003, 4004, 4005)

        /**
         * Applied to the renderers factory only when a new player is built with software decoding
         * requested.
         */
        @JvmField
        val SOFTWARE_CODEC_SELECTOR = e.m_2(1)

        /**
         * Unknown types fall back to the text after the slash, uppercased, so "video/mp2t" gives
         * "MP2T". A type with no slash is uppercased whole, and null gives "".
         */
        @JvmStatic
        fun codecName(mimeType: String?): String = when (mimeType) {
            "audio/eac3-joc" -> "E-AC3"
            "video/av01" -> "AV1"
            "video/hevc" -> "HEVC"
            "audio/vnd.dts" -> "DTS"
            "audio/mp4a-latm" -> "AAC"
            "audio/ac3" -> "AC3"
            "video/avc" -> "H.264"
            "audio/eac3" -> "E-AC3"
            "audio/mpeg" -> "MP3"
            "audio/opus" -> "Opus"
            "audio/vnd.dts.hd" -> "DTS"
            "video/x-vnd.on2.vp9" -> "VP9"
            else -> mimeType?.substringAfter('/')?.uppercase() ?: ""
        }

        /**
         * Null, blank or "und" give null so callers fall through to a numbered default. "en"
         * becomes "inglés" and then "Inglés"; a code the Locale does not know comes back
         * unchanged.
         */
        @JvmStatic
        fun languageName(code: String?): String? {
            if (code.isNullOrBlank() || code == "und") return null
            val locale = Locale(code)
            val name = locale.getDisplayLanguage(SPANISH_LOCALE)
            if (name.isBlank() || name.equals(code, ignoreCase = true)) return code
            return name.replaceFirstChar { it.titlecase(SPANISH_LOCALE) }
        }
    }

    /**
     * Bound to the main looper; release removes both runnables from it.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    val surfaceView = SurfaceView(activity)

    /**
     * Null before the first startPlayback and after release; replaced when the decoder mode
     * changes.
     */
    @JvmField var player: e0_2? = null
    /**
     * Read by startPlayback and by retryWithSoftwareDecoder, so it must be set before playback
     * starts.
     */
    @JvmField var url = ""
    /**
     * Sent as the first argument of every JavaScript callback so the page can tell which player
     * spoke.
     */
    @JvmField var playerId = 0
    /**
     * When true, startPlayback ignores the start position and enables clocks, and error 1002 is
     * recovered without a message.
     */
    @JvmField var live = false

    /**
     * Zero until k reports a size, and zero makes updateVideoLayout fill the viewport.
     */
    var videoWidth = 0f
    var videoHeight = 0f
    /**
     * cropBounds holds x, y, width and height as fractions of the main view. With scaleMode 0 the
     * video fills and is cropped, 1 fits inside the viewport, and 2 stretches it to the viewport.
     */
    @JvmField var cropBounds = floatArrayOf(0f, 0f, 1f, 1f); @JvmField var scaleMode = 0; var softwareDecoder = false

    /**
     * Both factories are created together with the player and stay non-null afterwards;
     * startPlayback dereferences them with !!.
     */
    var mediaSourceFactory: k0_2? = null
    var hlsFactory: HlsMediaSource.Factory? = null
    val clocks = ClockRegistry()

    /**
     * Volatile makes writes from one thread visible to readers on others; startPlayback resets
     * these to zero.
     */
    @Volatile @JvmField
    var positionMs = 0L
    @Volatile @JvmField
    var durationMs = 0L
    @Volatile @JvmField
    var paused = false
    @JvmField var speed = 1f
    var retryCount = 0
    /**
     * Same order as the index values in audioTracksJson, so a JSON index is a position in this
     * list.
     */
    @JvmField var audioGroups: List<h1_2> = emptyList()
    @JvmField var subtitleGroups: List<h1_2> = emptyList()
    /**
     * Holds the "software" string set of URL keys that needed software decoding.
     */
    @JvmField val prefs: SharedPreferences = activity.getSharedPreferences("reproductor", Context.MODE_PRIVATE)
    /**
     * "[]" until c reports tracks, and reset to "[]" on every start.
     */
    @Volatile
    var audioTracksJson = "[]"
    @Volatile
    var subtitleTracksJson = "[]"

    /**
     * The container stays hidden until startPlayback; a LayoutChangeListener built with this
     * instance is attached to the main view.
     */
    init {
        container.addView(surfaceView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        container.visibility = View.GONE
        activity.mainView().addOnLayoutChangeListener(LayoutChangeListener(this))
    }

    /**
     * First posted 500 ms after each start; release cancels it.
     */
    @JvmField val progressRunnable = DispatchRunnable(1, this)

    /**
     * release cancels it if it is pending.
     */
    @JvmField val releaseRunnable = PlayerTask(this, 1)

    /**
     * url and live must be set before this call, because both are read here.
     */
    fun startPlayback(initialPositionMs: Long, enableSoftwareDecoder: Boolean) {
        val current = player
        // The codec selector is set only while a player is being built, so switching decoder mode
        // detaches and releases the old player, and the branch below builds a new one.
        if (current != null && softwareDecoder != enableSoftwareDecoder) {
            current.w(this)
            current.v()
            player = null
        }
        var exoPlayer = player
        if (exoPlayer == null) {
            val httpDataSourceFactory = j.n_2()
            httpDataSourceFactory.b = "VLC/3.0.20 LibVLC/3.0.20"
            httpDataSourceFactory.e = true
            httpDataSourceFactory.c = 15000; httpDataSourceFactory.d = 20000
            val dataSourceFactory = j.l_2(activity, httpDataSourceFactory)
            val extractorsFactory = d0.o_2()
            synchronized(extractorsFactory) {
                extractorsFactory.b = 1
            }
            extractorsFactory.c()
            val hlsFactory = HlsMediaSource.Factory(dataSourceFactory)
            // Both extractor wrappers share clocks, so the live flag set below reaches HLS and
            // progressive sources alike.
            hlsFactory.b = WrappingExtractorFactory(p.d_2(1), clocks)
            hlsFactory.i = true
            this.hlsFactory = hlsFactory
            val wrappedExtractorsFactory = WrappingExtractorsFactory(extractorsFactory, clocks)
            mediaSourceFactory = k0_2(dataSourceFactory, wrappedExtractorsFactory)
            val renderersFactory = l.p_2(activity)
            renderersFactory.d = true; renderersFactory.c = 1
            if (enableSoftwareDecoder) { renderersFactory.e = SOFTWARE_CODEC_SELECTOR }
            softwareDecoder = enableSoftwareDecoder
            val builder = l.s_2(activity, renderersFactory)
            check(!builder.s)
            builder.s = true
            exoPlayer = e0_2(builder)
            exoPlayer.l_3.a(this)
            // Asocia la superficie de video al reproductor recién creado.
            exoPlayer.K()
            // With no holder, or with a surface that is not yet valid, the player gets null and
            // 0x0; otherwise it gets the valid surface and its frame size.
            val holder: SurfaceHolder? = surfaceView.holder
            exoPlayer.K()
            if (holder == null) {
                exoPlayer.K()
                exoPlayer.y()
                exoPlayer.D(null)
                exoPlayer.t(0, 0)
            } else {
                exoPlayer.y()
                exoPlayer.O = true
                exoPlayer.N = holder
                holder.addCallback(exoPlayer.u)
                val surface: Surface? = holder.surface
                if (surface != null && surface.isValid) {
                    exoPlayer.D(surface)
                    val surfaceFrame: Rect = holder.surfaceFrame
                    exoPlayer.t(surfaceFrame.width(), surfaceFrame.height())
                } else {
                    exoPlayer.D(null)
                    exoPlayer.t(0, 0)
                }
            }
            player = exoPlayer
        }
        exoPlayer.E()
        exoPlayer.a()
        // Set before the source is built so the shared clocks follow this stream's live flag.
        clocks.enabled = live
        // Clears size, position and tracks from the previous URL so none of them are reported for
        // the new one.
        videoWidth = 0f
        videoHeight = 0f
        positionMs = 0L
        durationMs = 0L
        paused = false
        audioTracksJson = "[]"
        subtitleTracksJson = "[]"
        audioGroups = emptyList()
        subtitleGroups = emptyList()
        // An empty cues event clears any subtitle text still shown on the page.
        sendToWebView("cues", "")
        exoPlayer.K()
        val trackParameters = (exoPlayer.h_3 as y.q_2).g()
        val parametersBuilder = y.j_2(trackParameters)
        parametersBuilder.a(1)
        parametersBuilder.a(3)
        parametersBuilder.c(false)
        exoPlayer.C(y.k_2(parametersBuilder))
        // The speed is applied again because the player may have just been built.
        exoPlayer.c(speed)
        // Elemento multimedia armado a partir de la URL.
        val clippingBuilder = e.x_2()
        val liveBuilder = e.a0_2()
        val mediaUri = Uri.parse(url)
        val localConfiguration = c0_2(mediaUri, Collections.emptyList(), emptyList<Any>(), e0_2.TIME_UNSET)
        val mediaItem = e.h0_2("", e.z_2(clippingBuilder), localConfiguration, e.b0_2(liveBuilder), e.k0_2.I, e.e0_2.d)
        val mediaSource: v.a_2
        // Matches ".m3u" or ".m3u8" before a "?" or at the end, ignoring case: "a/live.M3U8?t=1"
        // is HLS, "a/list.m3u8/x" is not.
        if (Regex("\\.m3u8?(\\?|$)", RegexOption.IGNORE_CASE).containsMatchIn(url)) {
            // Fuente HLS construida con la fábrica configurada arriba.
            val factory = hlsFactory!!
            if (factory.b == null) {
                factory.b = p.d_2(0)
            }
            factory.b.b(factory.c)
            val extractorFactory = factory.b
            val baseParserFactory = factory.d
            val streamKeys = localConfiguration.c
            val parserFactory: q.p_2 = if (streamKeys.isNotEmpty()) j.x_2(baseParserFactory, streamKeys, 5) else baseParserFactory
            val hlsDataSourceFactory = factory.a
            val sequenceableLoaderFactory = factory.f
            val drmSessionManager = factory.g.a(mediaItem)
            val loadErrorPolicy = factory.h
            val playlistTracker = q.c_2(factory.a, loadErrorPolicy, parserFactory)
            mediaSource = p.o_2(mediaItem, hlsDataSourceFactory, extractorFactory, sequenceableLoaderFactory, drmSessionManager, loadErrorPolicy, playlistTracker, factory.k, factory.i, factory.j)
        } else {
            val factory = mediaSourceFactory!!
            mediaSource = l0_2(mediaItem, factory.a, factory.b, factory.c.a(mediaItem), factory.d, factory.e)
        }
        // Only non-live playback with a positive resume point passes that position; live streams
        // and a start at zero take the TIME_UNSET path.
        if (!live && initialPositionMs > 0L) {
            exoPlayer.K()
            val mediaSources = Collections.singletonList(mediaSource)
            exoPlayer.K()
            exoPlayer.A(mediaSources, 0, initialPositionMs, false)
        } else {
            exoPlayer.K()
            val mediaSources = Collections.singletonList(mediaSource)
            exoPlayer.K()
            exoPlayer.K()
            exoPlayer.A(mediaSources, -1, e0_2.TIME_UNSET, true)
        }
        exoPlayer.B(true)
        exoPlayer.u()
        // The size was just reset, so the surface fills the viewport until k reports the real
        // dimensions; the screen stays on until release.
        container.visibility = View.VISIBLE
        updateVideoLayout()
        activity.mainView().keepScreenOn = true
        // Cancelled first so at most one progressRunnable is pending.
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.postDelayed(progressRunnable, 500L)
    }

    override fun A(index: Int, flag: Boolean) {}

    override fun C(error: l.q_2?) {}

    override fun D(parameters: m0_2) {}

    override fun E(width: Int, height: Int) {}

    override fun F(metadata: e.k0_2) {}

    override fun I() {}

    /**
     * Keeps non-empty trimmed cue texts joined by newlines, and no text sends "", which clears the
     * page.
     */
    override fun J(cues: g.c_2) {
        val texts = cues.a.mapNotNull { it.a?.toString()?.trim() }
        sendToWebView("cues", texts.filter { it.isNotEmpty() }.joinToString("\n"))
    }

    /**
     * Only the switch to playing is reported; a pause sends nothing here.
     */
    override fun L(isPlaying: Boolean) {
        if (isPlaying) {
            sendToWebView("playing")
        }
    }

    override fun a(value: Int) {}

    /**
     * Type code 1 groups are audio, code 3 are subtitles and code 2 are video. A label is
     * format.b, else the language name, else a number: "en" AC3 with 6 channels gives "Inglés ·
     * AC3 5.1".
     */
    override fun c(tracks: i1_2) {
        val groups = tracks.a
        val audioTracks = groups.filter { it.b.c == 1 }
        audioGroups = audioTracks
        val audioArray = JSONArray()
        audioTracks.forEachIndexed { index, group ->
            val trackObj = JSONObject().put("index", index)
            val format = group.b.d[0]
            val isOn = group.b()
            val name = format.b ?: languageName(format.d_3) ?: "Audio ${index + 1}"
            val labelParts = mutableListOf(name)
            // -1 and 0 add no channel text; counts with no named layout, such as 4, read "4
            // canales".
            val channelCount = when (format.D) { -1, 0 -> ""; 1 -> "mono"; 2 -> "estéreo"; 6 -> "5.1"; 8 -> "7.1"; else -> "${format.D} canales" }
            val details = listOf(codecName(format.o), channelCount).filter { it.isNotEmpty() }.joinToString(" ")
            if (details.isNotEmpty()) labelParts.add(details)
            audioArray.put(trackObj.put("label", labelParts.joinToString(" · ")).put("on", isOn))
        }
        audioTracksJson = audioArray.toString()
        // A subtitle group needs at least one entry of 4 in group.d, and its index counts only
        // within this filtered list.
        val subtitleTracks = groups.filter { it.b.c == 3 && it.d.any { ok -> ok == 4 } }
        subtitleGroups = subtitleTracks
        val subtitleArray = JSONArray()
        subtitleTracks.forEachIndexed { index, group ->
            val format = group.b.d[0]
            val name = format.b ?: languageName(format.d_3) ?: "Subtítulos ${index + 1}"
            subtitleArray.put(JSONObject().put("index", index).put("label", name).put("on", group.b()))
        }
        subtitleTracksJson = subtitleArray.toString()
        val videoGroups = groups.filter { it.b.c == 2 }
        if (videoGroups.isNotEmpty()) {
            // Alguna pista de video ya es decodificable: no hay nada que hacer.
            if (videoGroups.any { group -> group.d.any { ok -> ok == 4 } }) return
            // Only the first video group's first format is checked. 1920x1080 leads to a software
            // retry, while 3840x2160 or any height of 2000 or more gets the 4K message.
            val format = videoGroups[0].b.d[0]
            if (format.v < 3000 && format.w < 2000) {
                val detail = "${format.o} ${format.v}x${format.w} sin decodificador"
                // The retry returns false only when software decoding is already on, and then
                // playback stops with the codec message.
                if (!retryWithSoftwareDecoder(detail)) {
                    val message = "Este equipo no puede decodificar el video (${codecName(format.o)})"
                    player?.E()
                    sendToWebView("error", message)
                }
                return
            }
            player?.E()
            sendToWebView("error", "Este video es 4K y el chip de video de este equipo no lo puede reproducir")
        }
    }

    /**
     * Numbers go in bare, other values are quoted by JSONObject.quote and null becomes null. With
     * playerId 2, ("error","x") evaluates window.__mastvPlayer&&__mastvPlayer(2,'error',"x",null).
     */
    fun sendToWebView(event: String, value: Any? = null, extra: Any? = null) {
        val valueJs = when (value) { null -> "null"; is Number -> value.toString(); else -> JSONObject.quote(value.toString()) }
        val extraJs = when (extra) { null -> "null"; is Number -> extra.toString(); else -> JSONObject.quote(extra.toString()) }
        activity.evaluateScript("window.__mastvPlayer&&__mastvPlayer($playerId,'$event',$valueJs,$extraJs)")
    }

    /**
     * Nothing is sent once the player is null. State 3 sends playing only when n() is true, and
     * other states are ignored.
     */
    override fun e(playbackState: Int) {
        val exoPlayer = player ?: return
        when (playbackState) {
            2 -> sendToWebView("buffering")
            3 -> if (exoPlayer.n()) sendToWebView("playing")
            4 -> sendToWebView("ended")
        }
    }

    override fun g(flag: Boolean) {}

    override fun h(value: Int) {}

    override fun i() {}

    override fun j(reason: Int, oldPosition: v0_2, newPosition: v0_2) {}

    /**
     * Zero dimensions are ignored. 1440x1080 with a ratio of 1.333 gives videoWidth 1920 and an
     * aspect of about 1.78.
     */
    override fun k(videoSize: l1_2) {
        val width = videoSize.a
        if (width <= 0 || videoSize.b <= 0) return
        // The width is scaled by the pixel ratio (videoSize.c); the aspect is videoWidth divided
        // by videoHeight.
        videoWidth = width * videoSize.c
        videoHeight = videoSize.b.toFloat()
        updateVideoLayout()
    }

    override fun l(mediaItem: e.h0_2?, reason: Int) {}

    /**
     * A main view of 1920x1080 with cropBounds (0.5,0,0.5,0.5) places the container at 960,0 with
     * a size of 960x540. A 4:3 video in a full 1920x1080 viewport in mode 0 gets 1920x1440 and is
     * cropped at top and bottom.
     */
    fun updateVideoLayout() {
        val parentWidth = activity.mainView().width
        val parentHeight = activity.mainView().height
        if (parentWidth != 0 && parentHeight != 0) {
            val viewportX = (parentWidth * cropBounds[0]).roundToInt()
            val viewportY = (parentHeight * cropBounds[1]).roundToInt()
            val viewportWidth = (parentWidth * cropBounds[2]).roundToInt().coerceAtLeast(1)
            val viewportHeight = (parentHeight * cropBounds[3]).roundToInt().coerceAtLeast(1)
            val containerParams = FrameLayout.LayoutParams(viewportWidth, viewportHeight).apply { leftMargin = viewportX; topMargin = viewportY }
            container.layoutParams = containerParams
            // Any crop region narrower or shorter than 0.99 forces mode 0, so the chosen mode
            // applies only to a full viewport.
            val scaleMode = if (cropBounds[2] < 0.99f || cropBounds[3] < 0.99f) 0 else scaleMode
            if (videoWidth > 0f && videoHeight > 0f && scaleMode != 2) {
                val videoAspect = videoWidth / videoHeight
                if ((viewportWidth.toFloat() / viewportHeight > videoAspect) != (scaleMode == 1)) {
                    val scaledHeight = (viewportWidth / videoAspect).roundToInt()
                    surfaceView.layoutParams = FrameLayout.LayoutParams(viewportWidth, scaledHeight, Gravity.CENTER)
                } else {
                    val scaledWidth = (viewportHeight * videoAspect).roundToInt()
                    surfaceView.layoutParams = FrameLayout.LayoutParams(scaledWidth, viewportHeight, Gravity.CENTER)
                }
            } else {
                surfaceView.layoutParams = FrameLayout.LayoutParams(viewportWidth, viewportHeight, Gravity.CENTER)
            }
        } else {
            // The main view is not measured yet, so a PlayerTask is posted to it to try again
            // later.
            activity.mainView().post(PlayerTask(this, 0))
        }
    }

    override fun o(flag: Boolean) {}

    override fun p(value: t0_2) {}

    override fun q(value: r0_2) {}

    override fun s(list: List<g.b_2>) {}

    /**
     * Error 1002 on a live stream is handled without a message: b is called with the index from
     * h() and TIME_UNSET, and then u(), the call startPlayback ends with.
     */
    override fun t(error: l.q_2) {
        val exoPlayer = this.player ?: return
        val wasLiveStream = live
        val errorCode = error.g
        if (wasLiveStream && errorCode == 1002) { exoPlayer.b(exoPlayer.h(), e0_2.TIME_UNSET); exoPlayer.u(); return }
        if (DECODER_ERROR_CODES.contains(errorCode)) {
            exoPlayer.K()
            val format = exoPlayer.J
            // A current format 3000 wide or 2000 high gets the 4K message and no software retry.
            if (format != null && (format.v >= 3000 || format.w >= 2000)) {
                sendToWebView("error", "Este video es 4K y el chip de video de este equipo no lo puede reproducir")
                return
            }
            // When software decoding is already on, the retry returns false and a decoder code
            // falls through to the message table below.
            if (retryWithSoftwareDecoder(error.a())) return
        }
        var httpException: j.w_2? = null
        var cause: Throwable? = error.cause
        // Walks the cause chain and stops at the first j.w_2, whose j value takes precedence over
        // every code-based message.
        while (cause != null) { if (cause is j.w_2) { httpException = cause; break }; cause = cause.cause }
        val message = when { httpException != null -> "El servidor respondió HTTP ${httpException.j}"; errorCode == 2001 -> "Sin conexión con el canal"; errorCode == 2002 -> "El canal tardó demasiado en responder"; errorCode == 2004 -> "El servidor rechazó el pedido"; errorCode == 2005 -> "No existe en el servidor"; errorCode == 3001 || errorCode == 3002 || errorCode == 3003 || errorCode == 3004 -> "Formato no válido o no soportado"; errorCode in DECODER_ERROR_CODES -> "Este equipo no puede decodificar el video"; else -> "No se pudo reproducir (${error.a()})" }
        sendToWebView("error", message)
    }

    /**
     * Cancels pending runnables before the player goes. Calling it again only repeats the view
     * changes, since player is already null.
     */
    fun release() {
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.removeCallbacks(releaseRunnable)
        player?.also { it.w(this); it.v() }
        player = null
        container.visibility = View.GONE
        activity.mainView().keepScreenOn = false
    }

    override fun v() {}

    override fun w() {}

    /**
     * Returns false when software decoding is already on, so each switch into software mode
     * retries at most once.
     */
    fun retryWithSoftwareDecoder(reason: String): Boolean {
        if (softwareDecoder) return false
        Log.i("MASTV", "se reintenta con decodificador por software ($reason): ${h.n_2.s(url)}")
        // Copied into a new set because the set returned by getStringSet must not be modified.
        val softwareChannels = LinkedHashSet(prefs.getStringSet("software", emptySet()) ?: emptySet())
        // Cleared at 400 entries before the add, so 400 stored keys become 1 and the set never
        // exceeds 400.
        if (softwareChannels.size >= 400) softwareChannels.clear()
        softwareChannels.add(h.n_2.s(url))
        prefs.edit().putStringSet("software", softwareChannels).apply()
        var resumePositionMs = 0L
        // Non-live playback resumes from the current position when it is non-negative, and live
        // restarts from zero, which startPlayback treats as the default position.
        if (!live) {
            val currentPositionMs = player?.j() ?: 0L
            if (currentPositionMs >= 0L) resumePositionMs = currentPositionMs
        }
        startPlayback(resumePositionMs, true)
        return true
    }

    override fun y(value: g1_2) {}

    override fun z(reason: Int, flag: Boolean) {}
}
