/*
 * Click handler for the announcement marquee that opens the tapped announcement's resource URL
 * through YksLinkRouter.
 */
package cn.seltenix.app.act.wishfill;

import android.text.TextUtils;
import android.widget.TextView;

import cn.seltenix.app.model.wishfill.AnnounceInfo;
import cn.seltenix.app.widget.MarqueeView;

import java.util.List;
import cn.seltenix.app.utils.YksLinkRouter;

class PieChartAnnounceMarqueeListener implements MarqueeView.OnMarqueeItemClickListener {
    final WishFillMainPieChartActivity activity;
    final List list;

    PieChartAnnounceMarqueeListener(WishFillMainPieChartActivity wishFillMainPieChartActivity, List list) {
        this.activity = wishFillMainPieChartActivity;
        this.list = list;
    }


    @Override
    public void onItemClick(int position, TextView textView) {
        // position indexes straight into list, so the list must be in the same order as the
        // marquee items; an item with a null or empty URL ignores the click.
        if (!TextUtils.isEmpty(((AnnounceInfo) list.get(position)).getResUrl())) {
            YksLinkRouter.handleHttpLink(((AnnounceInfo) list.get(position)).getResUrl());
        }
    }
}
