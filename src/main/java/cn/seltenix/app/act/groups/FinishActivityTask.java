/*
 * Runnable that calls finish on the given daily-practice activity when run, so finishing can be
 * handed around as a callback.
 */
package cn.seltenix.app.act.groups;

class FinishActivityTask implements Runnable {
    final GroupsDailyPracticeActivity activity;

    FinishActivityTask(GroupsDailyPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
