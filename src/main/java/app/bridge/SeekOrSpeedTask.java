/*
 * Applies one numeric command to the activity's MastvPlayer. Action 0 seeks to value milliseconds.
 * Any other action sets the playback speed.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import l.e0_2;

/** Mueve la posición o cambia la velocidad. */
public final class SeekOrSpeedTask extends Lambda<Unit> implements Function0<Unit> {
	public final int action;
	public final JsBridge host;
	public final double value;

	public SeekOrSpeedTask(JsBridge jsBridge, double value, int action) {
		super(0);
		this.action = action;
		this.host = jsBridge;
		this.value = value;
	}

	@Override
	public final Unit invoke() {
		apply();
		return Unit.INSTANCE;
	}

	public final void apply() {
		switch (this.action) {
			case 0: {
				MastvPlayer mastvPlayer = this.host.activity.getPlayer();
				// The cast truncates toward zero, and negative results are raised to 0. For
				// example, -250.7 becomes -250 and then 0.
				long position = (long) this.value;
				e0_2 exoPlayer = mastvPlayer.player;
				// Seeks are ignored for live streams and when there is no player.
				if (exoPlayer != null && !mastvPlayer.live) {
					if (position < 0) {
						position = 0;
					}
					exoPlayer.b(exoPlayer.h(), position);
				}
				break;
			}
			default: {
				MastvPlayer mastvPlayer = this.host.activity.getPlayer();
				float speed = (float) this.value;
				// Speed is clamped to 0.25–4.0, so 8 becomes 4. It is stored even when no player
				// exists.
				if (speed < 0.25f) {
					speed = 0.25f;
				} else if (speed > 4.0f) {
					speed = 4.0f;
				}
				// The clamped value is kept on MastvPlayer even if the call below cannot run.
				mastvPlayer.speed = speed;
				e.i_2 exoPlayer = mastvPlayer.player;
				if (exoPlayer != null) {
					exoPlayer.c(speed);
				}
				break;
			}
		}
	}
}
