/*
 * Tab listener that saves the batch of the newly selected tab to preferences under the key
 * wish_fill_select_batch_id.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

class BatchTabListener implements TabLayout.OnTabSelectedListener {
    final WishFillMainPieChartActivity activity;
    /**
     * Raw list indexed by tab position: each element must be a WishFillProvinceBatchLineListInfo,
     * and the list needs an entry for every tab, or the get or cast fails.
     */
    final List batches;
    BatchTabListener(WishFillMainPieChartActivity mainPieChartActivity, List list) {
        this.activity = mainPieChartActivity;
        this.batches = list;
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), "wish_fill_select_batch_id", ((WishFillProvinceBatchLineListInfo) this.batches.get(tab.getPosition())).getBatch(), true);
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
