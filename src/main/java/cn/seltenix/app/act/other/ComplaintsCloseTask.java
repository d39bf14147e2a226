/*
 * Runnable whose only action is to finish the complaints activity, so closing it can run as a
 * task.
 */
package cn.seltenix.app.act.other;

class ComplaintsCloseTask implements Runnable {
    final ComplaintsActivity activity;

    ComplaintsCloseTask(ComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
