// Stand-in for media3's ExoPlayer (ExoPlayerImpl), under the short name the app's build gave it
// (see README: stubs/). A plain stand-in: it decodes and draws nothing. prepare opens the item's URI
// once on a background thread with the HTTP settings of its data source factory and reports what
// happened to the listeners on the main looper, as media3 does; the position follows the clock.
package l;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import e.u0_2;

public class e0_2 extends e.i_2 {
	public static final long TIME_UNSET = -9223372036854775807L;
	private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");

	/** Listeners. */
	public final h.q_2 l_3 = new h.q_2();
	/** Track selector. */
	public final Object h_3 = new y.q_2();
	/** Surface holder and whether this player owns its callback. */
	public SurfaceHolder N;
	public boolean O;
	public final SurfaceHolder.Callback u = new SurfaceHolder.Callback() {
		@Override public void surfaceCreated(SurfaceHolder holder) {}
		@Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
		@Override public void surfaceDestroyed(SurfaceHolder holder) {}
	};
	/** Video format; none is decoded here. */
	public e.u_2 J;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable endCheck = this::checkEnded;
	/** The source of the current item. */
	public v.a_2 source;
	private int state = 1;
	private boolean playWhenReady;
	private boolean playing;
	private float speed = 1f;
	private long basePositionMs;
	private long baseClockMs;
	private long durationMs = TIME_UNSET;
	/** Counts loads, so a stopped or released load reports nothing. */
	private int generation;

	public e0_2(s_2 builder) {}

	/** Checks that the player is used on the application (main) thread. */
	public void K() {
		// Compares with the main looper, where ExoPlayer compares with its application looper,
		// which need not be the main one.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("Player is accessed on the wrong thread");
		}
	}

	/** Removes the surface callbacks. */
	public void y() {
		if (N != null && O) {
			N.removeCallback(u);
		}
		N = null;
	}

	/** Sets the video surface. */
	public void D(Surface surface) {}

	/** Surface size. */
	public void t(int width, int height) {}

	public void w(Object listener) {
		l_3.listeners.remove(listener);
	}

	/** Stop. */
	public void E() {
		generation++;
		setState(1);
	}

	/** Clears the items. */
	public void a() {
		source = null;
		basePositionMs = 0;
		durationMs = TIME_UNSET;
	}

	/** Sets the track selection parameters. */
	public void C(y.k_2 parameters) {
		((y.q_2) h_3).parameters = parameters;
	}

	/** Sets the sources; a reset starts at the default position. */
	public void A(List<v.a_2> sources, int index, long positionMs, boolean resetPosition) {
		// Only the first source is kept and index is ignored; an empty list throws here, where
		// ExoPlayer accepts one.
		source = sources.get(0);
		durationMs = TIME_UNSET;
		basePositionMs = resetPosition || positionMs == TIME_UNSET ? 0 : positionMs;
	}

	/** Sets play when ready. */
	public void B(boolean value) {
		rebase(j());
		playWhenReady = value;
		updatePlaying();
	}

	public boolean n() {
		return playWhenReady;
	}

	/** Prepare. */
	public void u() {
		if (source == null || state != 1) return;
		setState(2);
		final int load = ++generation;
		final v.a_2 item = source;
		Thread loader = new Thread(() -> open(item, load), "stand-in-player");
		loader.setDaemon(true);
		loader.start();
	}

	/** Seek. */
	public void b(int index, long positionMs) {
		rebase(positionMs == TIME_UNSET ? 0 : positionMs);
		if (state == 4) setState(3);
		scheduleEnd();
	}

	@Override
	public void c(float speed) {
		rebase(j());
		// Speed is not checked to be positive here, where ExoPlayer's PlaybackParameters rejects
		// zero or less.
		this.speed = speed;
		scheduleEnd();
	}

	public int h() {
		return 0;
	}

	/** Current position in ms. */
	public long j() {
		long position = basePositionMs;
		if (playing) position += (long) ((SystemClock.elapsedRealtime() - baseClockMs) * speed);
		return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
	}

	/** Duration in ms, TIME_UNSET while unknown. */
	public long z() {
		return durationMs;
	}

	/** Release. */
	public void v() {
		generation++;
		handler.removeCallbacks(endCheck);
		playing = false;
		state = 1;
		l_3.listeners.clear();
	}

	private void open(v.a_2 item, int load) {
		j.n_2 http = item.b.a;
		long duration = TIME_UNSET;
		q_2 error = null;
		try {
			URLConnection connection = new URL(item.a.b.a.toString()).openConnection();
			connection.setConnectTimeout(http.c);
			connection.setReadTimeout(http.d);
			if (http.b != null) connection.setRequestProperty("User-Agent", http.b);
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).setInstanceFollowRedirects(true);
				int status = ((HttpURLConnection) connection).getResponseCode();
				if (status >= 400) throw new j.w_2(status);
			}
			try (InputStream body = connection.getInputStream()) {
				duration = playlistDuration(new String(body.readNBytes(1 << 20), StandardCharsets.UTF_8));
			}
		} catch (j.w_2 e) {
			error = new q_2(2004, e);
		} catch (SocketTimeoutException e) {
			error = new q_2(2002, e);
		} catch (IOException e) {
			error = new q_2(2001, e);
		}
		final q_2 failure = error;
		final long known = duration;
		handler.post(() -> {
			if (load != generation) return;
			if (failure != null) {
				for (Object listener : l_3.listeners) ((u0_2) listener).C(failure);
				for (Object listener : l_3.listeners) ((u0_2) listener).t(failure);
				setState(1);
				return;
			}
			durationMs = known;
			setState(3);
		});
	}

	/** The sum of the #EXTINF lengths of an HLS media playlist that ends, TIME_UNSET otherwise. */
	static long playlistDuration(String body) {
		// A progressive file, or a playlist whose end tag lies past the first MiB read, keeps the
		// duration unknown, so playback here never reaches the ended state.
		if (!body.startsWith("#EXTM3U") || !body.contains("#EXT-X-ENDLIST")) return TIME_UNSET;
		double seconds = 0;
		Matcher matcher = EXTINF.matcher(body);
		while (matcher.find()) seconds += Double.parseDouble(matcher.group(1));
		return Math.round(seconds * 1000);
	}

	private void setState(int newState) {
		if (state != newState) {
			state = newState;
			for (Object listener : l_3.listeners) ((u0_2) listener).e(newState);
		}
		updatePlaying();
	}

	private void updatePlaying() {
		boolean now = state == 3 && playWhenReady;
		if (now == playing) return;
		rebase(j());
		playing = now;
		for (Object listener : l_3.listeners) ((u0_2) listener).L(now);
		scheduleEnd();
	}

	/** The position counts on from positionMs at the clock's time now. */
	private void rebase(long positionMs) {
		basePositionMs = positionMs;
		baseClockMs = SystemClock.elapsedRealtime();
	}

	private void scheduleEnd() {
		handler.removeCallbacks(endCheck);
		if (playing && durationMs != TIME_UNSET) {
			handler.postDelayed(endCheck, Math.max(0, (long) ((durationMs - j()) / speed)));
		}
	}

	private void checkEnded() {
		if (playing && durationMs != TIME_UNSET && j() >= durationMs) {
			basePositionMs = durationMs;
			setState(4);
		} else {
			scheduleEnd();
		}
	}
}
