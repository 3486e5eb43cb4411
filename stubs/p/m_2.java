// Stand-in for media3's HlsMediaChunkExtractor, under the short name the app's build gave it (see README: stubs/).
package p;

import java.io.IOException;

public interface m_2 {
	/** Is packed audio. */
	boolean a();

	/** Init with an output. */
	void b(d0.s_2 output);

	/** Read. */
	boolean c(d0.m_2 input) throws IOException;

	/** Is reusable. */
	boolean d();

	/** A new extractor of the same kind. */
	m_2 e();

	/** Truncated segment parsed. */
	void f();
}
