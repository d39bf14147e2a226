/*
 * Shows the locally stored wish list for one exam type in a RecyclerView, with a switch that turns
 * on edit mode and drag reordering. The arguments read in onCreate decide whether the list, a
 * "coming" panel or a buy panel is shown, and only the list case calls onRefresh. onRefresh loads
 * every row from WishFillLocalDao or SchoolExamDao into a single-page PageInfo and passes it to
 * showData. Drag moves swap entries in the adapter's list and set orderChanged, which saveOrder
 * later posts and writes back. A delete posts request code 4001 and stores clickPosition, and
 * initView uses both to update the DAO, refresh other activities and remove the row.
 */
package cn.seltenix.app.fragment.wishfill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.act.wishfill.WishFillFilterSearchActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.act.wishfill.WishFillSchoolExamListActivity;
import cn.seltenix.app.act.wishfill.WishFillSchoolExamListModifyActivity;
import cn.seltenix.app.act.wishfill.WishFillWishListActivity;
import cn.seltenix.app.adapter.SpaceItemDecoration;
import cn.seltenix.app.adapter.wishfill.WishFillSelectHelper;
import cn.seltenix.app.adapter.wishfill.ItemDragCallback;
import cn.seltenix.app.adapter.wishfill.WishFillListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.WishFillLocalDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.wishfill.UserWishFillInfo;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.model.wishfill.WishFillNewLocalInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.CallUtils;
import cn.seltenix.app.utils.wishfill.CurrentWishFillUser;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Description :统/校考志愿清单界面
 */

public class WishListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CompoundButton.OnCheckedChangeListener, ItemDragCallback.OnDragListener, WishFillListAdapter.OnDeleteListener {

    /*entrance  来源标识  (1：统考  2：校考）*/
    private int examType = 1;

    /*********
     * UI组件
     *********/
    private SwitchCompat switchCompat;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tipText;
    private View buyLayout, comingLayout, switchLayout;
    //拖动排序辅助类
    private WishFillSelectHelper selectHelper;

    //分页信息
    private PageInfo pageInfo;
    //考试是否进行中
    private boolean examInServer;
    //是否需要购买志愿表
    private boolean needBuy;
    //顺序是否改变
    private boolean orderChanged = false;
    /**
     * Created in showData and replaced with a new instance each time the loaded list is empty; the
     * scroll listener, edit switch, drag callbacks and initView all check or use it.
     */
    private WishFillListAdapter listAdapter;
    //点击删除的位置
    private int clickPosition = -1;
    //专业状态
    private int profTypeStatus = 0;

