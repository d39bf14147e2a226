/*
 * On a long press of a shelf cover, shows a confirmation dialog. Its confirm action is a
 * ShelfDeleteRunnable holding this listener, and through it the adapter and the item. Returning
 * true consumes the long press, so no plain click follows it.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.ShelfGoodsInfo;
import cn.seltenix.app.utils.DialogUtils;

class EbookShelfLongClickListener implements View.OnLongClickListener {

        final EbookShelfAdapter adapter;
        final ShelfGoodsInfo info;

        EbookShelfLongClickListener(EbookShelfAdapter adapter, ShelfGoodsInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public boolean onLongClick(View v) {
            // 弹出对话框，展示删除确认信息
            DialogUtils.showDialog("提示",
                    "确定删除该书籍吗，删除后再次阅读需要重新下载", "删除", "取消", new ShelfDeleteRunnable(this),
                    null);
            return true;
        }
    }
