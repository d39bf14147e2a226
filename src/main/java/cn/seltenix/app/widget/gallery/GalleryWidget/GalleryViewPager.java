package cn.seltenix.app.widget.gallery.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of full-screen images; a tap on an image is reported with its page index.
 */
public class GalleryViewPager extends ViewPager {
    OnGalleryTapListener tapListener;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnGalleryTapListener listener) {
        this.tapListener = listener;
    }

    public interface OnGalleryTapListener {
        void onTap(View view, int position);
    }
}
