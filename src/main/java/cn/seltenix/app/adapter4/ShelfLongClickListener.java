/*
 * On long press, shows a delete confirmation dialog. Confirming runs a DeleteConfirmRunnable bound
 * to this item, and cancel is given no action.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.ShelfGoodsInfo;
import cn.seltenix.app.utils.DialogUtils;

class ShelfLongClickListener implements View.OnLongClickListener {
    final ShelfAdapter adapter;
    final ShelfGoodsInfo goods;

    ShelfLongClickListener(ShelfAdapter adapter, ShelfGoodsInfo info) {
        this.adapter = adapter;
        this.goods = info;
    }

    @Override
    public boolean onLongClick(View v) {
        String title = "提示";
        String content = "确定删除该公开课吗，删除后再次阅读需要重新下载";
        DialogUtils.showDialog(title, content, "删除", "取消",
                new DeleteConfirmRunnable(this), null);// 显示删除确认对话框
        // Returning true consumes the long press, so Android does not also send a normal click
        // that would open the detail page.
        return true;
    }
}
