// Stand-in for media3's MediaItem.LiveConfiguration, under the short name the app's build gave it (see README: stubs/).
package e;

public final class b0_2 {
	/**
	 * Ignores the builder; media3 copies its offsets and speeds.
	 */
	public b0_2(a0_2 builder) {}
}
