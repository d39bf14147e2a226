/*
 * Shows the school-exam entries stored on the device in a list, lets the user sort them by
 * admission probability, and adds each entry to or removes it from the wish list through the
 * server. The sort order is kept as a tag on the probability header view: applyProbOrder writes
 * the tag and redraws the header, and onRefresh copies it into the shared condition before
 * querying SchoolExamDao. Add and remove requests go out with codes 4001 and 4002, and
 * handleResponse branches on that code. On success it writes the returned wish-list id into the
 * row object and the DAO, then asks the host activity to refresh its wish count. Clicks are gated
 * first: without completed info or a purchase, viewOnClick opens those flows instead of acting on
 * the clicked view.
 */
package cn.seltenix.app.fragment.wishfillv2;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfillv2.WishFillInfoV2Activity;
import cn.seltenix.app.act.wishfillv2.WishFillMainV2Activity;
import cn.seltenix.app.act.wishfillv2.WishFillSchoolExamEditV2Activity;
import cn.seltenix.app.act.wishfillv2.WishFillSchoolExamListModifyV2Activity;
import cn.seltenix.app.adapter.ItemDividerDecoration;
import cn.seltenix.app.adapter.wishfillv2.SchoolExamAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.listener.SchoolExamListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamCondition;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillV2DelInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.AppContext;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ResponseUtils;

public class WishFillSchoolExamListV2Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SchoolExamListener {

    /**
     * Flags copied from the arguments bundle in initViews; improvedInfo and buyStatus are checked,
     * in that order, before every click action in viewOnClick.
     */
    private boolean logined;
    private boolean improvedInfo;
    private WishFillUserV2Info userInfo;
    private boolean schoolExamInServer;
    private boolean jointExamInServer;
    private boolean buyStatus;
    private int profTypeStatus;

    /**
     * Query filter passed to SchoolExamDao.query; only its probability order is set here, and
     * syncProbOrder overwrites it on every refresh.
     */
    private WishFillSchoolExamCondition condition = new WishFillSchoolExamCondition();
    /**
     * Row of the most recent add or remove request; the 4002 reply clears the wish-list id on this
     * object.
     */
    private WishFillSchoolExamLocalV2Info selectedInfo = null;
    /**
     * Rows waiting for an add reply, keyed by the id sent as expressionId; each reply removes its
     * own entry, so overlapping adds each update the right row.
     */
    private Map<Long, WishFillSchoolExamLocalV2Info> pendingAdds = new HashMap<Long, WishFillSchoolExamLocalV2Info>();

    private SchoolExamAdapter adapter;

    private View scrollView;
    private View conditionLayout;
    private View probabilityLayout;
    private RecyclerView recyclerView;

    /**
     * Packs every flag and the user info into the arguments bundle, which Android keeps when it
     * re-creates the fragment; userInfo goes in with putSerializable, so it must be Serializable.
     */
    public static WishFillSchoolExamListV2Fragment newInstance(boolean logined, boolean improvedInfo, WishFillUserV2Info userInfo, boolean buyStatus, boolean jointExamInServer, boolean schoolExamInServer, int profTypeStatus) {
        Bundle args = new Bundle();
        args.putBoolean("logined", logined);
        args.putBoolean("improvedInfo", improvedInfo);
        args.putSerializable("userInfo", userInfo);
        args.putBoolean("buyStatus", buyStatus);
        args.putBoolean("jointExamInServer", jointExamInServer);
        args.putBoolean("schoolExamInServer", schoolExamInServer);
        args.putInt("profTypeStatus", profTypeStatus);
        WishFillSchoolExamListV2Fragment fragment = new WishFillSchoolExamListV2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "校考院校";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wishfill_school_exam_list, null);
        // initViews must run before initData, because initData tags and redraws the
        // probabilityLayout that initViews looks up.
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        scrollView = findView(R.id.scrollView);
        // The empty-state view stays hidden until showExamList finds out whether the query
        // returned any rows.
        scrollView.setVisibility(View.GONE);

        conditionLayout = findView(R.id.conditionLayout);
        // The probability header is looked up inside conditionLayout; its tag holds the current
        // sort order, and its first two children are the title and arrow that updateProbOrderView
        // redraws.
        probabilityLayout = conditionLayout.findViewById(R.id.conditionProbabilityLayout);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ItemDividerDecoration dividerDecoration = new ItemDividerDecoration(getContext().getResources(), R.color.line_color, R.dimen.line_height, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerDecoration);

