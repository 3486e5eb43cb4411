// Stand-in for media3's DefaultHlsExtractorFactory, under the short name the app's build gave it (see README: stubs/).
// Each chunk gets a TS extractor.
package p;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public final class d_2 implements k_2 {
	public final int a;
	public boolean b;

	public d_2(int payloadReaderFlags) {
		this.a = payloadReaderFlags;
	}

	@Override
	public e.u_2 a(e.u_2 format) {
		// Unchanged even with b set, where media3 converts supported subtitle formats.
		return format;
	}

	@Override
	public k_2 b(boolean value) {
		this.b = value;
		return this;
	}

	@Override
	public m_2 c(Uri uri, e.u_2 format, List muxedCaptionFormats, h.e0_2 timestampAdjuster, Map responseHeaders,
			d0.m_2 sniffingInput, m.i0_2 playerId) {
		return new b_2(new h1.f0_2());
	}
}
