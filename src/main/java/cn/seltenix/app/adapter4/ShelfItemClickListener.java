/*
 * Opens the course detail page for the tapped shelf item, passing only its goodsId. The intent is
 * built from the shelf adapter's context and started through ActivityLauncher.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.shop.act.CoursesPlayDetailActivity;
import cn.seltenix.app.shop.model.ShelfGoodsInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class ShelfItemClickListener implements View.OnClickListener {
    final ShelfAdapter adapter;
    final ShelfGoodsInfo goods;

    ShelfItemClickListener(ShelfAdapter adapter, ShelfGoodsInfo info) {
        this.adapter = adapter;
        this.goods = info;
    }

    @Override
    public void onClick(View v) {
        // 跳转到详情页面
        Intent intent = new Intent(adapter.context, CoursesPlayDetailActivity.class);
        // goodsId is the item's only extra, so the detail page gets nothing else from the shelf.
        intent.putExtra("goodsId", goods.getGoodsId());
        ActivityLauncher.start(intent);
    }
}
