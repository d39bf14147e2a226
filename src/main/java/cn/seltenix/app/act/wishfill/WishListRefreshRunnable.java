package cn.seltenix.app.act.wishfill;

/**
 * Reloads the wish list on the activity when run.
 */
class WishListRefreshRunnable implements Runnable {

    final WishFillWishListActivity activity;

    WishListRefreshRunnable(WishFillWishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshWishList();
    }
}
