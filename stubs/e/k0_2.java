// Stand-in for media3's MediaMetadata, under the short name the app's build gave it (see README: stubs/).
package e;

public final class k0_2 {
	public static final k0_2 I = new k0_2();
}
