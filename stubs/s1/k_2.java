// Stand-in: Kotlin's collection functions (CollectionsKt) under the short name the app's build gave
// them; hands on to kotlin-stdlib.
package s1;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class k_2 {
	private k_2() {}

	/** first */
	public static Object v1(List list) {
		return CollectionsKt.first(list);
	}
}
