// Stand-in for media3's Player.Listener, under the short name the app's build gave it (see README: stubs/).
// It keeps the methods MastvPlayer overrides.
package e;

import java.util.List;

/**
 * All abstract here; media3's Player.Listener gives every method an empty default.
 */
public interface u0_2 {
	void A(int index, boolean flag);

	void C(l.q_2 error);

	void D(m0_2 parameters);

	void E(int width, int height);

	void F(k0_2 metadata);

	void I();

	/** Cues. */
	void J(g.c_2 cues);

	/** Is playing. */
	void L(boolean isPlaying);

	void a(int value);

	/** Tracks. */
	void c(i1_2 tracks);

	/** Playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
	void e(int playbackState);

	void g(boolean flag);

	void h(int value);

	void i();

	void j(int reason, v0_2 oldPosition, v0_2 newPosition);

	/** Video size. */
	void k(l1_2 videoSize);

	void l(h0_2 mediaItem, int reason);

	void o(boolean flag);

	void p(t0_2 value);

	void q(r0_2 value);

	void s(List<g.b_2> cues);

	/** Player error. */
	void t(l.q_2 error);

	void v();

	void w();

	void y(g1_2 value);

	void z(int reason, boolean flag);
}
