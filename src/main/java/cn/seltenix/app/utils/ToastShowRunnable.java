/*
 * Runnable that shows DialogUtils.toast, which must already be set when it runs.
 */
package cn.seltenix.app.utils;

final class ToastShowRunnable implements Runnable {
    @Override
    public void run() {
        DialogUtils.toast.show();
    }
}
