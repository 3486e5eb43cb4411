/*
 * A Runnable holding one player and a kind, so either of two player actions can be posted to a
 * handler: kind 0 calls updateVideoLayout, and any other kind calls release.
 */
package app.bridge;

/** 0: lays the video out again; 1: releases the player. */
public final class PlayerTask implements Runnable {
	public final MastvPlayer player;
	public final int kind;

	public PlayerTask(MastvPlayer player, int kind) {
		this.player = player;
		this.kind = kind;
	}

	@Override
	public final void run() {
		if (this.kind == 0) {
			this.player.updateVideoLayout();
		} else {
			this.player.release();
		}
	}
}
