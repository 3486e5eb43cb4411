// Stand-in for media3's ListenerSet, under the short name the app's build gave it (see README: stubs/).
package h;

import java.util.concurrent.CopyOnWriteArrayList;

public final class q_2 {
	public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

	/** Adds a listener. */
	public void a(Object listener) {
		// A repeat add is dropped here, where media3's ListenerSet keeps both.
		listeners.addIfAbsent(listener);
	}
}
