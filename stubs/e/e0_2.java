// Stand-in for media3's MediaItem.RequestMetadata, under the short name the app's build gave it (see README: stubs/).
package e;

public final class e0_2 {
	public static final e0_2 d = new e0_2();
}
