// Stand-in for media3's DefaultExtractorsFactory, under the short name the app's build gave it (see README: stubs/).
// Of the container formats it creates only the TS extractor.
package d0;

import android.net.Uri;

import java.util.Map;

public final class o_2 implements t_2 {
	/** TS extractor mode. */
	public int b;

	/** Turns on constant bitrate seeking (the stand-in does not seek). */
	public o_2 c() {
		return this;
	}

	@Override
	public q_2[] a(Uri uri, Map responseHeaders) {
		// Ignores uri and headers, which media3 uses to order its extractors.
		return new q_2[] {new h1.f0_2()};
	}
}
