// Stand-in: Kotlin's string functions (StringsKt) under the short name the app's build gave them;
// hands on to kotlin-stdlib.
package b2;

import kotlin.text.StringsKt;

public final class l_2 {
	private l_2() {}

	/** substringAfterLast */
	public static String O1(String text, char delimiter, String missing) {
		return StringsKt.substringAfterLast(text, delimiter, missing);
	}
}
