package app.bridge;

import java.util.HashMap;

/** Reloj compartido de una fuente: primer instante visto y desfase ya calculado por tipo de pista. */
public final class TrackClock {
	/**
	 * Sentinel for "unset"; OffsetTrackOutput replaces it with the first sample's time.
	 */
	public long baseTimestamp = -9223372036854775807L;
	public final HashMap offsets = new HashMap();
}
