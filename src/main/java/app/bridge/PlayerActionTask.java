/*
 * Performs one player command chosen by action. 0 releases the player and finishes the activity. 1
 * and 2 call B on the player and update the paused flag. 3 stops and schedules a release. Any
 * other value launches voice recognition. Every throwable is rethrown unchanged.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.mastv.androidtv.MainActivity;

import l.e0_2;

import org.json.JSONObject;

/** salir / pausar / reproducir / detener / búsqueda por voz. */
public final class PlayerActionTask extends Lambda<Unit> implements Function0<Unit> {
	public final int action;
	public final JsBridge host;

	public PlayerActionTask(JsBridge jsBridge, int action) {
		super(0);
		this.action = action;
		this.host = jsBridge;
	}

	@Override
	public final Unit invoke() {
		perform();
		return Unit.INSTANCE;
	}

	public final void perform() {
		try {
			MastvPlayer mastvPlayer;
			switch (this.action) {
				case 0: {
					MainActivity mainActivity = this.host.activity;
					mainActivity.getPlayer().release();
					mainActivity.finish();
					return;
				}
				case 1: {
					mastvPlayer = this.host.activity.getPlayer();
					e0_2 exoPlayer = mastvPlayer.player;
					if (exoPlayer != null) {
						// paused is set even when there is no player.
						exoPlayer.B(false);
					}
					mastvPlayer.paused = true;
					return;
				}
				case 2: {
					mastvPlayer = this.host.activity.getPlayer();
					e0_2 exoPlayer = mastvPlayer.player;
					if (exoPlayer != null) {
						// For live streams, b is called with h() and TIME_UNSET before B(true).
						// On-demand streams skip that call.
						if (mastvPlayer.live) {
							exoPlayer.b(exoPlayer.h(), e0_2.TIME_UNSET);
						}
						exoPlayer.B(true);
						// Unlike case 1, paused is cleared only when a player exists.
						mastvPlayer.paused = false;
					}
					return;
				}
				case 3: {
					mastvPlayer = this.host.activity.getPlayer();
					// Progress callbacks are removed first, so none run after the stop.
					mastvPlayer.mainHandler.removeCallbacks(mastvPlayer.progressRunnable);
					e0_2 exoPlayer = mastvPlayer.player;
					if (exoPlayer != null) {
						exoPlayer.E();
						exoPlayer.a();
					}
					// The video container is hidden and the screen is allowed to turn off again.
					mastvPlayer.container.setVisibility(View.GONE);
					mastvPlayer.activity.mainView().setKeepScreenOn(false);
					mastvPlayer.positionMs = 0L;
					mastvPlayer.durationMs = 0L;
					mastvPlayer.paused = false;
					mastvPlayer.mainHandler.removeCallbacks(mastvPlayer.releaseRunnable);
					// Stop resets position, duration and paused, then schedules releaseRunnable 30
					// s later, replacing any pending one.
					mastvPlayer.mainHandler.postDelayed(mastvPlayer.releaseRunnable, 30000L);
					return;
				}
				default: {
					MainActivity mainActivity = this.host.activity;
					try {
						// The result comes back under request code 41.
						mainActivity.startActivityForResult(MainActivity.voiceIntent(), 41);
						return;
					} catch (ActivityNotFoundException unused) {
						// When no activity can handle the intent, the web page gets a "voz" event
						// with this error object instead.
						JSONObject error = new JSONObject()
								.put("error", "Este equipo no tiene b\u00fasqueda por voz");
						Intrinsics.checkNotNullExpressionValue(error, "put(...)");
						mainActivity.sendEvent("voz", error);
						return;
					}
				}
			}
		} catch (Throwable thrown) {
			// Checked exceptions, such as JSONException from put, leave here without being
			// wrapped.
			throw sneakyThrow(thrown);
		}
	}

	// Relanza excepciones comprobadas (JSONException) sin declararlas.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
