/*
 * Shows the user's subscribed schools in a list that can be reordered by dragging, and falls back
 * to a paged hot-school list when the user is not logged in or has no subscriptions. Requests are
 * told apart by callback code: 4001 for subscriptions, 4002 for hot-list pages, 4003 for saving
 * the order. Drag moves swap items in the subscribed adapter and set orderChanged. The new order
 * is sent when the page is hidden, loses visibility or pauses. The first hot-list load shows
 * bundled JSON before the live page arrives.
 */
package cn.seltenix.app.fragment.index;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.school.SchoolPageAdapter;
import cn.seltenix.app.adapter.school.SubscribedSchoolAdapter;
import cn.seltenix.app.adapter.wishfillv2.DragTouchHelper;
import cn.seltenix.app.adapter.wishfillv2.ItemDragCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.InfoDao;
import cn.seltenix.app.fragment.LazyLoadFragment;
import cn.seltenix.app.listener.PageCallback;
import cn.seltenix.app.listener.RequestCallback;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ResourceUtils;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表页面-订阅列表tab
 */
public class CollegesIndexMyListFragment extends LazyLoadFragment implements ItemDragCallback.DragListener, XRecyclerView.LoadingListener {

    /**
     * Holds the hot list; it is visible exactly when the subscription list and its order tip are
     * gone.
     */
    private CoordinatorLayout coordinatorLayout;
    private XRecyclerView recyclerView;
    private TextView lookAllView;

    private View orderTipView;
    private RecyclerView myRecyclerView;
    private SubscribedSchoolAdapter subscribedAdapter;

    private SchoolPageAdapter listAdapter; //热门院校列表adapter

    /**
     * Null means no hot-list page has been loaded yet; onRefresh clears it, and getErrorCode
     * returns 1020 only while it is null.
     */
    private PageInfo pageInfo;

    /**
     * Item touch helper with drag on and swipe off, attached only to the subscription list.
     */
    private DragTouchHelper wishAdapter;

    /**
     * Set by onItemMove and cleared by saveSubscribeOrder, so each batch of moves is sent once.
     */
    private boolean orderChanged=false;

    @Override
    public void loadContent() {
        super.loadContent();
        loadData();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_colleges_index_my;
    }

    @Override
    public String getPageName() {
        return "订阅院校";
    }

