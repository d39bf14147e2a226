package cn.seltenix.app.shop.act;

/**
 * 取消加入书架：直接关闭阅读页
 */
class EbookReadAutoTaskRunnable implements Runnable {

    /**
     * Lets closeWithoutShelf be scheduled wherever a Runnable is expected.
     */
    final EbookReadActivity activity;

    EbookReadAutoTaskRunnable(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.closeWithoutShelf();
    }
}
