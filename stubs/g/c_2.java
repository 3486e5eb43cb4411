// Stand-in for media3's CueGroup, under the short name the app's build gave it (see README: stubs/).
package g;

import java.util.List;

public final class c_2 {
	public final List<b_2> a;

	/**
	 * No presentation time, which media3's CueGroup also carries.
	 */
	public c_2(List<b_2> cues) {
		this.a = cues;
	}
}
