/*
 * Opens an info item's detail page with its category name as the label; CollegeInfoAdapter puts it
 * on the whole topic row, while the topic text keeps its own handler.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

class InfoItemTitleClickListener implements View.OnClickListener {
    final CollageInfoDO item;
    final CollegeInfoAdapter adapter;

    InfoItemTitleClickListener(CollegeInfoAdapter adapter, CollageInfoDO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String label = item.getInfoCategoryName();
        InfoReadUtils.openDetailWithType(item,label);
    }
}
