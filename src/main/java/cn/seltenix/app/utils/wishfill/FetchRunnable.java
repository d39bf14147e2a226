/*
 * Deferred wish-list add that reads exam type, expression id and callback from the shared task
 * only when run.
 */
package cn.seltenix.app.utils.wishfill;

class FetchRunnable implements Runnable {
    final WishFillRequestTask holder;
    final int type;

    FetchRunnable(WishFillRequestTask holder, int type) {
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void run() {
        // expressionId must be decimal text, or Long.parseLong throws NumberFormatException.
        WishFillHelper.addToWishList(this.holder.examType, Long.parseLong(this.holder.expressionId), type, null, this.holder.callback);
    }
}
