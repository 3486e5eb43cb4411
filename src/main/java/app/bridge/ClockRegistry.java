package app.bridge;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Relojes compartidos por fuente (con claves débiles) y el interruptor de la corrección. */
public final class ClockRegistry {
	public volatile boolean enabled;
	/**
	 * Weak keys let a clock go once its source key is unreachable.
	 */
	public final Map clocks = Collections.synchronizedMap(new WeakHashMap<>());
}
