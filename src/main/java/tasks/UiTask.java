/*
 * Adapts a Kotlin function to a Runnable so it can be posted; run only invokes task.
 */
package tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs a bridge task on the UI thread. */
public final class UiTask implements Runnable {
	public final int kind;
	public final Function0<Unit> task;

	public UiTask(int kind, Function0<Unit> task) {
		this.kind = kind;
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.invoke();
	}
}
