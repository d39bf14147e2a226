package cn.seltenix.app.widget.list;

/**
 * Pull-to-refresh only (lists without paging); see {@link XXListView#setRefreshListener}.
 */
public interface ListRefreshListener {

    void onRefresh();
}
