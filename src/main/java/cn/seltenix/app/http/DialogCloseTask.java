/*
 * Does nothing when run; ResponseErrorHandler hands it to the code 88 upgrade dialog.
 */
package cn.seltenix.app.http;

final class DialogCloseTask implements Runnable {
    @Override
    public void run() {
    }
}
