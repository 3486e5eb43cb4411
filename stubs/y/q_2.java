// Stand-in for media3's DefaultTrackSelector, under the short name the app's build gave it (see README: stubs/).
package y;

public final class q_2 {
	public volatile k_2 parameters = new k_2();

	/** The parameters. */
	public k_2 g() {
		return parameters;
	}
}
