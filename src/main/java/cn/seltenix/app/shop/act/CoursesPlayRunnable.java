package cn.seltenix.app.shop.act;

/**
 * Toggles the top bar of the activity's player when run. It holds the activity until then.
 */
class CoursesPlayRunnable implements Runnable {
    final CoursesPlayDetailActivity activity;

    CoursesPlayRunnable(CoursesPlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoPlayer.toggleTopBar();
    }
}
