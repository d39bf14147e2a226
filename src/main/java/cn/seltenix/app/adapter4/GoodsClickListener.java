/*
 * Handles a tap on a row of GoodsDetailAdapter. Once the app object passes its requireLogin check,
 * the owner's listType picks the screen: 1 opens EbookDetailActivity and 2 opens
 * CoursesDetailActivity. Each is given the goods ID in the "goodsId" extra and started through
 * ActivityLauncher.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.shop.act.CoursesDetailActivity;
import cn.seltenix.app.shop.act.EbookDetailActivity;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class GoodsClickListener implements View.OnClickListener {

        final GoodsDetailAdapter owner;
        final GoodsDetailInfo info;

        GoodsClickListener(GoodsDetailAdapter owner, GoodsDetailInfo info) {
            this.owner = owner;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            BaoMingApp app = ActivityLauncher.getApp();
            if (app != null && app.requireLogin()) {
                // listType is read at tap time. Any value other than 1 or 2 leaves the tap without
                // effect.
                if (owner.listType == 1) {
                    Intent i = new Intent(owner.context, EbookDetailActivity.class);
                    i.putExtra("goodsId", info.getGoodsId());
                    ActivityLauncher.startActivity(i);
                } else if (owner.listType == 2) {
                    Intent i = new Intent(owner.context, CoursesDetailActivity.class);
                    i.putExtra("goodsId", info.getGoodsId());
                    ActivityLauncher.startActivity(i);
                }
            }
        }
    }
