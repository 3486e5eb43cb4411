// Stand-in for media3's Tracks, under the short name the app's build gave it (see README: stubs/).
package e;

import java.util.List;

public final class i1_2 {
	public final List<h1_2> a;

	public i1_2(List<h1_2> groups) {
		// Keeps the list itself; media3 copies it into an immutable list.
		this.a = groups;
	}
}
