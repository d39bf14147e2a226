/*
 * Behaves the same as SchoolDataDoneRunnable: it gets the download callback through the owner's
 * owner and calls onFinish only when that callback is non-null.
 */
package cn.seltenix.app.utils.wishfill;

class SchoolExamDoneRunnable implements Runnable {
    final SchoolExamDataCallback owner;

    SchoolExamDoneRunnable(SchoolExamDataCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        WishFillDownloadUtils.DownloadCallback dcb = this.owner.owner.callback;
        if (dcb != null) {
            dcb.onFinish();
        }
    }
}
