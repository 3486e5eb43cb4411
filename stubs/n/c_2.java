// Stand-in for media3's DrmSessionManagerProvider, under the short name the app's build gave it (see README: stubs/).
package n;

public final class c_2 {
	/** The DRM session manager for an item: none, as the stand-in plays no protected content. */
	public Object a(e.h0_2 mediaItem) {
		// Null here, where media3 returns DRM_UNSUPPORTED for an item without DRM.
		return null;
	}
}
