// Stand-in: Kotlin's EmptyList under the short name the app's build gave it (kotlin-stdlib's own).
package l1;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class e1_2 {
	private e1_2() {}

	public static final List k = CollectionsKt.emptyList();
}
