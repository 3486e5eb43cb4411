/*
 * When invoked, configures the activity's MastvPlayer for a new address and starts playback at the
 * requested position. It sets the id, live flag and address, and resets the speed to 1. It then
 * chooses the software flag from the "software" preference set.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

/** Prepara la reproducción de una dirección. */
public final class LoadUrlTask extends Lambda<Unit> implements Function0<Unit> {
	public final boolean live;
	public final double positionMs;
	public final String url;

	public final JsBridge host;
	public final int playerId;

	public LoadUrlTask(JsBridge jsBridge, int playerId, String url, boolean live, double positionMs) {
		super(0);
		this.host = jsBridge;
		this.playerId = playerId;
		this.url = url;
		this.live = live;
		this.positionMs = positionMs;
	}

	@Override
	public final Unit invoke() {
		MastvPlayer mastvPlayer = this.host.activity.getPlayer();
		// The cast drops the fraction, so 1500.9 becomes 1500.
		long position = (long) this.positionMs;
		String url = this.url;
		Intrinsics.checkNotNullParameter(url, "direccion");
		// Cancels the release that a previous stop scheduled.
		mastvPlayer.mainHandler.removeCallbacks(mastvPlayer.releaseRunnable);
		mastvPlayer.playerId = this.playerId;
		mastvPlayer.live = this.live;
		mastvPlayer.url = url;
		// The speed is reset on every load, so a speed chosen for the previous address does not
		// carry over.
		mastvPlayer.speed = 1.0f;
		Set softwareSet = SetsKt.emptySet();
		Set<String> stringSet = mastvPlayer.prefs.getStringSet("software", softwareSet);
		if (stringSet != null) {
			softwareSet = stringSet;
		}
		// The flag is true only if the stored set contains the value h.n_2.s(url) returns. A
		// missing preference is treated as an empty set.
		mastvPlayer.startPlayback(position, softwareSet.contains(h.n_2.s(url)));
		return Unit.INSTANCE;
	}
}
