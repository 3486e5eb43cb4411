package app.bridge;

import functions.ThunkTask;
import lambdas.FunctionBase;
import values.UnitValue;

import java.util.Set;

import s1.g_2;

/** Prepara la reproducción de una dirección. */
public final class LoadUrlTask extends FunctionBase implements ThunkTask {
	public final boolean live;
	public final double positionMs;
	public final String url;

	public final JsBridge host;
	public final int playerId;

	public LoadUrlTask(JsBridge jsBridge, int playerId, String url, boolean live, double positionMs) {
		this.host = jsBridge;
		this.playerId = playerId;
		this.url = url;
		this.live = live;
		this.positionMs = positionMs;
	}

	@Override
	public final Object invoke() {
		MastvPlayer mastvPlayer = this.host.activity.getPlayer();
		// Fractional milliseconds are truncated.
		long position = (long) this.positionMs;
		String url = this.url;
		g_2.K(url, "direccion");
		// Cancels the layout run that a previous stop scheduled.
		mastvPlayer.mainHandler.removeCallbacks(mastvPlayer.layoutRunnable);
		mastvPlayer.playerId = this.playerId;
		mastvPlayer.live = this.live;
		mastvPlayer.url = url;
		mastvPlayer.volume = 1.0f;
		// The default set applies when the preference is absent. Membership of h.n_2.s(url)
		// decides startPlayback's second argument.
		Set softwareSet = s1.o_2.g;
		Set<String> stringSet = mastvPlayer.prefs.getStringSet("software", softwareSet);
		if (stringSet != null) {
			softwareSet = stringSet;
		}
		mastvPlayer.startPlayback(position, softwareSet.contains(h.n_2.s(url)));
		return UnitValue.INSTANCE;
	}
}
