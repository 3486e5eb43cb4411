// Stand-in: Kotlin's string functions (StringsKt) under the name the app's build gave them; each
// hands on to kotlin-stdlib.
package text;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import ranges.TextRange;

public final class StringUtils {
	private StringUtils() {}

	public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
		return StringsKt.startsWith(text, prefix, ignoreCase);
	}

	public static boolean contains(String text, char c) {
		return StringsKt.contains(text, c, false);
	}

	public static CharSequence trim(String text) {
		return StringsKt.trim(text);
	}

	public static String substringBefore(String text, char delimiter) {
		return StringsKt.substringBefore(text, delimiter, text);
	}

	public static String substringAfterLast(String text, char delimiter, String missing) {
		return StringsKt.substringAfterLast(text, delimiter, missing);
	}

	public static boolean isBlank(String text) {
		return StringsKt.isBlank(text);
	}

	public static String substring(CharSequence text, TextRange range) {
		return StringsKt.substring(text, new IntRange(range.first, range.last));
	}
}
