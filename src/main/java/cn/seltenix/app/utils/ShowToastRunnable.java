/*
 * Holds one toast request's text and three display flags, fixed at construction, so
 * DialogUtils.showToast can run later wherever this Runnable is handed off.
 */
package cn.seltenix.app.utils;

final class ShowToastRunnable implements Runnable {
    final String message;
    final boolean longTime;
    final boolean center;
    final boolean keepPrevious;

    ShowToastRunnable(String message, boolean longTime, boolean center, boolean keepPrevious) {
        this.message = message;
        this.longTime = longTime;
        this.center = center;
        this.keepPrevious = keepPrevious;
    }

    @Override
    public void run() {
        DialogUtils.showToast(this.message, this.longTime, this.center, this.keepPrevious);
    }
}
