// Stand-in for media3's MediaItem.LocalConfiguration, under the short name the app's build gave it (see README: stubs/).
package e;

import android.net.Uri;

import java.util.List;

public final class c0_2 {
	public final Uri a;
	/** Stream keys. */
	public final List<Object> c;

	/**
	 * Drops subtitles and imageDurationMs, which media3's LocalConfiguration keeps.
	 */
	public c0_2(Uri uri, List<Object> streamKeys, List subtitles, long imageDurationMs) {
		this.a = uri;
		this.c = streamKeys;
	}
}
