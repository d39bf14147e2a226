/*
 * Opens the image viewer on a single reading page's image URL, with the viewer's menu hidden.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.shop.model.EbookPageInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class PageImageClickListener implements View.OnClickListener {
    final EbookReadPageAdapter owner;
    final EbookPageInfo pageInfo;

    PageImageClickListener(EbookReadPageAdapter owner, EbookPageInfo pageInfo) {
        this.owner = owner;
        this.pageInfo = pageInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ImagesShowActivity.class);
        // Sends one URL under imgUrl, not a list and position.
        intent.putExtra("imgUrl", pageInfo.getP_url());
        intent.putExtra("hideMenu", true);
        ActivityLauncher.start(intent);
    }
}
