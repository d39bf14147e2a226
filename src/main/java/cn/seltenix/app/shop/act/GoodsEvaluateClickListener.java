/*
 * Opens the goods review screen for the order shown in a GoodsOrderDetailActivity, passing the
 * goods type, id, name, cover URL and introduction as Intent extras.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.utils.ActivityLauncher;

/**
 * 商品评价按钮点击监听器
 */
class GoodsEvaluateClickListener implements View.OnClickListener {

    final GoodsOrderDetailActivity activity;

    GoodsEvaluateClickListener(GoodsOrderDetailActivity activity){
        this.activity =activity;
    }

    /**
     * Reads orderInfo at click time, not at construction, so the extras come from the order loaded
     * at that moment. goodsId is passed as a string through toString.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GoodsEvaluateActivity.class);
        intent.putExtra("goodsType", activity.orderInfo.getGoodsType());
        intent.putExtra("goodsId", activity.orderInfo.getGoodsId().toString());
        intent.putExtra("goodsName", activity.orderInfo.getGoodsName());
        intent.putExtra("coverUrl", activity.orderInfo.getCoverUrl());
        intent.putExtra("introduction", activity.orderInfo.getIntroduction());
        ActivityLauncher.startActivity(intent);
    }
}
