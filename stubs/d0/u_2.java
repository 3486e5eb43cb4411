// Stand-in for media3's PositionHolder, under the short name the app's build gave it (see README: stubs/).
package d0;

public final class u_2 {
	public long a;
}
