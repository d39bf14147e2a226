package cn.seltenix.app.widget.list;

import cn.seltenix.app.model.base.PageInfo;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Ends the refresh / load-more of a paged XRecyclerView after a page arrived.
 */
public class PageListHelper {

    /**
     * Stops the spinner of the request that brought the page (refresh for the first page,
     * load-more for later ones) and leaves load-more on only while there is a next page.
     *
     * @param isEmpty the list shows only a placeholder row, so there is nothing to page
     */
    public static void updateLoadState(XRecyclerView recyclerView, PageInfo pageInfo, boolean isEmpty) {
        if (recyclerView == null) {
            return;
        }
        if (pageInfo == null || pageInfo.isFirstPage()) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        recyclerView.setLoadingMoreEnabled(!isEmpty && pageInfo != null && pageInfo.hasNextPage());
    }
}
