/*
 * Saves the batch of the selected tab to app preferences under "wish_fill_select_batch_id", so the
 * choice persists; unselecting or reselecting a tab does nothing.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

class BatchTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final WishFillMainActivity activity;
    /**
     * Holds WishFillProvinceBatchLineListInfo items indexed by tab position, so the tabs must be
     * added in list order.
     */
    final List batches;

    BatchTabSelectedListener(WishFillMainActivity activity, List batches) {
        this.activity = activity;
        this.batches = batches;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position picks the list entry: for example, selecting the third tab stores
        // batches.get(2).getBatch().
        AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), "wish_fill_select_batch_id",
                ((WishFillProvinceBatchLineListInfo) this.batches.get(tab.getPosition())).getBatch(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
