// Stand-in for ViewPagerIndicator (com.viewpagerindicator; only an apklib on the old support library exists, without
// the tab styling setters the app calls). Written from the app's calls.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of tabs, one per page titled by the adapter's getPageTitle; the current tab is selected. */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private OnTabReselectedListener reselectedListener;
    private int selectedIndex;
    private int tabBackgroundRes;
    private int tabColorRes;
    private float tabTextSizeSp;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener l) {
        reselectedListener = l;
    }

    /** Background of every tab (a selector, so the current tab can differ). */
    public void setTabBackgroundResource(int resId) {
        tabBackgroundRes = resId;
        notifyDataSetChanged();
    }

    /** Text colour of the tabs, a colour or colour-state-list resource. */
    public void setTabColorId(int colorRes) {
        tabColorRes = colorRes;
        notifyDataSetChanged();
    }

    /** Text size of the tabs, in sp. */
    public void setTabTextSize(float sp) {
        tabTextSizeSp = sp;
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again rebuilds the tabs here, whereas the library's
        // TabPageIndicator returns at once and changes nothing.
        if (viewPager == view) {
            notifyDataSetChanged();
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** As setViewPager(view); reset true also goes back to the first tab. */
    public void setViewPager(ViewPager view, boolean reset) {
        setViewPager(view);
        if (reset) {
            setCurrentItem(0);
        }
    }

    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Every tab is text only, whereas the library also shows the page's icon when the
            // adapter is an IconPagerAdapter.
            addTab(i, title == null ? "" : title);
        }
        if (selectedIndex >= count) {
            selectedIndex = Math.max(0, count - 1);
        }
        // Selects the pager's current page, whereas the library reselects its own kept tab index
        // after clamping it as above.
        setCurrentItem(viewPager.getCurrentItem());
        requestLayout();
    }

    private void addTab(final int index, CharSequence text) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setText(text);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tab.setPadding(pad, 0, pad, 0);
        if (tabBackgroundRes != 0) {
            tab.setBackgroundResource(tabBackgroundRes);
        } else {
            // The library's own tab style marks the current tab: plain light blue here.
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(0xFFE3F2FD));
            tab.setBackground(bg);
        }
        if (tabColorRes != 0) {
            tab.setTextColor(getResources().getColorStateList(tabColorRes, getContext().getTheme()));
        } else {
            tab.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                    new int[] {0xFF1565C0, 0xFF333333}));
        }
        if (tabTextSizeSp > 0) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSizeSp);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = viewPager.getCurrentItem();
                viewPager.setCurrentItem(index);
                if (old == index && reselectedListener != null) {
                    reselectedListener.onTabReselected(index);
                }
            }
        });
        // Each tab takes its text width here, whereas the library caps each tab's width by the
        // indicator's width and the number of tabs.
        tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = item;
        if (viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            child.setSelected(i == item);
            if (i == item) {
                // Scrolls at once from the children's current positions, whereas the library posts
                // this scroll to run after layout. Before the first layout every width and left is
                // 0 here, so it scrolls to 0.
                smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        listener = l;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
