// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; the registry serves only the renamed 2.x): a
// layout around a list that refreshes when pulled down and loads more when pulled up at the end.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends loading and stops further load-more: the list is complete. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
