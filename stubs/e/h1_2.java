// Stand-in for media3's Tracks.Group, under the short name the app's build gave it (see README: stubs/).
package e;

public final class h1_2 {
	public final f1_2 b;
	/** Support per track; 4 is handled. */
	public final int[] d;
	private final boolean[] e;

	/**
	 * No adaptive flag and no array length checks, unlike media3's Group.
	 */
	public h1_2(f1_2 group, int[] support, boolean[] selected) {
		this.b = group;
		this.d = support;
		this.e = selected;
	}

	/** Whether a track of the group is selected. */
	public boolean b() {
		for (boolean selected : e) {
			if (selected) return true;
		}
		return false;
	}
}
