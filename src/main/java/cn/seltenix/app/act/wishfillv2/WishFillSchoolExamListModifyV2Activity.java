/*
 * Manages the school-exam majors saved in local storage, shown in a swipe-to-refresh RecyclerView
 * with touch gestures from ItemTouchHelper. Loading always reads the full table from SchoolExamDao
 * and passes it to a ListPager that feeds the adapter. A long press asks for confirmation, removes
 * the row from the adapter and sends the matching local records to the delete API with code 4001.
 * When that response arrives, onDataLoaded flags the related screens for refresh, removes the
 * returned records from local storage and shows a toast. onResume reloads the list whenever this
 * class's refresh flag is set.
 */
package cn.seltenix.app.act.wishfillv2;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.ListSpacingDecoration;
import cn.seltenix.app.adapter.wishfillv2.WishFillSchoolExamSubModifyV2Adapter;
import cn.seltenix.app.adapter.wishfillv2.WishItemListener;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.wishfillv2.WishFillMainSelSchoolV2Fragment;
import cn.seltenix.app.fragment.wishfillv2.WishFillSchoolExamListV2Fragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.ScoreRangeHolder;
import cn.seltenix.app.utils.ListPager;
import cn.seltenix.app.widget.LoadMoreFooterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ResponseUtils;

/***
 * 校考院校专业管理
 *
 */
public class WishFillSchoolExamListModifyV2Activity extends BaseActivity {


    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    private View emptyView;

