/*
 * Click listener fixed to one info entry on the detail screen; each click passes that same entry
 * to InfoReadUtils.open.
 */
package cn.seltenix.app.act.info;

import android.view.View;

import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

class InfoDetailItemClickListener implements View.OnClickListener {
    final InfoDetailActivity activity;
    final InfoListItem item;

    InfoDetailItemClickListener(InfoDetailActivity detailActivity, InfoListItem infoListItem) {
        this.activity = detailActivity;
        this.item = infoListItem;
    }

    @Override
    public void onClick(View view) {
        InfoReadUtils.open(item);
    }
}
