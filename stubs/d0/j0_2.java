// Stand-in for media3's TrackOutput, under the short name the app's build gave it (see README: stubs/).
package d0;

import java.io.EOFException;

public interface j0_2 {
	/** Format. */
	void a(e.u_2 format);

	/** Sample data from a reader. */
	int b(e.l_2 input, int length, boolean allowEndOfInput)
			throws j.a_2, j.d0_2, j.d_2, j.r_2, j.u_2, j.z_2, EOFException;

	/** Sample data from a byte array, in a part. */
	void c(int length, int part, h.y_2 data);

	int d(e.l_2 input, int length, boolean allowEndOfInput)
			throws j.a_2, j.d0_2, j.d_2, j.r_2, j.u_2, j.z_2, EOFException;

	void e(int length, h.y_2 data);

	/** Sample metadata. */
	void f(long timeUs, int flags, int size, int offset, i0_2 cryptoData);
}
