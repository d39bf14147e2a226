/*
 * Click handler for the order detail screen that opens a reader or a course player for the order's
 * goods, chosen by the click type fixed at construction.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.utils.ActivityLauncher;

class OrderDetailClickListener implements View.OnClickListener {
    final Integer clickType;
    final GoodsOrderDetailActivity activity;

    OrderDetailClickListener(GoodsOrderDetailActivity goodsOrderDetailActivity, Integer clickType) {
        this.activity = goodsOrderDetailActivity;
        this.clickType = clickType;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Type 1 opens EbookReadActivity and type 2 opens CoursesPlayDetailActivity; a null or any
        // other value does nothing. The goods id is read from the activity's order info at click
        // time, not when the listener is built.
        Integer type = this.clickType;
        if (type != null && type.intValue() == 1) {
            Intent intent = new Intent(this.activity, EbookReadActivity.class);
            intent.putExtra("goodsId", this.activity.orderInfo.getGoodsId().toString());
            ActivityLauncher.startActivity(intent);
            return;
        }
        Integer type2 = this.clickType;
        if (type2 != null && type2.intValue() == 2) {
            Intent intent = new Intent(this.activity, CoursesPlayDetailActivity.class);
            intent.putExtra("goodsId", this.activity.orderInfo.getGoodsId().toString());
            ActivityLauncher.startActivity(intent);
        }
    }
}
