// Stand-in for media3's FilteringManifestParser factory for HLS playlists, under the short name the app's build gave it (see README: stubs/).
package j;

import java.util.List;

public final class x_2 implements q.p_2 {
	public final q.p_2 a;
	public final List b;

	public x_2(q.p_2 parserFactory, List streamKeys, int kind) {
		this.a = parserFactory;
		this.b = streamKeys;
	}
}
