/*
 * Shows a filterable list of school-major results from ScoreDataLoader for a chosen probability
 * level. It offers a level/range panel, a batch panel, two sort toggles and a side drawer of extra
 * conditions. Every filter writes into one shared WishFillSearchConditionV2, and each onRefresh
 * searches on it in the background, then posts the list to the adapter on the main thread. The
 * panels and the drawer edit copies of their option lists, which reach the committed lists and the
 * condition only on submit. Users who have not bought and whose userTryStatus is not 3 get a
 * truncated list and are sent to the purchase page by most controls.
 */
package cn.seltenix.app.act.wishfillv2;

import cn.seltenix.app.utils.ActivityLauncher;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.LineItemDecoration;
import cn.seltenix.app.adapter.wishfillv2.BatchFilterAdapter;
import cn.seltenix.app.adapter.wishfillv2.ConditionGridAdapter;
import cn.seltenix.app.adapter.wishfillv2.WbcAdapter;
import cn.seltenix.app.adapter.wishfillv2.SchoolListAdapter;
import cn.seltenix.app.listener.IListItemActionListener;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.wishfillv2.BatchInfo;
import cn.seltenix.app.model.wishfill.MoreConditionInfo;
import cn.seltenix.app.model.wishfillv2.WbcInfo;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillProvinceBatchLineListV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillSearchConditionV2;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.CollectionUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.ProbabilityConfig;
import cn.seltenix.app.utils.wishfill.ScoreDataLoader;
import cn.seltenix.app.utils.wishfill.WishListApi;
import cn.seltenix.app.widget.gridview.NestedGridView;
import cn.seltenix.app.widget.wheel.ExpandableView;

import com.google.android.flexbox.FlexboxLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.core.BackgroundExecutor;

/**
 * The activity passes itself as the listener to the condition grid adapters, the level adapter,
 * the school list adapter and the XRecyclerView, so selection changes, range clearing, wish-list
 * taps and pull-to-refresh all come back into the methods below.
 */
public class WishFillWishListListV2Activity extends BaseActivity implements View.OnFocusChangeListener, ConditionGridAdapter.ConditionListener, WbcAdapter.WbcListener, IListItemActionListener, XRecyclerView.LoadingListener{

    private ImageView wbcImg,probabilityImg,hotImg;
    private TextView wishListNumText,wbcText,probabilityText,hotText;
    private TextView batchText;
    private ImageView batchImg;
    private DrawerLayout drawerLayout;
    private RelativeLayout rightDrawerLayout;
    private ExpandableView schoolLevelView,smallLimitView,enrollBasisTypeView,examProfTypeView,schoolLocationView,schoolCategoryView,zhfScaleView,admissionsWayView;
    private XRecyclerView recyclerView;
    private TextView emptyView;
    /**
     * These flags record which of the two drop-down panels is open and which sort direction is
     * highlighted. The probability pair and the competition pair are cleared against each other by
     * the apply methods, so only one kind of sort is shown as active at a time. Only the last flag
     * has an explicit initializer, but all of them are booleans and so start false.
     */
    private boolean wbcPanelOpen,batchPanelOpen,probabilityAscSelected,probabilityDescSelected,competitionAscSelected,competitionDescSelected = false;
    private WishFillSearchConditionV2 searchCondition;
    /**
     * The four level options, built once in initIntentData in the order 3, 2, 1, 4.
     */
    private List<WbcInfo> wbcList = new ArrayList<>();
    /**
     * Refilled with the same WbcInfo objects as wbcList each time the panel opens, so a selection
     * made in the panel also changes the entries in wbcList; prepareWbcPanel resets them from
     * probabilityLevel on every open.
     */
    private List<WbcInfo> wbcEditList = new ArrayList<>();
    /**
     * Values 1, 2 and 3 match switchToGuarantee, switchToSafe and switchToSprint, 4 is the fourth
     * option in wbcList, and submitPanel sets 0 when a custom min/max range is applied. It
     * defaults to 2 when the intent carries no level.
     */
    private int probabilityLevel = 2;
    /**
     * Read from the intent with -1 as the default; together with buyStatus it drives the purchase
     * gate, which only lets the user through when buyStatus is true or this value is 3.
     */
    private int userTryStatus;
    private SchoolListAdapter schoolAdapter;
    private WbcAdapter wbcAdapter;
    private BatchFilterAdapter batchAdapter;
    private ConditionGridAdapter schoolCategoryAdapter,zhfScaleAdapter,smallLimitAdapter,schoolLocationAdapter,schoolLevelAdapter,admissionsWayAdapter;
    /**
     * batchList holds the committed batch selection; batchEditList is rebuilt as fresh copies on
     * each panel open, so closing the panel without submitting leaves batchList untouched.
     */
    private List<BatchInfo> batchList = new ArrayList<>();
    private List<BatchInfo> batchEditList = new ArrayList<>();
    /**
     * Starts from the intent and is set to true in onResume when a payment success flag is
     * present.
     */
    private boolean buyStatus = false; // 购买状态

    /**
     * Each condition has two lists with matching entries: the plain list holds the committed
     * selection and the Drawer list is bound to the drawer widgets. submitFilters copies Drawer to
     * plain, and syncConditionSelections copies plain back to Drawer; both match entries by
     * condition name. A list stays null when its section found no data, which the collect, reset
     * and sync methods check before use.
     */
    private List<MoreConditionInfo> schoolLevelList,schoolLevelDrawerList,smallLimitList,smallLimitDrawerList,enrollBasisList,enrollBasisDrawerList,examProfList, examProfDrawerList,schoolLocationList,schoolLocationDrawerList, schoolCategoryList, schoolCategoryDrawerList,zhfScaleList, zhfScaleDrawerList, admissionsWayList,admissionsWayDrawerList;
    /**
     * Set by any drawer selection change and cleared by submitFilters; while it is true, opening
     * the drawer restores the drawer copies from the committed lists, which discards edits made in
     * a drawer that was closed without submitting.
     */
    private boolean conditionChanged;
    private FlexboxLayout enrollBasisFlexbox;
    private FlexboxLayout examProfFlexbox;
    private ImageView myWishImg;
    /**
     * Batch passed in by the caller; initSearchCondition turns it into the initial batch filter
     * and initBatchList marks the matching entry as selected.
     */
    private WishFillProvinceBatchLineListV2Info batchLineInfo;
    /**
     * The last item handed to onWishListAdd or onWishListRemove; the network callbacks write the
     * wish-list id onto whatever this field holds when they run.
     */
    private WishFillV2LocalDataInfo currentWishItem = null;
    private LinearLayout wbcConLayout,batchConLayout;
    private RecyclerView wbcRecyclerView,batchRecyclerView;
    private EditText minView,maxView;
    private FrameLayout conditionLayout;

