package cn.seltenix.app.widget.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * Tells YXBanner how to show one item on a page and what a tap on a page does.
 */
public abstract class BannerAdapter {

    /**
     * Called with the index of the tapped page in the list given to YXBanner.start.
     */
    public abstract void onItemClick(int position);

    /**
     * Shows item in imageView (the page) and returns the view to put on the page.
     */
    public abstract ImageView loadImage(Context context, Object item, ImageView imageView);
}
