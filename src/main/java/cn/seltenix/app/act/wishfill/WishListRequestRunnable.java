/*
 * Clears the wish list's reportPending flag, then opens the analysis page for the activity's group
 * number.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

class WishListRequestRunnable implements Runnable {

    final WishFillWishListActivity activity;

    WishListRequestRunnable(WishFillWishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.reportPending = false;
        // groupNum is formatted into the ReqApi.WishApi.ANALYPAGE template to build the URL.
        ActivityLauncher.openUrl(String.format(ReqApi.WishApi.ANALYPAGE, this.activity.groupNum));
    }
}
