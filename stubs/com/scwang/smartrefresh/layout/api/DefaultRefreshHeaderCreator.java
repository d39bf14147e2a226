// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; the registry serves only the renamed 2.x): a
// layout around a list that refreshes when pulled down and loads more when pulled up at the end.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the header of every SmartRefreshLayout that has none of its own. */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