    private TextView moreText;
    private ImageView moreImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_filter_list_v2);
    }

    @Override
    public void initView(){
        // initData writes to several of these views (wbcText, probabilityText, batchText, the
        // recycler views, emptyView), so these lookups need to have run before it.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        rightDrawerLayout = (RelativeLayout) findViewById(R.id.rightDrawerLayout);
        schoolLevelView = (ExpandableView) findViewById(R.id.schoolLevel);
        smallLimitView = (ExpandableView) findViewById(R.id.smallLimit);
        enrollBasisTypeView = (ExpandableView) findViewById(R.id.enrollBasisType);
        examProfTypeView = (ExpandableView) findViewById(R.id.examProfTypeName);
        schoolLocationView = (ExpandableView) findViewById(R.id.schoolLocation);
        schoolCategoryView = (ExpandableView) findViewById(R.id.schoolCategory);
        zhfScaleView = (ExpandableView) findViewById(R.id.zhfScale);
        admissionsWayView = (ExpandableView) findViewById(R.id.admissionsWay);
        emptyView = (TextView) findViewById(R.id.schoolEmpty);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(AppContext.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        LineItemDecoration divider = new LineItemDecoration(getResources(), R.color.line_color,
                R.dimen.line_height, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(divider);
        recyclerView.setRefreshProgressStyle(22);
        // Loading more is turned off, so onLoadMore is never needed and only pull-to-refresh or an
        // explicit call reaches onRefresh.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
        wishListNumText = (TextView) findViewById(R.id.wishListNum);
        wbcText = (TextView) findViewById(R.id.wbcText);
        wbcImg = (ImageView) findViewById(R.id.wbcImg);
        probabilityText = (TextView) findViewById(R.id.probabilityText);
        probabilityImg = (ImageView) findViewById(R.id.probabilityImg);
        batchText = (TextView) findViewById(R.id.batchText);
        batchImg = (ImageView) findViewById(R.id.batchImg);
        hotText = (TextView) findViewById(R.id.hotText);
        hotImg = (ImageView) findViewById(R.id.hotImg);
        moreText = (TextView) findViewById(R.id.moreText);
        moreImg = (ImageView) findViewById(R.id.moreImg);
        conditionLayout = (FrameLayout)findViewById(R.id.conditionLayout);
        wbcConLayout = (LinearLayout) findViewById(R.id.wbcConLayout);
        wbcRecyclerView = (RecyclerView) findViewById(R.id.wbcRecyclerView);
        minView = (EditText) findViewById(R.id.minView);
        maxView = (EditText) findViewById(R.id.maxView);
        batchConLayout = (LinearLayout) findViewById(R.id.batchConLayout);
        batchRecyclerView = (RecyclerView) findViewById(R.id.batchRecyclerView);
        myWishImg = (ImageView) findViewById(R.id.myWishImg);

    }

    @Override
    public void initData() {
        // The order matters: initIntentData sets probabilityLevel and batchLineInfo,
        // initSearchCondition reads both to build the first search, and initBatchList reads
        // batchLineInfo to preselect a batch.
        initIntentData();
        initSearchCondition();
        initBatchList();
        initMoreConditions();
        initListeners();
    }

    private void initBatchList(){
        // Builds one BatchInfo per distinct non-empty batch name, keeping the first entry for each
        // name. For example, entries named A, A, B give two options, A with the first entry's
        // batch code and B.
        List<WishFillProvinceBatchLineListV2Info> list = ScoreDataLoader.getProvinceBatches();
        if(list!=null && list.size()>0) {
            List<String> nameList = new ArrayList<>();
            for(WishFillProvinceBatchLineListV2Info info:list){
                String batchName = info.getBatchName();
                if(TextUtils.isEmpty(batchName) || nameList.contains(batchName)){
                    continue;
                }
                nameList.add(batchName);
                BatchInfo batchInfo = new BatchInfo();
                batchInfo.setBatch(info.getBatch());
                // Only the option whose batch code equals the caller's batch starts selected, and
                // the batch header text is highlighted so the user can see that a batch filter is
                // active.
                if(batchLineInfo!=null && (batchInfo.getBatch()).equals(batchLineInfo.getBatch())){
                    batchInfo.setSelected(true);
                    batchText.setTextColor(AppContext.getColor(R.color.common_theme_color));
                }else {
                    batchInfo.setSelected(false);
                }
                batchInfo.setBatchName(batchName);
                batchList.add(batchInfo);
            }
            batchRecyclerView.setVisibility(View.VISIBLE);
        }else {
            // With no batch data the list is hidden, but the layout manager below is still set;
            // the adapter is attached later by prepareBatchPanel.
            batchRecyclerView.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        batchRecyclerView.setLayoutManager(manager);

    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent!=null) {
            // Defaults when an extra is missing: level 2, not bought, and userTryStatus -1, which
            // keeps the purchase gate closed.
            probabilityLevel = intent.getIntExtra("probabilityLevel", 2);
            buyStatus = intent.getBooleanExtra("buyStatus", false);
            userTryStatus = intent.getIntExtra("userTryStatus", -1);
            Log.d("wishFillListList","buyStatus: " + buyStatus + "   userTryStatus:" + userTryStatus);
            View purchaseTipsImgView = findViewById(R.id.purchaseTipsImgView);
            // The purchase tip image follows only the buy status passed in here.
            if (!buyStatus) {
                purchaseTipsImgView.setVisibility(View.VISIBLE);
            } else {
                purchaseTipsImgView.setVisibility(View.GONE);
            }
            // This flag only chooses which empty-list text is shown; it does not change the
            // search.
            boolean profTypeNoData = intent.getBooleanExtra("profTypeNoData", false);
            setEmptyTip(profTypeNoData);
            // Read before initSearchCondition and initBatchList, which both use it.
            batchLineInfo = (WishFillProvinceBatchLineListV2Info) intent.getSerializableExtra("batchInfo");
        }

        // 匹配当前概率
        switch (probabilityLevel){
            // Sets the header label for the level passed in; any other value leaves the label as
            // the layout defines it.
            case 1:{
                wbcText.setText("保底");
                break;
            }case 2:{
                wbcText.setText("稳妥");
                break;
            }case 3:{
                wbcText.setText("冲刺");
                break;
            }case 4:{
                wbcText.setText("其他");
                break;
            }
        }

        // The options are listed with level 3 first and the fourth option last; prepareWbcPanel
        // marks the one matching probabilityLevel.
        WbcInfo wbcInfo_1 = new WbcInfo("冲刺", false, 3);
        WbcInfo wbcInfo_2 = new WbcInfo("稳妥",false, 2);
        WbcInfo wbcInfo_3 = new WbcInfo("保底",false, 1);
        WbcInfo wbcInfo_4 = new WbcInfo("其他",false, 4);
        wbcList.add(wbcInfo_1);wbcList.add(wbcInfo_2);wbcList.add(wbcInfo_3);wbcList.add(wbcInfo_4);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        wbcRecyclerView.setLayoutManager(manager);
    }

    /**
     * true selects the text shown when data is still being collected, false the text shown when no
     * entry matches the filters.
     */
    private void setEmptyTip(boolean openStatus) {
        if(openStatus){
            showCollectingTip();
        }else {
            showNoResultTip();
        }
    }

    private void showCollectingTip(){
        emptyView.setText("相关院校专业努力收集中...");
    }

    private void showNoResultTip(){
        emptyView.setText("没有符合筛选结果的院校专业");
    }

    private void initSearchCondition() {
        // 初始化筛选条件
        searchCondition = new WishFillSearchConditionV2();
        // When the caller passed a batch, the first search is limited to that one batch.
        if(batchLineInfo!=null){
            List<WishFillV2LocalDataInfo> batchList = new ArrayList<>();
            WishFillV2LocalDataInfo batchInfo = new WishFillV2LocalDataInfo();
            batchInfo.setBatch(batchLineInfo.getBatch());
            batchInfo.setBatchName(batchLineInfo.getBatchName());
            batchList.add(batchInfo);
            searchCondition.setBatchList(batchList);
        }
        // Min and max stay null so the level alone decides the probability band until a custom
        // range is submitted.
        searchCondition.setProbabilityLevel(probabilityLevel);
        searchCondition.setMinProbability(null);
        searchCondition.setMaxProbability(null);
        probabilityText.setTextColor(AppContext.getColor(R.color.common_theme_color));
        // Levels 1 to 3 run a fallback search that can change probabilityLevel before the first
        // refresh; the fourth level skips it and leaves the sort direction unset here.
        switch (probabilityLevel) {
            case 2:{
                initSafeLevel();
                break;
            }
            case 3:{
                initSprintLevel();
                break;
            }
            case 1:
            {
                initGuaranteeLevel();
                break;
            }
        }
        // Runs after the fallback, so the list shows the level the fallback settled on.
        onRefresh();
    }

    /**
     * Tries the level set by switchToSprint first, sorted with probability descending, then falls
     * back to the other two levels in turn. Each step runs ScoreDataLoader.searchResults
     * synchronously on the calling thread. If all three are empty it returns to the first level,
     * so the page opens on it and shows the empty view.
     */
    private void initSprintLevel(){
        // 冲刺
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_desc);
        searchCondition.setProbabilityAsc(false);probabilityAscSelected = false;probabilityDescSelected = true;
        List<WishFillV2LocalDataInfo> list = ScoreDataLoader.searchResults(searchCondition);
        if(CollectionUtils.isEmpty(list)){
            // 冲刺没有数据,需要变成稳妥
            switchToSafe();
            list = ScoreDataLoader.searchResults(searchCondition);
            if(CollectionUtils.isEmpty(list)){
                // 稳妥没有数据,需要变成保底
                switchToGuarantee();
                list = ScoreDataLoader.searchResults(searchCondition);
                if(CollectionUtils.isEmpty(list)){
                    // 保底没有数据,则冲刺
                    switchToSprint();
                }
            }
        }
    }

    /**
     * Same fallback as initSprintLevel but starting at level 2 with ascending order, then trying
     * levels 1 and 3 and ending back on level 2 when every search is empty.
     */
    private void initSafeLevel(){
        // 稳妥
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);
        searchCondition.setProbabilityAsc(true);probabilityAscSelected = true;probabilityDescSelected = false;
        List<WishFillV2LocalDataInfo> list = ScoreDataLoader.searchResults(searchCondition);
        if(CollectionUtils.isEmpty(list)){
            // 稳妥没有数据,需要去变成保底
            switchToGuarantee();
            list = ScoreDataLoader.searchResults(searchCondition);
            if(CollectionUtils.isEmpty(list)){
                // 保底没有数据,则冲刺
                switchToSprint();
                list = ScoreDataLoader.searchResults(searchCondition);
                if(CollectionUtils.isEmpty(list)){
                    // 冲刺没数据,则稳妥。
                    switchToSafe();
                }
            }
        }
    }

    /**
     * Starts at level 1 with ascending order, then tries levels 2 and 3, and returns to level 1
     * when every search is empty.
     */
    private void initGuaranteeLevel(){
        // 保底
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);
        searchCondition.setProbabilityAsc(true);probabilityAscSelected = true;probabilityDescSelected = false;
        List<WishFillV2LocalDataInfo> list = ScoreDataLoader.searchResults(searchCondition);
        if(CollectionUtils.isEmpty(list)){
            // 保底没有数据,需要去变成稳妥
            switchToSafe();
            list = ScoreDataLoader.searchResults(searchCondition);
            if(CollectionUtils.isEmpty(list)){
                // 稳妥没有数据,则冲刺
                switchToSprint();
                list = ScoreDataLoader.searchResults(searchCondition);
                if(CollectionUtils.isEmpty(list)){
                    // 冲刺没数据,则保底。
                    switchToGuarantee();
                }
            }
        }
    }

    /**
     * Each switch method updates the level field, the header label, the sort icon, the condition's
     * level and the sort direction together, so the screen and the search stay in step. Level 3 is
     * always sorted descending and levels 1 and 2 ascending.
     */
    private void switchToSprint(){
        probabilityLevel = 3;wbcText.setText("冲刺");probabilityImg.setImageResource(R.mipmap.ic_courses_order_desc);searchCondition.setProbabilityLevel(probabilityLevel);searchCondition.setProbabilityAsc(false);probabilityAscSelected = false;probabilityDescSelected = true;
    }

    private void switchToSafe(){
        probabilityLevel = 2;wbcText.setText("稳妥");probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);searchCondition.setProbabilityLevel(probabilityLevel);searchCondition.setProbabilityAsc(true);probabilityAscSelected = true;probabilityDescSelected = false;
    }
    private void switchToGuarantee(){
        probabilityLevel = 1;wbcText.setText("保底");probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);searchCondition.setProbabilityLevel(probabilityLevel);searchCondition.setProbabilityAsc(true);probabilityAscSelected = true;probabilityDescSelected = false;
    }

    /**
     * Fills the panel from committed state before it is shown: range text comes from the
     * condition, and selection comes from probabilityLevel. After a custom range (level 0) no
     * level option is marked. Existing text is left as it is when a bound is null.
     */
    private void prepareWbcPanel(){
        Integer minProbability = searchCondition.getMinProbability();
        Integer maxProbability = searchCondition.getMaxProbability();
        if(minProbability!=null){
            minView.setText(""+minProbability);
        }
        if(maxProbability!=null){
            maxView.setText(""+maxProbability);
        }
        for(WbcInfo info:wbcList){
            if(info.getProbabilityLevel()==probabilityLevel){
                info.setSelected(true);
            }else {
                info.setSelected(false);
            }
        }
        // The edit list is emptied and refilled with the objects from wbcList, not copies, so the
        // adapter shows the current selection.
        if(wbcEditList.size()>0){
            wbcEditList.clear();
        }
        wbcEditList.addAll(wbcList);
        // The adapter is created only on the first open; later opens hand it the same list again.
        if(wbcAdapter==null) {
            wbcAdapter = new WbcAdapter(this, wbcEditList, this);
            wbcRecyclerView.setAdapter(wbcAdapter);
        }else {
            wbcAdapter.setData(wbcEditList);
        }
    }

    /**
     * Rebuilds batchEditList as new BatchInfo copies of batchList, so toggling options in the
     * panel does not touch the committed selection until submitPanel writes it back.
     */
    private void prepareBatchPanel(){
        if(batchEditList.size()>0){
            batchEditList.clear();
        }
        for(BatchInfo batchInfo:batchList){
            BatchInfo batchInfo1 = new BatchInfo();
            batchInfo1.setSelected(batchInfo.getSelected());
            batchInfo1.setBatchName(batchInfo.getBatchName());
            batchInfo1.setBatch(batchInfo.getBatch());
            batchEditList.add(batchInfo1);
        }
        if(batchAdapter==null) {
            batchAdapter = new BatchFilterAdapter(this, batchEditList);
            batchRecyclerView.setAdapter(batchAdapter);
        }else {
            batchAdapter.setData(batchEditList);
        }
    }

    /**
     * Each step builds one drawer section; a section whose query returns no data is hidden and
     * keeps its lists null.
     */
    private void initMoreConditions(){
        initSchoolLevel();initSmallLimit();initEnrollBasisType();initExamProfType();initSchoolLocation();initSchoolCategory();initZhfScale();initAdmissionsWay();
    }

    /**
     * This section uses a fixed pair of options, types 1 and 2, stored as string ids that
     * collectExamType parses back into integers.
     */
    private void initAdmissionsWay() {
        // 招生方式
        List<WishFillV2LocalDataInfo> list = new ArrayList<>(2);
        WishFillV2LocalDataInfo info1_1 = new WishFillV2LocalDataInfo();
        info1_1.setType(1);info1_1.setExamTypeName("统考");
        list.add(info1_1);
        WishFillV2LocalDataInfo info2_1 = new WishFillV2LocalDataInfo();
        info2_1.setType(2);info2_1.setExamTypeName("校考");
        list.add(info2_1);
        admissionsWayList = new ArrayList<>(2);admissionsWayDrawerList = new ArrayList<>(2);
        for(WishFillV2LocalDataInfo info:list){
            MoreConditionInfo conditionInfo_1 = new MoreConditionInfo();
            conditionInfo_1.setConditionName(info.getExamTypeName());
            conditionInfo_1.setConditionId(String.valueOf(info.getType()));
            conditionInfo_1.setSelected(false);
            admissionsWayList.add(conditionInfo_1);

            MoreConditionInfo conditionInfo_2 = new MoreConditionInfo();
            conditionInfo_2.setConditionName(info.getExamTypeName());
            conditionInfo_2.setConditionId(String.valueOf(info.getType()));
            conditionInfo_2.setSelected(false);
            admissionsWayDrawerList.add(conditionInfo_2);
        }
        admissionsWayView.setHeader(0, "招生方式", true);
        // Two options fit in one row of three, so the start height is one 30dp row.
        setExpandRows(admissionsWayDrawerList.size(), admissionsWayView);
        // The grid is inflated without a parent and then set as the section's content view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        NestedGridView gridView = (NestedGridView) view.findViewById(R.id.gridView);
        if(admissionsWayAdapter==null) {
            admissionsWayAdapter = new ConditionGridAdapter(this, admissionsWayDrawerList);
            gridView.setAdapter(admissionsWayAdapter);
        }else {
            admissionsWayAdapter.setData(admissionsWayDrawerList);
        }
        admissionsWayAdapter.setConditionListener(this);
        admissionsWayView.setContentView(gridView);
    }

    /**
     * Options come from both data sources' key sets; entries that are null or have no expression
     * text are skipped, and each option keeps the scale type as its id for collectZhfScale.
     */
    private void initZhfScale() {
        // 综合分比例
        List<WishFillV2LocalDataInfo> list = ScoreDataLoader.queryZhfScales(JointExamDao.getZhfScaleKeys(), SchoolExamDao.getZhfScaleKeys());
        if(CollectionUtils.isEmpty(list)){
            zhfScaleView.setVisibility(View.GONE);
            return;
        }
        zhfScaleView.setVisibility(View.VISIBLE);
        zhfScaleList = new ArrayList<>();zhfScaleDrawerList = new ArrayList<>();
        for(WishFillV2LocalDataInfo zhf:list){
            if (zhf == null || TextUtils.isEmpty(zhf.getExpressionStr())) {
                continue;
            }
            MoreConditionInfo info = new MoreConditionInfo();
            info.setConditionName(zhf.getExpressionStr());
            info.setId(zhf.getZhfScaleType());
            info.setSelected(false);
            zhfScaleList.add(info);

            MoreConditionInfo info_ = new MoreConditionInfo();
            info_.setConditionName(zhf.getExpressionStr());
            info_.setId(zhf.getZhfScaleType());
            info_.setSelected(false);
            zhfScaleDrawerList.add(info_);
        }

        zhfScaleView.setHeader(0, "综合分比例", true);
        setExpandRows(zhfScaleDrawerList.size(), zhfScaleView);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        NestedGridView gridView = (NestedGridView) view.findViewById(R.id.gridView);
        if(zhfScaleAdapter==null) {
            zhfScaleAdapter = new ConditionGridAdapter(this, zhfScaleDrawerList);
            gridView.setAdapter(zhfScaleAdapter);
        }else {
            zhfScaleAdapter.setData(zhfScaleDrawerList);
        }
        zhfScaleAdapter.setConditionListener(this);
        zhfScaleView.setContentView(gridView);
    }

    /**
     * Options here carry only a name, with no id, so both the search filter and the list syncing
     * rely on the names.
     */
    private void initSchoolLevel(){
        // 院校级别
        List<String> level = ScoreDataLoader.queryNames(JointExamDao.getLevelKeys(), SchoolExamDao.getLevelKeys());
        if(CollectionUtils.isEmpty(level)){
            schoolLevelView.setVisibility(View.GONE);
            return;
        }
        schoolLevelView.setVisibility(View.VISIBLE);
        schoolLevelList = new ArrayList<>();
        schoolLevelDrawerList = new ArrayList<>();

        for(String str:level){
            if(TextUtils.isEmpty(str)){
                continue;
            }
            MoreConditionInfo conditionInfo = new MoreConditionInfo();
            conditionInfo.setConditionName(str);
            conditionInfo.setSelected(false);
            schoolLevelList.add(conditionInfo);

            MoreConditionInfo conditionInfo_ = new MoreConditionInfo();
            conditionInfo_.setConditionName(str);
            conditionInfo_.setSelected(false);
            schoolLevelDrawerList.add(conditionInfo_);
        }
        schoolLevelView.setHeader(0, "院校级别", true);
        setExpandRows(schoolLevelDrawerList.size(), schoolLevelView);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        NestedGridView gridView = (NestedGridView) view.findViewById(R.id.gridView);
        if(schoolLevelAdapter==null) {
            schoolLevelAdapter = new ConditionGridAdapter(this, schoolLevelDrawerList);
            gridView.setAdapter(schoolLevelAdapter);
        }else {
            schoolLevelAdapter.setData(schoolLevelDrawerList);
        }
        schoolLevelAdapter.setConditionListener(this);
        schoolLevelView.setContentView(gridView);
    }

    /**
     * Uses its own grid layout resource, unlike the other grid sections, but the same adapter and
     * listener.
     */
    private void initSmallLimit(){
        // 小分限制
        List<String> smallLimit = ScoreDataLoader.queryNames(JointExamDao.getSmallLimitKeys(), SchoolExamDao.getSmallLimitKeys());
        if(CollectionUtils.isEmpty(smallLimit)){
            smallLimitView.setVisibility(View.GONE);
            return;
        }
        smallLimitView.setVisibility(View.VISIBLE);
        smallLimitList = new ArrayList<>();
        smallLimitDrawerList = new ArrayList<>();

        for(String str:smallLimit){
            if(TextUtils.isEmpty(str)){
                continue;
            }
            MoreConditionInfo conditionInfo = new MoreConditionInfo();
            conditionInfo.setConditionName(str);
            conditionInfo.setSelected(false);
            smallLimitList.add(conditionInfo);

            MoreConditionInfo conditionInfo_ = new MoreConditionInfo();
            conditionInfo_.setConditionName(str);
            conditionInfo_.setSelected(false);
            smallLimitDrawerList.add(conditionInfo_);
        }

        smallLimitView.setHeader(0, "小分限制", true);
        setExpandRows(smallLimitDrawerList.size(), smallLimitView);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_small_con_grid, null);
        NestedGridView gridView = (NestedGridView) view.findViewById(R.id.gridView);
        if(smallLimitAdapter==null) {
            smallLimitAdapter = new ConditionGridAdapter(this, smallLimitDrawerList);
            gridView.setAdapter(smallLimitAdapter);
        }else {
            smallLimitAdapter.setData(smallLimitDrawerList);
        }
        smallLimitAdapter.setConditionListener(this);
        smallLimitView.setContentView(gridView);
    }

    /**
     * Options need both a type id and a display text; this section uses a wrapping tag container
     * instead of a grid, so its height can only be set after layout.
     */
    private void initEnrollBasisType(){
        // 录取方式
        List<WishFillV2LocalDataInfo> list = ScoreDataLoader.queryEnrollBasis(JointExamDao.getEnrollBasisKeys(), SchoolExamDao.getEnrollBasisKeys());
        if(CollectionUtils.isEmpty(list)){
            enrollBasisTypeView.setVisibility(View.GONE);
            return;
        }
        enrollBasisTypeView.setVisibility(View.VISIBLE);
        enrollBasisList = new ArrayList<>();enrollBasisDrawerList = new ArrayList<>();

        for(WishFillV2LocalDataInfo item:list){
            if (item == null || item.getEnrollBasisType() == null
                    || TextUtils.isEmpty(item.getEnrollBasisTypeStr())) {
                continue;
            }
            MoreConditionInfo info = new MoreConditionInfo();
            info.setId(item.getEnrollBasisType());
            info.setConditionName(item.getEnrollBasisTypeStr());
            info.setSelected(false);
            enrollBasisList.add(info);

            MoreConditionInfo info1 = new MoreConditionInfo();
            info1.setId(item.getEnrollBasisType());
            info1.setConditionName(item.getEnrollBasisTypeStr());
            info1.setSelected(false);
            enrollBasisDrawerList.add(info1);
        }

        enrollBasisTypeView.setHeader(0, "录取方式", true);

        enrollBasisFlexbox = createFlexboxLayout();
        // createFlexboxLayout always returns a new container, so the content view and the layout
        // listener below are always set.
        if(enrollBasisFlexbox==null) return;
        fillFlexTags(enrollBasisFlexbox, enrollBasisDrawerList);
        enrollBasisTypeView.setContentView(enrollBasisFlexbox);
        // The number of wrapped lines is known only after measuring, so a one-shot layout listener
        // removes itself, counts the flex lines and sets the start height. For example, 5 lines
        // are capped to 3 rows by setExpandHeight, while the full measured height becomes the
        // expanded content height.
        enrollBasisFlexbox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                enrollBasisFlexbox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int flexLineCount = enrollBasisFlexbox.getFlexLines().size();
                setExpandHeight(flexLineCount, enrollBasisTypeView);
                enrollBasisTypeView.setContentHeight(enrollBasisFlexbox.getMeasuredHeight());
            }
        });
    }

    /**
     * Options carry only the name, which is also what collectExamProf passes to the search.
     */
    private void initExamProfType(){
        // 艺术专业
        List<WishFillV2LocalDataInfo> list = ScoreDataLoader.queryExamProfs(JointExamDao.getExamProfKeys(), SchoolExamDao.getExamProfKeys());
        if(CollectionUtils.isEmpty(list)){
            examProfTypeView.setVisibility(View.GONE);
            return;
        }
        examProfTypeView.setVisibility(View.VISIBLE);
        examProfList = new ArrayList<>();examProfDrawerList = new ArrayList<>();
        for(WishFillV2LocalDataInfo item:list){
            if(item==null || TextUtils.isEmpty(item.getExamProfTypeName())){
                continue;
            }
            MoreConditionInfo conditionInfo_5 = new MoreConditionInfo();
            conditionInfo_5.setConditionName(item.getExamProfTypeName());
            conditionInfo_5.setSelected(false);
            examProfList.add(conditionInfo_5);

            MoreConditionInfo conditionInfo__5 = new MoreConditionInfo();
            conditionInfo__5.setConditionName(item.getExamProfTypeName());
            conditionInfo__5.setSelected(false);
            examProfDrawerList.add(conditionInfo__5);
        }

        examProfTypeView.setHeader(0, "艺术专业", true);

        examProfFlexbox = createFlexboxLayout();
        if(examProfFlexbox==null) return;
        fillFlexTags(examProfFlexbox, examProfDrawerList);
        examProfTypeView.setContentView(examProfFlexbox);
        examProfFlexbox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                examProfFlexbox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int flexLineCount = examProfFlexbox.getFlexLines().size();
                setExpandHeight(flexLineCount, examProfTypeView);
                examProfTypeView.setContentHeight(examProfFlexbox.getMeasuredHeight());
            }
        });
    }

    /**
     * Entries without a province id or name are skipped; the province id is kept as the condition
     * id so collectProvince can pass it to the search.
     */
    private void initSchoolLocation(){
        // 院校所在地
        List<WishFillV2LocalDataInfo> list = ScoreDataLoader.queryProvinces(JointExamDao.getProvinceKeys(), SchoolExamDao.getProvinceKeys());
        if(CollectionUtils.isEmpty(list)){
            schoolLocationView.setVisibility(View.GONE);
            return;
        }
        schoolLocationView.setVisibility(View.VISIBLE);
        schoolLocationList = new ArrayList<>();schoolLocationDrawerList = new ArrayList<>();

        for(WishFillV2LocalDataInfo item:list){
            if(item==null || item.getSchProvinceID() == null || TextUtils.isEmpty(item.getSchProvinceName())){
                continue;
            }
            MoreConditionInfo conditionInfo = new MoreConditionInfo();
            conditionInfo.setConditionId(item.getSchProvinceID());
            conditionInfo.setConditionName(item.getSchProvinceName());
            conditionInfo.setSelected(false);
            schoolLocationList.add(conditionInfo);

            MoreConditionInfo conditionInfo_1 = new MoreConditionInfo();
            conditionInfo_1.setConditionId(item.getSchProvinceID());
            conditionInfo_1.setConditionName(item.getSchProvinceName());
            conditionInfo_1.setSelected(false);
            schoolLocationDrawerList.add(conditionInfo_1);
        }
        schoolLocationView.setHeader(0, "院校所在地", true);
        setExpandRows(schoolLocationDrawerList.size(), schoolLocationView);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        NestedGridView gridView = (NestedGridView) view.findViewById(R.id.gridView);
        if(schoolLocationAdapter==null) {
            schoolLocationAdapter = new ConditionGridAdapter(this, schoolLocationDrawerList);
            gridView.setAdapter(schoolLocationAdapter);
        }else {
            schoolLocationAdapter.setData(schoolLocationDrawerList);
        }
        schoolLocationAdapter.setConditionListener(this);
        schoolLocationView.setContentView(gridView);
    }

    /**
     * Entries need both a type id and a name; the id is kept as the condition id for
     * collectSchoolType.
     */
    private void initSchoolCategory(){
        // 院校类别
        List<WishFillV2LocalDataInfo> list = ScoreDataLoader.querySchoolTypes(JointExamDao.getSchoolTypeKeys(), SchoolExamDao.getSchoolTypeKeys());
        if(CollectionUtils.isEmpty(list)){
            schoolCategoryView.setVisibility(View.GONE);
            return;
        }
        schoolCategoryView.setVisibility(View.VISIBLE);
        schoolCategoryList = new ArrayList<>();schoolCategoryDrawerList = new ArrayList<>();

        for(WishFillV2LocalDataInfo item:list){
            if(item==null || TextUtils.isEmpty(item.getTypeID())
                || TextUtils.isEmpty(item.getTypeName())){
                continue;
            }
            MoreConditionInfo conditionInfo_6 = new MoreConditionInfo();
            conditionInfo_6.setConditionId(item.getTypeID());
            conditionInfo_6.setConditionName(item.getTypeName());
            conditionInfo_6.setSelected(false);
            schoolCategoryList.add(conditionInfo_6);

            MoreConditionInfo conditionInfo__6 = new MoreConditionInfo();
            conditionInfo__6.setConditionId(item.getTypeID());
            conditionInfo__6.setConditionName(item.getTypeName());
            conditionInfo__6.setSelected(false);
            schoolCategoryDrawerList.add(conditionInfo__6);
        }
        schoolCategoryView.setHeader(0, "院校类别", true);
        setExpandRows(schoolCategoryDrawerList.size(), schoolCategoryView);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        NestedGridView gridView = (NestedGridView) view.findViewById(R.id.gridView);
        if(schoolCategoryAdapter==null) {
            schoolCategoryAdapter = new ConditionGridAdapter(this, schoolCategoryDrawerList);
            gridView.setAdapter(schoolCategoryAdapter);
        }else {
            schoolCategoryAdapter.setData(schoolCategoryDrawerList);
        }
        schoolCategoryAdapter.setConditionListener(this);
        schoolCategoryView.setContentView(gridView);
    }

    /**
     * Grids show three items per row, so the row count is the item count divided by 3, rounded up.
     * For example, 7 items give 2 rows with 1 left over, so 3 rows.
     */
    private void setExpandRows(int totalSize, ExpandableView targetView) {
        int row = totalSize / 3;
        int remainder = totalSize % 3;
        if (remainder != 0) {
            row++;
        }
        setExpandHeight(row, targetView);
    }

    /**
     * Rows are 30dp high with 10dp gaps. Up to 3 rows are shown in full, for example 2 rows give
     * 30*2 + 10 = 70dp. More than 3 rows start collapsed at 3*30 + 2*10 = 110dp with the expand
     * icon visible. A count of 0 or less leaves the view as it is.
     */
    private void setExpandHeight(int row, ExpandableView targetView) {
        if(row<=0){
            return;
        }
        int itemHeight = DensityUtils.dpToPx(this,30f);
        int interval = DensityUtils.dpToPx(this,10f);
        if(row>3){
            targetView.setRightIconVisibility(true);
            int startHeight = itemHeight*3+interval*2;
            targetView.setStartHeight(startHeight);
        }else {
            targetView.setRightIconVisibility(false);
            int startHeight = itemHeight*row+interval*(row-1);
            targetView.setStartHeight(startHeight);
        }
    }

    /**
     * Builds a fresh tag container from numeric layout constants with a divider drawable between
     * tags; each section that uses tags gets its own instance.
     */
    private FlexboxLayout createFlexboxLayout() {
        FlexboxLayout flexboxLayout = new FlexboxLayout(this);
        flexboxLayout.setFlexWrap(1);
        flexboxLayout.setAlignItems(4);
        flexboxLayout.setFlexDirection(0);
        flexboxLayout.setJustifyContent(0);
        flexboxLayout.setShowDivider(2);
        Drawable drawable = AppContext.getDrawable(R.drawable.tv_enroll_basis_divider);
        flexboxLayout.setDividerDrawable(drawable);
        return flexboxLayout;
    }

    // subItems 存放所有选项的数据
    private void fillFlexTags(final FlexboxLayout flexboxLayout, final List<MoreConditionInfo> subItems) {
        flexboxLayout.removeAllViews();
        for (final MoreConditionInfo group : subItems) {
            if (group == null) {
                continue;
            }
            addFlexTag(flexboxLayout, subItems, group);
        }
    }

    /**
     * Each tag is a single-line text of at most 10 ems, cut with an ellipsis, and coloured by its
     * selected flag.
     */
    private void addFlexTag(final FlexboxLayout flexboxLayout, final List<MoreConditionInfo> subItems,final MoreConditionInfo group) {
        TextView tv = new TextView(this);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(this,30f));
        tv.setLayoutParams(layoutParams);
        tv.setPadding(DensityUtils.dpToPx(this,15f), 0, DensityUtils.dpToPx(this,15f), 0);
        tv.setTextSize(12f);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setMaxEms(10);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(group.getConditionName());
        if (group.getSelected()) {
            tv.setTextColor(AppContext.getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.tv_more_condition_selected_bg);
        } else {
            tv.setTextColor(AppContext.getColor(R.color.gray3));
            tv.setBackgroundResource(R.drawable.tv_more_condition_unselected_bg);
        }
        // A tap flips the drawer entry, redraws the whole container to show it and marks the
        // conditions as changed; the search only sees it after the drawer is submitted.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.setSelected(!group.getSelected());
                fillFlexTags(flexboxLayout, subItems);
                onConditionChanged();
            }
        });
        flexboxLayout.addView(tv);
    }

    private void initListeners() {
        // Focus changes on either range box clear the level selection, because a custom range and
        // a level are applied as alternatives.
        minView.setOnFocusChangeListener(this);
        maxView.setOnFocusChangeListener(this);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //抽屉关闭时,修改更多条件 状态。
                updateMoreTextState();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        myWishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same purchase gate used throughout onClick: without a purchase and without
                // userTryStatus 3 the purchase page opens instead of the wish list.
                if(!buyStatus && userTryStatus != 3){
                    // 没有购买弹窗拦截
                    ActivityLauncher.openUrl(ReqApi.WebApi.PURCHASE);
                }else {
                    Intent intent = new Intent(WishFillWishListListV2Activity.this, WishFillWishListV2Activity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onConditionChanged() {
        conditionChanged = true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 输入框焦点变化时，清空概率档位的选择项
        if (!CollectionUtils.isEmpty(wbcEditList) && wbcAdapter != null) {
            for (WbcInfo wbcInfo : wbcEditList) {
                wbcInfo.setSelected(false);
            }
            wbcAdapter.setData(wbcEditList);
        }else {
            return;
        }
    }

    @Override
    public void clearProbabilityInput() {
        // 清空概率输入框
        minView.setText("");
        maxView.setText("");
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<WishFillV2LocalDataInfo> results = ScoreDataLoader.searchResults(searchCondition);
                final List<WishFillV2LocalDataInfo> resultList = results==null?new ArrayList<WishFillV2LocalDataInfo>():results;
                final Handler _hd = new Handler(Looper.getMainLooper());
                _hd.post(new Runnable() {
                    @Override
                    public void run() {
                        List<WishFillV2LocalDataInfo> list = resultList;
                        // For gated users the results are cut to a preference count that defaults
                        // to 2 and an extra item of type 97 is appended. For example, 10 results
                        // with the default give 3 rows: 2 results and the extra item. The list is
                        // then never empty, so the empty view is not shown on this path.
                        if(!buyStatus && userTryStatus != 3){
                            int max = AppPrefs.getIntPref("wish_fill_max_count", 2);
                            if(list.size()>max){
                                list = list.subList(0,max);
                            }
                            WishFillJointExamLocalV2Info wishFillBuyInfo = new WishFillJointExamLocalV2Info();
                            wishFillBuyInfo.setType(97);
                            list.add(wishFillBuyInfo);
                        }else{
                            // Only users past the gate see the empty view; its text was chosen by
                            // setEmptyTip.
                            if(CollectionUtils.isEmpty(list)){
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.refreshComplete();// 结束刷新
                                // Returns before touching the adapter, so the old rows stay in it
                                // but the list itself is hidden.
                                return;
                            }else {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                        // The adapter is built once with the buy status of that moment; later
                        // refreshes only replace its data.
                        if(schoolAdapter==null){
                            schoolAdapter = new SchoolListAdapter(AppContext.getContext(), list, buyStatus,
                                    WishFillWishListListV2Activity.this, "", 0, "院校列表页");
                            recyclerView.setAdapter(schoolAdapter);
                        }else {
                            schoolAdapter.setData(list);
                        }
                        // Ends the pull-to-refresh indicator on both paths that reach the adapter.
                        recyclerView.refreshComplete();// 结束刷新
                    }
                });
            }
        });

    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) return true;
        int id = view.getId();
        if(id == R.id.purchaseTipsImgView){
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","快速购买入口");
            ActivityLauncher.openUrl(ReqApi.WebApi.PURCHASE);
            return true;
        }else if(id == R.id.search){
            // Gated users are sent to the purchase page; others open the search page with the buy
            // status passed along.
            if(!buyStatus && userTryStatus != 3){
                // 没有购买弹窗拦截
                ActivityLauncher.openUrl(ReqApi.WebApi.PURCHASE);
            }else {
                AnalyticsHelper.trackEvent("wish_fill_main_onclick","概率搜索");
                Intent searchIntent = new Intent(this, WishFillSearchV3Activity.class);
                searchIntent.putExtra("buyStatus",buyStatus);
                this.startActivity(searchIntent);
            }

            return true;
        }else if(id == R.id.moreConditionLayout || id == R.id.moreText || id == R.id.moreImg){
            // 更多条件
            if(!buyStatus && userTryStatus != 3){
                // 没有购买弹窗拦截
                ActivityLauncher.openUrl(ReqApi.WebApi.PURCHASE);
                return true;
            }
            toggleDrawer();
            return true;
        }else if(id == R.id.minView || id == R.id.maxView){
            // 切换软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null)
                return true;
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        } else if(id == R.id.wbcLayout || id == R.id.wbcText || id == R.id.wbcImg){
            // 概率冲刺/稳妥... 概率
            if(!buyStatus && userTryStatus != 3){
                // 没有购买弹窗拦截
                ActivityLauncher.openUrl(ReqApi.WebApi.PURCHASE);
                return true;
            }
            // The same control opens and closes the level panel; openWbcPanel also closes the
            // batch panel if it is open.
            if(wbcPanelOpen){
                closeWbcPanel();
            }else {
                openWbcPanel();
            }
            return true;
        }else if(id == R.id.batchLayout || id == R.id.batchText || id == R.id.batchImg){
            // 批次
            if(!buyStatus && userTryStatus != 3){
                // 没有购买弹窗拦截
                ActivityLauncher.openUrl(ReqApi.WebApi.PURCHASE);
                return true;
            }
            if(batchPanelOpen){
                closeBatchPanel();
            }else {
                openBatchPanel();
            }
            return true;
        }else if(id == R.id.probabilityLayout || id == R.id.probabilityText || id == R.id.probabilityImg){
            // 概率升降
            if(!buyStatus && userTryStatus != 3){
                // 没有购买弹窗拦截
                ActivityLauncher.openUrl(ReqApi.WebApi.PURCHASE);
                return true;
            }
            // Cycles the probability sort: ascending goes to descending, descending to ascending,
            // and neither (after a competition sort) goes to descending. The flag is cleared first
            // so only the new direction stays set.
            if(probabilityAscSelected){
                probabilityAscSelected = false;
                applyProbabilityDesc();
            }else if(probabilityDescSelected){
                probabilityDescSelected = false;
                applyProbabilityAsc();
            }else {
                applyProbabilityDesc();
            }

            return true;
        }else if(id == R.id.hotLayout || id == R.id.hotText || id == R.id.hotImg){
            // 热度
            if(!buyStatus && userTryStatus != 3){
                // 没有购买弹窗拦截
                ActivityLauncher.openUrl(ReqApi.WebApi.PURCHASE);
                return true;
            }
            // Same cycle for the competition sort, which starts at descending when no competition
            // direction is active.
            if(competitionAscSelected){
                competitionAscSelected = false;
                applyCompetitionDesc();
            }else if(competitionDescSelected){
                competitionDescSelected = false;
                applyCompetitionAsc();
            }else {
                applyCompetitionDesc();
            }
            return true;
        }else if(id == R.id.conditionBackground){
            // Tapping the dimmed area behind the panels closes whichever panel is open, level
            // panel first, without applying its edits.
            if(wbcPanelOpen){
                closeWbcPanel();
            }else if(batchPanelOpen){
                closeBatchPanel();
            }
            return true;
        }else if(id == R.id.submitBtn){
            if(!buyStatus && userTryStatus != 3){
                // 没有购买弹窗拦截
                ActivityLauncher.openUrl(ReqApi.WebApi.PURCHASE);
                return true;
            }
            // 批次/概率分数 确认
            submitPanel();
            return true;
        }else if(id == R.id.resetBtn){
            // 批次/概率分数 取消
            resetPanel();
            return true;
        }else if(id == R.id.drawerSubmitBtn){
            // 抽屉确认
            submitFilters();
            return true;
        }else if(id == R.id.drawerResetBtn){
            // 抽屉重置
            resetFilters();
            return true;
        }
        return false;
    }

    /**
     * Clears only the drawer copies and redraws their widgets; the committed lists and
     * searchCondition stay as they are until submitFilters runs.
     */
    private void resetFilters(){
        clearSelectionAndNotify(zhfScaleDrawerList, zhfScaleAdapter);
        clearSelectionAndNotify(schoolLevelDrawerList, schoolLevelAdapter);
        clearSelectionAndNotify(smallLimitDrawerList, smallLimitAdapter);
        clearSelectionAndRefreshTags(enrollBasisDrawerList, enrollBasisFlexbox);
        clearSelectionAndRefreshTags(examProfDrawerList, examProfFlexbox);
        clearSelectionAndNotify(schoolLocationDrawerList, schoolLocationAdapter);
        clearSelectionAndNotify(schoolCategoryDrawerList, schoolCategoryAdapter);
        clearSelectionAndNotify(admissionsWayDrawerList, admissionsWayAdapter);
    }

    /**
     * Empty or null lists return early, so hidden sections are skipped; the adapter is only
     * notified if it exists.
     */
    private void clearSelectionAndNotify(List<MoreConditionInfo> conditions ,ConditionGridAdapter adapter){
        if (CollectionUtils.isEmpty(conditions)){
            return;
        }
        for (MoreConditionInfo info: conditions){
            info.setSelected(false);
        }
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tag sections are redrawn through fillFlexTags rather than an adapter.
     */
    private void clearSelectionAndRefreshTags(List<MoreConditionInfo> choices, FlexboxLayout container){
        if (CollectionUtils.isEmpty(choices)){
            return;
        }
        for (MoreConditionInfo info: choices){
            info.setSelected(false);
        }
        if (container!=null){
            fillFlexTags(container,choices);
        }
    }

    /* 搜索条件 */
    private void submitFilters(){
        collectZhfScale();
        collectSchoolTags();
        collectScoreLimit();
        collectEnrollBasis();
        collectExamProf();
        collectProvince();
        collectSchoolType();
        collectExamType();

        onRefresh();
        conditionChanged = false;
        // The drawer is open when its submit button is tapped, so this call closes it.
        toggleDrawer();
    }

    private void collectExamType(){
        // Returns without touching the exam type when either list is missing.
        if(CollectionUtils.isEmpty(admissionsWayDrawerList) || CollectionUtils.isEmpty(admissionsWayList)){
            return;
        }
        List<Integer> examTypeList = new ArrayList<>(2);
        // 招生方式
        for(MoreConditionInfo info:admissionsWayDrawerList){
            if(info.getSelected()){
                // Ids are the strings "1" and "2" set in initAdmissionsWay, so parsing them gives
                // the option types back.
                examTypeList.add(Integer.valueOf(info.getConditionId()));
            }
            for(MoreConditionInfo info1:admissionsWayList){
                if(info.getConditionName().equals(info1.getConditionName())){
                    info1.setSelected(info.getSelected());
                }
            }
        }

        // Only one selected type filters the search. With none or with both selected, the exam
        // type is null, so both kinds are included; for example selecting both gives a size of 2
        // and no filter.
        if(!CollectionUtils.isEmpty(examTypeList) && examTypeList.size()!=2){
            searchCondition.setExamType(examTypeList.get(0));
        }else {
            searchCondition.setExamType(null);
        }
    }

    private void collectZhfScale(){
        if(CollectionUtils.isEmpty(zhfScaleList) || CollectionUtils.isEmpty(zhfScaleDrawerList)){
            return;
        }
        // 综合分
        List<WishFillV2LocalDataInfo> zhfScale = new ArrayList<>();
        // The inner loop syncs the committed entry with the same name, and selected entries become
        // filter items carrying the scale type id and expression.
        for(MoreConditionInfo info:zhfScaleDrawerList){
            for(MoreConditionInfo info1:zhfScaleList){
                if(info.getConditionName().equals(info1.getConditionName())){
                    info1.setSelected(info.getSelected());
                }
            }
            if(info.getSelected()){
                WishFillV2LocalDataInfo item = new WishFillV2LocalDataInfo();
                item.setZhfScaleType(info.getId());
                item.setExpressionStr(info.getConditionName());
                zhfScale.add(item);
            }
        }
        // An empty list replaces any earlier scale filter when nothing is selected.
        searchCondition.setZhfScaleList(zhfScale);
    }

    private void collectSchoolTags(){
        if(CollectionUtils.isEmpty(schoolLevelList) || CollectionUtils.isEmpty(schoolLevelDrawerList)){
            return;
        }
        List<String> schoolTags = new ArrayList<>();
        // 院校标签
        for(MoreConditionInfo info:schoolLevelDrawerList){
            for(MoreConditionInfo info1:schoolLevelList){
                if(info.getConditionName().equals(info1.getConditionName())){
                    info1.setSelected(info.getSelected());
                }
            }
            if(info.getSelected()){
                schoolTags.add(info.getConditionName());
            }
        }
        searchCondition.setSchoolTagsList(schoolTags);
    }

    private void collectScoreLimit(){
        if(CollectionUtils.isEmpty(smallLimitList) || CollectionUtils.isEmpty(smallLimitDrawerList)){
            return;
        }
        List<String> scoreLimit = new ArrayList<>();
        // 分数限制
        for(MoreConditionInfo info:smallLimitDrawerList){
            for(MoreConditionInfo info1:smallLimitList){
                if(info.getConditionName().equals(info1.getConditionName())){
                    info1.setSelected(info.getSelected());
                }
            }
            if(info.getSelected()){
                scoreLimit.add(info.getConditionName());
            }
        }
        searchCondition.setScoreLimitList(scoreLimit);
    }

    private void collectEnrollBasis(){
        if(CollectionUtils.isEmpty(enrollBasisDrawerList) || CollectionUtils.isEmpty(enrollBasisList)){
            return;
        }
        // 录取方式
        List<WishFillV2LocalDataInfo> enrollBasisTypeList = new ArrayList<>();
        // Each selected option becomes a filter item carrying its type id and display text.
        for(MoreConditionInfo info:enrollBasisDrawerList){
            for(MoreConditionInfo info1:enrollBasisList){
                if(info.getConditionName().equals(info1.getConditionName())){
                    info1.setSelected(info.getSelected());
                }
            }
            if(info.getSelected()){
                WishFillV2LocalDataInfo item = new WishFillV2LocalDataInfo();
                item.setEnrollBasisType(info.getId());
                item.setEnrollBasisTypeStr(info.getConditionName());
                enrollBasisTypeList.add(item);
            }
        }
        searchCondition.setEnrollBasisTypeList(enrollBasisTypeList);
    }

    private void collectExamProf(){
        if(CollectionUtils.isEmpty(examProfDrawerList) || CollectionUtils.isEmpty(examProfList)){
            return;
        }
        // 艺术专业
        List<WishFillV2LocalDataInfo> examProfTypeNameList =  new ArrayList<>();
        // Only the name is passed for each selected major, since these options have no id.
        for(MoreConditionInfo info:examProfDrawerList){
            for(MoreConditionInfo info1:examProfList){
                if(info.getConditionName().equals(info1.getConditionName())){
                    info1.setSelected(info.getSelected());
                }
            }
            if(info.getSelected()){
                WishFillV2LocalDataInfo item = new WishFillV2LocalDataInfo();
                item.setExamProfTypeName(info.getConditionName());
                examProfTypeNameList.add(item);
            }
        }
        searchCondition.setExamProfTypeNameList(examProfTypeNameList);
    }

    private void collectProvince(){
        if(CollectionUtils.isEmpty(schoolLocationList) || CollectionUtils.isEmpty(schoolLocationDrawerList)){
            return;
        }
        List<WishFillV2LocalDataInfo> schProvinceList = new ArrayList<>();
        // Selected provinces are passed by id and name.
        for(MoreConditionInfo info:schoolLocationDrawerList){
            for(MoreConditionInfo info1:schoolLocationList){
                if(info.getConditionName().equals(info1.getConditionName())){
                    info1.setSelected(info.getSelected());
                }
            }
            if(info.getSelected()){
                WishFillV2LocalDataInfo item = new WishFillV2LocalDataInfo();
                item.setSchProvinceID(info.getConditionId());
                item.setSchProvinceName(info.getConditionName());
                schProvinceList.add(item);
            }
        }
        searchCondition.setSchProvinceList(schProvinceList);
    }

    private void collectSchoolType(){
        if(CollectionUtils.isEmpty(schoolCategoryList) || CollectionUtils.isEmpty(schoolCategoryDrawerList)){
            return;
        }
        // 院校类别
        List<WishFillV2LocalDataInfo> typeList = new ArrayList<>();
        // Selected categories are passed by type id and name.
        for(MoreConditionInfo info:schoolCategoryDrawerList){
            for(MoreConditionInfo info1:schoolCategoryList){
                if(info.getConditionName().equals(info1.getConditionName())){
                    info1.setSelected(info.getSelected());
                }
            }
            if(info.getSelected()){
                WishFillJointExamLocalV2Info item = new WishFillJointExamLocalV2Info();
                item.setTypeID(info.getConditionId());
                item.setTypeName(info.getConditionName());
                typeList.add(item);
            }
        }
        searchCondition.setTypeList(typeList);
    }

    /**
     * Switches to ascending probability order. Any competition highlight is reset, and the
     * competition order in the condition is nulled, so only one sort applies.
     */
    private void applyProbabilityAsc() {
        if(competitionAscSelected || competitionDescSelected){
            // 热度状态图标置灰
            competitionAscSelected = false;
            competitionDescSelected = false;
            hotText.setTextColor(AppContext.getColor(R.color.wish_fill_normal_color));
            hotImg.setImageResource(R.mipmap.ic_courses_order_default);
        }

        probabilityAscSelected = true;
        probabilityText.setTextColor(AppContext.getColor(R.color.common_theme_color));
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);
        searchCondition.setCompetitionDegreeAsc(null);
        searchCondition.setProbabilityAsc(true); // 应用概率升降
        // With the fourth level the new order is stored in the condition and shown, but no search
        // runs; the next refresh from another control picks it up.
        if(probabilityLevel == 4){
            // 其他档位不重新搜索
            return;
        }
        onRefresh();
    }

    /**
     * Mirror of applyProbabilityAsc for descending order, with the same skip of the search on the
     * fourth level.
     */
    private void applyProbabilityDesc(){
        if(competitionAscSelected || competitionDescSelected){
            // 热度状态图标置灰
            competitionAscSelected = false;
            competitionDescSelected = false;
            hotText.setTextColor(AppContext.getColor(R.color.wish_fill_normal_color));
            hotImg.setImageResource(R.mipmap.ic_courses_order_default);
        }
        probabilityDescSelected = true;
        probabilityText.setTextColor(AppContext.getColor(R.color.common_theme_color));
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_desc);
        searchCondition.setCompetitionDegreeAsc(null);
        searchCondition.setProbabilityAsc(false); // 应用概率升降
        if(probabilityLevel == 4){
            // 其他档位不重新搜索
            return;
        }
        onRefresh();
    }

    /**
     * Switches to ascending competition order, clearing the probability highlight and nulling the
     * probability order in the condition. Unlike the probability sorts it always refreshes,
     * whatever the level.
     */
    private void applyCompetitionAsc(){
        if(probabilityAscSelected || probabilityDescSelected){
            // 概率升降状态置灰
            probabilityAscSelected = false;
            probabilityDescSelected = false;
            probabilityText.setTextColor(AppContext.getColor(R.color.wish_fill_normal_color));
            probabilityImg.setImageResource(R.mipmap.ic_courses_order_default);
        }
        competitionAscSelected = true;
        hotText.setTextColor(AppContext.getColor(R.color.common_theme_color));
        hotImg.setImageResource(R.mipmap.ic_courses_order_asc);
        searchCondition.setProbabilityAsc(null);
        searchCondition.setCompetitionDegreeAsc(true); // 应用热度 升降。
        onRefresh();
    }

    /**
     * Descending counterpart of applyCompetitionAsc; it also always refreshes.
     */
    private void applyCompetitionDesc(){
        if(probabilityAscSelected || probabilityDescSelected){
            // 概率升降状态置灰
            probabilityAscSelected = false;
            probabilityDescSelected = false;
            probabilityText.setTextColor(AppContext.getColor(R.color.wish_fill_normal_color));
            probabilityImg.setImageResource(R.mipmap.ic_courses_order_default);
        }
        competitionDescSelected = true;
        hotText.setTextColor(AppContext.getColor(R.color.common_theme_color));
        hotImg.setImageResource(R.mipmap.ic_courses_order_desc);
        searchCondition.setProbabilityAsc(null);
        searchCondition.setCompetitionDegreeAsc(false); // 应用热度 升降。
        onRefresh();
    }

    /**
     * 重置按钮点击
     */
    private void resetPanel() {
        // 批次/概率分数 取消
        if(wbcPanelOpen){
            for(WbcInfo info:wbcEditList){
                info.setSelected(false);
            }
            wbcAdapter.setData(wbcEditList);
            if(!TextUtils.isEmpty(minView.getText().toString().trim())){
                minView.setText("");
            }
            if(!TextUtils.isEmpty(maxView.getText().toString().trim())){
                maxView.setText("");
            }
        }else if(batchPanelOpen){
            for(BatchInfo info:batchEditList){
                info.setSelected(false);
            }
            batchAdapter.setData(batchEditList);
        }
    }

    /**
     * 确定按钮点击
     */
    private void submitPanel() {
        // 批次/概率分数 确认
        if(wbcPanelOpen){
            // The first selected option sets the level, label and condition, clears any custom
            // range, closes the panel and searches.
            for(WbcInfo info:wbcEditList){
                if(info.getSelected()){
                    //点击选择的某个概率等级
                    probabilityLevel = info.getProbabilityLevel();
                    wbcText.setText(info.getWbc());
                    searchCondition.setProbabilityLevel(info.getProbabilityLevel());
                    searchCondition.setMinProbability(null);
                    searchCondition.setMaxProbability(null);
                    closeWbcPanel();
                    onRefresh(); // 确定概率分数区间
                    return;
                }
            }
            // 校验输入的概率区间
            String minProbability = minView.getText().toString().trim();
            String maxProbability = maxView.getText().toString().trim();

            if(!TextUtils.isEmpty(minProbability)){
                try{
                    Integer minProbabilityInt = Integer.valueOf(minProbability);
                    if(minProbabilityInt<0){
                        DialogUtils.showToast("输入概率值不能小于0");
                        return;
                    }
                }catch (Exception e){
                    DialogUtils.showToast("输入概率值非法");
                    return;
                }
            }
            if(!TextUtils.isEmpty(maxProbability)){
                try{
                    Integer maxProbabilityInt = Integer.valueOf(maxProbability);
                    if(maxProbabilityInt>100){
                        DialogUtils.showToast("输入概率值不能大于100");
                        return;
                    }
                }catch (Exception e){
                    DialogUtils.showToast("输入概率值非法");
                    return;
                }
            }

            // A typed range switches to level 0 with a custom label and no level in the condition.
            // A missing bound takes the default from ActionSheetItems.ProbabilityRange; for
            // example a min of 30 with an empty max searches from 30 to DEFAULT_MAX.
            if(!TextUtils.isEmpty(minProbability) || !TextUtils.isEmpty(maxProbability)){
                probabilityLevel = 0;
                wbcText.setText("自定义");
                searchCondition.setProbabilityLevel(null);
                if(TextUtils.isEmpty(minProbability)){
                    // 使用默认最小概率
                    searchCondition.setMinProbability(ActionSheetItems.ProbabilityRange.DEFAULT_MIN);
                }else {
                    try {
                        Integer minProbInt = Integer.parseInt(minProbability);
                        searchCondition.setMinProbability(minProbInt);
                    }catch (Exception e){
                        DialogUtils.showToast("输入概率值非法");
                        return;
                    }
                }
                if(TextUtils.isEmpty(maxProbability)){
                    // 使用默认最大概率
                    searchCondition.setMaxProbability(ActionSheetItems.ProbabilityRange.DEFAULT_MAX);
                }else {
                    try {
                        Integer maxProbInt = Integer.parseInt(maxProbability);
                        searchCondition.setMaxProbability(maxProbInt);
                    }catch (Exception e){
                        DialogUtils.showToast("输入概率值非法");
                        return;
                    }
                }
            }
            // Reached after a custom range is applied, and also when nothing is selected and both
            // boxes are empty, in which case the search reruns with the condition unchanged.
            closeWbcPanel();
            onRefresh(); // 搜索自定义数据区间

        }else if(batchPanelOpen){
            // 批次
            List<WishFillV2LocalDataInfo> listBatch = new ArrayList<>();
            // Selected copies become the new batch filter, and each copy's selection is written
            // back to the committed entry with the same batch code.
            for(BatchInfo batchInfo:batchEditList){
                if(batchInfo.getSelected()){
                    WishFillJointExamLocalV2Info batchInfoNew = new WishFillJointExamLocalV2Info();
                    batchInfoNew.setBatch(batchInfo.getBatch());
                    batchInfoNew.setBatchName(batchInfo.getBatchName());
                    listBatch.add(batchInfoNew);
                }
                for(BatchInfo batchInfoNew:batchList){
                    if((batchInfoNew.getBatch()).equals(batchInfo.getBatch())){
                        // 修改选择状态
                        batchInfoNew.setSelected(batchInfo.getSelected());
                    }
                }
            }
            // With nothing selected the filter becomes an empty list, replacing the batch passed
            // in by the caller.
            searchCondition.setBatchList(listBatch);
            closeBatchPanel();
            onRefresh();
        }
    }

    /**
     * The two panels share conditionLayout, so opening this one marks the batch panel closed,
     * resets its header, and swaps which inner layout is visible rather than hiding the container.
     */
    private void openWbcPanel(){
        if(batchPanelOpen){
            batchPanelOpen = false;
            batchText.setTextColor(AppContext.getColor(R.color.wish_fill_normal_color));
            batchImg.setImageResource(R.mipmap.ic_courses_down);
        }
        // 概率冲刺/稳妥 打开
        prepareWbcPanel();
        wbcPanelOpen = true;
        wbcImg.setImageResource(R.mipmap.ic_courses_up);
        showView(conditionLayout);
        showView(wbcConLayout);
        hideView(batchConLayout);
    }

    /**
     * Only the arrow icon is reset; the level label keeps its text.
     */
    private void closeWbcPanel(){
        // 概率冲刺/稳妥 关闭
        wbcPanelOpen = false;
        hideView(conditionLayout);
        wbcImg.setImageResource(R.mipmap.ic_courses_down);
    }

    /**
     * Mirror of openWbcPanel for the batch panel, which also highlights the batch header while
     * open.
     */
    private void openBatchPanel(){
        if(wbcPanelOpen){
            wbcPanelOpen = false;
            wbcImg.setImageResource(R.mipmap.ic_courses_down);
        }
        // 批次 打开
        prepareBatchPanel();
        batchPanelOpen = true;
        showView(conditionLayout);
        showView(batchConLayout);
        hideView(wbcConLayout);
        batchText.setTextColor(AppContext.getColor(R.color.common_theme_color));
        batchImg.setImageResource(R.mipmap.ic_courses_up);
    }

    /**
     * The header colour after closing depends on the committed batchList, so options ticked in the
     * panel but not submitted do not keep it highlighted.
     */
    private void closeBatchPanel(){
        // 批次 关闭
        batchPanelOpen = false;
        hideView(conditionLayout);
        boolean isBatchChose = false;
        for(BatchInfo batchInfo:batchList){
            if(batchInfo.getSelected()){
                isBatchChose = true;
                break;
            }
        }
        if(isBatchChose){
            batchText.setTextColor(AppContext.getColor(R.color.common_theme_color));
        }else {
            batchText.setTextColor(AppContext.getColor(R.color.wish_fill_normal_color));
        }

        batchImg.setImageResource(R.mipmap.ic_courses_down);
    }

    /**
     * Only a GONE view is made visible, and hideView only hides a VISIBLE one; an INVISIBLE view
     * is left as it is by both.
     */
    private void showView(View view){
        if(view==null){
            return;
        }
        if(view.getVisibility()==View.GONE){
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view){
        if(view==null){
            return;
        }
        if(view.getVisibility()==View.VISIBLE){
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Closes any open panel first so it does not stay over the drawer, then opens or closes the
     * drawer. Opening highlights the header at once and resyncs the drawer copies only when
     * conditionChanged is set.
     */
    private void toggleDrawer() {
        if(wbcPanelOpen){
            closeWbcPanel();
        }
        if(batchPanelOpen){
            closeBatchPanel();
        }
        if (drawerLayout.isDrawerOpen(rightDrawerLayout)) {
            drawerLayout.closeDrawer(rightDrawerLayout);
        } else {
            moreText.setTextColor(AppContext.getColor(R.color.common_theme_color));
            moreImg.setImageResource(R.mipmap.ic_wish_fill_selected_right);
            drawerLayout.openDrawer(rightDrawerLayout);
            if(conditionChanged){
                syncConditionSelections();
            }
        }
    }

    /**
     * Null or empty lists count as having no selection.
     */
    private boolean hasSelection(List<MoreConditionInfo> option){
        if(option!=null && option.size()>0){
            for(MoreConditionInfo info:option){
                if(info.getSelected()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the committed schoolLevel, smallLimit, enrollBasis, examProf, schoolLocation and
     * schoolCategory lists and highlights the header if any of them has a selection.
     */
    private void updateMoreTextState(){
        if(hasSelection(schoolLevelList) || hasSelection(smallLimitList) ||hasSelection(enrollBasisList)
                ||hasSelection(examProfList)||hasSelection(schoolLocationList)||hasSelection(schoolCategoryList)){
            moreText.setTextColor(AppContext.getColor(R.color.common_theme_color));
            moreImg.setImageResource(R.mipmap.ic_wish_fill_selected_right);
        }else {
            moreText.setTextColor(AppContext.getColor(R.color.wish_fill_normal_color));
            moreImg.setImageResource(R.mipmap.ic_wish_fill_v2_right);
        }
    }

    /**
     * Copies the committed selection into each drawer list by name and rebinds it, through the
     * adapter for grids and by redrawing the tags for the tag sections. A section whose committed
     * list is null or empty is skipped.
     */
    private void syncConditionSelections(){
        if(zhfScaleList!=null && zhfScaleList.size()>0){
            for(MoreConditionInfo info_:zhfScaleList){
                for(MoreConditionInfo info1_:zhfScaleDrawerList){
                    if(info1_.getConditionName().equals(info_.getConditionName())){
                        info1_.setSelected(info_.getSelected());
                    }
                }
            }
            zhfScaleAdapter.setData(zhfScaleDrawerList);
        }
        if(schoolLevelList!=null && schoolLevelList.size()>0){
            for(MoreConditionInfo info:schoolLevelList){
                for(MoreConditionInfo info1:schoolLevelDrawerList){
                    if(info1.getConditionName().equals(info.getConditionName())){
                        info1.setSelected(info.getSelected());
                    }
                }
            }
            schoolLevelAdapter.setData(schoolLevelDrawerList);
        }
        if(smallLimitList!=null && smallLimitList.size()>0){
            for(MoreConditionInfo info:smallLimitList){
                for(MoreConditionInfo info1:smallLimitDrawerList){
                    if(info1.getConditionName().equals(info.getConditionName())){
                        info1.setSelected(info.getSelected());
                    }
                }
            }
            smallLimitAdapter.setData(smallLimitDrawerList);
        }

        if(enrollBasisList!=null && enrollBasisList.size()>0){
            for(MoreConditionInfo info:enrollBasisList){
                for(MoreConditionInfo info1:enrollBasisDrawerList){
                    if(info1.getConditionName().equals(info.getConditionName())){
                        info1.setSelected(info.getSelected());
                    }
                }
            }
            fillFlexTags(enrollBasisFlexbox,enrollBasisDrawerList);
        }

        if(examProfList!=null && examProfList.size()>0){
            for(MoreConditionInfo info:examProfList){
                for(MoreConditionInfo info1:examProfDrawerList){
                    if(info1.getConditionName().equals(info.getConditionName())){
                        info1.setSelected(info.getSelected());
                    }
                }
            }
            fillFlexTags(examProfFlexbox,examProfDrawerList);
        }

        if(schoolLocationList!=null && schoolLocationList.size()>0){
            for(MoreConditionInfo info:schoolLocationList){
                for(MoreConditionInfo info1:schoolLocationDrawerList){
                    if(info1.getConditionName().equals(info.getConditionName())){
                        info1.setSelected(info.getSelected());
                    }
                }
            }
            schoolLocationAdapter.setData(schoolLocationDrawerList);
        }

        if(schoolCategoryList!=null && schoolCategoryList.size()>0){
            for(MoreConditionInfo info:schoolCategoryList){
                for(MoreConditionInfo info1:schoolCategoryDrawerList){
                    if(info1.getConditionName().equals(info.getConditionName())){
                        info1.setSelected(info.getSelected());
                    }
                }
            }
            schoolCategoryAdapter.setData(schoolCategoryDrawerList);
        }
    }

    @Override
    public void onWishListRemove(WishFillV2LocalDataInfo item) {
        if (item == null)
            return;
        // 保存当前点击值
        currentWishItem = item;
        // 取消意向
        removeFromWishList(currentWishItem);
    }

    @Override
    public void onWishListAdd(WishFillV2LocalDataInfo item) {
        if (item == null)
            return;
        // 保存当前点击值
        currentWishItem = item;
        // 加入意向
        addToWishList(currentWishItem);
    }

    /**
     * 加入意向
     * @param item
     */
    private void addToWishList(final WishFillV2LocalDataInfo item) {
        WishListApi.addWish(item.getType(), String.valueOf(item.getId()), new WishListApi.WishListCallback() {
            @Override
            public void onSuccess(long wishId, long wishGroupId) {
                currentWishItem.setWishListId("" + wishId);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 删除意向
     * @param item
     */
    private void removeFromWishList(final WishFillV2LocalDataInfo item) {
        WishListApi.removeWish(item.getType(), item.getWishListId(), String.valueOf(item.getId()), new WishListApi.WishListCallback() {
            @Override
            public void onSuccess(long wishId, long wishGroupId) {
                currentWishItem.setWishListId(null);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // The application object can ask this page to reload, for example after data changed
        // elsewhere, and a payment success flag unlocks the full list.
        if(app.needsRefresh(this.getClass())){
            onRefresh();
        }

        if(app.hasFlag(this.getClass(),"paySuccess")){
            // 支付成功处理
            buyStatus = true;
            onRefresh();
        }
    }

    @Override
    public String getPageTitle() {
        return "星途·统考录取概率";
    }
}
