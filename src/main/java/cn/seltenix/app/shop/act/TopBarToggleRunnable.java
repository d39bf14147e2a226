/*
 * Runnable that toggles the top bar of the video player owned by a CoursesPlayDetailActivity,
 * reading the player field each time it runs.
 */
package cn.seltenix.app.shop.act;

class TopBarToggleRunnable implements Runnable {
    final CoursesPlayDetailActivity activity;

    TopBarToggleRunnable(CoursesPlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoPlayer.toggleTopBar();
    }
}
