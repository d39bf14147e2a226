/*
 * Marks an article as read on its first click and then opens its detail page with the category
 * name as the label.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

class ReadMarkClickListener implements View.OnClickListener {
    final CollageInfoDO item;
    final CollegeInfoAdapter adapter;

    ReadMarkClickListener(CollegeInfoAdapter adapter, CollageInfoDO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The guard skips the full list refresh once the item is already read; the refresh rebinds
        // rows so the title turns grey.
        if (!item.getReaded()) {
            item.setReaded(true);
            adapter.notifyDataSetChanged();
        }

        String label = item.getInfoCategoryName();
        InfoReadUtils.openDetailWithType(item,label);
    }
}
