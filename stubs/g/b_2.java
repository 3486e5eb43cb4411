// Stand-in for media3's Cue, under the short name the app's build gave it (see README: stubs/).
package g;

public final class b_2 {
	/** Text. */
	public final CharSequence a;

	public b_2(CharSequence text) {
		this.a = text;
	}
}
