// Stand-in for media3's Extractor, under the short name the app's build gave it (see README: stubs/).
package d0;

import java.io.IOException;
import java.util.List;

public interface q_2 {
	/** Release. */
	void a();

	/** Init with an output. */
	void b(s_2 output);

	/** Seek. */
	void e(long position, long timeUs);

	/** The underlying extractor. */
	q_2 g();

	/** Read; -1 at the end of input. */
	int j(r_2 input, u_2 seekPosition) throws IOException;

	/** Sniff failure details. */
	List k();

	/** Sniff. */
	boolean l(r_2 input);
}
