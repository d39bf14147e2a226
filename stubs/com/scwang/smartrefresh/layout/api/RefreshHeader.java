// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; the registry serves only the renamed 2.x): a
// layout around a list that refreshes when pulled down and loads more when pulled up at the end.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the list while it is pulled and refreshing. */
public interface RefreshHeader {
    View getView();

    /** Tells the header the state: pulling (fraction 0..1 of the trigger distance), refreshing or done. */
    void onStateChanged(boolean refreshing, float pullFraction);
}
