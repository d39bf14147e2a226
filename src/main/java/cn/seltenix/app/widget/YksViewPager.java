/*
 * A ViewPager that reports drags past its first or last page through OnFirstAndLastPageListener.
 * Both constructors register a PageChangeListener that reads and writes the package-private fields
 * below.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class YksViewPager extends ViewPager {

    /**
     * Starts true to match the initial page 0.
     */
    boolean atFirstPage = true;
    boolean atLastPage = false;
    boolean scrolling = false;
    /**
     * Starts true, so an edge drag can fire before any page change.
     */
    boolean notified = true; //用来标志时候已经确定滑到头或尾，为了让该标志只作用一次。
    /**
     * 滑动到第一页或者最后一页时候的listener回调
     */
    public interface OnFirstAndLastPageListener {
        void onFirstPage();
        void onLastPage();
    }
    OnFirstAndLastPageListener listener;
    public void setFirstAndLastPageListener(OnFirstAndLastPageListener listener) {
        this.listener=listener;
    }

    public YksViewPager(Context context) {
        super(context);
        registerPageListener();
    }

    private void registerPageListener() {
        addOnPageChangeListener(new PageChangeListener(this));
    }

    public YksViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerPageListener();
    }
}