    /**
     * Stores the values under the same keys that onCreate reads back; profIsFailStatus is stored
     * under "profTypeStatus".
     */
    public static WishListFragment newInstance(int entrance, boolean examInServer, boolean needBuy,
                                               int profIsFailStatus) {
        WishListFragment f = new WishListFragment();
        Bundle args = new Bundle();
        args.putInt("tag", entrance);
        args.putBoolean("examInServer", examInServer);
        args.putBoolean("needBuy", needBuy);
        args.putInt("profTypeStatus", profIsFailStatus);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance or these reads throw a NullPointerException.
        examType = this.getArguments().getInt("tag");
        examInServer = this.getArguments().getBoolean("examInServer");
        needBuy = this.getArguments().getBoolean("needBuy");
        profTypeStatus = this.getArguments().getInt("profTypeStatus");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //防止多次重复加载
        if (rootView == null) {
            // The inflated view is kept in rootView and reused when the view is recreated, so
            // bindViews and setupViews run only on the first inflate.
            rootView = inflater.inflate(R.layout.fragment_wish_list, null);
            bindViews();
            setupViews();
        } else {
            // A reused rootView may still be attached to the old container; adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void bindViews() {
        comingLayout = findView(R.id.comingLayout);
        buyLayout = findView(R.id.buyLayout);
        tipText = (TextView) findView(R.id.tip);
        switchLayout = findView(R.id.switchLayout);
        switchCompat = (SwitchCompat) findView(R.id.switchCompat);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    private void setupViews() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AppUtils.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        int padding_5 = UiUtils.dp2px(AppUtils.getContext(), 5.0F);
        recyclerView.setLayoutManager(layoutManager);
        // setupViews runs again from onReload, so this check adds the decoration, drag helper and
        // listeners only once; without it, spacing would stack and listeners would be added twice.
        if (selectHelper == null) {
            SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(AppUtils.getContext());
            spaceDecoration.setSpace(padding_5);
            recyclerView.addItemDecoration(spaceDecoration);
            ItemDragCallback dragCallback = new ItemDragCallback(this);
            //初始化拖动辅助类
            selectHelper = new WishFillSelectHelper(dragCallback);
            // Dragging stays off until the edit switch enables it in onCheckedChanged; swiping is
            // never enabled, which matches the empty onSwiped.
            selectHelper.setDragEnabled(false);
            selectHelper.setSwipeEnabled(false);
            selectHelper.attachToRecyclerView(recyclerView);
            bindListeners();
        }
        //统/校考考试是否进行中判断
        if (!examInServer) {
            refreshLayout.setVisibility(View.GONE);
            comingLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            switchLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
        } else if (needBuy) {
            //是否需要购买志愿表
            refreshLayout.setVisibility(View.GONE);
            comingLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
        } else {
            //加载数据
            onRefresh();
        }
    }

    private void bindListeners() {
        setupRefresh();
        setupScrollListener();
        switchCompat.setOnCheckedChangeListener(this);
    }

    private void setupRefresh() {
        // The pull gesture is disabled, so onRefresh runs only through direct calls from
        // setupViews.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.theme_color);
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (listAdapter != null) {
                    // Load-more fires when scrolling stops with the last adapter position visible,
                    // e.g. 10 items give positions 0 to 9, so lastVisibleItem 9 plus 1 equals
                    // getItemCount() 10.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == listAdapter
                            .getItemCount()) {
                        //防止同时调上拉加载多次
                        if (listAdapter.loadState != 1 &&
                                listAdapter.loadState != 2) {
                            // State 1 is set before loadData so a second idle event during loading
                            // is skipped; showData later sets 0 when another page exists or 2
                            // otherwise, and 2 also blocks this branch.
                            listAdapter.setLoadState(1);
                            loadData();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in setupViews; the position is
                // cached for the next onScrollStateChanged.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Every load reads the whole table for the exam type and wraps it as page 1 of 1; an examType
     * other than 1 or 2 leaves the list null, and the total size is then never set.
     */
    private void loadData() {
        List<WishFillNewLocalInfo> wishFillList = null;
        if (examType == 1) {
            //统考清单
            wishFillList = WishFillLocalDao.queryAll();
        }
        if (examType == 2) {
            //校考清单
            wishFillList = SchoolExamDao.queryAll();
        }
        pageInfo = new PageInfo();
        pageInfo.setDataList(wishFillList);
        pageInfo.setCurPage(1);
        pageInfo.setTotalPage(1);
        if (wishFillList != null) {
            pageInfo.setTotalSize(wishFillList.size());
        }
        showData();
    }

    private void showData() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The list comes from the PageInfo that loadData built just before this call.
        List<WishFillNewLocalInfo> wishBaoMingInfoList = pageInfo.getDataList();
        // The edit switch row is only made visible here and is not hidden when the list is empty;
        // initView hides it after the last delete.
        if (wishBaoMingInfoList != null && wishBaoMingInfoList.size() > 0) {
            //切换是否编辑
            switchLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        // && binds tighter than ||, so this branch runs when the list is non-empty or the page is
        // not the first.
        if (wishBaoMingInfoList != null && wishBaoMingInfoList.size() != 0 || !pageInfo.isFirstPage()) {
            //初始化适配器
            if (listAdapter == null) {
                listAdapter = new WishFillListAdapter(AppUtils.getContext(), wishBaoMingInfoList, examType);
                listAdapter.setOnDeleteListener(this);
                recyclerView.setAdapter(listAdapter);
            } else {
                // Later pages are appended to the existing adapter; the first page replaces its
                // contents.
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    listAdapter.addData(wishBaoMingInfoList);
                } else {
                    listAdapter.setData(wishBaoMingInfoList);
                }
            }
            if (pageInfo != null && pageInfo.hasNextPage()) {
                listAdapter.setLoadState(0);
            } else {
                listAdapter.setLoadState(2);
            }
        } else {
            //初始化适配器
            listAdapter = new WishFillListAdapter(AppUtils.getContext(), wishBaoMingInfoList, examType);
            listAdapter.setOnDeleteListener(this);
            recyclerView.setAdapter(listAdapter);
            listAdapter.setLoadState(2);
            refreshLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            showEmptyTip();
        }
    }

    private void showEmptyTip() {
        if (tipText != null) {
            if (examType == 1) {
                tipText.setText("暂无统考院校专业清单");
            } else {
                tipText.setText("暂无校考院校专业清单");
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event is recorded on every toggle, both on and off.
        AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "编辑");
        if (listAdapter != null) {
            // Edit mode in the adapter and dragging in the helper both follow the switch, so rows
            // can be reordered only while editing.
            listAdapter.setEditMode(isChecked);
        }
        if (selectHelper != null) {
            selectHelper.setDragEnabled(isChecked);
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Clearing pageInfo comes before loadData, which always builds a new single-page PageInfo.
        pageInfo = null;
        loadData();
    }

    /**
     * 拖动回调
     */

    @Override
    public void onDragFinished() {
        // Rebinds every row once dragging ends, after the step-by-step notifyItemMoved calls made
        // in onMoved.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSwiped(int position) {
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (listAdapter != null) {
            // Clamps the target into the list's index range, e.g. with 5 items a target of 7
            // becomes 4 and -1 becomes 0, so Collections.swap does not go out of bounds.
            if (toPosition < 0) {
                toPosition = 0;
            } else if (toPosition > listAdapter.getData().size() - 1) {
                toPosition = listAdapter.getData().size() - 1;
            }
            Collections.swap(listAdapter.getData(), fromPosition, toPosition);
            listAdapter.notifyItemMoved(fromPosition, toPosition);
            // Marks that saveOrder has a new order to send; nothing in the shown code resets it.
            orderChanged = true;
        }
    }

    @Override
    public void onReload() {

        // Reruns the visibility choice and load; the selectHelper check in setupViews keeps
        // listeners and decorations from being added again.
        setupViews();
    }

    /**
     * 保存清单排序
     */
    public void saveOrder() {
        // Does nothing unless a drag moved an item and the adapter exists.
        if (orderChanged && listAdapter != null) {
            List<WishFillNewLocalInfo> dataList = listAdapter.getData();
            // The ids follow the adapter's current order, and that order is sent to the server.
            Long[] sequences = ListUtils.toIdArray(dataList);
            Map<String, Object> maps = new HashMap<>();
            maps.put("ids", sequences);
            // Request code 4002 is not handled in initView, so the response is ignored and the
            // local save below runs regardless of it.
            doPost(false, ReqApi.WishApi.SORT_WISH_LIST, maps, null, 4002);
            if (examType == 1) {
                WishFillLocalDao.saveAll(dataList);
            } else if (examType == 2) {
                SchoolExamDao.saveAll(dataList);
            }

        }
    }

    @Override
    public void onDelete(WishFillNewLocalInfo wishFillNewLocalInfo, int position) {
        if (wishFillNewLocalInfo != null) {
            // Only one position is stored, so initView removes the row at the most recently tapped
            // position when the 4001 response arrives.
            clickPosition = position;
            deleteWish(wishFillNewLocalInfo);
        }
    }

    //删除清单项
    private void deleteWish(WishFillNewLocalInfo item) {
        new TypeToken<RespDataBase<WishFillDelInfo>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        // The server gets the wish list id, the exam type and the entry's own id under separate
        // keys.
        params.put("id", item.getWishListId());
        params.put("examType", examType);
        params.put("expressionId", item.getId());
        doPost(false, ReqApi.WishApi.DEL_WISH_LIST, params, null, 4001);
    }

    @Override
    public String getPageName() {
        return "统/校考志愿清单";
    }

    @Override
    public void initView(RespDataBase baseEntity, boolean isCache, int requestCode) {
        // Only delete responses, code 4001, are handled; sort responses, code 4002, fall through
        // with no effect.
        if (baseEntity != null && requestCode == 4001) {
            DialogUtils.showToast(baseEntity.getMessage());
            // The row is looked up again by the stored position, so it relies on the list not
            // changing between the tap and the response.
            WishFillNewLocalInfo wishFillNewLocalInfo = (WishFillNewLocalInfo) listAdapter.getData().get(clickPosition);
            if (wishFillNewLocalInfo != null) {
                Activity activity = getActivity();
                // The host activity is cast to WishFillWishListActivity below; another host would
                // throw ClassCastException.
                BaoMingApp application = (BaoMingApp) activity.getApplication();
                application.refreshActivityData(WishFillMainActivity.class, "wishNum");
                if (examType == 1) {
                    application.refreshActivity(WishFillFilterListActivity.class);
                    application.refreshActivity(WishFillFilterSearchActivity.class);
                    // Sets the stored state of the deleted entry to 0 in the unified-exam table,
                    // after the screens that show that table are refreshed.
                    WishFillLocalDao.updateState(wishFillNewLocalInfo.getId(), 0L);
                    WishFillWishListActivity parentActivity = (WishFillWishListActivity) activity;
                    parentActivity.refreshUnifiedWishCount();
                } else if (examType == 2) {
                    application.refreshActivity(WishFillSchoolExamListActivity.class);
                    application.refreshActivity(WishFillSchoolExamListModifyActivity.class);
                    // Same as the unified branch, but for the school-exam table and its screens.
                    SchoolExamDao.updateState(wishFillNewLocalInfo.getId(), 0L);
                    WishFillWishListActivity parentActivity = (WishFillWishListActivity) activity;
                    parentActivity.refreshSchoolWishCount();
                }
                // The row is removed from the adapter's list before notifyItemRemoved so the count
                // and the animation match.
                listAdapter.getData().remove(clickPosition);
                listAdapter.notifyItemRemoved(clickPosition);
                // The count is kept in step with the list; when it reaches 0 the switch row is
                // hidden and the empty tip is shown.
                pageInfo.setTotalSize(pageInfo.getTotalSize() - 1);
                if (pageInfo.getTotalSize() <= 0) {
                    //切换是否编辑
                    switchLayout.setVisibility(View.GONE);
                    tipText.setVisibility(View.VISIBLE);
                    showEmptyTip();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the buy button is handled; examType 1 and 2 open the main activity with launch
        // codes 1 and 2.
        if (v.getId() == R.id.buyBtn) {
            //购买志愿表
            if (examType == 1) {
                UserWishFillInfo userWishFillInfo = CurrentWishFillUser.getUserInfo();
                if (userWishFillInfo != null) {
                    // This local value comes from CurrentWishFillUser and shadows the
                    // profTypeStatus field; status 3 blocks the unified purchase with a toast, and
                    // a null user info does nothing.
                    Integer profTypeStatus = userWishFillInfo.getProfTypeStatus();
                    if (profTypeStatus != null && profTypeStatus.intValue() == 3) {
                        DialogUtils.showToast("非统考专业无统考数据");
                    } else {
                        AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "联考购买");
                        CallUtils.launch(1, new Intent(AppUtils.getContext(), WishFillMainActivity.class));
                    }
                }
            } else if (examType == 2) {
                AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考购买");
                CallUtils.launch(2, new Intent(AppUtils.getContext(), WishFillMainActivity.class));
            }
        }
    }
}
