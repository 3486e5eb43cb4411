// Stand-in for media3's HlsExtractorFactory, under the short name the app's build gave it (see README: stubs/).
package p;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface k_2 {
	/** The format a chunk's extractor will output. */
	e.u_2 a(e.u_2 format);

	/** Whether subtitles are parsed during extraction. */
	k_2 b(boolean value);

	/** The extractor of a chunk. */
	m_2 c(Uri uri, e.u_2 format, List muxedCaptionFormats, h.e0_2 timestampAdjuster, Map responseHeaders,
			d0.m_2 sniffingInput, m.i0_2 playerId);
}
