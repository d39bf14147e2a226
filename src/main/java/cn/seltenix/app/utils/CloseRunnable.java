/*
 * Runnable that calls ActivityLauncher.closeAll when run.
 */
package cn.seltenix.app.utils;

class CloseRunnable implements Runnable {
	final DownloadFailureTask owner;

	CloseRunnable(DownloadFailureTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ActivityLauncher.closeAll();
	}
}
