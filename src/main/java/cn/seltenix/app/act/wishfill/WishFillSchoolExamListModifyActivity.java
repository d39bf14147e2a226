/*
 * Shows the school-exam entries stored on the device in modify mode and lets the user delete them,
 * edit one or add new ones. Every load reads the full list from SchoolExamDao, hands it to a
 * ListPager wrapped around the adapter, and swaps between the list and an empty-tip view. A long
 * press asks for confirmation and removes the row from the adapter. It then posts a delete request
 * with request code 4001. Only when initView receives that response are the returned records
 * deleted from the local store, and the list page and the main page are flagged for refresh. The
 * tab controls update highlight and sort-direction icons, then reload the same local list.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.SpaceItemDecoration;
import cn.seltenix.app.adapter.wishfill.WishFillSchoolExamSubAdapter;
import cn.seltenix.app.adapter.wishfill.ItemDragCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.wish.SearchCondition;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.BubbleUtils;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.ListPager;
import cn.seltenix.app.utils.ResponseUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.CallUtils;
import cn.seltenix.app.widget.ListLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 报名填报-校考清单修改
 */
public class WishFillSchoolExamListModifyActivity extends BaseActivity {
    // data
    private WishFillSchoolExamSubAdapter subAdapter;
    /**
     * Created in initAdapter and fed by showList; its loadPage override routes back to this
     * activity's loadPage, so it must exist before the first showList call.
     */
    private ListPager pageLoader;

    public RecyclerView recyclerView;
    /**
     * The spinner is switched on in initData and switched off by showList on both branches and at
     * the start of initView.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    private TextView rightView;
    private TextView bubbleNumberView;
    private FloatingActionButton fab;

    /**
     * Exactly one of these two is visible at a time, as set by toggleEmptyView.
     */
    private View emptyTipView, contentLayout;
    /**
     * Each tab is read as a ViewGroup whose first child is a TextView; tab2 also keeps its sort
     * state in the R.id.wishSelFlag tag and an arrow ImageView as its second child.
     */
    private View tab1View, tab2View, tab3View;
    private View shoppingCardLayout, cardView;

