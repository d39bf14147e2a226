/*
 * Shows the user's school-exam wish list read from SchoolExamDao, with separate panels for a list
 * that is not yet available, an empty list and a filled list. initAdapter checks the examInServer,
 * logined, improvedInfo and buyStatus flags before loadWishList fills WishListSchoolV2Adapter. A
 * switch turns on checkable rows and drag sorting through DragSortHelper. Moves arrive in
 * onItemMove, and the new order is sent to the server and saved locally when the switch is turned
 * off. A delete sends a request with code 4001, and the row and its local record are removed only
 * in onResponse, with selectedPosition carrying the row across the round trip.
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

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.wishfill.WishFillInfoActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.act.wishfillv2.WishFillMainMyWishV2Activity;
import cn.seltenix.app.adapter.ItemDividerDecoration;
import cn.seltenix.app.adapter.wishfillv2.DragSortHelper;
import cn.seltenix.app.adapter.wishfillv2.WishItemListener;
import cn.seltenix.app.adapter.wishfillv2.WishListSchoolV2Adapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.wishfill.ScoreFormatter;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.wishfill2.SchoolExamFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;

public class WishListSchoolV2Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CompoundButton.OnCheckedChangeListener, WishItemListener.Callback, WishListSchoolV2Adapter.OnDeleteClickListener {

    /**
     * State panels: switchLayout holds the sort switch above the list, comingLayout is shown when
     * examInServer is false, and emptyLayout is shown when there is nothing to list or a gate
     * fails.
     */
    private View switchLayout, comingLayout, emptyLayout;
    private RecyclerView recyclerView;
    private WishListSchoolV2Adapter wishListAdapter;
    /**
     * Drag/swipe helper attached to recyclerView; its non-null value also marks that the one-time
     * setup in initAdapter has run.
     */
    private DragSortHelper adapter;
    private SwitchCompat switchCompat;
    private TextView addWishListText;

    /**
     * Gates checked by initAdapter and by the add button; all start true.
     */
    private boolean logined = true;
    private boolean improvedInfo = true;
    private boolean buyStatus = true;
    private boolean examInServer = true;
    /**
     * Set by onItemMove; saveSortOrder sends nothing while it is false.
     */
    private boolean orderChanged = false;

    /**
     * Position of the item whose delete request is in flight, read back in onResponse; -1 when
     * none is, and a second delete is ignored until the first is answered or fails.
     */
    private int selectedPosition = -1;
    /**
     * Major-type status from the arguments; the value 2 blocks the add button, and the status is
     * passed on to the adapter.
     */
    private int profTypeStatus = 0;

    /**
     * Latest result of SchoolExamDao.getAll(), handed to the adapter on each load.
     */
    private List<WishFillSchoolExamLocalV2Info> schoolExamList = null;


    /**
     * Packs the tag, the gate flags and profTypeStatus into the fragment arguments.
     */
    public static WishListSchoolV2Fragment newInstance(int tag, boolean logined, boolean improvedInfo,
                                                       boolean buyStatus, boolean examInServer, int profTypeStatus) {
        WishListSchoolV2Fragment fragment = new WishListSchoolV2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putBoolean("logined", logined);
        bundle.putBoolean("improvedInfo", improvedInfo);
        bundle.putBoolean("buyStatus", buyStatus);
        bundle.putBoolean("examInServer", examInServer);
        bundle.putInt("profTypeStatus", profTypeStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets only profTypeStatus, so the gate flags keep their default true values.
     */
    public static WishListSchoolV2Fragment newInstanceForProfType(int profTypeStatus) {
        WishListSchoolV2Fragment fragment = new WishListSchoolV2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("profTypeStatus", profTypeStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factories set arguments, so bundle is non-null; a fragment created without
        // arguments would throw here.
        Bundle bundle = getArguments();
        profTypeStatus = bundle.getInt("profTypeStatus");
    }

    @Override
    public String getPageName() {
        return "校考志愿清单";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept; on later calls it is detached from its old parent
        // first, because a View that already has a parent cannot be added to a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wish_list_v2, null);
            initViews();
            initAdapter();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        switchLayout = findView(R.id.switchLayout);
        switchCompat = (SwitchCompat) findView(R.id.switchCompat);
        switchCompat.setOnCheckedChangeListener(this);

        comingLayout = findView(R.id.comingLayout);
        emptyLayout = findView(R.id.emptyLayout);
        addWishListText = (TextView) findView(R.id.addWishList);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    /**
     * The adapter == null block runs once per fragment instance, while the visibility checks and
     * the load after it run on every call, including from onReload.
     */
    private void initAdapter() {
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.get(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            ItemDividerDecoration decoration = new ItemDividerDecoration(getContext().getResources(), R.color.line_color, R.dimen.line_height, LinearLayoutManager.VERTICAL);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(layoutManager);
            WishItemListener swipeListener = new WishItemListener(this);
            adapter = new DragSortHelper(swipeListener);
            // Dragging starts off and is enabled by the switch in onCheckedChanged; swiping stays
            // off.
            adapter.setDragEnabled(false);
            adapter.setSwipeEnabled(false);
            adapter.attachToRecyclerView(recyclerView);

            initAddButton();
        }

        // Checks run in order: examInServer false shows comingLayout; then any of logined,
        // improvedInfo or buyStatus false shows emptyLayout; the list is loaded only when all
        // pass.
        if (!examInServer) {
            comingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        if (!logined || !improvedInfo || !buyStatus) {
            comingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        onRefresh();
    }

    private void initAddButton() {
        initScrollListener();

        // Each click acts on the first unmet gate in the order login, user info, purchase, major
        // type, and only when all pass does it open WishFillMainActivity on tab 1.
        addWishListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!logined) {
                    ActivityLauncher.start(LoginActivity.class);
                    return;
                }
                if (!improvedInfo) {
                    Intent fillUser = new Intent(AppContext.get(), WishFillInfoActivity.class);
                    fillUser.putExtra("userInfo", WishFillUtils.loadUserInfo());
                    startActivity(fillUser);
                    return;
                }
                if (!buyStatus) {
                    ActivityLauncher.openUrl(ReqApi.WebApi.WISH_FILL_BUY);
                    return;
                }
                // profTypeStatus 2: unified-exam major, school exam probability service unavailable
                if (profTypeStatus == 2) {
                    DialogUtils.showToast("您的专业类型为统考专业，暂无法使用校考概率服务");
                    return;
                }

                Intent intent = new Intent(getContext(), WishFillMainActivity.class);
                intent.putExtra("tab", 1);
                ActivityLauncher.start(intent);
            }
        });
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event so onScrollStateChanged can tell whether the last row
            // was visible when scrolling stopped.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (wishListAdapter == null) {
                    return;
                }
                // Fires when scrolling stops with the last row visible; for example, 10 items with
                // lastVisiblePosition 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == wishListAdapter.getItemCount()) {
                    // State 1 is set just before loading and 2 after loadWishList fills the list,
                    // so either value stops a repeat load.
                    if (wishListAdapter.loadState == 1
                            || wishListAdapter.loadState == 2) {
                        return;
                    }

                    wishListAdapter.setLoadState(1);
                    loadWishList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = lm.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadWishList();
    }


    private void loadWishList() {
        // Reads the whole list at once; a null or empty result switches to emptyLayout and leaves
        // the adapter untouched.
        schoolExamList = SchoolExamDao.getAll();

        if (schoolExamList == null || schoolExamList.size() == 0) {
            switchLayout.setVisibility(View.GONE);
            comingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        switchLayout.setVisibility(View.VISIBLE);
        comingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The adapter is built on the first non-empty load and reused after that, receiving each
        // new list through setItems.
        if (wishListAdapter == null) {
            wishListAdapter = new WishListSchoolV2Adapter(schoolExamList, buyStatus, profTypeStatus);
            wishListAdapter.setListener(this);
            recyclerView.setAdapter(wishListAdapter);
        } else {
            wishListAdapter.setItems(schoolExamList);
        }
        wishListAdapter.setLoadState(2);
    }


    @Override
    public void onResponse(RespDataBase results, boolean cancelLoading, int resultCode) {
        // Only request code 4001 (delete) is handled; other codes, such as the 4002 sort request,
        // get no action here.
        if (results == null) {
            return;
        }
        if (resultCode == 4001) {
            DialogUtils.showToast(results.getMessage());

            // Cleared before the position is used, so a later delete is accepted even when this
            // branch returns early.
            int position = selectedPosition;
            selectedPosition = -1;
            WishFillV2LocalDataInfo data = wishListAdapter.getItems().get(position);
            if (data == null) {
                return;
            }

            BaoMingApp app = ActivityLauncher.getApp();
            // Marks screens that show the same wishes as stale before the local record is deleted.
            app.markNeedRefresh(WishFillMainActivity.class);
            app.markNeedRefresh(SchoolExamFragment.class);

            SchoolExamDao.deleteById(data.getId(), null);

            // The cast requires the host activity to be WishFillMainMyWishV2Activity.
            WishFillMainMyWishV2Activity activity = (WishFillMainMyWishV2Activity) getActivity();
            activity.refreshTabTitle(2);

            // Removing the item from the adapter's list and notifying only that position lets the
            // item animator animate the single row.
            wishListAdapter.getItems().remove(position);
            wishListAdapter.notifyItemRemoved(position);

            if (wishListAdapter.getItems() == null || wishListAdapter.getItems().size() == 0) {
                switchLayout.setVisibility(View.GONE);
                comingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (wishListAdapter == null) {
            return;
        }
        // Only the target is clamped to the list bounds; with 5 items, a target of 7 becomes 4 and
        // -1 becomes 0. Swapping with a neighbour at each step keeps the list in drag order.
        if (toPosition < 0) {
            toPosition = 0;
        } else if (toPosition > wishListAdapter.getItems().size() - 1) {
            toPosition = wishListAdapter.getItems().size() - 1;
        }
        Collections.swap(wishListAdapter.getItems(), fromPosition, toPosition);
        wishListAdapter.notifyItemMoved(fromPosition, toPosition);
        orderChanged = true;
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void notifyDataChanged() {
        if (wishListAdapter == null) {
            return;
        }
        wishListAdapter.notifyDataSetChanged();
    }

    private void requestDeleteWish(WishFillV2LocalDataInfo data) {
        Map<String, Object> params = new HashMap<>();
        // id is the wish-list id and expressionId the record id; code 4001 routes the answer to
        // onResponse and to the error hooks below.
        params.put("id", data.getWishListId());
        params.put("examType", 2);
        params.put("expressionId", data.getId());
        sendRequest(false, ReqApi.WishApi.DELETE_WISH, params, null, 4001);
    }

    @Override
    public void onDeleteClick(WishFillSchoolExamLocalV2Info item, int position) {
        // Null items are dropped; the position is stored before the request so onResponse can find
        // the row.
        if (item == null || selectedPosition != -1) {
            return;
        }
        this.selectedPosition = position;

        requestDeleteWish(item);
    }

    // A failed delete never reaches onResponse; it frees the next delete here.
    @Override
    public boolean httpReqError(int retCode, String msg) {
        if (retCode == 4001) selectedPosition = -1;
        return super.httpReqError(retCode, msg);
    }

    @Override
    public boolean httpReqDataError(int retCode, String retCodeStr, String msg) {
        // Same release when the server reports a data error for code 4001.
        if (retCode == 4001) selectedPosition = -1;
        return super.httpReqDataError(retCode, retCodeStr, msg);
    }

    /**
     * Sends the adapter's current order as an id array with code 4002, then writes the same
     * records through SchoolExamDao.saveAll right after sending.
     */
    public void saveSortOrder() {
        if (!orderChanged) {
            return;
        }
        if (wishListAdapter == null) {
            return;
        }

        List<WishFillSchoolExamLocalV2Info> records = wishListAdapter.getItems();
        String[] ids = ScoreFormatter.toIdArray(records);

        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        sendRequest(false, ReqApi.WishApi.SORT_WISH, params, null, 4002);

        SchoolExamDao.saveAll(records);
    }

    @Override
    public void onReload() {
        // Re-runs the setup, including the visibility checks and the reload; views are configured only once.
        initAdapter();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch toggles checkable rows and dragging together; switching it off after a move
        // saves the order.
        if (wishListAdapter != null) {
            wishListAdapter.setCheckable(isChecked);
        }
        if (adapter == null) {
            return;
        }
        adapter.setDragEnabled(isChecked);
        if (!isChecked && orderChanged) {
            saveSortOrder();
        }
    }

}
