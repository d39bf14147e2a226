package cn.seltenix.app.shop.act;

/**
 * 切换视频显示
 */
class EbookReadAutoTaskRunnable implements Runnable {

    /**
     * Lets switchVideoDisplay be scheduled wherever a Runnable is expected.
     */
    final EbookReadActivity activity;

    EbookReadAutoTaskRunnable(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.switchVideoDisplay();
    }
}
