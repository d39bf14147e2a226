/*
 * Builds one FIT_CENTER ImageView per entry of urls and loads it through
 * ImageLoader.loadScreenSizeImage. When online and watermark are both set, http(s) URLs without an
 * "?x-oss-process" part get ImageLoader.WATERMARK_SCREEN_WIDTH appended before loading. Each
 * page's click goes to the container's tapListener with that page's index. setPrimaryItem records
 * which page the pager is showing.
 */
package cn.seltenix.app.widget.gallery.GalleryWidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * One image per page: web URLs when online (screen-width, watermarked unless turned off), local
 * paths otherwise. Taps on a page go to the GalleryViewPager's listener.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls;
    private final boolean online;
    private boolean watermark = true;
    /**
     * Set only from setPrimaryItem, so it stays 0 until the pager first reports a page.
     */
    private int currentPosition;

    public ImagePagerAdapter(Context context, List<String> urls, boolean online) {
        this.context = context;
        this.urls = urls;
        this.online = online;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    /**
     * Index of the page on screen.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the ImageView itself.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = urls.get(position);
        // URLs that already carry a processing query, and non-web paths, are loaded unchanged.
        if (online && watermark && url != null && (url.startsWith("http://") || url.startsWith("https://"))
                && !url.contains("?x-oss-process")) {
            url += ImageLoader.WATERMARK_SCREEN_WIDTH;
        }
        ImageLoader.loadScreenSizeImage(image, url);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after pages were built still
                // receives taps. Any other container ignores them.
                if (container instanceof GalleryViewPager && ((GalleryViewPager) container).tapListener != null) {
                    ((GalleryViewPager) container).tapListener.onTap(v, position);
                }
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem.
        container.removeView((View) object);
    }
}
