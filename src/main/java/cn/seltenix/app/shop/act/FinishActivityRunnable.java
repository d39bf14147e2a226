/*
 * Closes the e-book reader activity when run, so the finish can be posted or scheduled as a task.
 */
package cn.seltenix.app.shop.act;

class FinishActivityRunnable implements Runnable {
    final EbookReadActivity activity;

    FinishActivityRunnable(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
