// Stand-in for media3's DefaultHlsPlaylistParserFactory, under the short name the app's build gave it (see README: stubs/).
package q;

public final class a_2 implements p_2 {
}
