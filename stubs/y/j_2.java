// Stand-in for media3's DefaultTrackSelector.Parameters.Builder, under the short name the app's build gave it (see README: stubs/).
package y;

import java.util.HashMap;
import java.util.Map;

public final class j_2 {
	final Map<Integer, e.d1_2> overrides;
	boolean textDisabled;

	public j_2(k_2 parameters) {
		this.overrides = new HashMap<>(parameters.overrides);
		this.textDisabled = parameters.textDisabled;
	}

	/** Clears the override of a track type. */
	public j_2 a(int trackType) {
		overrides.remove(trackType);
		return this;
	}

	/** Disables or enables text tracks. */
	public j_2 c(boolean disabled) {
		textDisabled = disabled;
		return this;
	}

	/** Sets an override for its group's type. */
	public j_2 f(e.d1_2 override) {
		overrides.put(override.a.c, override);
		return this;
	}
}
