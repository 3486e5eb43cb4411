// Stand-in for media3's TsExtractor, under the short name the app's build gave it (see README: stubs/).
// It reads nothing: every read is the end of input.
package h1;

import java.util.Collections;
import java.util.List;

import d0.q_2;
import d0.r_2;
import d0.s_2;
import d0.u_2;

public final class f0_2 implements q_2 {
	public s_2 output;

	@Override
	public void a() {}

	@Override
	public void b(s_2 output) {
		this.output = output;
	}

	@Override
	public void e(long position, long timeUs) {}

	@Override
	public q_2 g() {
		return this;
	}

	@Override
	public int j(r_2 input, u_2 seekPosition) {
		return -1;
	}

	@Override
	public List k() {
		return Collections.emptyList();
	}

	@Override
	public boolean l(r_2 input) {
		// Always false here, where TsExtractor's sniff accepts input whose packets start with sync
		// bytes.
		return false;
	}
}
