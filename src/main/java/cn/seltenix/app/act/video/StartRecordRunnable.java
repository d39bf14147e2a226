/*
 * Confirm action of RecordClickListener's tip dialog; it starts the exam flow with true, just as
 * the no-tip path does.
 */
package cn.seltenix.app.act.video;

class StartRecordRunnable implements Runnable {
    final RecordClickListener owner;

    StartRecordRunnable(RecordClickListener recordClickListener) {
        this.owner = recordClickListener;
    }

    @Override
    public void run() {

        owner.activity.startExamFlow(true);
    }
}
