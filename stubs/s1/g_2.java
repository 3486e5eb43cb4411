// Stand-in: Kotlin's runtime checks (kotlin.jvm.internal.Intrinsics and friends) under the short
// name the app's build gave them; each hands on to kotlin-stdlib.
package s1;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class g_2 {
	private g_2() {}

	/** checkNotNullParameter */
	public static void K(Object value, String name) {
		Intrinsics.checkNotNullParameter(value, name);
	}

	/** checkNotNullExpressionValue */
	public static void J(Object value, String expression) {
		Intrinsics.checkNotNullExpressionValue(value, expression);
	}

	/** closeFinally */
	public static void X(Closeable closeable, Throwable cause) {
		CloseableKt.closeFinally(closeable, cause);
	}

	/** areEqual */
	public static boolean t(Object first, Object second) {
		return Intrinsics.areEqual(first, second);
	}

	/** throwUninitializedPropertyAccessException */
	public static void j1(String property) {
		Intrinsics.throwUninitializedPropertyAccessException(property);
	}

	/** check(value), as Kotlin's inline check throws it. */
	public static void Q(boolean value) {
		if (!value) {
			throw new IllegalStateException("Check failed.");
		}
	}

	/** coerceAtMost */
	public static int Z(int value, int maximum) {
		return RangesKt.coerceAtMost(value, maximum);
	}
}
