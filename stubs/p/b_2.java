// Stand-in for media3's BundledHlsMediaChunkExtractor, under the short name the app's build gave it (see README: stubs/).
package p;

import java.io.IOException;

public final class b_2 implements m_2 {
	public final d0.q_2 a;

	public b_2(d0.q_2 extractor) {
		this.a = extractor;
	}

	@Override
	public boolean a() {
		return false;
	}

	@Override
	public void b(d0.s_2 output) {
		a.b(output);
	}

	@Override
	public boolean c(d0.m_2 input) throws IOException {
		return a.j(input, new d0.u_2()) == 0;
	}

	@Override
	public boolean d() {
		return true;
	}

	@Override
	public m_2 e() {
		// Returns a fresh one though d() is true, where media3's recreate rejects reusable
		// extractors.
		return new b_2(new h1.f0_2());
	}

	@Override
	public void f() {
		a.e(0, 0);
	}
}
