// Stand-in for ListVideoPlay's video manager (com.brucetoo.listvideoplay, not served by the registry): plays one video
// of a list at a time in a floating player with a controller. Written from the app's calls.
package com.brucetoo.listvideoplay.videomanage.controller;

import android.view.View;
import android.widget.AbsListView;

/** Adds up how far a list has scrolled (px, negative when its content moves up) since the last touch-scroll began. */
public class ListScrollDistanceCalculator implements AbsListView.OnScrollListener {
    private int lastFirstItem = -1;
    private int lastTop;
    private int lastHeight;
    private int total;

    public int getTotalScrollDistance() {
        return total;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            total = 0;
            View first = view.getChildAt(0);
            lastFirstItem = view.getFirstVisiblePosition();
            lastTop = first == null ? 0 : first.getTop();
            lastHeight = first == null ? 0 : first.getHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        if (first == null || lastFirstItem < 0) {
            return;
        }
        int top = first.getTop();
        int height = first.getHeight();
        if (firstVisibleItem == lastFirstItem) {
            total += top - lastTop;
        } else if (firstVisibleItem > lastFirstItem) {
            total += top - (lastTop + lastHeight);
        } else {
            total += (top + height) - lastTop;
        }
        lastFirstItem = firstVisibleItem;
        lastTop = top;
        lastHeight = height;
    }
}
