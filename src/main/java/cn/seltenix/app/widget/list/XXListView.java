package cn.seltenix.app.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.model.base.PageInfo;

/**
 * A ListView with pull-to-refresh at the top and load-more at the bottom. Pulling the first row
 * down past the threshold and letting go calls onRefresh; reaching the footer (or tapping it)
 * while load-more is on calls onLoadMore. The screen ends either with stopRefresh /
 * stopLoadMore (or stopLoad(isLoadMore)) once the page has arrived, and switches load-more with
 * setPullLoadEnable or from the page (setPageInfo).
 */
public class XXListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Receives the pull-to-refresh and load-more requests of the list.
     */
    public interface XXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The names other versions of the screens use for {@link XXListViewListener}. */
    public interface IXXListViewListener extends XXListViewListener {
    }

    public interface OnListViewListener extends XXListViewListener {
    }

    public interface OnRefreshListener extends XXListViewListener {
    }

    public interface XListViewListener extends XXListViewListener {
    }

    /** Pull distance (dp) that starts a refresh when released. */
    private static final int REFRESH_THRESHOLD_DP = 60;
    /** Finger movement is divided by this, so the header follows with resistance. */
    private static final float PULL_RESISTANCE = 1.8f;

    private XXListViewListener listener;
    private ListRefreshListener refreshListener;
    private OnScrollListener userScrollListener;

    private TextView headerView;
    private TextView footerView;
    private int headerHeight = 0;
    private int threshold;
    private float lastY = -1;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadEnable = true;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean noMore = false;

    public XXListView(Context context) {
        super(context);
        init(context);
    }

    public XXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        threshold = (int) (REFRESH_THRESHOLD_DP * density + 0.5f);
        int padding = (int) (12 * density + 0.5f);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        updateFooter();

        super.setOnScrollListener(this);
    }

    // ---------------------------------------------------------------- listeners

    public void setXXListViewListener(XXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * For lists without paging: refresh goes to this listener.
     */
    public void setRefreshListener(ListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.userScrollListener = l;
    }

    // ---------------------------------------------------------------- switches

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        if (enable) {
            noMore = false;
        }
        updateFooter();
    }

    public void setPullEnabled(boolean refresh, boolean load) {
        setPullRefreshEnable(refresh);
        setPullLoadEnable(load);
    }

    /**
     * Refresh only: pulling refreshes, the list never loads more.
     */
    public void initRefresh() {
        setPullRefreshEnable(true);
        setPullLoadEnable(false);
    }

    /**
     * With auto-load off, more rows load only when the footer is tapped.
     */
    public void setAutoLoadEnable(boolean enable) {
        this.autoLoadEnable = enable;
    }

    /**
     * Shows "没有更多了" in the footer (the last page has been loaded).
     */
    public void setNoMoreData(boolean noMore) {
        this.noMore = noMore;
        updateFooter();
    }

    public void showNoMore(boolean noMore) {
        setNoMoreData(noMore);
    }

    public void setFooterVisible(boolean visible) {
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A page has arrived: both spinners stop, and load-more stays on only while there is a next
     * page.
     */
    public void setPageInfo(PageInfo pageInfo) {
        stopRefresh();
        stopLoadMore();
        setPullLoadEnable(pageInfo != null && pageInfo.hasNextPage());
    }

    // ---------------------------------------------------------------- ending loads

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    /**
     * @param loadMore true ends a load-more, false a refresh
     */
    public void stopLoad(boolean loadMore) {
        if (loadMore) {
            stopLoadMore();
        } else {
            stopRefresh();
        }
    }

    /**
     * @param loadMore true ends a load-more, false a refresh
     * @param noMore   show "没有更多了" in the footer
     */
    public void stopLoad(boolean loadMore, boolean noMore) {
        stopLoad(loadMore);
        setNoMoreData(noMore);
    }

    public void stopLoading(boolean loadMore) {
        stopLoad(loadMore);
    }

    public void finishLoading(boolean loadMore) {
        stopLoad(loadMore);
    }

    public void finishLoad(boolean loadMore) {
        stopLoad(loadMore);
    }

    public void finishLoad(boolean loadMore, boolean noMore) {
        stopLoad(loadMore, noMore);
    }

    public void setLoadMoreState(boolean loadMore) {
        stopLoad(loadMore);
    }

    public void setLoadMoreState(boolean loadMore, boolean noMore) {
        stopLoad(loadMore, noMore);
    }

    public void setFooterState(boolean loadMore, boolean noMore) {
        stopLoad(loadMore, noMore);
    }

    public void updateFooter(boolean loadMore) {
        stopLoad(loadMore);
    }

    /**
     * true shows the refresh header as running (without asking the listener), false ends it.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            this.refreshing = true;
            headerView.setText("正在刷新...");
            setHeaderHeight(threshold);
        } else {
            stopRefresh();
        }
    }

    // ---------------------------------------------------------------- gestures

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight((int) Math.max(0, headerHeight + dy / PULL_RESISTANCE));
                    headerView.setText(headerHeight >= threshold ? "松开刷新" : "下拉刷新");
                    if (headerHeight > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerHeight > 0) {
                    if (pullRefreshEnable && headerHeight >= threshold) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        headerView.setText("正在刷新...");
        setHeaderHeight(threshold);
        updateFooter();
        if (listener != null) {
            listener.onRefresh();
        } else if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing || noMore || listener == null) {
            return;
        }
        loadingMore = true;
        updateFooter();
        listener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The footer is the last item: once it comes into view, the next page is asked for.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (autoLoadEnable && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }

    // ---------------------------------------------------------------- views

    private void setHeaderHeight(int height) {
        headerHeight = height;
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private void updateFooter() {
        if (noMore) {
            footerView.setVisibility(View.VISIBLE);
            footerView.setText("没有更多了");
        } else if (pullLoadEnable) {
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(loadingMore ? "正在加载..." : "加载更多");
        } else {
            footerView.setVisibility(View.GONE);
        }
    }
}
