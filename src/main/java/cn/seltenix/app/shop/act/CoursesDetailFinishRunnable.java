/*
 * Runnable that calls finish on the CoursesDetailActivity it was built with whenever it runs.
 */
package cn.seltenix.app.shop.act;

class CoursesDetailFinishRunnable implements Runnable {

    final CoursesDetailActivity parent;

    CoursesDetailFinishRunnable(CoursesDetailActivity activity) {
        this.parent=activity;
    }

    @Override
    public void run() {
        parent.finish();
    }
}
