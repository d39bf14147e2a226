/*
 * Runnable that calls prepareVideo(true) on EbookReadActivity's videoController when run; its body
 * is the same as EbookReadPlayerRunnable's.
 */
package cn.seltenix.app.shop.act;

/**
 * 准备视频播放
 */
class EbookReadResumeRunnable implements Runnable {

    final EbookReadActivity activity;

    EbookReadResumeRunnable(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoController.prepareVideo(true);
    }
}
