// Stand-in for media3's DefaultRenderersFactory, under the short name the app's build gave it (see README: stubs/).
package l;

import android.content.Context;

public final class p_2 {
	/** Decoder fallback. */
	public boolean d;
	/** Extension renderer mode. */
	public int c;
	/** Codec selector. */
	public e.m_2 e;

	/**
	 * The context is not kept here.
	 */
	public p_2(Context context) {}
}
