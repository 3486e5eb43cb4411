// Stand-in for media3's MediaItem, under the short name the app's build gave it (see README: stubs/).
package e;

public final class h0_2 {
	public final String a;
	/** Local configuration: the URI the player opens. */
	public final c0_2 b;

	/**
	 * Keeps only the id and local configuration of what media3's MediaItem stores.
	 */
	public h0_2(String mediaId, z_2 clipping, c0_2 localConfiguration, b0_2 live, k0_2 metadata, e0_2 request) {
		this.a = mediaId;
		this.b = localConfiguration;
	}
}
