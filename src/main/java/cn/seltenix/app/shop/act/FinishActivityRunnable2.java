package cn.seltenix.app.shop.act;

/**
 * Closes the activity when run, so closing can be posted or delayed.
 */
class FinishActivityRunnable2 implements Runnable {

    final CoursesDetailActivity parent;

    FinishActivityRunnable2(CoursesDetailActivity activity) {
        this.parent=activity;
    }

    @Override
    public void run() {
        parent.finish();
    }
}
