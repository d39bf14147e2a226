/*
 * When a value arrives, registers the filter list screen with the app and, if the school list has
 * no data, shows the header's empty view in place of the recycler.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.utils.ActivityLauncher;

class WishFillFilterCallback implements ValueCallback {
    final WishFillBatchAdapter owner;
    final WishSchoolAdapter model;
    final WishFillBatchAdapter.BatchViewHolder header;

    WishFillFilterCallback(WishFillBatchAdapter owner, WishSchoolAdapter model, WishFillBatchAdapter.BatchViewHolder header) {
        this.owner = owner;
        this.model = model;
        this.header = header;
    }

    @Override
    public void onValue(Object value) {
        BaoMingApp app = ActivityLauncher.getApp();
        // Without an app instance the whole callback is skipped, the empty-view check included.
        if(app == null) return;
        app.registerClass(WishFillFilterListActivity.class);

        if (model.getData().size() == 0) {
            header.schoolEmptyView.setVisibility(View.VISIBLE);
            header.schoolRecycler.setVisibility(View.GONE);
        }
    }
}
