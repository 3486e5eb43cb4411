// Stand-in for media3's MediaCodecSelector, under the short name the app's build gave it (see README: stubs/).
package e;

public final class m_2 {
	/** 1: software decoders only. */
	public final int a;

	public m_2(int kind) {
		this.a = kind;
	}
}
