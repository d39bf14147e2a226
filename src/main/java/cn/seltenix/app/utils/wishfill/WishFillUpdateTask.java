/*
 * Defers a call to WishFillHelper.removeFromWishList for the stored exam type and group, passing
 * null as the third argument and forwarding the operation callback.
 */
package cn.seltenix.app.utils.wishfill;

final class WishFillUpdateTask implements Runnable {

    final int examType;
    final Long groupNum;
    final WishFillHelper.OperationCallback callback;

    WishFillUpdateTask(int examType, Long groupNum, WishFillHelper.OperationCallback callback) {
        this.examType = examType;
        this.groupNum = groupNum;
        this.callback = callback;
    }

    @Override
    public void run() {
        WishFillHelper.removeFromWishList(examType, groupNum, null, callback);
    }
}
