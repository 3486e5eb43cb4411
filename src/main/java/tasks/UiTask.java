package tasks;

import functions.ThunkTask;

/** Runs a bridge task on the UI thread. */
public final class UiTask implements Runnable {
	public final int kind;
	public final ThunkTask task;

	public UiTask(int kind, ThunkTask task) {
		this.kind = kind;
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.invoke();
	}
}
