/*
 * Shows the locally stored school exam list, sorted by admission probability, and lets the user
 * add rows to the wish list or remove them. Every reload goes through onRefresh. It copies the
 * sort order, kept as a tag on the probability header, into the shared condition, queries
 * SchoolExamDao and hands the rows to showExamList. Adapter taps store the row in currentInfo and
 * send an add or remove request. onRequestResult then uses currentInfo and the request code to
 * update the row, the database and the cart view, and it flags other wish-fill screens for
 * refresh.
 */
package cn.seltenix.app.act.wishfillv2;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.ListSpacingDecoration;
import cn.seltenix.app.adapter.wishfillv2.SchoolExamAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.wishfillv2.WishFillMainMyWishV2Fragment;
import cn.seltenix.app.fragment.wishfillv2.WishFillMainSelSchoolV2Fragment;
import cn.seltenix.app.listener.SchoolExamListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamCondition;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamCondition.ProbOrder;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillV2DelInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.view.ScoreFormatter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ResponseUtils;

public class WishFillSchoolExamListV2Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SchoolExamListener {

    private SwipeRefreshLayout refreshLayout;
    private TextView rightText;
    private View emptyTipView;
    private RecyclerView recyclerView;
    private SchoolExamAdapter adapter;
    private View conditionLayout;
    private View probabilityLayout;
    private View cardLayout;
    private View cardView;