    /**
     * Passed unchanged to the filter screen as the "condition" extra when the third tab is tapped.
     */
    private SearchCondition searchCondition = new SearchCondition();
    /**
     * Sort direction of the second tab: NORMAL means it is not selected, and the other two pick
     * the arrow icon shown.
     */
    private static enum ProbabilityState {
        PRESS_UP, PRESS_DOWN, NORMAL
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishfill_school_exam_list);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The list is reloaded only when the application has flagged this activity class, so an
        // ordinary return to the page keeps the current rows.
        if(AppUtils.getApp().shouldRefresh(this.getClass()))
        {
            refreshData();
        }
    }

    @Override
    public String getPageName() {
        return "校考清单管理";
    }

    @Override
    public void initViews() {
        bubbleNumberView = (TextView)findViewById(R.id.bubbleNumber);
        fab = (FloatingActionButton)findViewById(R.id.fab);

        shoppingCardLayout = findViewById(R.id.shoppingCardLayout);
        shoppingCardLayout.setVisibility(View.GONE);

        cardView = findViewById(R.id.cardView);

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        rightView = (TextView)findViewById(R.id.rightView);

        emptyTipView = findViewById(R.id.emptyTip);
        contentLayout = findViewById(R.id.contentLayout);
        emptyTipView.setVisibility(View.GONE);

        tab1View = findViewById(R.id.tab1);
        tab2View = findViewById(R.id.tab2);
        tab3View = findViewById(R.id.tab3);

        // The filter bar and the title-bar "新增" button are hidden; the dedicated addSchoolBtn is
        // the visible entry point for adding, and both ids open the same screen in onClick.
        findViewById(R.id.filterLayout).setVisibility(View.GONE);
        rightView.setText("新增");
        rightView.setVisibility(View.GONE);
        findViewById(R.id.addSchoolBtn).setVisibility(View.VISIBLE);

        // Order matters: initAdapter needs recyclerView, which is already found above, and
        // setupRecyclerView builds the drag callback from subAdapter, so it must run after
        // initAdapter.
        initAdapter();
        initRefresh();
        setupRecyclerView();
    }
    private void setupRecyclerView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        SpaceItemDecoration dividerDecoration = new SpaceItemDecoration(this);
        dividerDecoration.setSpace(UiUtils.dpToPx(this, 5));
        recyclerView.addItemDecoration(dividerDecoration);

        // Wraps subAdapter so rows can be dragged through ItemTouchHelper; a null adapter here
        // would break dragging.
        ItemDragCallback callback = new ItemDragCallback(subAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
    @Override
    public void initData() {
        // Posting defers the work until the layout is attached, so setRefreshing(true) actually
        // shows the spinner; refreshData then loads synchronously, and showList turns the spinner
        // off again.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                refreshData();
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        exitPage();
    }
    private void exitPage()
    {
        finish();
    }

    /**
     * The page number is ignored; every call reads all records from SchoolExamDao, so page 1 and
     * any later page produce the same full list.
     */
    private void loadPage(int page)
    {
        List<WishFillSchoolExamLocalInfo> localInfoList = SchoolExamDao.findAll();
        showList(localInfoList);
    }
    /**
     * Load-more requests from the adapter end here without loading anything, because loadPage
     * already returns every stored record.
     */
    private void onLoadMore()
    {
    }
    private void refreshData()
    {
        loadPage(1);
    }
    private void initAdapter()
    {
        subAdapter = new WishFillSchoolExamSubAdapter();
        subAdapter.setModifyMode(true);
        subAdapter.setLoadMoreView(new ListLoadMoreView());
        // Binding the listener to recyclerView requires the view to be found first, which
        // initViews does before calling initAdapter.
        subAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        }, recyclerView);
        recyclerView.setAdapter(subAdapter);

        subAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                final WishFillSchoolExamLocalInfo info = (WishFillSchoolExamLocalInfo)adapter.getItem(position);
                if(info != null)
                {
                    // On confirm, the row leaves the adapter at once. The local database row stays
                    // until the server answers request 4001 in initView.
                    DialogUtils.showDialog("提示", AppState.DELETE_CONFIRM, new Runnable() {
                        @Override
                        public void run() {
                            // Uses the position captured at long-press time, so the list must not
                            // change between the press and the confirmation.
                            adapter.remove(position);

                            deleteLocalInfo(info);
                            //如果为空提示背景
                            if(UiUtils.isEmpty(adapter.getData()))
                            {
                                toggleEmptyView(true);
                            }
                        }
                    });
                }

                return true;
            }
        });
        subAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int type = view.getId();
                final WishFillSchoolExamLocalInfo info = (WishFillSchoolExamLocalInfo)adapter.getItem(position);
                // Only the modify button is handled; it opens the edit screen with isModify true
                // and the tapped entry as "item".
                if(type == R.id.modifyBtn)
                {
                    Intent intent = new Intent(WishFillSchoolExamListModifyActivity.this, WishFillSchoolExamEditActivity.class);
                    intent.putExtra("isModify", true);
                    intent.putExtra("item", info);

                    AppUtils.startActivity(intent);
                }
            }
        });

        pageLoader = new ListPager(this, subAdapter, recyclerView) {
            @Override
            public void loadPage(int pageNum) {
                WishFillSchoolExamListModifyActivity.this.loadPage(pageNum);
            }
        };
    }
    /**
     * Finds every local record with the same school ID (as a string) and profession ID as the
     * deleted row. It then builds one deletion object per record, with expressionId set to the
     * record's id and id set to its schoolExamListId. For example, two stored records for school
     * 12 and the same profession give a deleteList of two entries. If nothing matches, no request
     * is sent.
     */
    private void deleteLocalInfo(WishFillSchoolExamLocalInfo info)
    {
        if(info != null)
        {
            List<WishFillSchoolExamLocalInfo> slList = SchoolExamDao.findBySchoolAndProf(String.valueOf(info.getSchoolID()), info.getProfID());
            if(!UiUtils.isEmpty(slList)) {
                List<WishFillSchoolExamLocalInfo> localList = new ArrayList<>();
                for (WishFillSchoolExamLocalInfo entity : slList) {
                    WishFillSchoolExamLocalInfo deletion = new WishFillSchoolExamLocalInfo();
                    deletion.setExpressionId(entity.getId());
                    deletion.setId(entity.getSchoolExamListId());

                    localList.add(deletion);
                }

                // The response type matches the cast in initView, where the data is read as a
                // ListObj of local-info entries.
                Type type = new TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalInfo>>>() {
                }.getType();

                Map<String, Object> map = new HashMap<>();
                map.put("deleteList", localList);
                // The 4001 code is what initView checks to run the local deletion and refresh
                // marking.
                doPost(false, ReqApi.WishApi.DELETE_SCHOOL_EXAM, map, type, 4001);
            }
        }
    }
    private void showList(List<WishFillSchoolExamLocalInfo> localInfoList)
    {
        // On an empty list the empty view is switched on and the spinner stopped, and the bubble
        // count and pager keep their previous content.
        if(UiUtils.isEmpty(localInfoList))
        {
            toggleEmptyView(true);
            swipeRefreshLayout.setRefreshing(false);
        }
        else
        {
            // The bubble shows the stored record count from SchoolExamDao.count(), read separately
            // from the list just loaded.
            BubbleUtils.cart.setCount(SchoolExamDao.count(), cardView);

            PageInfo<WishFillSchoolExamLocalInfo> pageInfo = new PageInfo<>();
            pageInfo.setDataList(localInfoList);
            // The whole list is passed as a single page, which matches loadPage ignoring its page
            // number.
            pageLoader.setPageData(pageInfo);
            toggleEmptyView(false);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    //展示数据为空界面
    private void toggleEmptyView(boolean isEmpty)
    {
        if(isEmpty)
        {
            emptyTipView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        else
        {
            emptyTipView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
    private void initRefresh()
    {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setColorSchemeColors(AppUtils.getColor(R.color.theme_color));
        // Pull-to-refresh reloads from the local store, not from the network.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }
    @Override
    public void initView(RespDataBase respDataBase, boolean success, int reqCode) {
        // Stopped before the error check, so a failed response still clears the spinner.
        swipeRefreshLayout.setRefreshing(false);

        // Returning here on error leaves the local records in place, although the row has already
        // left the adapter.
        if(ResponseUtils.hasError(respDataBase))
        {
            return;
        }

        if(reqCode == 4001)
        {
            BaoMingApp application = (BaoMingApp)getApplication();
            //1.刷新校考清单列表
            application.markRefresh(WishFillSchoolExamListActivity.class);
            //2.刷新主页面的志愿数量
            application.markRefreshField(WishFillMainActivity.class, "wishNum");

            // Only the records listed in the server response are removed locally, so the local
            // store follows what the server reports as deleted.
            ListObj<WishFillSchoolExamLocalInfo> obj = (ListObj<WishFillSchoolExamLocalInfo>)respDataBase.getDatas();
            List<WishFillSchoolExamLocalInfo> localList = obj.getList();
            //删除本地数据记录
            SchoolExamDao.deleteList(localList);

            DialogUtils.showToast("已从校考清单删除");
        }
    }
    private void setTab1Highlighted(boolean isHighlighted) {
        ViewGroup layout1 = (ViewGroup)tab1View;
        // Assumes the first child of tab1 is a TextView.
        TextView textView1 = (TextView)layout1.getChildAt(0);
        setTextHighlight(textView1, isHighlighted);
    }
    private void setTextHighlight(TextView textView, boolean isHighlighted)
    {
        Resources resources = getResources();
        if(isHighlighted)
        {
            textView.setTextColor(resources.getColor(R.color.color_text_blue_26a));
        }
        else
        {
            textView.setTextColor(resources.getColor(R.color.gray7));
        }
    }
    private void updateFilterIcons(ProbabilityState state)
    {
        ViewGroup layout2 = (ViewGroup)tab2View;
        TextView textView1 = (TextView)layout2.getChildAt(0);
        // getChildAt returns null when tab2 has fewer than two children, which is why only the
        // image is null-checked below.
        ImageView imageView2 = (ImageView)layout2.getChildAt(1);
        switch (state)
        {
            case PRESS_UP:
                setTextHighlight(textView1, true);
                if(imageView2 != null)
                {
                    imageView2.setImageResource(R.mipmap.ic_wishfill_filter_up);
                }
                break;
            case PRESS_DOWN:
                setTextHighlight(textView1, true);
                if(imageView2 != null)
                {
                    imageView2.setImageResource(R.mipmap.ic_wishfill_filter_down);
                }
                break;
            case NORMAL:
                setTextHighlight(textView1, false);
                if(imageView2 != null)
                {
                    imageView2.setImageResource(R.mipmap.ic_wishfill_filter_normal);
                }
                break;
            default:
                break;
        }
    }
    private void toggleFilterSort()
    {
        // The state lives in the view's tag, so it persists across clicks without a field.
        ProbabilityState key = (ProbabilityState)tab2View.getTag(R.id.wishSelFlag);
        // Cycle: no state or NORMAL goes to PRESS_DOWN, PRESS_DOWN goes to PRESS_UP, and PRESS_UP
        // goes back to PRESS_DOWN; three taps give down, up, down.
        if(key == null || key == ProbabilityState.NORMAL)
        {
            //默认点击为降序
            key = ProbabilityState.PRESS_DOWN;
        }
        else if(key == ProbabilityState.PRESS_DOWN)
        {
            key = ProbabilityState.PRESS_UP;
        }
        else
        {
            key = ProbabilityState.PRESS_DOWN;
        }

        tab2View.setTag(R.id.wishSelFlag, key);
        updateFilterIcons(key);
    }
    @Override
    public boolean onClick(View v) {
        int type = v.getId();
        Object tag = v.getTag();

        // Any view with a tag is treated as a filter tab whose tag is a String key.
        if(tag != null)
        {
            String tabKey = (String)tag;
            if(tabKey.equals("tag1"))
            {
                //热度
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "热度");
                setTab1Highlighted(true);
                updateFilterIcons(ProbabilityState.NORMAL);
            }
            else if(tabKey.equals("tag2"))
            {
                //概率
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "概率");
                setTab1Highlighted(false);

                toggleFilterSort();
            }
            else if(tabKey.equals("tag3"))
            {
                //筛选
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "筛选");
                Intent intent = new Intent(this, WishFillFilterActivity.class);
                intent.putExtra("condition", searchCondition);

                startActivityForResult(intent, 1);
            }

            // Every tagged click reloads the full local list, then falls through to the id checks
            // below.
            loadPage(1);
        }

        // Both add buttons open the edit screen with isModify false, meaning a new entry.
        if(type == R.id.rightView || type == R.id.addSchoolBtn)
        {
            Intent intent = new Intent(this, WishFillSchoolExamEditActivity.class);
            intent.putExtra("isModify", false);
            AppUtils.startActivity(intent);

            return true;
        }
        else if(type == R.id.back_layout || type == R.id.btn_back)
        {
            exitPage();
            return true;
        }
        else if(type == R.id.addNowBtn)
        {
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考一级清单修改按钮");
            Intent intent = new Intent(this, WishFillSchoolExamEditActivity.class);
            intent.putExtra("isModify", false);
            AppUtils.startActivity(intent);
            return true;
        }
        else if(type == R.id.shoppingCardLayout)
        {
            //校考清单购物车
            AnalyticsHelper.trackEvent("wish_fill_wish_list_onclick", "校考列表购物车");
            CallUtils.switchTab(2);

            return true;
        }

        // False leaves unmatched clicks to the caller.
        return false;
    }
    /**
     * Grows the view from 1.0 to 1.2 times its size around its own centre over 400 ms. Without
     * fillAfter, the view returns to its normal size when the animation ends.
     */
    public void startScaleAnimation(View view){
        //以自身中心为基准放大到1.2倍
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {}
        });
        //启动动画
        view.startAnimation(scaleAnimation);
    }
}
