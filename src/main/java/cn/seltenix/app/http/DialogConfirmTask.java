/*
 * Does nothing when run; ResponseErrorHandler hands it to the code 89 upgrade dialog.
 */
package cn.seltenix.app.http;

final class DialogConfirmTask implements Runnable {
    @Override
    public void run() {
    }
}
