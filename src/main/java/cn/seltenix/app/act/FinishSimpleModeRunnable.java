/*
 * Runnable that finishes the given SimpleModeActivity; its back handler passes it to
 * EventUploader.flushIfReady as the exit step.
 */
package cn.seltenix.app.act;

// Closes SimpleModeActivity
class FinishSimpleModeRunnable implements Runnable {
    final SimpleModeActivity activity;
    FinishSimpleModeRunnable(SimpleModeActivity activity){this.activity=activity;}
    @Override
    public void run() {
        this.activity.finish();
    }
}
