/*
 * Runnable that calls prepareVideo(true) on CoursesPlayDetailActivity's videoPlayer when run.
 */
package cn.seltenix.app.shop.act;

/**
 * 准备视频播放
 */
class PrepareVideoRunnable implements Runnable {

    final CoursesPlayDetailActivity activity;

    PrepareVideoRunnable(CoursesPlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoPlayer.prepareVideo(true);
    }
}
