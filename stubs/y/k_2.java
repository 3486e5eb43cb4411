// Stand-in for media3's DefaultTrackSelector.Parameters, under the short name the app's build gave it (see README: stubs/).
package y;

import java.util.HashMap;
import java.util.Map;

public final class k_2 {
	/** Overrides by track type. */
	public final Map<Integer, e.d1_2> overrides;
	public final boolean textDisabled;

	public k_2(j_2 builder) {
		this.overrides = new HashMap<>(builder.overrides);
		this.textDisabled = builder.textDisabled;
	}

	k_2() {
		this.overrides = new HashMap<>();
		this.textDisabled = false;
	}
}