    /**
     * Shared by the long-press handler, WishItemListener and the ListPager, so all three act on
     * the same data.
     */
    private WishFillSchoolExamSubModifyV2Adapter examAdapter;
    private ListPager pageHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishfill_school_exam_list_modify_v2);
    }

    @Override
    public void initViews() {
        refreshLayout = findViewById(R.id.swipeLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyTip);
        View addSchoolBtn = findViewById(R.id.addSchoolBtn);
        addSchoolBtn.setVisibility(View.VISIBLE);

        // initAdapter must run before initRecyclerView because WishItemListener is built from
        // examAdapter. recyclerView is already assigned above, which setOnLoadMoreListener and
        // ListPager need.
        initAdapter();
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void loadData() {
        // Posting defers the first load until the refresh layout is attached, so the spinner can
        // actually show before refreshList runs.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                refreshList();
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initRecyclerView() {
        //布局显示
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置列表间距
        ListSpacingDecoration listDecoration = new ListSpacingDecoration(this);
        listDecoration.setSpacing(DensityUtils.dip2px(this, 5.0F));
        recyclerView.addItemDecoration(listDecoration);

        // The touch callback is given the adapter, so gestures on the list act on its items.
        WishItemListener itemCallback = new WishItemListener(examAdapter);
        new ItemTouchHelper(itemCallback).attachToRecyclerView(recyclerView);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        examAdapter = new WishFillSchoolExamSubModifyV2Adapter();
        examAdapter.setLoadMoreView(new LoadMoreFooterView());
        examAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        }, recyclerView);

        recyclerView.setAdapter(examAdapter);
        examAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                // If no item exists at the pressed position, the press is still consumed but no
                // dialog appears.
                final WishFillSchoolExamLocalV2Info info = (WishFillSchoolExamLocalV2Info) adapter.getItem(position);
                if (info == null) {
                    return true;
                }
                // Deletion happens only if the user confirms; the Runnable captures the position
                // and item from the moment of the long press.
                DialogUtils.showDialog("提示", ScoreRangeHolder.DELETE_CONFIRM_MSG, new Runnable() {
                    @Override
                    public void run() {
                        // The row leaves the adapter at once, but the local database rows are
                        // removed only later, when the 4001 response arrives in onDataLoaded.
                        adapter.remove(position);
                        deleteSchoolExam(info);
                        // Removing the last row switches straight to the empty state without
                        // reloading.
                        if (DensityUtils.isEmpty(adapter.getData())) {
                            showEmptyState(true);
                        }
                    }
                });
                return true;
            }
        });
        // ListPager calls loadPage for each page it wants, and that call is routed to the local
        // read in loadExamList.
        pageHelper = new ListPager(this, examAdapter, recyclerView) {
            @Override
            public void loadPage(int pageNum) {
                loadExamList(pageNum);
            }
        };
    }

    @Override
    public void onDataLoaded(RespDataBase resp, boolean fromCache, int code) {
        // The spinner stops for every response; a response that ResponseUtils reports as an error
        // is ignored after that.
        refreshLayout.setRefreshing(false);
        if (ResponseUtils.hasError(resp)) {
            return;
        }
        // 4001 is the code sent by deleteSchoolExam.
        if (code == 4001) {
            BaoMingApp app = (BaoMingApp) getApplication();
            // These flags are checked in the onResume of each marked screen. Marking this class as
            // well makes its own next onResume reload the list.
            app.markRefresh(WishFillSchoolExamListV2Activity.class);
            app.markRefresh(WishFillSchoolExamListModifyV2Activity.class);
            app.markRefresh(WishFillMainSelSchoolV2Fragment.class);
            app.markRefresh(WishFillSchoolExamListV2Fragment.class);
            ListObj info = (ListObj) resp.getDatas();
            // Local removal uses the list returned by the server, not the items sent in the
            // request.
            SchoolExamDao.removeAll(info.getList());
            DialogUtils.showToast("已从校考清单删除");
        }
    }

    private void initRefresh() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeColors(AppContext.getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "校考院校专业管理";
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the first chance at the click; true means it was handled there.
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        // Both add buttons open the edit page with isModify false, and addNowBtn also logs an
        // event. shoppingCardLayout only logs; any other id returns false as unhandled.
        if (id == R.id.addSchoolBtn) {
            Intent it = new Intent(this, WishFillSchoolExamEditV2Activity.class);
            it.putExtra("isModify", false);
            ActivityLauncher.startActivity(it);
        } else if (id == R.id.addNowBtn) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "校考一级清单修改按钮");
            Intent it = new Intent(this, WishFillSchoolExamEditV2Activity.class);
            it.putExtra("isModify", false);
            ActivityLauncher.startActivity(it);
        } else if (id == R.id.shoppingCardLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "校考列表购物车");
        } else {
            return false;
        }
        return true;
    }

    private void refreshList() {
        loadExamList(1);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * true shows the tip and hides the whole refresh layout, list included; false reverses both.
     */
    private void showEmptyState(boolean b) {
        if (b) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ActivityLauncher.getApp().needRefresh(WishFillSchoolExamListModifyV2Activity.this.getClass())) {
            refreshList();
        }
    }


    /**
     * 加载校考列表数据（从本地读取）
     *
     * @param pageNum 页码
     */
    private void loadExamList(int pageNum) {
        // pageNum is not used: each call reads the entire table, so every page request reloads the
        // full list.
        List<WishFillSchoolExamLocalV2Info> subExams = SchoolExamDao.queryAll();
        showExamList(subExams);
    }

    private void showExamList(List<WishFillSchoolExamLocalV2Info> subExams) {
        if (DensityUtils.isEmpty(subExams)) {
            showEmptyState(true);
            return;
        }

        SchoolExamDao.getCount();
        // The whole local list is wrapped in a single PageInfo for the pager.
        PageInfo pageInfo = new PageInfo<>();
        pageInfo.setDataList(subExams);
        pageHelper.setPageData(pageInfo);
        showEmptyState(false);

        refreshLayout.setRefreshing(false);
    }


    /**
     * 删除校考专业
     *
     * @param info 要删除的校考专业
     */
    private void deleteSchoolExam(WishFillSchoolExamLocalV2Info info) {
        if (info == null) {
            return;
        }
        // Several local rows can share the same school and profession, and all of them are
        // collected for deletion.
        List<WishFillSchoolExamLocalV2Info> localExamList = SchoolExamDao.queryBySchoolAndProf(String.valueOf(info.getSchoolID()), info.getProfID());
        if (DensityUtils.isEmpty(localExamList)) {
            return;
        }
        List<WishFillSchoolExamLocalV2Info> deleteExams = new ArrayList<>();
        for (WishFillSchoolExamLocalV2Info info2 : localExamList) {
            WishFillSchoolExamLocalV2Info info1 = new WishFillSchoolExamLocalV2Info();
            // Each request entry carries the local row id as expressionId and the server list id
            // as id. schoolExamListId must hold a decimal long, or parseLong throws
            // NumberFormatException.
            info1.setExpressionId(info2.getId());
            info1.setId(Long.parseLong(info2.getSchoolExamListId()));

            deleteExams.add(info1);
        }

        Type respType = new TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalV2Info>>>() {
        }.getType();
        Map<String, Object> body = new HashMap<>();
        // The server reads the entries under the key "deleteList".
        body.put("deleteList", deleteExams);

        sendRequest(false, ReqApi.WishApi.DELETE_SCHOOL_EXAM, body, respType, 4001);
    }


    private void onLoadMore() {
    }
}
