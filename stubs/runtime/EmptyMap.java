// Stand-in: Kotlin's EmptyMap under the name the app's build gave it (kotlin-stdlib's own).
package runtime;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyMap {
	private EmptyMap() {}

	public static final Map INSTANCE = MapsKt.emptyMap();
}
