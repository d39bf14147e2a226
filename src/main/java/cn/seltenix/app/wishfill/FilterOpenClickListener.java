/*
 * Opens the filter list screen for one wish group: the intent carries the owning adapter's sort
 * key as "groupNum" and this entry's batch info as "batchInfo". The adapter's context only builds
 * the intent; ActivityLauncher starts it.
 */
package cn.seltenix.app.wishfill;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.model.wishfill.WishFillReorganizedWishListInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class FilterOpenClickListener implements View.OnClickListener {
    final WishFillBatchAdapter owner;
    final WishFillReorganizedWishListInfo info;

    FilterOpenClickListener(WishFillBatchAdapter owner, WishFillReorganizedWishListInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, WishFillFilterListActivity.class);
        intent.putExtra("groupNum", owner.sortKey);
        intent.putExtra("batchInfo", info.getBatchInfo());

        ActivityLauncher.launch(intent);
    }
}
