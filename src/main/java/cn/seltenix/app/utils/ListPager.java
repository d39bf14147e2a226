package cn.seltenix.app.utils;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.seltenix.app.model.base.PageInfo;

/**
 * Paged list on a RecyclerView: setPageData puts a page into the adapter (the first page replaces
 * the list, later pages are appended), and scrolling to the end asks loadPage for the next page
 * while the last page says there is one.
 */
public abstract class ListPager {
    protected final Activity activity;
    private final BaseQuickAdapter adapter;
    private PageInfo pageInfo;
    private boolean loading;

    public ListPager(Activity activity, BaseQuickAdapter adapter, RecyclerView recyclerView) {
        this.activity = activity;
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        loadNextPage();
                    }
                }
            });
        }
    }

    /** Requests page pageNum; the answer comes back through setPageData. */
    public abstract void loadPage(int pageNum);

    @SuppressWarnings("unchecked")
    public void setPageData(PageInfo page) {
        loading = false;
        if (page == null) return;
        pageInfo = page;
        List data = adapter.getData();
        if (page.isFirstPage()) {
            data.clear();
        }
        if (page.getDataList() != null) {
            data.addAll(page.getDataList());
        }
        adapter.notifyDataSetChanged();
    }

    private void loadNextPage() {
        if (loading || pageInfo == null || !pageInfo.hasNextPage()) return;
        loading = true;
        loadPage(pageInfo.nextPageNo());
    }
}
