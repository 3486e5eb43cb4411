// Stand-in for media3's DefaultHlsPlaylistTracker, under the short name the app's build gave it (see README: stubs/).
package q;

public final class c_2 {
	public final p_2 c;

	public c_2(Object dataSourceFactory, Object loadErrorPolicy, p_2 parserFactory) {
		this.c = parserFactory;
	}
}
