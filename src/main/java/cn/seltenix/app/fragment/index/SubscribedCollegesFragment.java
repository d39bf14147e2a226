/*
 * Shows the user's subscribed colleges in a list sorted by long-press drag. When there are none,
 * or the user is logged out, it shows a paged hot-college list with pull-to-refresh and load-more
 * instead. Responses are routed by mark: 4001 is the subscribed list, 4002 a hot page, and 4003
 * the saved order, whose errors are kept out of the base handling. pageInfo is null until a hot
 * page arrives, and clearing it sends the next load back through cache and bundled data before the
 * network. The view fields are only assigned in onLazyInflated, so the handlers that touch them
 * depend on it having run.
 */
package cn.seltenix.app.fragment.index;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.school.adapter.MySubscribeAdapter;
import cn.seltenix.app.school.adapter.SchoolV4Adapter;
import cn.seltenix.app.wishfill.ItemTouchCallback;
import cn.seltenix.app.wishfill.WishItemTouchHelper;
import cn.seltenix.app.callback2.ObjectCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.listener.PageCallback;
import cn.seltenix.app.db.SchoolInfoMsgDb;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribedCollegesFragment extends ViewStubFragment implements XRecyclerView.LoadingListener, ItemTouchCallback.TouchActionListener {

    private TextView lookAllText;
    private CoordinatorLayout coordinatorLayout;
    private XRecyclerView hotRecycler;
    private RecyclerView myRecycler;
    private SchoolV4Adapter hotAdapter;
    private MySubscribeAdapter myAdapter;
    private WishItemTouchHelper dragHelper;
    private View orderTipView;
    /**
     * The last hot page received. Null makes onLoadMore take the first-load path and makes
     * cacheData return a key.
     */
    private PageInfo pageInfo;
    /**
     * Set by each drag move and cleared by submitOrderChanges just before it tries to send.
     */
    private boolean orderChanged = false;
    private ObjectCallback lookAllListener;//查看全部

    /** The host's callback for "look all" (the hot list's link to the all-colleges page). */
    public void setPageCallback(PageCallback callback) {
        // The method reference turns each onData call into callback.onCallback with the same
        // argument. A null callback clears the listener.
        this.lookAllListener = callback == null ? null : callback::onCallback;
    }

    private void initListener(){
        ForwardClickListener listener = new ForwardClickListener(this);
        lookAllText.setOnClickListener(listener);
    }

    /**
     * A missing app is treated like a logged-in user. For a logged-out user, the subscribed list
     * is hidden and the hot list restarts from page one.
     */
    private void refreshPage(){
        BaoMingApp app = ActivityLauncher.getApp();
        if(app == null || app.isLoggedIn()){
            requestSubscribedList();
        }else {
            hideLoading();
            coordinatorLayout.setVisibility(View.VISIBLE);
            orderTipView.setVisibility(View.GONE);
            myRecycler.setVisibility(View.GONE);
            onRefresh();
        }
    }

    /** 请求已订阅院校列表数据 */
    final void requestSubscribedList(){
        // No params are sent. The mark 4001 sends the response to the subscribed-list branch of
        // httpReqSuccess.
        java.lang.reflect.Type type = new SchoolListTypeToken(SubscribedCollegesFragment.this).getType();
        requestAsyncWithProgress(false, ReqApi.SchoolApi.MYSUBSCHOOL, null,
                type, 4001);
    }

    private void submitOrderChanges(){
        if(!orderChanged) return;
        // The flag is cleared before the early returns. If the adapter is missing or the list is
        // empty, the pending change is dropped rather than kept for another try.
        orderChanged = false;
        if(myAdapter == null) return;
        List<SchoolV4Info> data = myAdapter.getData();
        if(data == null || data.size() == 0) return;
        List<Long> idList = new ArrayList<>();
        for(SchoolV4Info info : data){
            // IDs are taken in display order. For example, [A,B,C] dragged to [B,A,C] sends
            // [idB,idA,idC].
            idList.add(info.getSubscribeID());
        }
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("subscribeIDList", idList);
        // The type is null, so no parsed body is expected. Mark 4003 also makes the error
        // overrides below skip the base handling.
        requestAsyncWithProgress(false, ReqApi.SchoolApi.SAVESORTSUB,
                reqParams, null, 4003);
    }

    @Override
    public YksCacheKey cacheData(Map<String, Object> params, int mark) {
        // Only the first hot page, before any pageInfo exists, is cached under key 1020, which is
        // the same key onLoadMore passes to requestData.
        if(pageInfo == null && mark == 4002){
            return new YksCacheKey(1020);
        }
        return null;
    }

    @Override
    public void clearView() {
        if(myAdapter != null){
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean httpReqDataError(int mark, String errorCode, String errorMessage) {
        // Failures while saving the order return false here and never reach the base class
        // handler.
        if(mark == 4003){
            return false;
        }
        return super.httpReqDataError(mark, errorCode, errorMessage);
    }

    @Override
    public boolean httpReqError(int mark, String errorMessage) {
        if(mark == 4003){
            return false;
        }
        return super.httpReqError(mark, errorMessage);
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCache, int mark) {
        if(mark == 4001) {
            // A response without data leaves the screen untouched, including the loading
            // indicator.
            if(resp == null || resp.getDatas() == null) return;
            hideLoading();
            ListObj<SchoolV4Info> wrapper = (ListObj<SchoolV4Info>) resp.getDatas();
            List<SchoolV4Info> data = wrapper.getList();
            // With no subscriptions, the screen switches to the hot section and reloads it from
            // page one.
            if(data == null || data.size() == 0){
                coordinatorLayout.setVisibility(View.VISIBLE);
                orderTipView.setVisibility(View.GONE);
                myRecycler.setVisibility(View.GONE);
                onRefresh();
                return;
            }
            coordinatorLayout.setVisibility(View.GONE);
            orderTipView.setVisibility(View.VISIBLE);
            myRecycler.setVisibility(View.VISIBLE);

            for(SchoolV4Info item : data){
                if(item == null){
                    continue;
                }
                // The badge count is the number of items the database returns for this school's id
                // as a string. For example, 3 items give 3, and null or an empty list gives 0.
                List<InfoListItem> msgInfoList = SchoolInfoMsgDb.getReadInfoItems(item.getSchoolId() + "");
                if(msgInfoList != null && msgInfoList.size() > 0){
                    item.setNewInfoNum(msgInfoList.size());
                }else {
                    item.setNewInfoNum(0);
                }
            }

            // The adapter is created only once. Later responses replace its data.
            if(myAdapter == null){
                myAdapter = new MySubscribeAdapter(getContext(), data);
                myRecycler.setAdapter(myAdapter);
            }else {
                myAdapter.setData(data);
            }

        }else if(mark == 4002) {
            if(resp == null || resp.getDatas() == null) return;
            PageInfoObj<SchoolV4Info> pageWrapper = (PageInfoObj<SchoolV4Info>) resp.getDatas();
            PageInfo page = pageWrapper.getPage();
            // Without a page, pageInfo keeps its old value and the refresh and load-more
            // indicators are left as they are.
            if(page == null) return;
            pageInfo = page;
            List<SchoolV4Info> itemList = page.getDataList();
            // For an empty first page, the list is replaced by one new SchoolV4Info whose only
            // field set is type 99. In every empty case, loading more is ended here, and the code
            // then continues into the adapter update below.
            if(itemList == null || itemList.size() == 0){
                if(pageInfo == null || pageInfo.isFirstPage()){
                    itemList = new ArrayList<>();
                    SchoolV4Info item = new SchoolV4Info();
                    item.setType(99);
                    itemList.add(item);
                    if(hotAdapter == null){
                        hotRecycler.setAdapter(new SchoolV4Adapter(getContext(), itemList));
                    }
                }
                hotRecycler.loadMoreComplete();
                hotRecycler.setNoMore(true);
            }
            // The first adapter gets a RefreshCollegesRunnable so it can ask this fragment to
            // reload subscriptions. Later, the first page replaces the data and any other page is
            // appended.
            if(hotAdapter == null){
                hotAdapter = new SchoolV4Adapter(DeviceUtils.getCurrentContext(), itemList,
                        new RefreshCollegesRunnable(this));
                hotRecycler.setAdapter(hotAdapter);
            }else {
                if(pageInfo == null || pageInfo.isFirstPage()){
                    hotAdapter.setData(itemList);
                }else {
                    hotAdapter.addData(itemList);
                }
            }

            // Ends whichever gesture started the request: pull-to-refresh for the first page,
            // load-more otherwise.
            if(pageInfo != null && pageInfo.isFirstPage()){
                hotRecycler.refreshComplete();
            }else {
                hotRecycler.loadMoreComplete();
            }
            // Load-more stays enabled only while the server reports another page.
            if(pageInfo != null && pageInfo.hasNextPage()){
                hotRecycler.setNoMore(false);
            }else {
                hotRecycler.setNoMore(true);
            }

        }
    }

    /**
     * Each time the host calls onBeforeLoad, the page reloads.
     */
    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        refreshPage();
    }

    @Override
    public void onLazyInflated() {
        hotRecycler = (XRecyclerView) findView(R.id.hotRecyclerView);
        LinearLayoutManager allLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        allLayoutManager.setOrientation(RecyclerView.VERTICAL);
        hotRecycler.setLayoutManager(allLayoutManager);
        hotRecycler.setRefreshProgressStyle(22);
        hotRecycler.setLoadingMoreProgressStyle(7);
        hotRecycler.setArrowImageView(R.mipmap.ic_font_downgrey);
        hotRecycler.setLoadingListener(this);

        lookAllText = (TextView) findView(R.id.lookAll);
        coordinatorLayout = (CoordinatorLayout) findView(R.id.coordinatorLayout);
        orderTipView = findView(R.id.orderTip);
        myRecycler = (RecyclerView) findView(R.id.myRecyclerView);
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        myLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myRecycler.setLayoutManager(myLayoutManager);

        // Reordering is by long press only. Swiping is turned off, which is why onItemSwiped does
        // nothing.
        ItemTouchCallback callback = new ItemTouchCallback(this);
        dragHelper = new WishItemTouchHelper(callback);//拖拽帮助类
        dragHelper.setLongPressDragEnabled(true);// 开启拖拽
        dragHelper.setSwipeEnabled(false);// 禁用滑动
        dragHelper.attachToRecyclerView(myRecycler);

        initListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.lookAll){
            AnalyticsHelper.trackEvent("main_college_onclick", "热门院校推荐-查看全部");
            if(lookAllListener != null){
                lookAllListener.onData(null);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Fragment hidden: the pending sort order is saved.
            submitOrderChanges();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if(myAdapter == null) return;
        // A negative source is ignored, and the target is clamped to the range 0 to count-1. For
        // example, with 4 items a target of 6 becomes 3.
        if(fromPosition < 0) return;
        Log.d("recycler_onItemMove", "fromPosition:" +fromPosition + ";toPosition:" + toPosition);
        if(toPosition < 0){
            toPosition = 0;
        }else if(toPosition > myAdapter.getItemCount() - 1){
            toPosition = myAdapter.getItemCount() - 1;
        }
        // Only the two positions trade places. For example, moving 0 to 2 in [A,B,C] gives
        // [C,B,A].
        Collections.swap(myAdapter.getData(), fromPosition, toPosition);
        myAdapter.notifyItemMoved(fromPosition, toPosition);
        orderChanged = true;
    }

    @Override
    public void onItemSwiped(int position) { }

    @Override
    public void onLoadMore() {
        // The request sends lastID when it exists and the next page number only when hasNextPage
        // holds. Without pageInfo, it asks for page 1 through requestData with cache key 1020, and
        // CollegesHotCallback then requests the network with the same params.
        java.lang.reflect.Type type = new SchoolPageTypeToken(SubscribedCollegesFragment.this).getType();
        Map<String, Object> params = new HashMap<>();
        if(pageInfo != null) {
            if(pageInfo.getLastID() != null){
                params.put("lastID", pageInfo.getLastID());
            }
            if(pageInfo.hasNextPage()){
                params.put("curPage", pageInfo.nextPageNo());
            }
            requestAsyncWithProgress(false, ReqApi.SchoolApi.HOTQUERY, params, type,
                    4002);
        }else{
            params.put("curPage", 1);
            //首次加载“热门院校”时先读取缓存，无缓存则展示内置数据，然后再请求网络
            requestData(false, 1020, type,
                    4002, new CollegesHotCallback(this, type, params));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing saves any pending drag order.
        submitOrderChanges();
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo puts the following onLoadMore on the first-page path.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageName() {
        return "订阅院校";
    }

    @Override
    public void inflateLazyView() {
        super.inflateLazyView();
        // The page loads once the lazy view is ready, after super has done its work.
        refreshPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes invisible, pending order is saved. When it becomes visible,
        // the page reloads only if another part of the app flagged this class; unregisterClass
        // uses that flag up.
        if(!isVisibleToUser){
            submitOrderChanges();
        }else {
            BaoMingApp app = ActivityLauncher.getApp();
            if(app != null && app.unregisterClass(SubscribedCollegesFragment.class)){
                refreshPage();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_colleges_index_my;
    }
}
