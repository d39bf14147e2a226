/*
 * Lists the top schools of one batch under a search condition, with pull-to-refresh, and sends the
 * adapter's add and remove wish requests to the server. onCreate deep-copies the passed condition
 * and narrows it to the given batch. Each refresh runs SchoolListLoaderTask in the background,
 * which calls queryTopByLevel, and SchoolListUpdater then shows the result through this class's
 * package-private fields. Add and remove store the target in wishItem before sending, and each
 * callback captures it when constructed, so the server's answer updates that same item.
 */
package cn.seltenix.app.wishfill2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.wishfill.WishFillAdapter;
import cn.seltenix.app.callback2.WishListCallback;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillSearchCondition;
import cn.seltenix.app.utils.DeepCopyUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.wishfill.WishFillHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives refresh events from XRecyclerView and add or remove requests from the adapter through
 * WishListCallback.
 */
public class WishFillListFragment extends BaseFragment implements XRecyclerView.LoadingListener, WishListCallback {

    private WishFillProvinceBatchLineListInfo batchInfo;

    /**
     * This fragment's own copy of the condition, with its batch list replaced by this batch. The
     * loader reads its level, and queryTopByLevel copies it again for each level.
     */
    WishFillSearchCondition condition;
    Long groupNum;

    /**
     * Read by the updater: while true, the list is shown unabridged and the flag is passed to the
     * new adapter.
     */
    boolean firstLoad = true;

    /**
     * The updater treats page 3 the same as the first load.
     */
    int pageIndex = 1;

    WishFillAdapter adapter;

    XRecyclerView recyclerView;

    View emptyView;

    /**
     * Holds the item of the latest add or remove request. Each callback keeps the item held here
     * when it is made and writes to that item when it answers.
     */
    WishFillLocalDataInfo wishItem = null;

    private void reloadOnStart() {
        onRefresh();
    }

    /**
     * Load-more is switched off, so only pull-to-refresh reaches this fragment, through onRefresh.
     */
    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getResources(), R.color.line_color,
                R.dimen.line_height, 1);
        recyclerView.addItemDecoration(divider);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
        emptyView = findView(R.id.schoolEmpty);
    }

    @Override
    public void addToWishList(WishFillLocalDataInfo targetInfo) {
        if (targetInfo == null) {
            return;
        }

        // wishItem must be set before addToServer, because the WishListAddCallback constructor
        // copies it.
        wishItem = targetInfo;
        addToServer(wishItem);
    }

    @Override
    public void delFromWishList(WishFillLocalDataInfo targetInfo) {
        if (targetInfo == null) {
            return;
        }
        this.wishItem = targetInfo;
        removeFromServer(this.wishItem);
    }

    @Override
    public void onBeforeLoad() {
        // Refreshes only while this fragment's class is the app's current page.
        if (!getApp().isCurrentPage(WishFillListFragment.class)) {
            return;
        }

        onRefresh();
    }

    @Override
    public String getPageName() {
        return "红包列表Frg";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        batchInfo = (WishFillProvinceBatchLineListInfo) args.getSerializable("currentBatchInfo");
        if (batchInfo == null) {
            DialogUtils.showToast("批次有误");
            return;
        }
        WishFillSearchCondition passedCondition = (WishFillSearchCondition) args.getSerializable("condition");
        if (passedCondition == null) {
            DialogUtils.showToast("条件为空");
            return;
        }

        // The copy keeps setBatchList below from changing the caller's condition object.
        condition = (WishFillSearchCondition) DeepCopyUtils.deepCopy(passedCondition);
        groupNum = (Long) args.getSerializable("groupNum");
        // Replaces the batch list with one entry for this batch, so every level query is confined
        // to it.
        if (batchInfo != null) {
            List<WishFillLocalDataInfo> priorities = new ArrayList<>();
            WishFillLocalDataInfo priority = new WishFillLocalDataInfo();
            priority.setBatch(batchInfo.getBatch());
            priority.setBatchName(batchInfo.getBatchName());
            priorities.add(priority);
            condition.setBatchList(priorities);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and loaded only once. On a later call the saved root is detached from
        // its old parent first, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wish_fill_common_list, null);
            initRecyclerView();
            reloadOnStart();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Each refresh starts a new loader task off the main thread.
        BackgroundExecutor.execute(new SchoolListLoaderTask(this));
    }

    private void removeFromServer(WishFillLocalDataInfo wishFillInfo) {
        // Sends the item's type, current wish id and item id with the group number.
        // WishListRemoveCallback clears the wish id on success.
        WishFillHelper.submitWishOp(wishFillInfo.getType(), wishFillInfo.getWishListId(), wishFillInfo.getId(), groupNum, new WishListRemoveCallback(this));
    }

    @Override
    public void onLoadMore() {
    }

    public static WishFillListFragment newInstance(WishFillProvinceBatchLineListInfo batchInfo, WishFillSearchCondition condition, Long groupId) {
        WishFillListFragment fragment = new WishFillListFragment();
        Bundle args = new Bundle();
        args.putSerializable("currentBatchInfo", batchInfo);
        args.putSerializable("condition", condition);
        args.putSerializable("groupNum", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the condition on each call, so setting the level here does not leak into the shared
     * condition. Results are sorted by probability, highest first, with allAdopt set. Returns null
     * when the search does, and the whole list when it holds at most count items. Otherwise it
     * returns a subList view of the first count items; for example, 40 results with count 15 give
     * items 0 to 14.
     */
    List<WishFillLocalDataInfo> queryTopByLevel(int probabilityLevel, int count) {
        WishFillSearchCondition levelCondition = (WishFillSearchCondition) DeepCopyUtils.deepCopy(condition);
        levelCondition.setProbabilityLevel(probabilityLevel);
        // 倒序查询
        levelCondition.setProbabilityAsc(false);
        levelCondition.setAllAdopt(true);
        List<WishFillLocalDataInfo> wishList = WishFillUtils.searchWishItems(levelCondition);
        if (wishList == null) {
            return null;
        }
        if (wishList.size() <= count) {
            return wishList;
        }
        return wishList.subList(0, count);
    }

    private void addToServer(WishFillLocalDataInfo wishFillInfo) {
        // The item id is sent as a string. WishListAddCallback stores the returned wish id on
        // success.
        WishFillHelper.addWishAsync(groupNum, wishFillInfo.getType(), String.valueOf(wishFillInfo.getId()), new WishListAddCallback(this));
    }
}