    @Override
    public void initContent() {
        recyclerView = (XRecyclerView) findView(R.id.hotRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContext.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
        lookAllView = (TextView) findView(R.id.lookAll);

        coordinatorLayout = (CoordinatorLayout) findView(R.id.coordinatorLayout);
        orderTipView = findView(R.id.orderTip);
        myRecyclerView = (RecyclerView) findView(R.id.myRecyclerView);
        linearLayoutManager = new LinearLayoutManager(AppContext.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(linearLayoutManager);

        // This fragment is passed as the DragListener that receives onItemMove, onDragFinished and
        // onItemDismiss.
        ItemDragCallback itemDragCallback = new ItemDragCallback(this);
        wishAdapter = new DragTouchHelper(itemDragCallback);
        wishAdapter.setDragEnabled(true);
        wishAdapter.setSwipeEnabled(false);
        wishAdapter.attachToRecyclerView(myRecyclerView);

        setupLookAllClick();
    }

    private void setupLookAllClick() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to this fragment's onClick, which acts only on the lookAll id.
                CollegesIndexMyListFragment.this.onClick(v);
            }
        };
        lookAllView.setOnClickListener(clickListener);
    }

    private void loadData() {
        BaoMingApp app = AppUtils.getApp();
        // The hot-list fallback is taken only when the app exists and reports no login; a null app
        // still requests subscriptions.
        if (app != null && !app.isLogin()) {
            hideLoading();
            coordinatorLayout.setVisibility(View.VISIBLE);
            orderTipView.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.GONE);
            onRefresh();
            return;
        }
        requestSubscribedSchools();
    }

    private void requestSubscribedSchools() {
        Type type = new TypeToken<RespDataBase<ListObj<SchoolV4Info>>>() {
        }.getType();
        // Code 4001 sends the reply to the subscription branch of onResponse.
        requestWithProgress(false, ReqApi.SchoolApi.SUBSCRIBE_LIST, null, type, 4001);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore take the first-page path.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        final Type type = new TypeToken<RespDataBase<PageInfoObj<SchoolV4Info>>>() {
        }.getType();
        final Map<String, Object> params = new HashMap<>();
        // Later pages send lastID when present and curPage as nextPageNo only if hasNextPage is
        // true.
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                params.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                params.put("curPage", pageInfo.nextPageNo());
            }
            requestWithProgress(false, ReqApi.SchoolApi.HOTLIST, params, type, 4002);
        } else {
            params.put("curPage", 1);
            // 首次加载时先显示内置的热门院校数据，再请求接口
            sendRequest(false, 1020, type, 4002, new RequestCallback() {
                @Override
                public void setLoading(boolean isLoading) {
                    if (!isLoading) {
                        final String data = ResourceUtils.readRaw(R.raw.collages_hot_recommend_json);
                        if (data != null) {
                            RespDataBase<PageInfoObj<SchoolV4Info>> mData = JsonUtils.fromJson(data, type);
                            if (mData != null) {
                                onResponse(mData, false, 4002);
                            }
                        }
                    }
                    requestWithProgress(false, ReqApi.SchoolApi.HOTLIST, params, type, 4002);
                }
            });
        }
    }

    @Override
    public void onResponse(RespDataBase data, boolean isFromCache, int callbackCode) {
        if (callbackCode == 4001) {
            // A reply with no data is ignored and the loading view is not hidden.
            if (data == null || data.getDatas() == null) {
                return;
            }
            hideLoading();
            final List<SchoolV4Info> schools = ((ListObj<SchoolV4Info>) data.getDatas()).getList();
            // An empty subscription list switches to the hot list, the same way a logged-out user
            // does.
            if (schools == null || schools.size() == 0) {
                coordinatorLayout.setVisibility(View.VISIBLE);
                orderTipView.setVisibility(View.GONE);
                myRecyclerView.setVisibility(View.GONE);
                onRefresh();
                return;
            }

            coordinatorLayout.setVisibility(View.GONE);
            orderTipView.setVisibility(View.VISIBLE);
            myRecyclerView.setVisibility(View.VISIBLE);

            for (SchoolV4Info info : schools) {
                if (info == null) {
                    continue;
                }
                // The new-info count is the number of stored items for the school id; for example,
                // 3 rows give 3, and a null or empty result gives 0.
                final List<InfoListItem> dbList = InfoDao.queryBySchoolId(info.getSchoolID() + "");
                if (dbList != null && dbList.size() > 0) {
                    info.setNewInfoNum(dbList.size());
                } else {
                    info.setNewInfoNum(0);
                }
            }

            // A new adapter replaces the old one on every load, and onItemMove and
            // saveSubscribeOrder work on this adapter's data.
            subscribedAdapter = new SubscribedSchoolAdapter(getContext(), schools);
            myRecyclerView.setAdapter(subscribedAdapter);
            return;
        }
        if (callbackCode == 4002) {
            if (data == null || data.getDatas() == null || ((PageInfoObj<SchoolV4Info>) data.getDatas()).getPage() == null) {
                return;
            }
            // pageInfo is overwritten with the latest page before the checks, so onLoadMore and
            // getErrorCode see the newest paging state.
            pageInfo = ((PageInfoObj<SchoolV4Info>) data.getDatas()).getPage();
            List<SchoolV4Info> list = pageInfo.getDataList();

            // An empty first page is replaced by a single placeholder item of type 99. Because
            // list now holds that placeholder, setData or the new adapter below shows it too, and
            // loading more is turned off.
            if (list == null || list.size() == 0) {
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    list = new ArrayList<>();
                    SchoolV4Info info = new SchoolV4Info();
                    info.setType(99);
                    list.add(info);
                    // If listAdapter already exists it is reattached here; the first-page branch
                    // below then replaces its data with the placeholder list.
                    recyclerView.setAdapter(listAdapter != null ? listAdapter : new SchoolPageAdapter(getContext(), list));
                }

                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }

            // The first reply creates the adapter; later pages are appended, and a new first page
            // replaces the contents.
            if (listAdapter == null) {
                // The Runnable marks the all-colleges page for refresh and re-requests the
                // subscription list; the adapter decides when it runs.
                listAdapter = new SchoolPageAdapter(AppContext.getContext(), list, new Runnable() {
                    @Override
                    public void run() {
                        BaoMingApp app = AppUtils.getApp();
                        if (app != null) {
                            app.markRefresh(CollegesIndexAllListFragment.class);
                        }
                        requestSubscribedSchools(); //重新加载订阅列表
                    }
                });
                recyclerView.setAdapter(listAdapter);
            } else if (pageInfo != null && !pageInfo.isFirstPage()) {
                listAdapter.addData(list);
            } else {
                listAdapter.setData(list);
            }

            // A first page ends the pull-to-refresh and any other page ends load-more; "no more"
            // follows hasNextPage.
            if (pageInfo != null && pageInfo.isFirstPage()) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
            if (pageInfo != null && pageInfo.hasNextPage()) {
                recyclerView.setNoMore(false);
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public int getErrorCode(String respCode, RespDataBase datas, int callbackCode) {
        // Only a hot-list failure before any page has loaded returns 1020; every other case
        // returns 0.
        if (pageInfo == null && callbackCode == 4002) {
            return 1020;
        }
        return 0;
    }

    @Override
    public void onReload() {
        super.onReload();
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lookAll:
                if (listener != null) {
                    listener.onCallback(null);
                }
                break;
        }
    }

    /**
     * Set by the container; tapping lookAll calls onCallback(null) on it.
     */
    private PageCallback listener;

    public void setPageCallback(PageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onItemMove(int srcIndex, int descIndex) {
        // Moves are ignored until the subscription list has loaded, and a negative source is
        // ignored. The target is clamped to the valid range; for example, with 5 items a target of
        // 7 becomes 4. The two entries are then swapped in the adapter's data.
        if (subscribedAdapter == null) {
            return;
        }
        if (srcIndex < 0) {
            return;
        }
        Log.d("recycler_onItemMove", "fromPosition:" + srcIndex + ";toPosition:" + descIndex);
        if (descIndex < 0) {
            descIndex = 0;
        } else if (descIndex > subscribedAdapter.getItemCount() - 1) {
            descIndex = subscribedAdapter.getItemCount() - 1;
        }
        Collections.swap(subscribedAdapter.getData(), srcIndex, descIndex);
        subscribedAdapter.notifyItemMoved(srcIndex, descIndex);
        orderChanged=true;
    }

    @Override
    public void onDragFinished() {
        // Rebinds every row once dragging ends.
        if (subscribedAdapter != null) {
            subscribedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding, losing visibility (below) and onPause all call saveSubscribeOrder; orderChanged
        // keeps repeat calls from sending twice.
        if (hidden) {
            saveSubscribeOrder();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) { //hidden
            saveSubscribeOrder();
        } else { //show
            BaoMingApp app = AppUtils.getApp();
            // When the page becomes visible, it reloads only if this class has been marked for
            // refresh.
            if (app != null && app.isRefreshMarked(getClass())) {
                loadData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveSubscribeOrder();
    }

    private void saveSubscribeOrder() {
        if (!orderChanged) {
            return;
        }
        // The flag is cleared before the adapter checks, so a null or empty list drops the pending
        // change.
        orderChanged = false;
        if (subscribedAdapter == null) {
            return;
        }
        List<SchoolV4Info> list = subscribedAdapter.getData();
        if (list == null || list.size() == 0) {
            return;
        }
        // Subscribe ids are sent in the current adapter order as subscribeIDList, with no response
        // type.
        List<Object> ids = new ArrayList<>();
        for (SchoolV4Info info : list) {
            ids.add(info.getSubscribeID());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("subscribeIDList", ids);
        requestWithProgress(false, ReqApi.SchoolApi.SUBSCRIBE_SORT, params, null, 4003);
    }

    @Override
    public boolean shouldHandleDialog(int callbackCode, String respCode, String respMsg) {
        // Order saves (4003) return false here; every other code takes the base decision.
        if (callbackCode == 4003) {
            return false;
        }
        return super.shouldHandleDialog(callbackCode, respCode, respMsg);
    }

    @Override
    public boolean shouldHandleMessage(int callbackCode, String respMsg) {
        // As above, 4003 returns false and every other code defers to the base class.
        if (callbackCode == 4003) {
            return false;
        }
        return super.shouldHandleMessage(callbackCode, respMsg);
    }

    /**
     * Left empty; swipe is turned off on the touch helper.
     */
    @Override
    public void onItemDismiss(int state) {

    }
}
