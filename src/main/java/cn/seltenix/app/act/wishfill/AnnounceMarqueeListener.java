/*
 * Opens the link of a tapped announcement in the scrolling marquee, looking it up in the list
 * captured when the listener was built.
 */
package cn.seltenix.app.act.wishfill;

import android.text.TextUtils;
import android.widget.TextView;

import cn.seltenix.app.model.wishfill.AnnounceInfo;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.widget.MarqueeView;

import java.util.List;

class AnnounceMarqueeListener implements MarqueeView.OnMarqueeItemClickListener {

    final WishFillMainActivity activity;
    /**
     * Raw list that must hold AnnounceInfo items in the same order as the marquee entries, because
     * the position indexes it directly.
     */
    final List announces;

    AnnounceMarqueeListener(WishFillMainActivity activity, List announces) {
        this.activity = activity;
        this.announces = announces;
    }

    @Override
    public void onItemClick(int position, TextView textView) {
        // Announcements with a null or empty resource URL are ignored; a position outside the list
        // throws.
        if (!TextUtils.isEmpty(((AnnounceInfo) this.announces.get(position)).getResUrl())) {
            YksLinkRouter.handleHttpLink(((AnnounceInfo) this.announces.get(position)).getResUrl());
        }
    }
}
