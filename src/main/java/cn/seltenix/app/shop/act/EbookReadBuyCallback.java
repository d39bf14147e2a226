/*
 * Dialog item callback that opens EbookBuyActivity for the book being read, passing the activity's
 * ebookInfo under the goodsInfo extra; the clicked item's index and text are ignored.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;

import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.widget.dialog.DialogUtil;

/**
 * 购买回调
 */
class EbookReadBuyCallback implements DialogUtil.ItemClickListener {

    final EbookReadActivity activity;

    EbookReadBuyCallback(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int which, String item) {
        Intent intent = new Intent(activity, EbookBuyActivity.class);
        intent.putExtra("goodsInfo", activity.ebookInfo);
        ActivityLauncher.launch(intent);
    }
}
