// Stand-in: Kotlin's runtime checks (kotlin.jvm.internal.Intrinsics and friends) under the names
// the app's build gave them; each hands on to kotlin-stdlib.
package runtime;

import java.io.Closeable;

import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class Preconditions {
	private Preconditions() {}

	public static void checkNotNullParameter(Object value, String name) {
		Intrinsics.checkNotNullParameter(value, name);
	}

	public static void checkNotNullExpressionValue(Object value, String expression) {
		Intrinsics.checkNotNullExpressionValue(value, expression);
	}

	public static void checkNotNull(Object value) {
		Intrinsics.checkNotNull(value);
	}

	public static void closeFinally(Closeable closeable, Throwable cause) {
		CloseableKt.closeFinally(closeable, cause);
	}

	public static boolean areEqual(Object first, Object second) {
		return Intrinsics.areEqual(first, second);
	}

	public static void throwUninitialized(String property) {
		Intrinsics.throwUninitializedPropertyAccessException(property);
	}

	public static int mapCapacity(int expectedSize) {
		return MapsKt.mapCapacity(expectedSize);
	}
}
