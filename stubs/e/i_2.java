// Stand-in for media3's BasePlayer, under the short name the app's build gave it (see README: stubs/).
package e;

public abstract class i_2 {
	/** Sets the playback speed. */
	public abstract void c(float speed);
}
