/*
 * Shows the joint-exam wish list stored on the device, deletes entries through the server, and
 * lets the user reorder entries by dragging and then saves the new order. setupRecycler chooses
 * between the transition page, the empty page and a load from JointExamDao, based on the server
 * switch and the login, info and purchase flags. loadLocalList then fills or updates the
 * WishListAdapter. The switch turns drag mode on; turning it off calls saveOrder, which sends the
 * ids in list order and writes that order to the DAO once something has moved. Deletes run one at
 * a time through selectedPos, which the reply or either error hook clears.
 */
package cn.seltenix.app.fragment.wishfillv2;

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

import cn.seltenix.app.R;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.act.wishfill.WishFillInfoActivity;
import cn.seltenix.app.act.wishfillv2.WishFillMainMyWishV2Activity;
import cn.seltenix.app.adapter.ItemDividerDecoration;
import cn.seltenix.app.adapter.wishfillv2.DragSortHelper;
import cn.seltenix.app.adapter.wishfillv2.WishItemListener;
import cn.seltenix.app.adapter.wishfillv2.WishListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.wishfill.ScoreFormatter;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.utils.AppContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;

public class WishListJointV2Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener, WishItemListener.Callback, WishListAdapter.SelectionListener {

    /**
     * Nothing here sets these flags again, so a fragment made with the one-argument newInstance
     * acts as logged in, informed and paid, with the server switch on.
     */
    private boolean loggedIn = true;
    private boolean improvedInfo = true;
    private boolean buyStatus = true;
    private boolean examInServer = true;
    /**
     * Set by any drag move; saveOrder sends nothing while it is false.
     */
    private boolean hasOrderChanged = false;
    /**
     * Position of the delete waiting for a reply, or -1 when there is none; onItemDelete ignores
     * new deletes while it holds a position.
     */
    private int selectedPos = -1;
    private int profTypeStatus = 0;
    private List<WishFillJointExamLocalV2Info> localList = null;
    private WishListAdapter wishAdapter;  // 清单列表
    private TextView addWishListBtn;

    private View switchLayout;
    private SwitchCompat switchCompat;
    private View comingLayout;
    private View emptyLayout;
    private RecyclerView recyclerView;

    private DragSortHelper dragHelper;

    public static WishListJointV2Fragment newInstance(int profTypeStatus) {
        WishListJointV2Fragment fragment = new WishListJointV2Fragment();
        Bundle argument = new Bundle();
        argument.putInt("profTypeStatus", profTypeStatus);
        fragment.setArguments(argument);
        return fragment;
    }
    public static WishListJointV2Fragment newInstance(boolean bLogined, boolean improvedInfo, boolean buyStatus, boolean bOpenExam, int profTypeStatus) {
        WishListJointV2Fragment fragment = new WishListJointV2Fragment();
        Bundle argument = new Bundle();
        argument.putBoolean("logined", bLogined);
        argument.putBoolean("improvedInfo", improvedInfo);
        argument.putBoolean("buyStatus", buyStatus);
        argument.putBoolean("examInServer", bOpenExam);
        argument.putInt("profTypeStatus", profTypeStatus);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "统考志愿清单";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // profTypeStatus is read here; a value of 3 blocks the add button, and the adapter also
        // receives the value.
        profTypeStatus = argument.getInt("profTypeStatus");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is built once and reused. On later calls it is detached from its old parent so
        // the container can add it again, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wish_list_v2, null);
            initViews();
            setupRecycler();
        } else {
            ViewGroup vg = (ViewGroup)rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }

