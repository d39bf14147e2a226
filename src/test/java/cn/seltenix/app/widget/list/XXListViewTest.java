/*
 * Shows three rows in an XXListView and counts its refresh and load-more callbacks. The first test
 * calls onScroll directly with the whole count visible. The second feeds pull gestures to
 * onTouchEvent.
 */
package cn.seltenix.app.widget.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.seltenix.app.model.base.PageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XXListViewTest {

    /**
     * Counter stands in for the screen that would fetch data; each callback only bumps its count.
     */
    static class Counter implements XXListView.XXListViewListener {
        int refreshes;
        int loads;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }
    }

    private static XXListView showList(Activity activity, Counter counter) {
        XXListView list = new XXListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        list.setXXListViewListener(counter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void footerInViewLoadsTheNextPageOnceUntilTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Counter counter = new Counter();
        XXListView list = showList(activity, counter);
        PageInfo<String> page = new PageInfo<String>();
        page.setCurPage(1);
        page.setTotalPage(2);

        list.setPageInfo(page);
        // First visible 0, with visible and total both equal to getCount(), reports the end of the
        // list on screen; with page 1 of 2, one load starts.
        list.onScroll(list, 0, list.getCount(), list.getCount());
        // The same report again, with no new page info in between, must not start a second load.
        list.onScroll(list, 0, list.getCount(), list.getCount());
        assertEquals(1, counter.loads);

        // The same PageInfo object now says page 2 of 2, the last page, so the footer in view
        // loads nothing more.
        page.setCurPage(2);
        list.setPageInfo(page);
        list.onScroll(list, 0, list.getCount(), list.getCount());
        assertEquals(1, counter.loads);
    }

    @Test
    public void pullingPastTheThresholdRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Counter counter = new Counter();
        XXListView list = showList(activity, counter);
        long t = SystemClock.uptimeMillis();

        // The finger travels 30 px here and 590 px below; only the second pull is past the refresh
        // threshold.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 40, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 40, 0));
        assertEquals(0, counter.refreshes);

        list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 600, 0));
        // The refresh is counted only after the main looper has run its pending tasks.
        ShadowLooper.idleMainLooper();
        assertEquals(1, counter.refreshes);
    }
}