    /**
     * Query filter passed to SchoolExamDao.query. Every refresh overwrites its probability order
     * from the header tag, so the tag, not this field, holds the lasting sort state.
     */
    private WishFillSchoolExamCondition condition = new WishFillSchoolExamCondition();
    /**
     * Row of the add or remove request in flight. onAddWish or onRemoveWish sets it just before
     * sending, and onRequestResult reads it back to update that row.
     */
    private WishFillSchoolExamLocalV2Info currentInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_wishfill_school_exam_list_v2);
    }

    @Override
    public void initViews() {
        cardLayout = findViewById(R.id.shoppingCardLayout);
        cardView = findViewById(R.id.cardView);

        rightText = (TextView) findViewById(R.id.rightView);
        rightText.setText("管理院校");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeColors(AppContext.getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(this);

        emptyTipView = findViewById(R.id.emptyTip);
        emptyTipView.setVisibility(View.GONE);

        conditionLayout = findViewById(R.id.conditionLayout);
        // Besides holding the sort label and icon, this header stores the current ProbOrder as a
        // view tag keyed by R.id.schoolExamCondition.
        probabilityLayout = conditionLayout.findViewById(R.id.conditionProbabilityLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ListSpacingDecoration decoration = new ListSpacingDecoration(this);
        decoration.setSpace(DensityUtils.dp2px(this, 5.0F));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        // The tag must be set before the first onRefresh. Without it, applyProbOrder would fall
        // back to NORMAL and the first load would be unsorted.
        setProbOrderState(ProbOrder.ASC);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Reloads only from the local database, synchronously. initData, the probability toggle
        // and onResume all call this too, and showExamList stops the pull spinner.
        applyProbOrder();
        List<WishFillSchoolExamLocalV2Info> list = SchoolExamDao.query(condition);
        showExamList(list);
    }

    private void applyProbOrder() {
        ProbOrder sort = (ProbOrder) probabilityLayout.getTag(R.id.schoolExamCondition);
        // A view with no tag yet is treated as unsorted.
        if (sort == null) {
            sort = ProbOrder.NORMAL;
        }
        condition.setProbOrder(sort);
    }

    @Override
    public void onRequestResult(RespDataBase resp, boolean fromCache, int requestCode) {
        refreshLayout.setRefreshing(false);
        if (ResponseUtils.hasError(resp)) {
            return;
        }
        // The refresh flags go up for any successful response, so the main screen's wish count and
        // both wish-fill fragments reload after adds and removes alike.
        BaoMingApp app = (BaoMingApp) getApplication();
        app.markFieldRefresh(WishFillMainV2Activity.class, "wishNum");
        app.markRefresh(WishFillMainSelSchoolV2Fragment.class);
        app.markRefresh(WishFillMainMyWishV2Fragment.class);
        if (requestCode == 4001) {
            ObjInfo<WishFillV2DelInfo> data = (ObjInfo<WishFillV2DelInfo>) resp.getDatas();
            if (data == null || data.getObj() == null) {
                return;
            }
            // Both ids come from the server reply, not from currentInfo. The wish id is kept as a
            // string on the row and as a number in the database.
            Long examId = data.getObj().getExpressionId();
            Long wishId = data.getObj().getId();
            if (examId == null || wishId == null) {
                return;
            }
            currentInfo.setWishListId(wishId + "");
            SchoolExamDao.updateWishListId(examId, wishId);
            // After an add at least one wish exists, so the cart is set to filled without asking
            // the database.
            ScoreFormatter.setCardState(true, cardView);
            DialogUtils.showToast("已添加至志愿表");
            return;
        }
        if (requestCode == 4002) {
            currentInfo.setWishListId(null);
            SchoolExamDao.updateWishListId(currentInfo.getId(), null);
            // After a remove other wishes may remain, so the cart state is recomputed from the
            // database.
            ScoreFormatter.setCardState(SchoolExamDao.hasWish(), cardView);
            DialogUtils.showToast("已从志愿表删除");
            return;
        }
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        // Tapping the probability header advances the sort order and reloads the list at once.
        if (id == R.id.conditionProbabilityLayout) {
            toggleProbOrder();
            onRefresh();
            return true;
        }
        if (id == R.id.rightView) {
            ActivityLauncher.startActivity(WishFillSchoolExamListModifyV2Activity.class);
            return true;
        }
        if (id == R.id.addNowBtn) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "校考一级清单修改按钮");
            Intent intent = new Intent(WishFillSchoolExamListV2Activity.this, WishFillSchoolExamEditV2Activity.class);
            intent.putExtra("isModify", false);
            ActivityLauncher.startIntent(intent);
            return true;
        }
        if (id == R.id.shoppingCardLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "校考列表购物车");
            Intent intent = new Intent(this, WishFillMainV2Activity.class);
            intent.putExtra("tab", 1);
            startActivity(intent);
            return true;
        }
        return false;
    }

    private void toggleProbOrder() {
        ProbOrder sort = (ProbOrder) probabilityLayout.getTag(R.id.schoolExamCondition);
        // Cycle: no tag or NORMAL goes to ASC, ASC to DESC, DESC back to ASC. Toggling never
        // returns to NORMAL; that state only appears through applyProbOrder's fallback.
        if (sort == null || sort == ProbOrder.NORMAL) {
            sort = ProbOrder.ASC;
        } else if (sort == ProbOrder.ASC) {
            sort = ProbOrder.DESC;
        } else {
            sort = ProbOrder.ASC;
        }
        setProbOrderState(sort);
    }

    private void setProbOrderState(ProbOrder sort) {
        // Tag and header views change together, so the stored order and what the user sees stay in
        // step.
        probabilityLayout.setTag(R.id.schoolExamCondition, sort);
        updateProbOrderViews(sort);
    }

    private void updateProbOrderViews(ProbOrder sort) {
        // Expects the label as child 0 and the arrow icon as child 1. getChildAt returns null for
        // a missing index, which is why the icon is null-checked.
        ViewGroup parent = (ViewGroup) probabilityLayout;
        TextView textView = (TextView) parent.getChildAt(0);
        ImageView imageView = (ImageView) parent.getChildAt(1);
        switch (sort) {
            case ASC:
                setTextHighlight(textView, true);
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.ic_wishfill_filter_up);
                }
                break;
            case DESC:
                setTextHighlight(textView, true);
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.ic_wishfill_filter_down);
                }
                break;
            case NORMAL:
                setTextHighlight(textView, false);
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.ic_wishfill_filter_normal);
                }
                break;
        }
    }

    private void setTextHighlight(TextView textView, boolean enable) {
        // Blue marks an active ascending or descending sort, gray marks NORMAL.
        textView.setTextColor(getResources().getColor(
                enable ? R.color.color_text_blue_26a : R.color.gray7));
    }

    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            cardLayout.setVisibility(View.GONE);
            conditionLayout.setVisibility(View.GONE);
            emptyTipView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            // INVISIBLE hides the manage link but keeps its space in the title bar.
            rightText.setVisibility(View.INVISIBLE);
        } else {
            conditionLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.VISIBLE);
            emptyTipView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // Reloads only when another screen has flagged this class through the application object.
        if (app.needRefresh(getClass())) {
            onRefresh();
        }
    }

    private void showExamList(List<WishFillSchoolExamLocalV2Info> list) {
        refreshLayout.setRefreshing(false);
        // An empty result hides the list, filter header, cart and manage link, and shows the empty
        // tip instead.
        if (DensityUtils.isEmpty(list)) {
            setEmptyState(true);
            return;
        }
        setEmptyState(false);
        ScoreFormatter.setCardState(SchoolExamDao.hasWish(), cardView);
        // The adapter is built once, with this activity as its SchoolExamListener. Later loads
        // only swap its data.
        if (adapter == null) {
            adapter = new SchoolExamAdapter(this, list, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    private void requestAddWish(Long id) {
        Type respType = new TypeToken<RespDataBase<ObjInfo<WishFillV2DelInfo>>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        // examType is 2 on this screen, while the search screen sends 1 for its joint exam rows.
        // Request code 4001 routes the reply to the add branch.
        params.put("examType", 2);
        params.put("expressionId", id);
        sendRequest(false, ReqApi.WishApi.ADD_WISH, params, respType, 4001);
    }

    private void requestRemoveWish(WishFillSchoolExamLocalV2Info info) {
        Type respType = new TypeToken<RespDataBase<ObjInfo<WishFillV2DelInfo>>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        // Removal sends both the wish list id held on the row and the exam id. Request code 4002
        // routes the reply to the remove branch.
        params.put("id", info.getWishListId());
        params.put("examType", 2);
        params.put("expressionId", info.getId());
        sendRequest(false, ReqApi.WishApi.DEL_WISH, params, respType, 4002);
    }

    @Override
    public void onAddWish(WishFillSchoolExamLocalV2Info info) {
        // Null rows from the adapter are ignored. Otherwise the row is kept for the result handler
        // before the request goes out.
        if (info == null) {
            return;
        }
        currentInfo = info;
        requestAddWish(info.getId());
    }

    @Override
    public void onRemoveWish(WishFillSchoolExamLocalV2Info info) {
        if (info == null) {
            return;
        }
        currentInfo = info;
        requestRemoveWish(info);
    }

    @Override
    public String getPageTitle() {
        return "示例应用·校考录取概率";
    }

}
