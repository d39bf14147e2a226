/*
 * Opens the course detail screen for the tapped goods, passing its goodsId, but only when the app
 * object exists and its requireLogin check returns true.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.shop.act.CoursesDetailActivity;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class GoodsDetailClickListener implements View.OnClickListener{

    final GoodsDetailAdapter2 owner;
    final GoodsDetailInfo info;

    GoodsDetailClickListener(GoodsDetailAdapter2 owner, GoodsDetailInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {

        BaoMingApp app = ActivityLauncher.getApp();
        // When no app object is available or requireLogin returns false, the tap does nothing
        // here.
        if (app != null && app.requireLogin()) {
            Intent intent = new Intent(owner.context, CoursesDetailActivity.class);
            intent.putExtra("goodsId", info.getGoodsId());
            ActivityLauncher.startActivity(intent);
        }
    }
}
