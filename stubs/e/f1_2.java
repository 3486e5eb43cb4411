// Stand-in for media3's TrackGroup, under the short name the app's build gave it (see README: stubs/).
package e;

public final class f1_2 {
	/** Track type: 1 audio, 2 video, 3 text. */
	public final int c;
	public final u_2[] d;

	/**
	 * The type is taken as given; media3 derives it from the first format's MIME type.
	 */
	public f1_2(int type, u_2... formats) {
		this.c = type;
		this.d = formats;
	}
}
