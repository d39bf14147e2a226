/*
 * Gives the BannerController's banner its image loading and tap handling, reading the items, event
 * key and click listener from the owning controller. Images can come from BannerImageInfo or
 * XykBannerInfo items, but taps are acted on only for BannerImageInfo items.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.shop.model.XykBannerInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.widget.banner.BannerAdapter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class BannerImageAdapter extends BannerAdapter {
    final BannerController owner;

    BannerImageAdapter(BannerController controller) {
        this.owner = controller;
    }

    @Override
    public void onItemClick(int position) {
        if (ListUtils.isEmpty(this.owner.items)) {
            return;
        }

        // position indexes the controller's current list. Items of any other type fall through
        // with no tracking and no navigation.
        Object item = this.owner.items.get(position);
        if (item instanceof BannerImageInfo) {
            BannerImageInfo info = (BannerImageInfo)item;
            if (!TextUtils.isEmpty(this.owner.eventKey)) {
                AnalyticsHelper.trackResource(this.owner.eventKey, info.getPictureURL(), info.getResourceURL());
            }

            // With no listener the tap is unclaimed, and the resource URL goes to
            // YksLinkRouter.handleHttpLink.
            boolean handled = this.owner.itemClickListener != null ? this.owner.itemClickListener.test(position, info) : false;
            if (handled) {
                return;
            }

            YksLinkRouter.handleHttpLink(info.getResourceURL());
        }

    }

    @Override
    public ImageView loadImage(Context context, Object item, ImageView imageView) {
        if (item instanceof BannerImageInfo) {
            ImageLoader.loadScreenSizeImage(imageView, ((BannerImageInfo)item).getPictureURL());
        } else if (item instanceof XykBannerInfo) {
            ImageLoader.loadScreenSizeImage(imageView, ((XykBannerInfo)item).getUrl());
        }

        // Items of any other type leave the view untouched, but it is still returned.
        return imageView;
    }
}
