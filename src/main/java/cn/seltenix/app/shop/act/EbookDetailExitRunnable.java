/*
 * Runnable that closes EbookDetailActivity by calling finish() on it when run.
 */
package cn.seltenix.app.shop.act;

/**
 * 关闭页面
 */
class EbookDetailExitRunnable implements Runnable {

    final EbookDetailActivity activity;

    EbookDetailExitRunnable(EbookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
