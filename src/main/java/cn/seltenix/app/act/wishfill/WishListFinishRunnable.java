package cn.seltenix.app.act.wishfill;

/**
 * Closes the wish list without the report prompt when run (the prompt's cancel button).
 */
class WishListFinishRunnable implements Runnable {

    final WishFillWishListActivity activity;

    WishListFinishRunnable(WishFillWishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WishFillWishListActivity.finishWithoutPrompt(this.activity);
    }
}
