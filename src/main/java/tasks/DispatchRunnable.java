/*
 * A self-rescheduling poll: each run copies j() and z() of the player into positionMs and
 * durationMs, then posts itself to mainHandler again 500 ms later.
 */
package tasks;

import app.bridge.MastvPlayer;
import l.e0_2;

/**
 * Every 500 ms while a player exists, copies its position and duration (0 while unknown) where
 * the page's thread reads them.
 */
public final class DispatchRunnable implements Runnable {
	public final int kind;
	public final MastvPlayer player;

	public DispatchRunnable(int kind, MastvPlayer player) {
		this.kind = kind;
		this.player = player;
	}

	@Override
	public final void run() {
		MastvPlayer mastvPlayer = this.player;
		e0_2 exoPlayer = mastvPlayer.player;
		// Not posting again is what ends the loop once the player is gone.
		if (exoPlayer == null) {
			return;
		}
		// Negative readings are clamped to 0.
		mastvPlayer.positionMs = Math.max(0L, exoPlayer.j());
		long duration = exoPlayer.z();
		mastvPlayer.durationMs = duration == e0_2.TIME_UNSET ? 0L : duration;
		mastvPlayer.mainHandler.postDelayed(this, 500L);
	}
}
