/*
 * Opens EbookReadActivity through ActivityLauncher for the goods in the order shown by
 * GoodsOrderDetailActivity.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.utils.ActivityLauncher;

class ReadEbookClickListener implements View.OnClickListener {
    final GoodsOrderDetailActivity activity;

    ReadEbookClickListener(GoodsOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EbookReadActivity.class);
        // The order is read when the click happens, so orderInfo and its goods id must be loaded
        // by then; the id is passed as a string.
        intent.putExtra("goodsId", activity.orderInfo.getGoodsId().toString());
        ActivityLauncher.startActivity(intent);
    }
}
