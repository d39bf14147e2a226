/*
 * UI-thread step after the permission check: it starts the refresh's popup check through
 * IndexLauncher.refreshHome.
 */
package cn.seltenix.app.utils.badge;

class ResumeRunnable implements Runnable {

    final ReloadResultListener parent;

    ResumeRunnable(ReloadResultListener rrl) {
        this.parent = rrl;
    }

    @Override
    public void run() {
        IndexLauncher.refreshHome();
    }
}
