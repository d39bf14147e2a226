/*
 * Opens EbookReadActivity for a shelf book, with its goods ID in the "goodsId" extra, and starts
 * it through ActivityLauncher. The adapter's context is used only to build the intent.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.shop.act.EbookReadActivity;
import cn.seltenix.app.shop.model.ShelfGoodsInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class EbookShelfItemClickListener implements View.OnClickListener {

        final EbookShelfAdapter adapter;
        final ShelfGoodsInfo info;

        EbookShelfItemClickListener(EbookShelfAdapter adapter, ShelfGoodsInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            Intent it = new Intent(adapter.context, EbookReadActivity.class);
            it.putExtra("goodsId", info.getGoodsId());
            ActivityLauncher.startActivity(it);
        }
    }
