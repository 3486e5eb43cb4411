// Stand-in for media3's MediaItem.ClippingConfiguration, under the short name the app's build gave it (see README: stubs/).
package e;

public final class z_2 {
	/**
	 * Ignores the builder; media3 copies its start and end positions.
	 */
	public z_2(x_2 builder) {}
}
