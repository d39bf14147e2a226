/*
 * Lays a ViewPager, filled by the inner PageAdapter from the items list, beneath a row of dot
 * views at the bottom. start copies the data, rebuilds the adapter and dots, and posts nextPage on
 * a main-looper Handler. nextPage moves one page on and re-posts itself every delayTime ms while
 * autoPlaying holds. The page change listener repaints the dots, so both swipes and timed moves
 * keep the bright dot on the current page.
 */
package cn.seltenix.app.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per item, dots at the bottom, and automatic paging every delay
 * milliseconds while auto play runs (the last page wraps to the first). A tap on a page goes to
 * the adapter's onItemClick with the item's index.
 */
public class YXBanner extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so nextPage always touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> items = new ArrayList<>();
    private BannerAdapter adapter;
    private int delayTime = 3000;
    private boolean autoPlaying;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Ends the cycle without re-posting once auto play is off or fewer than two items are
            // shown.
            if (!autoPlaying || items.size() < 2) {
                return;
            }
            // Wraps around: with 4 items, page 3 goes to (3 + 1) % 4 = 0.
            int next = (pager.getCurrentItem() + 1) % items.size();
            // The wrap to page 0 jumps there without animation instead of scrolling back across
            // every page.
            pager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, delayTime);
        }
    };

    public YXBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        addView(indicator, lp);
        indicator.setGravity(Gravity.CENTER);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public YXBanner setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public YXBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public YXBanner setIndicatorGravity(int gravity) {
        // The caller's horizontal gravity is combined with vertical centring; for example,
        // Gravity.END puts the dots at the end of the row.
        indicator.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return this;
    }

    /**
     * Shows the given items as pages from the first one and starts auto play.
     */
    public YXBanner start(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // A new adapter on each call makes the pager build pages for the new item count.
        pager.setAdapter(new PageAdapter());
        buildDots();
        pager.setCurrentItem(0, false);
        // The dots are painted directly, because setting an item that is already current does not
        // notify the page change listener.
        selectDot(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing the runnable first keeps repeated calls from stacking several copies, which
        // would page faster than delayTime.
        handler.removeCallbacks(nextPage);
        autoPlaying = true;
        handler.postDelayed(nextPage, delayTime);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // autoPlaying is left unchanged, and nothing restarts the cycle on re-attach until
        // startAutoPlay is called.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        indicator.removeAllViews();
        // A single page needs no dots.
        if (items.size() < 2) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the others are white at half alpha (0x80).
            shape.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5, which gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            View page = image;
            if (adapter != null) {
                // loadImage may return a different view; a null return keeps the ImageView built
                // above as the page.
                ImageView shown = adapter.loadImage(container.getContext(), items.get(position), image);
                if (shown != null) {
                    page = shown;
                }
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        // position is the index captured when the page was built, so it matches
                        // the item's index in items.
                        adapter.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
