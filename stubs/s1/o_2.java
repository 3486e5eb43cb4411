// Stand-in: Kotlin's EmptySet under the short name the app's build gave it (kotlin-stdlib's own).
package s1;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class o_2 {
	private o_2() {}

	public static final Set g = SetsKt.emptySet();
}