        return rootView;
    }


    private void initViews() {
        switchLayout = findView(R.id.switchLayout);  // 已选拖拽开关
        switchCompat = (SwitchCompat) findView(R.id.switchCompat);

        switchCompat.setOnCheckedChangeListener(this);
        comingLayout = findView(R.id.comingLayout);
        emptyLayout = findView(R.id.emptyLayout);  // 无数据时的空白页
        addWishListBtn = (TextView) findView(R.id.addWishList);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.VERTICAL, false);
        // 设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager); //设置布局管理器
        // dragHelper also marks the first run: the divider, touch helper and button listeners are
        // attached once, although onReload calls setupRecycler again.
        if (dragHelper == null) {
            ItemDividerDecoration divider = new ItemDividerDecoration(getContext().getResources(), R.color.line_color, R.dimen.line_height, LinearLayoutManager.VERTICAL);
            recyclerView.addItemDecoration(divider);
            WishItemListener wishItemListener = new WishItemListener(this);
            dragHelper = new DragSortHelper(wishItemListener);
            dragHelper.setDragEnabled(false);  // 已选条目是否可以拖拽, 默认不可拖拽
            dragHelper.setSwipeEnabled(false);  // 已选条目是否可以滑动删除, 默认不可删除
            dragHelper.attachToRecyclerView(recyclerView);  // 为RecyclerView添加拖动事件

            setupAddButton();
        }

        if (!examInServer) { // 后台开关没开，显示过渡页
            comingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }

        if(loggedIn && improvedInfo && buyStatus) {  // 已登录、已完善信息且已购买时加载清单
            onRefresh();
        } else {  // 直接显示空白页
            comingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupAddButton() {
        setupScrollListener();  // 滚动到底部时加载

        // The click checks run in order: login, info, purchase, then profTypeStatus 3. Each
        // returns after its redirect or toast, so the filter list opens only when all four pass.
        addWishListBtn.setOnClickListener(new View.OnClickListener() {  // 添加按钮
            @Override
            public void onClick(View v) {
                //添加判断,未登陆跳转到登录面
                if(!loggedIn){
                    ActivityLauncher.launch(LoginActivity.class);
                    return;
                }else{
                    if(!improvedInfo) {  // 没有完善信息下一步
                        Intent intent = new Intent(AppContext.getContext(), WishFillInfoActivity.class);
                        intent.putExtra("userInfo", WishFillUtils.loadUserInfo());
                        startActivity(intent);
                        return;
                    }
                    if(!buyStatus) {  // 没有支付
                        ActivityLauncher.openUrl(ReqApi.WebApi.WISH_BUY);
                        return;
                    }
                    if(profTypeStatus == 3){  //专业类型为校考专业，点击添加志愿时提示
                        DialogUtils.showToast("您的专业类型为校考专业，暂无法使用统考概率服务");
                        return;
                    }
                    Intent intent = new Intent(AppContext.getContext(), WishFillFilterListActivity.class); //完善信息后直接跳转的填报列表
                    intent.putExtra("probabilityLevel", 2);  //统考：2
                    intent.putExtra("buyStatus", buyStatus);
                    ActivityLauncher.launchIntent(intent);
                }
            }
        });
    }
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() { //RecyclerView滚动监听
            // Updated on every scroll event so the idle check can tell whether the last row is on
            // screen.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (wishAdapter == null) {
                    return;
                }
                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == wishAdapter.getItemCount()) {
                    // Any state other than 1 or 2 allows one reload: it sets 1, and loadLocalList
                    // sets 2 when rows exist, which blocks later bottom-of-list reloads.
                    if (wishAdapter.loadState == 1 ||
                            wishAdapter.loadState == 2) {
                        return;
                    }
                    wishAdapter.setLoadState(1);
                    loadLocalList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // The cast holds because setupRecycler installs a LinearLayoutManager.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadLocalList();
    }

    private void loadLocalList() {
        // Reads the whole joint-exam table on each call; the result either replaces the adapter's
        // data or seeds a new adapter.
        localList = JointExamDao.queryAll();
        // A null or empty result shows the empty page and hides the drag switch, so sorting cannot
        // be turned on with no rows.
        if ((localList != null && localList.size() != 0)){
            switchLayout.setVisibility(View.VISIBLE);
            comingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is created once with this fragment as its listener; later loads reuse it
            // through setData.
            if (wishAdapter == null) {
                wishAdapter = new WishListAdapter(AppContext.getContext(), localList, buyStatus, profTypeStatus);
                wishAdapter.setListener(this);
                recyclerView.setAdapter(wishAdapter);
            } else {
                wishAdapter.setData(localList);
            }

            // State 2 marks loading as finished, which stops the scroll listener from reloading at
            // the bottom.
            wishAdapter.setLoadState(2);
        } else {  // 无数据
            switchLayout.setVisibility(View.GONE);
            comingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(RespDataBase resp, boolean cache, int w) {
        // Only the delete code 4001 is handled; the sort reply 4002 gets no action.
        if (resp == null) {
            return;
        }

        if (w == 4001) {
            // The pending position is copied and cleared before any early return, so this reply
            // never leaves the next delete blocked.
            int pos = selectedPos;
            selectedPos = -1;
            DialogUtils.showToast(resp.getMessage());
            // The row is looked up in the adapter by the position recorded when the delete was
            // sent.
            WishFillV2LocalDataInfo selWishInfo = (WishFillV2LocalDataInfo) (wishAdapter.getData().get(pos));
            if (selWishInfo == null) {
                return;
            }
            // Clears the stored wish-list id of this row, found by its local id.
            JointExamDao.updateWishListId(selWishInfo.getId(), null);
            // 刷新 志愿表数量
            WishFillMainMyWishV2Activity uswishActivity = ((WishFillMainMyWishV2Activity) getActivity());
            // Asks the host activity to refresh the title of tab 1; the cast assumes
            // WishFillMainMyWishV2Activity hosts this fragment.
            uswishActivity.refreshTabTitle(1);

            // Removes the row in place with an animation; if it was the last row, the empty page
            // replaces the list.
            wishAdapter.getData().remove(pos);
            wishAdapter.notifyItemRemoved(pos);
            if (wishAdapter.getData() == null || wishAdapter.getData().size() == 0) {
                comingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if(wishAdapter != null) {
            // toPosition is clamped to the list bounds; for example, with 5 rows a move to 7
            // becomes 4.
            if (toPosition < 0) {
                toPosition = 0;
            }else if (toPosition > (wishAdapter.getData().size() - 1)) {
                toPosition = wishAdapter.getData().size() - 1;
            }
            // Each drag step swaps two rows and marks the order as changed for saveOrder.
            Collections.swap(wishAdapter.getData(), fromPosition, toPosition);
            wishAdapter.notifyItemMoved(fromPosition, toPosition);
            hasOrderChanged = true;
        }
    }

    @Override
    public void notifyDataChanged() {
        if(wishAdapter != null)
            wishAdapter.notifyDataSetChanged();
    }

    private void requestDelete(WishFillV2LocalDataInfo selWishInfo) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("id", selWishInfo.getWishListId());
        // examType 1 is sent for joint-exam entries; the request passes no response type and uses
        // code 4001, which onResponse and both error hooks check.
        args.put("examType", 1);
        args.put("expressionId", selWishInfo.getId());
        sendRequest(false, ReqApi.WishApi.DELETE_WISH, args, null, 4001);
    }
    // A failed delete never reaches onResponse; it frees the next delete here.
    @Override
    public boolean httpReqError(int retCode, String msg) {
        if (retCode == 4001) selectedPos = -1;
        return super.httpReqError(retCode, msg);
    }

    @Override
    public boolean httpReqDataError(int retCode, String retCodeStr, String msg) {
        // The data-error hook releases the pending delete the same way as the HTTP-error hook.
        if (retCode == 4001) selectedPos = -1;
        return super.httpReqDataError(retCode, retCodeStr, msg);
    }

    //删除
    @Override
    public void onItemDelete(WishFillV2LocalDataInfo selWishInfo, int pos) {
        // A null row or a delete already in flight makes the tap do nothing, so at most one delete
        // is pending.
        if (selWishInfo == null || selectedPos != -1)
            return;
        selectedPos = pos;
        requestDelete(selWishInfo);
    }

    // 保存拖拽排序后的清单列表
    public void saveOrder() {
        // Nothing is sent while no drag move has been made.
        if(!hasOrderChanged)
            return;
        if(wishAdapter == null) return;

        List<WishFillJointExamLocalV2Info> attentionList = wishAdapter.getData();
        // ScoreFormatter.toIdArray turns the rows into an array of ids in the current list order,
        // and the server receives it as ids.
        String[] attentions = ScoreFormatter.toIdArray(attentionList);

        Map<String, Object> args = new HashMap<String, Object>();
        args.put("ids", attentions);

        // The reply to code 4002 gets no action in onResponse; the DAO is written right after
        // sending, without waiting for that reply.
        sendRequest(false, ReqApi.WishApi.SORT_WISH, args, null, 4002);
        JointExamDao.saveSort(attentionList);
    }

    //切换排序
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (wishAdapter != null) {
            // The adapter switches its rows into sort mode before dragging is enabled.
            wishAdapter.setSortMode(checked); //展开拖拽视图，进行排序操作
        }
        if (dragHelper == null) {
            return;
        }
        dragHelper.setDragEnabled(checked); // 打开或关闭清单条目 拖拽开关
        // Within this class, turning the switch off is what triggers saving the order.
        if (!checked) {  // 关闭排序
            if(hasOrderChanged) {  // 进行过排序操作
                saveOrder();
            }
        }
    }

    @Override
    public void onReload() {
        // Reruns setupRecycler; the dragHelper check stops it from adding a second divider or
        // listener, so only the page choice and the list load repeat.
        setupRecycler();
    }

    @Override
    public void onItemSelected(int pos) {

    }
}
