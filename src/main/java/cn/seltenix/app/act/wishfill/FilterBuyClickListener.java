/*
 * Click handler for the filter list's bottom button. Users who have bought, or who have try status
 * 3, go to the wish list. Everyone else gets the ReqApi.WebApi.wishPackAgain web page.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.ActivityStackManager;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

class FilterBuyClickListener implements View.OnClickListener {
    final WishFillFilterListActivity activity;

    FilterBuyClickListener(WishFillFilterListActivity wishFillFilterListActivity) {
        this.activity = wishFillFilterListActivity;
    }


    @Override
    public void onClick(View v) {
        if (activity.buyStatus || activity.userTryStatus == 3) {
            // If the previous activity on the stack is already the wish list, finishing returns to
            // it instead of stacking a second copy; otherwise a new one starts with the current
            // group number.
            if (ActivityStackManager.getInstance().getPrevious() instanceof WishFillWishListActivity) {
                activity.finish();
            } else {
                Intent intent = new Intent(activity, WishFillWishListActivity.class);
                intent.putExtra("groupNum", activity.currentGroupNum);
                activity.startActivity(intent);
            }
        } else {
            ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
        }
    }
}
