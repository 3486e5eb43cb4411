// Stand-in for media3's HlsPlaylistParserFactory, under the short name the app's build gave it (see README: stubs/).
package q;

public interface p_2 {
}
