// Stand-in for media3's TrackSelectionOverride, under the short name the app's build gave it (see README: stubs/).
package e;

public final class d1_2 {
	public final f1_2 a;

	/**
	 * Keeps no track indices, which media3's override carries with its group.
	 */
	public d1_2(f1_2 group) {
		this.a = group;
	}
}
