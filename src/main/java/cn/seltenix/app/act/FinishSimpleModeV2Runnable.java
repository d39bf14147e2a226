/*
 * Runnable that finishes the given SimpleModeV2Activity when run, so callers can post or defer
 * closing that screen.
 */
package cn.seltenix.app.act;

// Closes SimpleModeV2Activity
class FinishSimpleModeV2Runnable implements Runnable {
    final SimpleModeV2Activity activity;
    FinishSimpleModeV2Runnable(SimpleModeV2Activity activity){this.activity=activity;}
    @Override
    public void run() {
        this.activity.finish();
    }
}
