// Stand-in for media3's Util, under the short name the app's build gave it (see README: stubs/).
package h;

import java.util.Locale;

public final class n_2 {
	private n_2() {}

	/** The text lower-cased with Locale.ROOT. */
	public static String s(String text) {
		// Null text throws here, where media3 returns null.
		return text.toLowerCase(Locale.ROOT);
	}
}
