// Stand-in for media3's DefaultHttpDataSource.Factory, under the short name the app's build gave it (see README: stubs/).
package j;

public final class n_2 {
	/** User agent. */
	public String b;
	/** Connect and read timeouts in ms. */
	public int c = 8000;
	public int d = 8000;
	/** Cross-protocol redirects. */
	public boolean e;
}
