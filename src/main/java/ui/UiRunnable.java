/*
 * Carries an installer and a file into a Runnable so the install can be posted to the UI thread;
 * run calls installApk with the stored file.
 */
package ui;

import java.io.File;

import app.bridge.ApkInstaller;

/** Hands the downloaded APK to the installer on the UI thread. */
public final class UiRunnable implements Runnable {
	public final ApkInstaller installer;
	public final File file;
	public final int kind;

	public UiRunnable(ApkInstaller installer, File file, int kind) {
		this.installer = installer;
		this.file = file;
		this.kind = kind;
	}

	@Override
	public final void run() {
		this.installer.installApk(this.file);
	}
}
