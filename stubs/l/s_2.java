// Stand-in for media3's ExoPlayer.Builder, under the short name the app's build gave it (see README: stubs/).
package l;

import android.content.Context;

public final class s_2 {
	public final p_2 a;
	/** Set once build was called. */
	public boolean s;

	public s_2(Context context, p_2 renderersFactory) {
		// The context is not kept here.
		this.a = renderersFactory;
	}
}
