package app.bridge;

import java.util.HashMap;

import l.e0_2;

/** Reloj compartido de una fuente: primer instante visto y desfase ya calculado por tipo de pista. */
public final class TrackClock {
	/**
	 * Sentinel for "unset"; OffsetTrackOutput replaces it with the first sample's time.
	 */
	public long baseTimestamp = e0_2.TIME_UNSET;
	public final HashMap offsets = new HashMap();
}
