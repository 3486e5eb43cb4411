// Stand-in: Kotlin's thread { } (kotlin.concurrent) under the name the app's build gave it; hands
// on to kotlin-stdlib.
package util;

import functions.ThunkTask;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

public final class Preconditions {
	private Preconditions() {}

	/** A started thread of that name that runs the task. */
	public static Thread startThread(String name, ThunkTask task) {
		return ThreadsKt.thread(true, false, null, name, -1, (Function0) task);
	}
}