        Bundle bundle = getArguments();
        // Without arguments every flag keeps its false default, so viewOnClick sends every click
        // to the info-completion screen.
        if (bundle == null) {
            return;
        }
        logined = bundle.getBoolean("logined");
        improvedInfo = bundle.getBoolean("improvedInfo");
        userInfo = (WishFillUserV2Info) bundle.getSerializable("userInfo");
        buyStatus = bundle.getBoolean("buyStatus");
        jointExamInServer = bundle.getBoolean("jointExamInServer");
        schoolExamInServer = bundle.getBoolean("schoolExamInServer");
        profTypeStatus = bundle.getInt("profTypeStatus");
    }

    private void initData() {
        // The list starts in ascending probability order, with the header drawn highlighted and
        // the up arrow shown before the first query.
        applyProbOrder(WishFillSchoolExamCondition.ProbOrder.ASC);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Reads the order from the header tag on each call, so a toggle made between refreshes is
        // applied to the next query.
        syncProbOrder();

        // Queries the local database on every call, and showExamList rebuilds the adapter from the
        // result.
        showExamList(SchoolExamDao.query(condition));
    }

    private void syncProbOrder() {
        WishFillSchoolExamCondition.ProbOrder order = (WishFillSchoolExamCondition.ProbOrder) probabilityLayout.getTag(R.id.schoolExamCondition);
        // A missing tag falls back to NORMAL, the unsorted order whose header is drawn in grey.
        if (order == null) {
            order = WishFillSchoolExamCondition.ProbOrder.NORMAL;
        }
        condition.setProbOrder(order);
    }

    @Override
    public void reload() {
        onRefresh();
    }

    @Override
    public void handleResponse(RespDataBase resp, boolean localData, int w) {
        // A failed reply stops here, before any refresh flag is set.
        if (ResponseUtils.isFailed(resp)) {
            return;
        }

        // Both a successful add and a successful delete mark the main activity's wish count and
        // the school-selection fragment for a refresh; onResume below shows how a fragment checks
        // such a flag.
        BaoMingApp bmApp = ActivityLauncher.getApp();
        bmApp.addRefreshKey(WishFillMainV2Activity.class, "wishNum");
        bmApp.addRefreshClass(WishFillMainSelSchoolV2Fragment.class);

        // Add reply: the server echoes the expressionId that was sent and returns the new
        // wish-list id. For example, expressionId 12 with id 305 gives pending row 12 the
        // wishListId "305" in memory and 305 in the DAO.
        if (w == 4001) {
            ObjInfo wishFillV2DelInfo = (ObjInfo) resp.getDatas();
            if (wishFillV2DelInfo == null || wishFillV2DelInfo.getObj() == null) {
                return;
            }

            Long expressionId = ((WishFillV2DelInfo) wishFillV2DelInfo.getObj()).getExpressionId();
            Long wishListId = ((WishFillV2DelInfo) wishFillV2DelInfo.getObj()).getId();
            // Both ids are needed, one to find the pending row and both to write the DAO, so a
            // partial reply changes nothing.
            if (expressionId == null || wishListId == null) {
                return;
            }

            // Removing the entry, rather than reading it, keeps finished adds out of the map; when
            // no entry matches, only the stored row is updated.
            WishFillSchoolExamLocalV2Info addedInfo = pendingAdds.remove(expressionId);
            if (addedInfo != null) {
                addedInfo.setWishListId(wishListId + "");
            }
            SchoolExamDao.updateWishListId(expressionId, wishListId);
            // The cast assumes the fragment is hosted by WishFillMainV2Activity.
            WishFillMainV2Activity wishFillV2Activity = ((WishFillMainV2Activity) getActivity());
            wishFillV2Activity.refreshWishCount();

            DialogUtils.showToast("已添加至志愿表");
        }
        else if (w == 4002) {
            selectedInfo.setWishListId(null);
            SchoolExamDao.updateWishListId(selectedInfo.getId(), null);
            WishFillMainV2Activity wishFillV2Activity = ((WishFillMainV2Activity) getActivity());
            wishFillV2Activity.refreshWishCount();

            DialogUtils.showToast("已从志愿表删除");
        }
    }

    public boolean viewOnClick(View v) {
        int id = v.getId();

        // A click first needs completed info and then a purchase; only when both are present does
        // the clicked view's id choose the action.
        if (!improvedInfo) {
            Intent intent = new Intent(AppContext.getContext(), WishFillInfoV2Activity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            return true;
        }
        if (!buyStatus) {
            ActivityLauncher.openUrl(ReqApi.WebApi.WISH_BUY);
            return true;
        }

        // Each tap moves to the next sort order and re-queries at once.
        if (id == R.id.conditionProbabilityLayout) {
            toggleProbOrder();
            onRefresh();
            return true;
        }
        else if (id == R.id.editSchoolExamLayout) {  // 编辑校考
            ActivityLauncher.launch(WishFillSchoolExamListModifyV2Activity.class);
            return true;
        }
        else if (id == R.id.addNowBtn) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "校考一级清单修改按钮");
            Intent intent = new Intent(AppContext.getContext(), WishFillSchoolExamEditV2Activity.class);
            intent.putExtra("isModify", false);
            ActivityLauncher.launchIntent(intent);
            return true;
        }
        else if (id == R.id.shoppingCardLayout) {  // 购物车
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "校考列表购物车");
            Intent intent = new Intent(AppContext.getContext(), WishFillMainV2Activity.class);
            // Opens the main wish-fill activity on tab index 1.
            intent.putExtra("tab", 1);
            startActivity(intent);
            return true;
        }

        // Returning false tells the caller this view was not handled here.
        return false;
    }

    private void toggleProbOrder() {
        WishFillSchoolExamCondition.ProbOrder order = (WishFillSchoolExamCondition.ProbOrder) probabilityLayout.getTag(R.id.schoolExamCondition);
        // Cycle: an untagged header or NORMAL goes to ASC, ASC goes to DESC, and DESC goes back to
        // ASC; this method never produces NORMAL.
        if (order == null || order == WishFillSchoolExamCondition.ProbOrder.NORMAL) {
            order = WishFillSchoolExamCondition.ProbOrder.ASC;
        }
        else {
            if (order == WishFillSchoolExamCondition.ProbOrder.ASC) {
                order = WishFillSchoolExamCondition.ProbOrder.DESC;
            }
            else {
                order = WishFillSchoolExamCondition.ProbOrder.ASC;
            }
        }

        applyProbOrder(order);
    }

    private void applyProbOrder(WishFillSchoolExamCondition.ProbOrder order) {
        // The order is stored under the schoolExamCondition id, the same key that syncProbOrder
        // and toggleProbOrder read.
        probabilityLayout.setTag(R.id.schoolExamCondition, order);
        updateProbOrderView(order);
    }

    private void updateProbOrderView(WishFillSchoolExamCondition.ProbOrder order) {
        ViewGroup layout = (ViewGroup) probabilityLayout;
        // getChildAt returns null when a child is missing; the null checks on the arrow below
        // handle that case for the image.
        TextView titleTextView = (TextView) layout.getChildAt(0);
        ImageView imageView = (ImageView) layout.getChildAt(1);

        switch (order) {
            case ASC:
                setTitleColor(titleTextView, true);
                if (imageView != null) imageView.setImageResource(R.mipmap.ic_wishfill_filter_up);
                break;
            case DESC:
                setTitleColor(titleTextView, true);
                if (imageView != null) imageView.setImageResource(R.mipmap.ic_wishfill_filter_down);
                break;
            case NORMAL:
                setTitleColor(titleTextView, false);
                if (imageView != null) imageView.setImageResource(R.mipmap.ic_wishfill_filter_normal);
                break;
        }
    }

    private void setTitleColor(TextView titleTextView, boolean intense) {
        // The title is blue for ASC and DESC and grey for NORMAL.
        int color = getResources().getColor(intense ? R.color.color_text_blue_26a : R.color.gray7);
        titleTextView.setTextColor(color);
    }

    private void setEmptyState(boolean showingEmpty) {
        // When empty, the sort header and the list are hidden and the scroll view is shown;
        // otherwise the reverse.
        if (showingEmpty) {
            conditionLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            conditionLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp bmApp = ActivityLauncher.getApp();
        if (bmApp == null) {
            return;
        }
        // Re-queries only when the app holds a pending refresh flag for this fragment's class.
        boolean refresh = bmApp.needRefresh(getClass());
        if (refresh) {
            onRefresh();
        }
    }

    private void showExamList(List<WishFillSchoolExamLocalV2Info> list) {
        // A non-empty result always gets a new adapter with this fragment as its listener,
        // replacing the previous adapter instead of updating it.
        if (DensityUtils.isEmpty(list)) {
            setEmptyState(true);
        }
        else {
            setEmptyState(false);
            adapter = new SchoolExamAdapter(getContext(), list, this);
            recyclerView.setAdapter(adapter);
        }
    }

    private void requestExamList(Long expressionId) {
        // The TypeToken tells the request layer to parse the body as an ObjInfo wrapping
        // WishFillV2DelInfo, which handleResponse casts back.
        Type type = new TypeToken<RespDataBase<ObjInfo<WishFillV2DelInfo>>>() {}.getType();
        Map<String, Object> args = new HashMap<String, Object>();
        // examType 2 is sent for school-exam entries, while the joint-exam list sends 1.
        args.put("examType", 2);
        args.put("expressionId", expressionId);
        // Request code 4001 sends the reply to the add branch of handleResponse.
        request(false, ReqApi.WishApi.ADD_WISH, args, type, 4001);
    }

    private void requestDeleteWish(WishFillSchoolExamLocalV2Info showListInfo) {
        Type type = new TypeToken<RespDataBase<ObjInfo<WishFillV2DelInfo>>>() {}.getType();
        Map<String, Object> args = new HashMap<String, Object>();
        // The delete names both the server wish-list id and the local id as expressionId; its
        // reply comes back as code 4002.
        args.put("id", showListInfo.getWishListId());
        args.put("examType", 2);
        args.put("expressionId", showListInfo.getId());
        request(false, ReqApi.WishApi.DELETE_WISH, args, type, 4002);
    }

    @Override
    public void onAddWish(WishFillSchoolExamLocalV2Info info) {
        if (info == null) return;
        // Remembers the row that the reply will update, keyed by the expressionId that is sent.
        selectedInfo = info;
        pendingAdds.put(info.getId(), info);
        requestExamList(info.getId());
    }

    @Override
    public void onRemoveWish(WishFillSchoolExamLocalV2Info info) {
        if (info == null) return;
        // Only selectedInfo is recorded for a remove, because the 4002 branch reads nothing from
        // the reply to match against.
        selectedInfo = info;
        requestDeleteWish(info);
    }

}
