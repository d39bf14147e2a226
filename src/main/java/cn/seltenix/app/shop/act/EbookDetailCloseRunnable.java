/*
 * Runnable that finishes EbookDetailActivity when run, so closing the page can be handed to
 * anything that takes a Runnable.
 */
package cn.seltenix.app.shop.act;

/**
 * 关闭当前页面
 */
class EbookDetailCloseRunnable implements Runnable {

    final EbookDetailActivity activity;

    EbookDetailCloseRunnable(EbookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
