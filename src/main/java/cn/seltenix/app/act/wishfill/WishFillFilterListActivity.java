/*
 * Loads locally stored wish-fill entries into a pull-to-refresh list and lets the user narrow and
 * sort them. Three drop-down panels pick a probability tier or custom range, a batch and an exam
 * type, two toggles sort by probability or popularity, and a side drawer holds multi-select
 * filters. Most filters keep a committed list plus a working copy shown on screen: submit copies
 * the working state into the committed list and into the shared WishFillSearchCondition, while
 * reset touches only the working copy. Every accepted change ends in onRefresh, which queues
 * LoadLocalDataTask on BackgroundExecutor. Filter taps need buyStatus or try status 3; otherwise
 * the purchase page opens.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.wishfill.AdmissionsWayAdapter;
import cn.seltenix.app.wishfill.BatchAdapter;
import cn.seltenix.app.wishfill.MoreConditionAdapter;
import cn.seltenix.app.wishfill.WbcAdapter;
import cn.seltenix.app.wishfill.WishFillAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.callback2.WishListCallback;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.wishfill.AdmissionsWayInfo;
import cn.seltenix.app.model.wishfill.BatchInfo;
import cn.seltenix.app.model.wishfill.MoreConditionInfo;
import cn.seltenix.app.model.wishfill.WbcInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillSearchCondition;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.wishfill.WishFillHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.widget.gridview.NestedGridView;
import cn.seltenix.app.widget.wheel.ExpandableView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements five listener roles: XRecyclerView pull-to-refresh (onRefresh, onLoadMore), focus
 * changes on the min and max range fields, MoreConditionAdapter's dataChanged for drawer edits,
 * WishListCallback for row add and delete taps, and WbcAdapter's clickWbc for preset tier taps.
 * All of them read or write the same condition object and the same panel flags, so changing one
 * path usually means checking the others.
 */
public class WishFillFilterListActivity extends BaseActivity implements XRecyclerView.LoadingListener,
        View.OnFocusChangeListener, MoreConditionAdapter.DataChangedListener, WishListCallback, WbcAdapter.WbcSelectListener {

    /**
     * Most rows a drawer section shows while collapsed. setFlexConVisibleHeight caps its row count
     * here and shows the expand icon only when the real count is larger.
     */
    private static final int MORE_CONDITION_MAX_VISIBLE_LINE = 3;

    private DrawerLayout mDrawerLayout;
    private ExpandableView schoolLevelView;
    private ExpandableView schoolAttributeView;
    private ExpandableView smallLimitView;
    ExpandableView enrollBasisTypeView;
    ExpandableView examProfTypeNameView;
    private ExpandableView schoolLocationView;
    private ExpandableView schoolCategoryView;
    private ExpandableView zhfScaleView;
    XRecyclerView recyclerView;
    private ImageView myWishImgView;
    private TextView wishNum;
    private RelativeLayout rightDrawerLayout;
    TextView schoolEmpty;

    private TextView wbcText;
    private TextView probabilityText;
    private TextView batchText;
    private TextView hotText;
    private TextView admissionsWayText;
    private ImageView wbcImg;
    private ImageView probabilityImg;
    private ImageView batchImg;
    private ImageView admissionWayImg;
    private ImageView hotImg;
    private TextView moreText;
    private ImageView moreImg;
    private FrameLayout conditionLayout;
    private LinearLayout wbcConLayout;
    private RecyclerView wbcRecyclerView;
    private EditText minView;
    private EditText maxView;
    private LinearLayout batchConLayout;
    private RecyclerView batchRecyclerView;
    private LinearLayout admissionsWayConLayout;
    private RecyclerView admissionsWayRecView;

    FlexboxLayout enrollBasisLayout;
    FlexboxLayout examProfLayout;

    /**
     * Preset tiers in display order 冲刺, 稳妥, 保底, 其他. initWbcRec fills conWbcInfoList with these
     * same objects rather than copies, so the selected flags are shared and are rebuilt from
     * probabilityLevel each time the panel opens.
     */
    private List<WbcInfo> wbcInfoList = new ArrayList<>();
    private List<WbcInfo> conWbcInfoList = new ArrayList<>();
    private WbcAdapter singleSelConAdapter;
    /**
     * Tier code written into the condition: 1 保底, 2 稳妥, 3 冲刺, 4 其他, and 0 after a custom min/max
     * range is submitted. The default 2 is replaced by the intent extra in initWbcData.
     */
    private int probabilityLevel = 2;
    /**
     * True while the probability panel is open. The display methods clear the batch and exam-type
     * flags before setting their own, so at most one panel flag is true after any of them runs.
     */
    private boolean isWbcSelected;
    /**
     * Sort state for the two toggles. The probability pair and the popularity pair exclude each
     * other: each sort method clears the other pair before setting its own flag.
     */
    private boolean isProAscSelected;
    private boolean isProDesSelected;
    private boolean isHotAscSelected;
    private boolean isHotDesSelected;
    /**
     * Committed batch options built once in initBatchData. conBatchInfoList is rebuilt from fresh
     * copies on every panel open, so unsubmitted taps are lost when the panel closes.
     */
    private List<BatchInfo> batchInfoList = new ArrayList<>();
    private List<BatchInfo> conBatchInfoList = new ArrayList<>();
    /**
     * Created lazily by initBatchRec on first open, so conditionReset can only reach it after the
     * batch panel has been shown.
     */
    private BatchAdapter batchConditionAdapter;
    private boolean isBatchSelected;
    /**
     * Committed exam-type options (统考, 校考, 全部) and their working copies. The copies are rebuilt by
     * initAdmissionWayRec on each open, in the same way as the batch lists.
     */
    private List<AdmissionsWayInfo> admissionsWayInfoList = new ArrayList<>();
    private List<AdmissionsWayInfo> conAdmissionsWayInfoList = new ArrayList<>();
    private AdmissionsWayAdapter admissionsWayConAdapter;
    private boolean isAdmissionsWaySelected;
    /**
     * Whether the user may use the filters. It starts from the intent, can be raised by stored
     * per-user prefs in initWbcData, and is set true in onResume after a payment result.
     */
    boolean buyStatus = false;
    /**
     * Single search condition mutated by every filter, sort and submit path. It is created in
     * initCondition, so it is null until initData has run.
     */
    WishFillSearchCondition condition;

    // 综合分比例
    private List<MoreConditionInfo> zhfScaleList; // 重新初始化数据后
    /**
     * Each drawer section follows this pair pattern; entries in the two lists are separate objects
     * and are matched to each other by condition name, not by position or id.
     */
    private List<MoreConditionInfo> zhfScaleConList; // 显示在弹出视图的
    private MoreConditionAdapter zhfScaleAdapter; // 弹出视图控制器

    // 院校级别
    private List<MoreConditionInfo> schLevelList; // 重新初始化数据后
    private List<MoreConditionInfo> schLevelConList; // 显示在弹出视图的
    private MoreConditionAdapter schLevelAdapter; // 弹出视图控制器

    // 小分限制
    private List<MoreConditionInfo> smallLimitList; // 重新初始化数据后
    private List<MoreConditionInfo> smallLimitConList; // 显示在弹出视图的
    private MoreConditionAdapter smallLimitAdapter; // 弹出视图控制器

    // 录取方式
    private List<MoreConditionInfo> enrollBasisTypeList; // 重新初始化数据后
    private List<MoreConditionInfo> enrollBasisTypeConList; // 显示在弹出视图的

    // 艺术专业
    private List<MoreConditionInfo> examProfTypeNameList; // 重新初始化数据后
    private List<MoreConditionInfo> examProfTypeNameConList; // 显示在弹出视图的

    // 院校所在地
    private List<MoreConditionInfo> schLocationList; // 重新初始化数据后
    private List<MoreConditionInfo> schLocationConList; // 显示在弹出视图的
    private MoreConditionAdapter schLocationAdapter; // 弹出视图控制器

    // 院校类别
    private List<MoreConditionInfo> schCategoryList; // 重新初始化数据后
    private List<MoreConditionInfo> schCategoryConList; // 显示在弹出视图的
    private MoreConditionAdapter schCategoryAdapter; // 弹出视图控制器

    // 办学层次
    private List<MoreConditionInfo> schoolAttributeList; // 重新初始化数据后
    private List<MoreConditionInfo> schoolAttributeConList; // 显示在弹出视图的
    private MoreConditionAdapter schoolAttributeAdapter; // 弹出视图控制器
    /**
     * Set by any drawer adapter edit through dataChanged. When set, opening the drawer first
     * restores the working copies from the committed lists, which drops edits made before the
     * drawer was last closed without submit.
     */
    private boolean isDrawerConStateChanged;
    /**
     * Batch passed in as the "batchInfo" extra. When present it preselects that batch in both the
     * condition and the batch panel.
     */
    private WishFillProvinceBatchLineListInfo selBatchInfo;
    /**
     * Read from the "groupNum" extra and passed on to the search screen and to both wish-list
     * requests; it can be null when the extra is absent.
     */
    Long currentGroupNum;
    /**
     * Read from the "userTryStatus" extra with -1 as the default. The value 3 unlocks the filters
     * exactly like buyStatus does.
     */
    int userTryStatus;

    WishFillAdapter adapter;

    /**
     * Row most recently passed to addToWishList or delFromWishList, kept while its request is in
     * flight.
     */
    WishFillLocalDataInfo selJointExamInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; initViews and initData are overrides of the base activity
        // and are not called from this method.
        setContentView(R.layout.act_wish_fill_filter_list);
    }

    @Override
    public void initViews() {
        mDrawerLayout = findViewById(R.id.drawerLayout);
        rightDrawerLayout = findViewById(R.id.rightDrawerLayout);
        schoolLevelView = findViewById(R.id.schoolLevel);
        schoolAttributeView = findViewById(R.id.schoolAttribute);
        smallLimitView = findViewById(R.id.smallLimit);
        enrollBasisTypeView = findViewById(R.id.enrollBasisType);
        examProfTypeNameView = findViewById(R.id.examProfTypeName);
        schoolLocationView = findViewById(R.id.schoolLocation);
        schoolCategoryView = findViewById(R.id.schoolCategory);
        zhfScaleView = findViewById(R.id.zhfScale);
        schoolEmpty = findViewById(R.id.schoolEmpty);
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical list manager for the results list; the probability, batch and exam-type lists
        // set up their own managers in their init methods.
        LinearLayoutManager lm = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        //添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(getResources(), R.color.line_color, R.dimen.line_height, 1);
        // One divider per item, drawn with the line colour and line height resources.
        recyclerView.addItemDecoration(decoration);

        recyclerView.setRefreshProgressStyle(22);
        // Load-more is switched off, which is why onLoadMore is empty; the list is only reloaded
        // as a whole through onRefresh.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        // Pull-to-refresh calls back into onRefresh, which reruns the local query with the current
        // condition.
        recyclerView.setLoadingListener(this);

        wishNum = findViewById(R.id.wishListNum);

        wbcText = findViewById(R.id.wbcText);
        wbcImg = findViewById(R.id.wbcImg);
        probabilityText = findViewById(R.id.probabilityText);
        probabilityImg = findViewById(R.id.probabilityImg);
        batchText = findViewById(R.id.batchText);
        batchImg = findViewById(R.id.batchImg);
        hotText = findViewById(R.id.hotText);
        hotImg = findViewById(R.id.hotImg);
        admissionsWayText = findViewById(R.id.admissionsWayText);
        admissionWayImg = findViewById(R.id.admissionsWayImg);
        moreText = findViewById(R.id.moreText);
        moreImg = findViewById(R.id.moreImg);
        conditionLayout = findViewById(R.id.conditionLayout);
        wbcConLayout = findViewById(R.id.wbcConLayout);
        wbcRecyclerView = findViewById(R.id.wbcRecyclerView);
        minView = findViewById(R.id.minView);
        maxView = findViewById(R.id.maxView);
        batchConLayout = findViewById(R.id.batchConLayout);
        batchRecyclerView = findViewById(R.id.batchRecyclerView);
        admissionsWayConLayout = findViewById(R.id.admissionWayConLayout);
        admissionsWayRecView = findViewById(R.id.admissionWayRecyclerView);
        myWishImgView = findViewById(R.id.myWishImg);
    }

    @Override
    public String getPageName() {
        return "艺术升·统考录取概率";
    }

    @Override
    public void initData() {
        initWbcData();

        initCondition();

        initBatchData();

        initAdmissionsWayData();

        initDrawerData();

        initListener();
    }

    /**
     * Focus on either range field clears the preset tier selection through onFocusChange. The
     * drawer listener and the purchase-image listener both receive this activity.
     */
    private void initListener() {
        minView.setOnFocusChangeListener(this);
        maxView.setOnFocusChangeListener(this);
        mDrawerLayout.setDrawerListener(new FilterDrawerListener(this));
        myWishImgView.setOnClickListener(new FilterBuyClickListener(this));
    }

    /**
     * Builds a fresh condition from the intent-derived state, chooses a tier that has results,
     * then starts the first load.
     */
    private void initCondition() {
        condition = new WishFillSearchCondition();
        // Seeds the batch filter with the one batch from the intent. Its batch code and name are
        // copied into a new WishFillLocalDataInfo.
        if (selBatchInfo != null) {
            List<WishFillLocalDataInfo> batchList = new ArrayList<>();
            WishFillLocalDataInfo batchJeInfo = new WishFillLocalDataInfo();
            batchJeInfo.setBatch(selBatchInfo.getBatch());
            batchJeInfo.setBatchName(selBatchInfo.getBatchName());
            batchList.add(batchJeInfo);
            condition.setBatchList(batchList);
        }
        condition.setProbabilityLevel(probabilityLevel);
        // A tier and a custom range exclude each other, so the range bounds start cleared.
        condition.setMinProbability(null);
        condition.setMaxProbability(null);
        probabilityText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        // The show methods run the local search synchronously to find a non-empty tier; they only
        // adjust probabilityLevel and the condition, and the list itself is filled later by
        // onRefresh. Level 4, or any other value, skips this fallback and keeps the tier from the
        // intent.
        switch (probabilityLevel) {
            case 1:
                showPaulendData();
                break;
            case 2:
                showSafeData();
                break;
            case 3:
                showSpiritData();
                break;
        }
        // First load of the list, run after the tier fallback so it uses the tier that was finally
        // chosen.
        onRefresh();
    }

    /**
     * Builds every drawer section from the merged joint-exam and school-exam data. Each section
     * hides itself and leaves its lists null when its merged data is empty, and the submit and
     * reset methods skip null or empty lists.
     */
    private void initDrawerData() {

        // 初始化院校级别数据
        initSchLevelData();

        // 初始化办学层次数据
        initSchoolAttributeData();

        // 初始化院校所在地
        initSchLocationData();

        // 初始化录取方式
        initEnrollBasisTypeData();

        // 初始化综合分比例
        initZhfScaleData();

        // 初始化艺术专业
        initExamProfTypeNameData();

        // 初始化院校类别
        initSchCategoryData();

        // 初始化小分限制
        initSmallLimitData();
    }

    /**
     * Merges enroll-basis types from both exam sources, then fills the committed list and the
     * working list with separate but equal objects. Entries without a type id or a label are
     * dropped. This section and the art-major section use wrapping chips in a FlexboxLayout
     * instead of the three-column grid.
     */
    private void initEnrollBasisTypeData() {
        // 合并统考和校考的录取方式数据
        List<WishFillLocalDataInfo> mergeList = WishFillUtils.mergeByEnrollBasisType(JointExamDao.getEnrollBasisTypes(), SchoolExamDao.getEnrollBasisTypes());
        if (ListUtils.isEmpty(mergeList)) {
            enrollBasisTypeView.setVisibility(View.GONE);
            return;
        } else {
            enrollBasisTypeView.setVisibility(View.VISIBLE);
        }

        enrollBasisTypeList = new ArrayList<>();
        enrollBasisTypeConList = new ArrayList<>();
        // 初始化数据
        for (WishFillLocalDataInfo mergeInfo : mergeList) {
            if (mergeInfo == null || mergeInfo.getEnrollBasisType() == null || TextUtils.isEmpty(mergeInfo.getEnrollBasisTypeStr()))
                continue;

            MoreConditionInfo info = new MoreConditionInfo();
            info.setId(mergeInfo.getEnrollBasisType());
            info.setConditionName(mergeInfo.getEnrollBasisTypeStr());
            info.setSelected(false);
            enrollBasisTypeList.add(info);

            MoreConditionInfo conInfo = new MoreConditionInfo();
            conInfo.setId(mergeInfo.getEnrollBasisType());
            conInfo.setConditionName(mergeInfo.getEnrollBasisTypeStr());
            conInfo.setSelected(false);
            enrollBasisTypeConList.add(conInfo);
        }

        enrollBasisTypeView.setTitle(0, "录取方式", true);
        // The field keeps the layout so resetDrawerData and moreConditionReset can rebuild its
        // chips later.
        enrollBasisLayout = createFlexboxLayout();
        if (enrollBasisLayout == null) return;

        resetFlexboxLayout(enrollBasisLayout, enrollBasisTypeConList);
        enrollBasisTypeView.setContent(enrollBasisLayout);
        // Global layout listeners run after layout passes, when the wrapped chip rows have been
        // measured; the listener receives this activity.
        enrollBasisLayout.getViewTreeObserver().addOnGlobalLayoutListener(new EnrollBasisLayoutListener(this));
    }

    /**
     * Chips flow left to right and wrap onto new rows. The divider drawable is drawn only between
     * chips, which spaces them without padding at the edges.
     */
    private FlexboxLayout createFlexboxLayout() {
        FlexboxLayout flexboxLayout = new FlexboxLayout(this);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setAlignItems(AlignItems.STRETCH);
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
        Drawable dividerDrawable = DeviceUtils.getDrawable(R.drawable.tv_enroll_basis_divider);
        flexboxLayout.setDividerDrawable(dividerDrawable);
        return flexboxLayout;
    }

    /**
     * Same pattern as the enroll-basis section, but entries carry only a name with no id; empty
     * names are dropped, and submit filters by name alone.
     */
    private void initExamProfTypeNameData() {
        // 合并统考和校考的艺术专业数据
        List<WishFillLocalDataInfo> mergeList = WishFillUtils.mergeByExamProfTypeName(JointExamDao.getExamProfTypeNames(), SchoolExamDao.getExamProfTypeNames());
        if (ListUtils.isEmpty(mergeList)) {
            examProfTypeNameView.setVisibility(View.GONE);
            return;
        } else {
            examProfTypeNameView.setVisibility(View.VISIBLE);
        }

        examProfTypeNameList = new ArrayList<>();
        examProfTypeNameConList = new ArrayList<>();
        // 初始化数据
        for (WishFillLocalDataInfo mergeInfo : mergeList) {
            if (mergeInfo == null || TextUtils.isEmpty(mergeInfo.getExamProfTypeName()))
                continue;

            MoreConditionInfo info = new MoreConditionInfo();
            info.setConditionName(mergeInfo.getExamProfTypeName());
            info.setSelected(false);
            examProfTypeNameList.add(info);

            MoreConditionInfo conInfo = new MoreConditionInfo();
            conInfo.setConditionName(mergeInfo.getExamProfTypeName());
            conInfo.setSelected(false);
            examProfTypeNameConList.add(conInfo);
        }

        examProfTypeNameView.setTitle(0, "艺术专业", true);
        examProfLayout = createFlexboxLayout();

        if (examProfLayout == null) return;

        resetFlexboxLayout(examProfLayout, examProfTypeNameConList);
        examProfTypeNameView.setContent(examProfLayout);
        examProfLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ExamProfLayoutListener(this));
    }

    /**
     * Category entries need both a type id and a type name; the id goes into conditionId and is
     * passed on by schCategoryConSubmit.
     */
    private void initSchCategoryData() {
        // 合并统考和校考的院校类别数据
        List<WishFillLocalDataInfo> mergeList = WishFillUtils.mergeByTypeName(JointExamDao.getTypes(), SchoolExamDao.getTypes());
        if (ListUtils.isEmpty(mergeList)) {
            schoolCategoryView.setVisibility(View.GONE);
            return;
        } else {
            schoolCategoryView.setVisibility(View.VISIBLE);
        }

        schCategoryList = new ArrayList<>();
        schCategoryConList = new ArrayList<>();

        for (WishFillLocalDataInfo mergeInfo : mergeList) {
            if (mergeInfo == null || TextUtils.isEmpty(mergeInfo.getTypeID()) || TextUtils.isEmpty(mergeInfo.getTypeName()))
                continue;

            MoreConditionInfo info = new MoreConditionInfo();
            info.setConditionId(mergeInfo.getTypeID());
            info.setConditionName(mergeInfo.getTypeName());
            info.setSelected(false);
            schCategoryList.add(info);

            MoreConditionInfo conInfo = new MoreConditionInfo();
            conInfo.setConditionId(mergeInfo.getTypeID());
            conInfo.setConditionName(mergeInfo.getTypeName());
            conInfo.setSelected(false);
            schCategoryConList.add(conInfo);
        }

        schoolCategoryView.setTitle(0, "院校类别", true);
        // The collapsed height is set from the grid's row count before the grid is attached. The
        // grid layout shows three per row, so six categories give two rows.
        setNormalConVisibleHeight(schCategoryConList.size(), schoolCategoryView);
        // The grid comes from a layout inflated without a parent, and only the grid view is
        // attached to the expandable view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        final GridView gridView = (NestedGridView) contentView.findViewById(R.id.gridView);
        // The adapter is created once. If this runs again, the adapter gets the new list through
        // setData, and the newly inflated grid is not given an adapter in that branch.
        if (schCategoryAdapter == null) {
            schCategoryAdapter = new MoreConditionAdapter(this, schCategoryConList);
            gridView.setAdapter(schCategoryAdapter);
        } else {
            schCategoryAdapter.setData(schCategoryConList);
        }
        schCategoryAdapter.setDataChangedListener(this);
        schoolCategoryView.setContent(gridView);
    }

    /**
     * Location entries need a province id and a province name; the id is passed on by
     * schLocationConSubmit along with the name.
     */
    private void initSchLocationData() {
        // 合并统考和校考的院校所在地数据
        List<WishFillLocalDataInfo> mergeList = WishFillUtils.mergeBySchProvinceName(JointExamDao.getProvinceList(), SchoolExamDao.getProvinceList());
        if (ListUtils.isEmpty(mergeList)) {
            schoolLocationView.setVisibility(View.GONE);
            return;
        } else {
            schoolLocationView.setVisibility(View.VISIBLE);
        }

        schLocationList = new ArrayList<>();
        schLocationConList = new ArrayList<>();

        for (WishFillLocalDataInfo mergeInfo : mergeList) {
            if (mergeInfo == null || mergeInfo.getSchProvinceID() == null || TextUtils.isEmpty(mergeInfo.getSchProvinceName()))
                continue;

            MoreConditionInfo info = new MoreConditionInfo();
            info.setConditionId(mergeInfo.getSchProvinceID());
            info.setConditionName(mergeInfo.getSchProvinceName());
            info.setSelected(false);
            schLocationList.add(info);

            MoreConditionInfo conInfo = new MoreConditionInfo();
            conInfo.setConditionId(mergeInfo.getSchProvinceID());
            conInfo.setConditionName(mergeInfo.getSchProvinceName());
            conInfo.setSelected(false);
            schLocationConList.add(conInfo);
        }

        schoolLocationView.setTitle(0, "院校所在地", true);
        setNormalConVisibleHeight(schLocationConList.size(), schoolLocationView);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        final GridView gridView = (NestedGridView) contentView.findViewById(R.id.gridView);
        if (schLocationAdapter == null) {
            schLocationAdapter = new MoreConditionAdapter(this, schLocationConList);
            gridView.setAdapter(schLocationAdapter);
        } else {
            schLocationAdapter.setData(schLocationConList);
        }
        schLocationAdapter.setDataChangedListener(this);
        schoolLocationView.setContent(gridView);
    }

    /**
     * Unlike the other sections, the merge here is a plain concat followed by an in-place dedupe
     * on the schoolAttribute value.
     */
    private void initSchoolAttributeData() {
        // 合并统考和校考的办学层次数据
        List<WishFillLocalDataInfo> jointExamAttributes = JointExamDao.getSchoolAttributes();
        List<WishFillLocalDataInfo> schoolExamAttributes = SchoolExamDao.getSchoolAttributes();
        // Emptiness is checked before the dedupe, so a list that holds only nulls passes this
        // check, shows the section, and then adds no items.
        List<WishFillLocalDataInfo> mergeList = ListUtils.concat(jointExamAttributes, schoolExamAttributes);
        if (ListUtils.isEmpty(mergeList)) {
            schoolAttributeView.setVisibility(View.GONE);
            return;
        }

        // Keeps the first entry for each schoolAttribute value and drops nulls and entries without
        // a value. For example A, null, A, B becomes A, B. contains is a linear scan, which is
        // fine for short option lists.
        List<String> duplicateRemovalList = new ArrayList<>();
        Iterator<WishFillLocalDataInfo> it = mergeList.iterator();
        while (it.hasNext()) {
            WishFillLocalDataInfo info = it.next();
            if (info != null && info.getSchoolAttribute() != null) {
                if (duplicateRemovalList.contains(info.getSchoolAttribute())) {
                    it.remove();
                    continue;
                }

                duplicateRemovalList.add(info.getSchoolAttribute());
            } else {
                it.remove();
            }
        }

        // Made visible only after the dedupe; the early return above has already hidden it when
        // the concat was empty.
        schoolAttributeView.setVisibility(View.VISIBLE);

        schoolAttributeList = new ArrayList<>();
        schoolAttributeConList = new ArrayList<>();

        for (WishFillLocalDataInfo info : mergeList) {
            if (info == null) continue;

            MoreConditionInfo listInfo = new MoreConditionInfo();
            listInfo.setConditionId(info.getSchoolAttribute());
            listInfo.setConditionName(info.getSchoolAttributeName());
            listInfo.setSelected(false);
            schoolAttributeList.add(listInfo);

            MoreConditionInfo conInfo = new MoreConditionInfo();
            conInfo.setConditionId(info.getSchoolAttribute());
            conInfo.setConditionName(info.getSchoolAttributeName());
            conInfo.setSelected(false);
            schoolAttributeConList.add(conInfo);
        }

        schoolAttributeView.setTitle(0, "办学层次", true);
        setNormalConVisibleHeight(schoolAttributeConList.size(), schoolAttributeView);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        final GridView gridView = (NestedGridView) contentView.findViewById(R.id.gridView);
        if (schoolAttributeAdapter == null) {
            schoolAttributeAdapter = new MoreConditionAdapter(this, schoolAttributeConList);
            gridView.setAdapter(schoolAttributeAdapter);
        } else {
            schoolAttributeAdapter.setData(schoolAttributeConList);
        }
        schoolAttributeAdapter.setDataChangedListener(this);
        schoolAttributeView.setContent(gridView);
    }

    /**
     * Score-limit tags arrive as already distinct strings, and only the tag text is stored. This
     * section inflates its own grid layout, which differs from the other grids.
     */
    private void initSmallLimitData() {
        // 合并统考和校考的小分限制数据
        List<String> mergeList = WishFillUtils.mergeDistinctStrings(JointExamDao.getScoreLimitTags(), SchoolExamDao.getScoreLimitTags());
        if (ListUtils.isEmpty(mergeList)) {
            smallLimitView.setVisibility(View.GONE);
            return;
        } else {
            smallLimitView.setVisibility(View.VISIBLE);
        }

        smallLimitList = new ArrayList<>();
        smallLimitConList = new ArrayList<>();
        // 初始化数据
        for (String limitTag : mergeList) {
            if (TextUtils.isEmpty(limitTag))
                continue;

            MoreConditionInfo info = new MoreConditionInfo();
            info.setConditionName(limitTag);
            info.setSelected(false);
            smallLimitList.add(info);

            MoreConditionInfo conInfo = new MoreConditionInfo();
            conInfo.setConditionName(limitTag);
            conInfo.setSelected(false);
            smallLimitConList.add(conInfo);
        }

        smallLimitView.setTitle(0, "小分限制", true);
        setNormalConVisibleHeight(smallLimitConList.size(), smallLimitView);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_small_con_grid, null);
        final GridView gridView = (NestedGridView) contentView.findViewById(R.id.gridView);
        if (smallLimitAdapter == null) {
            smallLimitAdapter = new MoreConditionAdapter(this, smallLimitConList);
            gridView.setAdapter(smallLimitAdapter);
        } else {
            smallLimitAdapter.setData(smallLimitConList);
        }
        smallLimitAdapter.setDataChangedListener(this);
        smallLimitView.setContent(gridView);
    }

    /**
     * The school-exam side builds its ratio list instead of reading it. Entries are matched and
     * shown by the ratio expression text, while the scale type id travels along in the id field.
     */
    private void initZhfScaleData() {
        // 合并统考和校考的综合分比例数据
        List<WishFillLocalDataInfo> mergeList = WishFillUtils.mergeByExpressionStr(JointExamDao.getZhfScaleList(), SchoolExamDao.buildZhfScaleList());
        if (ListUtils.isEmpty(mergeList)) {
            zhfScaleView.setVisibility(View.GONE);
            return;
        } else {
            zhfScaleView.setVisibility(View.VISIBLE);
        }

        zhfScaleList = new ArrayList<>();
        zhfScaleConList = new ArrayList<>();

        // 初始化数据
        for (WishFillLocalDataInfo mergeInfo : mergeList) {
            if (mergeInfo == null || TextUtils.isEmpty(mergeInfo.getExpressionStr()))
                continue;

            MoreConditionInfo info = new MoreConditionInfo();
            info.setConditionName(mergeInfo.getExpressionStr());
            info.setId(mergeInfo.getZhfScaleType());
            info.setSelected(false);
            zhfScaleList.add(info);

            MoreConditionInfo conInfo = new MoreConditionInfo();
            conInfo.setConditionName(mergeInfo.getExpressionStr());
            conInfo.setId(mergeInfo.getZhfScaleType());
            conInfo.setSelected(false);
            zhfScaleConList.add(conInfo);
        }

        zhfScaleView.setTitle(0, "综合分比例", true);
        setNormalConVisibleHeight(zhfScaleConList.size(), zhfScaleView);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        final GridView gridView = (NestedGridView) contentView.findViewById(R.id.gridView);
        if (zhfScaleAdapter == null) {
            zhfScaleAdapter = new MoreConditionAdapter(this, zhfScaleConList);
            gridView.setAdapter(zhfScaleAdapter);
        } else {
            zhfScaleAdapter.setData(zhfScaleConList);
        }
        zhfScaleAdapter.setDataChangedListener(this);
        zhfScaleView.setContent(gridView);
    }

    /**
     * School-level tags are plain distinct strings; submit passes the selected names to
     * setSchoolTagsList.
     */
    private void initSchLevelData() {
        // 合并统考和校考的院校级别数据
        List<String> mergeList = WishFillUtils.mergeDistinctStrings(JointExamDao.getSchoolTagNames(), SchoolExamDao.getSchoolTagNames());
        if (ListUtils.isEmpty(mergeList)) {
            schoolLevelView.setVisibility(View.GONE);
            return;
        } else {
            schoolLevelView.setVisibility(View.VISIBLE);
        }

        schLevelList = new ArrayList<>();
        schLevelConList = new ArrayList<>();
        // 初始化数据
        for (String schTag : mergeList) {
            if (TextUtils.isEmpty(schTag))
                continue;

            MoreConditionInfo info = new MoreConditionInfo();
            info.setConditionName(schTag);
            info.setSelected(false);
            schLevelList.add(info);

            MoreConditionInfo conInfo = new MoreConditionInfo();
            conInfo.setConditionName(schTag);
            conInfo.setSelected(false);
            schLevelConList.add(conInfo);
        }

        schoolLevelView.setTitle(0, "院校级别", true);
        setNormalConVisibleHeight(schLevelConList.size(), schoolLevelView);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        final GridView gridView = (NestedGridView) contentView.findViewById(R.id.gridView);
        if (schLevelAdapter == null) {
            schLevelAdapter = new MoreConditionAdapter(this, schLevelConList);
            gridView.setAdapter(schLevelAdapter);
        } else {
            schLevelAdapter.setData(schLevelConList);
        }
        schLevelAdapter.setDataChangedListener(this);
        schoolLevelView.setContent(gridView);
    }

    /**
     * Three fixed options; 全部 starts selected and carries a null exam type, so submitting it
     * clears the exam-type filter. The label is themed because a selection always exists at start.
     * The adapter is created later, on first open.
     */
    private void initAdmissionsWayData() {
        AdmissionsWayInfo jointExamWay = new AdmissionsWayInfo("统考", false, 1);
        AdmissionsWayInfo schoolExamWay = new AdmissionsWayInfo("校考", false, 2);
        AdmissionsWayInfo allWays = new AdmissionsWayInfo("全部", true, null);
        admissionsWayInfoList.add(jointExamWay);
        admissionsWayInfoList.add(schoolExamWay);
        admissionsWayInfoList.add(allWays);
        admissionsWayText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        admissionsWayRecView.setLayoutManager(lm);
    }

    /**
     * Keeps one entry per batch name, the first one seen, and skips empty names. An entry is
     * preselected when its batch code equals the intent batch, and the batch label is then themed.
     */
    private void initBatchData() {
        List<WishFillProvinceBatchLineListInfo> provinceBatchLineList = WishFillUtils.mergeBatchLines();

        if (provinceBatchLineList != null && provinceBatchLineList.size() > 0) {
            List<String> hasConditionBatchNames = new ArrayList<>();
            for (WishFillProvinceBatchLineListInfo provinceBatchLineInfo : provinceBatchLineList) {
                String batchName = provinceBatchLineInfo.getBatchName();
                if (!TextUtils.isEmpty(batchName) && !hasConditionBatchNames.contains(batchName)) {
                    hasConditionBatchNames.add(batchName);
                    BatchInfo batchInfo = new BatchInfo();
                    batchInfo.setBatch(provinceBatchLineInfo.getBatch());
                    // The comparison calls equals on the entry's batch code, so that code must be
                    // non-null whenever an intent batch is present.
                    if (selBatchInfo != null && batchInfo.getBatch().equals(selBatchInfo.getBatch())) {
                        batchInfo.setSelected(true);
                        batchText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
                    } else {
                        batchInfo.setSelected(false);
                    }
                    batchInfo.setBatchName(batchName);
                    batchInfoList.add(batchInfo);
                }
            }
            batchRecyclerView.setVisibility(View.VISIBLE);
        } else {
            batchRecyclerView.setVisibility(View.GONE);
        }
        // The layout manager is set even when the list is hidden, so opening the panel later still
        // works with an empty list.
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        batchRecyclerView.setLayoutManager(lm);
    }

    /**
     * Reads all intent extras, decides whether purchase tips are shown, and builds the four preset
     * tiers. It must run before initCondition and initBatchData, which use the values it stores.
     */
    private void initWbcData() {
        Intent intent = getIntent();
        if (intent != null) {
            probabilityLevel = intent.getIntExtra("probabilityLevel", 2);
            buyStatus = intent.getBooleanExtra("buyStatus", false);
            BaoMingApp app = (BaoMingApp) getApplication();
            // When the intent says not bought, a logged-in user can still be unlocked by per-user
            // prefs: the group-service purchase flag or a stored try type of 3. The key is the
            // prefix plus the user id.
            if (!buyStatus && app.isLoggedIn()) {
                Long userId = YksUserBaseModel.getInstance().getUserId();
                String groupNumKey = "wish_fill_group_service_buy_status_" + userId;
                boolean hasBuyGroupNum = AppPrefs.getBoolPref(groupNumKey);

                String tryStatusKey = "wish_fill_user_try_status_" + userId;
                int userTryType = AppPrefs.getIntPrefOrZero(tryStatusKey);

                if (hasBuyGroupNum || userTryType == 3) {
                    buyStatus = true;
                }
            }
            // userTryStatus comes only from the intent; the stored try type above affects
            // buyStatus but not this field.
            userTryStatus = intent.getIntExtra("userTryStatus", -1);
            Log.d("wishFillListList", "buyStatus: " + buyStatus + "   userTryStatus:" + userTryStatus);
            View purchaseTipsTv = findViewById(R.id.purchaseTipsTextView);
            if (!buyStatus) {
                purchaseTipsTv.setVisibility(View.VISIBLE);
            } else {
                purchaseTipsTv.setVisibility(View.GONE);
            }

            // Chooses the empty-list text: the "still collecting" message when the intent flags
            // the art major as having no data, otherwise the "no results for these filters"
            // message.
            handleProfTypeNoData(intent.getBooleanExtra("profTypeNoData", false));
            selBatchInfo = (WishFillProvinceBatchLineListInfo) intent.getSerializableExtra("batchInfo");
            currentGroupNum = (Long) intent.getSerializableExtra("groupNum");
        }

        // Label for the starting tier; other values leave the text from the layout.
        switch (probabilityLevel) {
            case 1:
                wbcText.setText("保底");
                break;
            case 2:
                wbcText.setText("稳妥");
                break;
            case 3:
                wbcText.setText("冲刺");
                break;
            case 4:
                wbcText.setText("其他");
                break;
        }
        // All presets start unselected; initWbcRec marks the one that matches probabilityLevel
        // whenever the panel opens.
        Boolean isSelected = false;
        WbcInfo wbcInfo1 = new WbcInfo("冲刺", isSelected, 3);
        WbcInfo wbcInfo2 = new WbcInfo("稳妥", isSelected, 2);
        WbcInfo wbcInfo3 = new WbcInfo("保底", isSelected, 1);
        WbcInfo wbcInfo4 = new WbcInfo("其他", isSelected, 4);
        wbcInfoList.add(wbcInfo1);
        wbcInfoList.add(wbcInfo2);
        wbcInfoList.add(wbcInfo3);
        wbcInfoList.add(wbcInfo4);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        wbcRecyclerView.setLayoutManager(lm);
    }

    /**
     * Returns true when the click was handled. The base class sees the click first, and ids not
     * listed here return false.
     */
    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }

        int id = view.getId();
        switch (id) {
            // 快速购买入口
            case R.id.purchaseTipsTextView:
                AnalyticsHelper.trackEvent("wish_fill_main_onclick", "快速购买入口");
                ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
                break;
            // 概率搜索
            case R.id.search:
                // Every gated action uses the same test: buyStatus or userTryStatus 3. Otherwise
                // it opens the purchase page instead.
                if (buyStatus || userTryStatus == 3) {
                    AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率搜索");
                    Intent intent = new Intent(this, WishFillSearchActivity.class);
                    intent.putExtra("buyStatus", buyStatus);
                    intent.putExtra("groupNum", currentGroupNum);
                    startActivity(intent);
                } else {
                    ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
                }
                break;
            // 展开侧边栏
            case R.id.moreConditionLayout:
            case R.id.moreText:
            case R.id.moreImg:
                if (buyStatus || userTryStatus == 3) {
                    controlDrawerLayout();
                } else {
                    ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
                }
                break;
            // 弹出键盘
            case R.id.minView:
            case R.id.maxView:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Returns true even though nothing happened, so the click still counts as handled.
                if (inputManager == null) return true;
                // Toggles the soft keyboard rather than showing it, so a second tap on either
                // field hides it again.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // 展开筛选:概率
            case R.id.wbcLayout:
            case R.id.wbcText:
            case R.id.wbcImg:
                if (buyStatus || userTryStatus == 3) {
                    if (isWbcSelected) {
                        hideWbcConLayout();
                    } else {
                        displayWbcConLayout();
                    }
                } else {
                    ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
                }
                break;
            // 展开筛选：批次
            case R.id.batchLayout:
            case R.id.batchText:
            case R.id.batchImg:
                if (buyStatus || userTryStatus == 3) {
                    if (isBatchSelected) {
                        hideBatchConLayout();
                    } else {
                        displayBatchConLayout();
                    }
                } else {
                    ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
                }
                break;
            // 展开筛选：录取方式
            case R.id.admissionsWayLayout:
            case R.id.admissionsWayText:
            case R.id.admissionsWayImg:
                if (buyStatus || userTryStatus == 3) {
                    if (isAdmissionsWaySelected) {
                        hideAdmissionsWayConLayout();
                    } else {
                        displayAdmissionsWayConLayout();
                    }
                } else {
                    ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
                }
                break;
            // 概率排序
            case R.id.probabilityLayout:
            case R.id.probabilityText:
            case R.id.probabilityImg:
                if (buyStatus || userTryStatus == 3) {
                    // The toggle cycles ascending to descending to ascending; with neither flag
                    // set, for example after a popularity sort, the first tap sorts descending.
                    // The flag is cleared here because the method called next sets only its own
                    // flag.
                    if (isProAscSelected) {
                        isProAscSelected = false;
                        desProCondition();
                    } else if (isProDesSelected) {
                        isProDesSelected = false;
                        ascProCondition();
                    } else {
                        desProCondition();
                    }
                } else {
                    ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
                }
                break;
            // 热度排序
            case R.id.hotLayout:
            case R.id.hotText:
            case R.id.hotImg:
                if (buyStatus || userTryStatus == 3) {
                    if (isHotAscSelected) {
                        isHotAscSelected = false;
                        desHotCondition();
                    } else if (isHotDesSelected) {
                        isHotDesSelected = false;
                        ascHotCondition();
                    } else {
                        desHotCondition();
                    }
                } else {
                    ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
                }
                break;
            // 概率筛选栏：取消
            case R.id.conditionBackground:
                // Tapping the dimmed background closes whichever panel is open, checked in order
                // probability, batch, exam type, without submitting. With no panel open the tap is
                // not consumed.
                if (isWbcSelected) {
                    hideWbcConLayout();
                } else if (isBatchSelected) {
                    hideBatchConLayout();
                } else if (isAdmissionsWaySelected) {
                    hideAdmissionsWayConLayout();
                } else {
                    return false;
                }
                break;
            // 概率筛选栏：筛选
            case R.id.submitBtn:
                if (buyStatus || userTryStatus == 3) {
                    conditionSubmit();
                } else {
                    ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
                }
                break;
            // 概率筛选栏：重置
            case R.id.resetBtn:
                // Reset is not gated; it only clears the working copy of the open panel.
                conditionReset();
                break;
            // 侧边栏：确定
            case R.id.drawerSubmitBtn:
                moreConditionSubmit();
                break;
            // 侧边栏：重置
            case R.id.drawerResetBtn:
                moreConditionReset();
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Sets the empty-list message only; when that message is shown is decided elsewhere.
     */
    private void handleProfTypeNoData(boolean profTypeNoData) {
        if (profTypeNoData) {
            setNoDataEmptyView();
        } else {
            setHaveDataEmptyView();
        }
    }

    private void setHaveDataEmptyView() {
        schoolEmpty.setText("没有符合筛选结果的院校专业");
    }

    private void setNoDataEmptyView() {
        schoolEmpty.setText("相关院校专业努力收集中...");
    }

    /**
     * Runs on both gaining and losing focus. Entering a custom range clears any preset tier
     * selection, which keeps a preset and a range from both being marked.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // conWbcInfoList is empty and the adapter is null until the probability panel has been
        // opened once.
        if (ListUtils.isEmpty(conWbcInfoList) || singleSelConAdapter == null)
            return;

        for (WbcInfo wbcInfo : conWbcInfoList) {
            wbcInfo.setSelected(false);
        }
        singleSelConAdapter.setData(conWbcInfoList);
    }

    /**
     * Closes the probability and batch panels first so they do not overlap the drawer, then
     * toggles the drawer. Opening also themes the More label and icon; closing does not touch them
     * here.
     */
    private void controlDrawerLayout() {
        if (isWbcSelected) {
            hideWbcConLayout();
        }

        if (isBatchSelected) {
            hideBatchConLayout();
        }

        if (mDrawerLayout.isDrawerOpen(rightDrawerLayout)) {
            mDrawerLayout.closeDrawer(rightDrawerLayout);
        } else {
            moreText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            moreImg.setImageResource(R.mipmap.ic_wish_fill_selected_right);
            mDrawerLayout.openDrawer(rightDrawerLayout);
            // Restores the committed selections into the drawer only when an adapter reported an
            // edit since the last submit.
            if (isDrawerConStateChanged) {
                resetDrawerData();
            }
        }
    }

    /**
     * Copies the selected flag from each committed entry onto the working entry with the same
     * condition name, then refreshes the section view. Grid sections use setData and chip sections
     * rebuild their chips. The loops are nested, so the cost is committed size times working size
     * per section.
     */
    private void resetDrawerData() {

        if (zhfScaleList != null && zhfScaleList.size() > 0) {
            for (MoreConditionInfo info : zhfScaleList) {
                for (MoreConditionInfo con_info : zhfScaleConList) {
                    if (con_info.getConditionName().equals(info.getConditionName())) {
                        con_info.setSelected(info.getSelected());
                    }
                }
            }

            zhfScaleAdapter.setData(zhfScaleConList);
        }

        if (schLevelList != null && schLevelList.size() > 0) {
            for (MoreConditionInfo info : schLevelList) {
                for (MoreConditionInfo con_info : schLevelConList) {
                    if (con_info.getConditionName().equals(info.getConditionName())) {
                        con_info.setSelected(info.getSelected());
                    }
                }
            }

            schLevelAdapter.setData(schLevelConList);
        }

        if (smallLimitList != null && smallLimitList.size() > 0) {
            for (MoreConditionInfo info : smallLimitList) {
                for (MoreConditionInfo con_info : smallLimitConList) {
                    if (con_info.getConditionName().equals(info.getConditionName())) {
                        con_info.setSelected(info.getSelected());
                    }
                }
            }

            smallLimitAdapter.setData(smallLimitConList);
        }

        if (enrollBasisTypeList != null && enrollBasisTypeList.size() > 0) {
            for (MoreConditionInfo info : enrollBasisTypeList) {
                for (MoreConditionInfo con_info : enrollBasisTypeConList) {
                    if (con_info.getConditionName().equals(info.getConditionName())) {
                        con_info.setSelected(info.getSelected());
                    }
                }
            }

            resetFlexboxLayout(enrollBasisLayout, enrollBasisTypeConList);
        }

        if (examProfTypeNameList != null && examProfTypeNameList.size() > 0) {
            for (MoreConditionInfo info : examProfTypeNameList) {
                for (MoreConditionInfo con_info : examProfTypeNameConList) {
                    if (con_info.getConditionName().equals(info.getConditionName())) {
                        con_info.setSelected(info.getSelected());
                    }
                }
            }

            resetFlexboxLayout(examProfLayout, examProfTypeNameConList);
        }

        if (schLocationList != null && schLocationList.size() > 0) {
            for (MoreConditionInfo info : schLocationList) {
                for (MoreConditionInfo con_info : schLocationConList) {
                    if (con_info.getConditionName().equals(info.getConditionName())) {
                        con_info.setSelected(info.getSelected());
                    }
                }
            }

            schLocationAdapter.setData(schLocationConList);
        }

        if (schCategoryList != null && schCategoryList.size() > 0) {
            for (MoreConditionInfo info : schCategoryList) {
                for (MoreConditionInfo con_info : schCategoryConList) {
                    if (con_info.getConditionName().equals(info.getConditionName())) {
                        con_info.setSelected(info.getSelected());
                    }
                }
            }

            schCategoryAdapter.setData(schCategoryConList);
        }
    }

    /**
     * Rebuilds every chip from the list, because each chip's colours are fixed when it is created.
     * Null entries are skipped; a null layout would fail at removeAllViews.
     */
    final void resetFlexboxLayout(FlexboxLayout flexboxLayout, List<MoreConditionInfo> conditionList) {
        flexboxLayout.removeAllViews();
        for (MoreConditionInfo conditionInfo : conditionList) {
            if (conditionInfo == null) continue;

            addChildToFlexboxLayout(flexboxLayout, conditionList, conditionInfo);
        }
    }

    /**
     * Each chip is a 30dp tall, single-line TextView with 15dp side padding and 12sp text. Text
     * beyond 10 ems is cut with an ellipsis. White text on the selected background marks
     * selection.
     */
    private void addChildToFlexboxLayout(final FlexboxLayout flexboxLayout, final List<MoreConditionInfo> infoList, final MoreConditionInfo info) {
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(this, 30));
        TextView textView = new TextView(this);
        textView.setLayoutParams(lp);
        textView.setPadding(DensityUtils.dpToPx(this, 15), 0, DensityUtils.dpToPx(this, 15), 0);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(info.getConditionName());
        if (info.getSelected()) {
            textView.setTextColor(DeviceUtils.getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.tv_more_condition_selected_bg);
        } else {
            textView.setTextColor(DeviceUtils.getColor(R.color.gray3));
            textView.setBackgroundResource(R.drawable.tv_more_condition_unselected_bg);
        }
        // The click listener gets the entry, the layout and the whole list, so it can change
        // selection and redraw the chips.
        textView.setOnClickListener(new MoreConditionClickListener(this, info, flexboxLayout, infoList));
        flexboxLayout.addView(textView);
    }

    /**
     * Tries 保底 first, sorted ascending. If the local search returns nothing it tries 稳妥, then 冲刺,
     * and if all three are empty it returns to 保底. Each switch also updates the tier label. For
     * example, with results only in 冲刺, level ends at 3 with descending order.
     */
    private void showPaulendData() {
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);
        condition.setProbabilityAsc(true);
        isProAscSelected = true;
        isProDesSelected = false;
        List<WishFillLocalDataInfo> tempList = WishFillUtils.searchWishItems(condition);

        if (ListUtils.isEmpty(tempList)) {
            // 如果保底为空，则切换到稳妥
            switchToSafe();
            tempList = WishFillUtils.searchWishItems(condition);
            if (ListUtils.isEmpty(tempList)) {
                // 如果稳妥为空，则切换到冲刺
                switchToSpirit();
                tempList = WishFillUtils.searchWishItems(condition);
                if (ListUtils.isEmpty(tempList)) {
                    // 如果冲刺也为空，则再次设置保底条件
                    switchToPaulend();
                }
            }
        }
    }

    /**
     * Starts at 稳妥 and falls back to 保底, then 冲刺, returning to 稳妥 when all are empty. The starting
     * tier's label was already set in initWbcData, so only the switches change it.
     */
    private void showSafeData() {
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);
        condition.setProbabilityAsc(true);
        isProAscSelected = true;
        isProDesSelected = false;
        List<WishFillLocalDataInfo> tempList = WishFillUtils.searchWishItems(condition);
        if (ListUtils.isEmpty(tempList)) {
            // 如果稳妥为空，则切换到保底
            switchToPaulend();
            tempList = WishFillUtils.searchWishItems(condition);

            if (ListUtils.isEmpty(tempList)) {
                // 如果保底为空，则切换到冲刺
                switchToSpirit();
                tempList = WishFillUtils.searchWishItems(condition);
                if (ListUtils.isEmpty(tempList)) {
                    // 如果冲刺也为空，则再次设置稳妥条件
                    switchToSafe();
                }
            }
        }
    }

    /**
     * Starts at 冲刺 sorted descending and falls back to 稳妥, then 保底, returning to 冲刺 when all are
     * empty.
     */
    private void showSpiritData() {
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_desc);
        condition.setProbabilityAsc(false);
        isProAscSelected = false;
        isProDesSelected = true;

        List<WishFillLocalDataInfo> tempList = WishFillUtils.searchWishItems(condition);
        if (ListUtils.isEmpty(tempList)) {
            // 如果冲刺为空，则切换到稳妥
            switchToSafe();
            tempList = WishFillUtils.searchWishItems(condition);

            if (ListUtils.isEmpty(tempList)) {
                // 如果稳妥为空，则切换到保底
                switchToPaulend();
                tempList = WishFillUtils.searchWishItems(condition);
                if (ListUtils.isEmpty(tempList)) {
                    // 如果保底也为空，则再次设置冲刺条件
                    switchToSpirit();
                }
            }
        }
    }

    /**
     * Each switch sets the level, the tier label, the probability sort arrow and the condition
     * together, so the label and the query cannot disagree. 冲刺 sorts descending and the other two
     * sort ascending.
     */
    private void switchToSpirit() {
        probabilityLevel = 3;
        wbcText.setText("冲刺");
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_desc);
        condition.setProbabilityLevel(probabilityLevel);
        condition.setProbabilityAsc(false);
        isProAscSelected = false;
        isProDesSelected = true;
    }

    private void switchToSafe() {
        probabilityLevel = 2;
        wbcText.setText("稳妥");
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);
        condition.setProbabilityLevel(probabilityLevel);
        condition.setProbabilityAsc(true);
        isProAscSelected = true;
        isProDesSelected = false;
    }

    private void switchToPaulend() {
        probabilityLevel = 1;
        wbcText.setText("保底");
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);
        condition.setProbabilityLevel(probabilityLevel);
        condition.setProbabilityAsc(true);
        isProAscSelected = true;
        isProDesSelected = false;
    }

    /**
     * Only the arrow resets; the tier label's colour is left as it is.
     */
    private void hideWbcConLayout() {
        isWbcSelected = false;
        viewGone(conditionLayout);
        wbcImg.setImageResource(R.mipmap.ic_courses_down);
    }

    /**
     * Closes the batch and exam-type panels and resets their labels, rebuilds the tier list from
     * current state, then shows the shared overlay with only the probability content inside it.
     */
    private void displayWbcConLayout() {
        if (isBatchSelected) {
            isBatchSelected = false;
            batchText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
            batchImg.setImageResource(R.mipmap.ic_courses_down);
        }

        if (isAdmissionsWaySelected) {
            isAdmissionsWaySelected = false;
            admissionsWayText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
            admissionWayImg.setImageResource(R.mipmap.ic_courses_down);
        }

        initWbcRec();

        isWbcSelected = true;
        wbcImg.setImageResource(R.mipmap.ic_courses_up);
        viewVisible(conditionLayout);
        viewVisible(wbcConLayout);
        viewGone(batchConLayout);
        viewGone(admissionsWayConLayout);
    }

    /**
     * The label stays themed only if a committed batch is selected. Closing without submit drops
     * the working copy, so the label reflects what the query actually uses.
     */
    private void hideBatchConLayout() {
        isBatchSelected = false;
        viewGone(conditionLayout);
        boolean anySelected = false;
        for (BatchInfo batchInfo : batchInfoList) {
            if (batchInfo.getSelected()) {
                anySelected = true;
                break;
            }
        }
        if (anySelected) {
            batchText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        } else {
            batchText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
        }
        batchImg.setImageResource(R.mipmap.ic_courses_down);
    }

    /**
     * Mirrors displayWbcConLayout for batches; the panel's items are fresh copies of the committed
     * list, made by initBatchRec.
     */
    private void displayBatchConLayout() {
        if (isWbcSelected) {
            isWbcSelected = false;
            wbcImg.setImageResource(R.mipmap.ic_courses_down);
        }

        if (isAdmissionsWaySelected) {
            isAdmissionsWaySelected = false;
            admissionsWayText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
            admissionWayImg.setImageResource(R.mipmap.ic_courses_down);
        }
        initBatchRec();
        isBatchSelected = true;
        viewVisible(conditionLayout);
        viewVisible(batchConLayout);
        viewGone(wbcConLayout);
        viewGone(admissionsWayConLayout);
        batchText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        batchImg.setImageResource(R.mipmap.ic_courses_up);
    }

    /**
     * Same rule as the batch panel. Because 全部 starts selected, the label normally stays themed.
     */
    private void hideAdmissionsWayConLayout() {
        isAdmissionsWaySelected = false;
        viewGone(conditionLayout);
        boolean anySelected = false;
        for (AdmissionsWayInfo admissionsWayInfo : admissionsWayInfoList) {
            if (admissionsWayInfo.getSelected()) {
                anySelected = true;
                break;
            }
        }
        if (anySelected) {
            admissionsWayText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        } else {
            admissionsWayText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
        }
        admissionWayImg.setImageResource(R.mipmap.ic_courses_down);
    }

    /**
     * Mirrors the other display methods for exam types; the working copies come from
     * initAdmissionWayRec.
     */
    private void displayAdmissionsWayConLayout() {
        if (isWbcSelected) {
            isWbcSelected = false;
            wbcImg.setImageResource(R.mipmap.ic_courses_down);
        }

        if (isBatchSelected) {
            isBatchSelected = false;
            batchText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
            batchImg.setImageResource(R.mipmap.ic_courses_down);
        }
        initAdmissionWayRec();
        isAdmissionsWaySelected = true;
        viewVisible(conditionLayout);
        viewVisible(admissionsWayConLayout);
        viewGone(wbcConLayout);
        viewGone(batchConLayout);
        admissionsWayText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        admissionWayImg.setImageResource(R.mipmap.ic_courses_up);
    }

    /**
     * Clears any popularity sort in both the flags and the condition, then sorts probability
     * descending. Under 其他 the condition changes but no refresh runs, so the new order appears
     * only at the next refresh.
     */
    private void desProCondition() {
        if (isHotAscSelected || isHotDesSelected) {
            isHotAscSelected = false;
            isHotDesSelected = false;
            hotText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
            hotImg.setImageResource(R.mipmap.ic_courses_order_default);
        }

        isProDesSelected = true;
        probabilityText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_desc);
        condition.setCompetitionDegreeAsc(null);
        condition.setProbabilityAsc(false);
        // Applies only to level 4; a custom range (level 0) refreshes normally.
        if (probabilityLevel == 4) {
            return; // “其他”档位不刷新列表
        }
        onRefresh();
    }

    private void ascProCondition() {
        if (isHotAscSelected || isHotDesSelected) {
            isHotAscSelected = false;
            isHotDesSelected = false;
            hotText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
            hotImg.setImageResource(R.mipmap.ic_courses_order_default);
        }

        isProAscSelected = true;
        probabilityText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        probabilityImg.setImageResource(R.mipmap.ic_courses_order_asc);
        condition.setCompetitionDegreeAsc(null);
        condition.setProbabilityAsc(true);
        if (probabilityLevel == 4) {
            return; // “其他”档位不刷新列表
        }
        onRefresh();
    }

    /**
     * Clears any probability sort, including its condition field, which is set to null, so only
     * popularity order applies. Unlike the probability sorts this always refreshes, including
     * under 其他.
     */
    private void desHotCondition() {
        if (isProAscSelected || isProDesSelected) {
            isProAscSelected = false;
            isProDesSelected = false;
            probabilityText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
            probabilityImg.setImageResource(R.mipmap.ic_courses_order_default);
        }

        isHotDesSelected = true;
        hotText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        hotImg.setImageResource(R.mipmap.ic_courses_order_desc);
        condition.setProbabilityAsc(null);
        condition.setCompetitionDegreeAsc(false);
        onRefresh();
    }

    private void ascHotCondition() {
        if (isProAscSelected || isProDesSelected) {
            isProAscSelected = false;
            isProDesSelected = false;
            probabilityText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
            probabilityImg.setImageResource(R.mipmap.ic_courses_order_default);
        }

        isHotAscSelected = true;
        hotText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        hotImg.setImageResource(R.mipmap.ic_courses_order_asc);
        condition.setProbabilityAsc(null);
        condition.setCompetitionDegreeAsc(true);
        onRefresh();
    }

    /**
     * Clears only the working copy of the open panel; nothing is committed or reloaded until
     * submit. For exam types, reset means 全部 only. In the probability panel the items are shared
     * with the committed list, so clearing them clears both.
     */
    private void conditionReset() {
        if (isWbcSelected) {
            for (WbcInfo wbcInfo : conWbcInfoList) {
                if (wbcInfo == null) continue;
                wbcInfo.setSelected(false);
            }
            singleSelConAdapter.setData(conWbcInfoList);
            if (!TextUtils.isEmpty(minView.getText().toString().trim())) {
                minView.setText("");
            }
            if (!TextUtils.isEmpty(maxView.getText().toString().trim())) {
                maxView.setText("");
            }
        } else if (isBatchSelected) {
            for (BatchInfo batchInfo : conBatchInfoList) {
                if (batchInfo == null) continue;
                batchInfo.setSelected(false);
            }
            batchConditionAdapter.setData(conBatchInfoList);
        } else if (isAdmissionsWaySelected) {
            for (AdmissionsWayInfo admissionsWayInfo : conAdmissionsWayInfoList) {
                if (admissionsWayInfo == null) continue;
                if ("全部".equals(admissionsWayInfo.getAdmissionsWayName())) {
                    admissionsWayInfo.setSelected(true);
                } else {
                    admissionsWayInfo.setSelected(false);
                }
            }
            admissionsWayConAdapter.setData(conAdmissionsWayInfoList);
        }
    }

    /**
     * Commits the working copy of whichever panel is open into the condition, closes that panel
     * and reloads. With no panel open it does nothing.
     */
    private void conditionSubmit() {
        if (isWbcSelected) {
            // Stays true when no preset tier is selected; the range fields are then read as a
            // custom range.
            boolean customFlag = true;
            for (WbcInfo wbcInfo : conWbcInfoList) {
                if (wbcInfo == null) continue;
                if (wbcInfo.getSelected()) {
                    customFlag = false;
                    probabilityLevel = wbcInfo.getProbabilityLevel();
                    wbcText.setText(wbcInfo.getWbc());
                    condition.setProbabilityLevel(wbcInfo.getProbabilityLevel());
                    condition.setMinProbability(null);
                    condition.setMaxProbability(null);
                    break;
                }
            }

            if (customFlag) {
                String minStr = minView.getText().toString().trim();
                String maxStr = maxView.getText().toString().trim();
                int minValue, maxValue;
                // Each bound is checked alone: min must parse and be at least 0, max must parse
                // and be at most 100. Text such as "abc" or "1.5" makes Integer.valueOf throw and
                // shows the invalid-input toast, and the panel stays open.
                if (!TextUtils.isEmpty(minStr)) {
                    try {
                        minValue = Integer.valueOf(minStr);
                        if (minValue < 0) {
                            DialogUtils.showToast("输入概率值不能小于0");
                            return;
                        }
                    } catch (Exception e) {
                        DialogUtils.showToast("输入概率值非法");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(maxStr)) {
                    try {
                        maxValue = Integer.valueOf(maxStr);
                        if (maxValue > 100) {
                            DialogUtils.showToast("输入概率值不能大于100");
                            return;
                        }
                    } catch (Exception e) {
                        DialogUtils.showToast("输入概率值非法");
                        return;
                    }
                }
                // With no preset and no range the condition is left unchanged, but the panel still
                // closes and the list reloads.
                if (TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)) {
                    hideWbcConLayout();
                    onRefresh();
                    return;
                }
                // Level 0 matches no preset, so the next panel open marks none of them and the
                // label reads 自定义.
                probabilityLevel = 0;
                wbcText.setText("自定义");
                condition.setProbabilityLevel(null);
                // A missing bound takes the ActionSheetItems default. For example, min "20" and an
                // empty max give min 20, max DEFAULT_MAX and a null tier level.
                if (TextUtils.isEmpty(minStr)) {
                    condition.setMinProbability(ActionSheetItems.ProbabilityRange.DEFAULT_MIN);
                } else {
                    try {
                        minValue = Integer.parseInt(minStr);
                        condition.setMinProbability(minValue);
                    } catch (Exception e) {
                        DialogUtils.showToast("输入概率值非法");
                        return;
                    }
                }

                if (TextUtils.isEmpty(maxStr)) {
                    condition.setMaxProbability(ActionSheetItems.ProbabilityRange.DEFAULT_MAX);
                } else {
                    try {
                        maxValue = Integer.parseInt(maxStr);
                        condition.setMaxProbability(maxValue);
                    } catch (Exception e) {
                        DialogUtils.showToast("输入概率值非法");
                        return;
                    }
                }
            }
            hideWbcConLayout();
            onRefresh();
        } else if (isBatchSelected) {
            // Collects the selected batches as new WishFillJointExamLocalInfo entries; if none are
            // selected the condition gets an empty list.
            List<WishFillLocalDataInfo> tempList = new ArrayList<>();
            for (BatchInfo batchInfo : conBatchInfoList) {
                if (batchInfo == null) continue;
                if (batchInfo.getSelected()) {
                    WishFillJointExamLocalInfo info = new WishFillJointExamLocalInfo();
                    info.setBatch(batchInfo.getBatch());
                    info.setBatchName(batchInfo.getBatchName());
                    tempList.add(info);
                }

                // Copies the selected flag back onto the committed entry with the same batch code,
                // so the next open, which rebuilds from batchInfoList, shows what was submitted.
                for (BatchInfo batchInfo1 : batchInfoList) {
                    if (batchInfo1.getBatch().equals(batchInfo.getBatch())) {
                        batchInfo1.setSelected(batchInfo.getSelected());
                    }
                }
            }
            condition.setBatchList(tempList);
            hideBatchConLayout();
            onRefresh();
        } else if (isAdmissionsWaySelected) {
            // The last selected option sets the exam type; 全部 sets null. If nothing is selected,
            // the exam type already in the condition is kept.
            for (AdmissionsWayInfo admissionsWayInfo : conAdmissionsWayInfoList) {
                if (admissionsWayInfo == null) continue;
                if (admissionsWayInfo.getSelected()) {
                    condition.setExamType(admissionsWayInfo.getExamType());
                }

                // Writes the choice back onto the committed option with the same name, as the
                // batch submit does.
                for (AdmissionsWayInfo admissionsWayInfo1 : admissionsWayInfoList) {
                    if (admissionsWayInfo1 == null) continue;
                    if (admissionsWayInfo1.getAdmissionsWayName().equals(admissionsWayInfo.getAdmissionsWayName())) {
                        admissionsWayInfo1.setSelected(admissionsWayInfo.getSelected());
                    }
                }
            }
            hideAdmissionsWayConLayout();
            onRefresh();
        }
    }

    /**
     * Replaces the working list with new copies of the committed options, so taps in the panel
     * affect the committed list only when submitted.
     */
    private void initAdmissionWayRec() {
        if (conAdmissionsWayInfoList.size() > 0) {
            conAdmissionsWayInfoList.clear();
        }
        for (AdmissionsWayInfo admissionsWayInfo : admissionsWayInfoList) {
            if (admissionsWayInfo == null) continue;
            AdmissionsWayInfo tempInfo = new AdmissionsWayInfo();
            tempInfo.setSelected(admissionsWayInfo.getSelected());
            tempInfo.setAdmissionsWayName(admissionsWayInfo.getAdmissionsWayName());
            tempInfo.setExamType(admissionsWayInfo.getExamType());
            conAdmissionsWayInfoList.add(tempInfo);
        }
        if (admissionsWayConAdapter == null) {
            admissionsWayConAdapter = new AdmissionsWayAdapter(this, conAdmissionsWayInfoList);
            admissionsWayRecView.setAdapter(admissionsWayConAdapter);
        } else {
            admissionsWayConAdapter.setData(conAdmissionsWayInfoList);
        }
    }

    /**
     * Same copy-on-open as initAdmissionWayRec; committed entries are not null-checked here.
     */
    private void initBatchRec() {
        if (conBatchInfoList.size() > 0) {
            conBatchInfoList.clear();
        }
        for (BatchInfo batchInfo : batchInfoList) {
            BatchInfo tempInfo = new BatchInfo();
            tempInfo.setSelected(batchInfo.getSelected());
            tempInfo.setBatchName(batchInfo.getBatchName());
            tempInfo.setBatch(batchInfo.getBatch());
            conBatchInfoList.add(tempInfo);
        }
        if (batchConditionAdapter == null) {
            batchConditionAdapter = new BatchAdapter(this, conBatchInfoList);
            batchRecyclerView.setAdapter(batchConditionAdapter);
        } else {
            batchConditionAdapter.setData(conBatchInfoList);
        }
    }

    /**
     * Puts the active custom bounds back into the fields. When a bound is null the field keeps
     * whatever text it already had.
     */
    private void initWbcRec() {
        Integer minProbability = condition.getMinProbability();
        Integer maxProbability = condition.getMaxProbability();
        if (minProbability != null) {
            // 自定义最小概率
            minView.setText(minProbability + "");
        }
        if (maxProbability != null) {
            // 自定义最大概率
            maxView.setText(maxProbability + "");
        }

        // Marks the preset whose level equals probabilityLevel; under a custom range (level 0)
        // none is marked.
        for (WbcInfo wbcInfo : wbcInfoList) {
            if (wbcInfo.getProbabilityLevel() == probabilityLevel) {
                wbcInfo.setSelected(true);
            } else {
                wbcInfo.setSelected(false);
            }
        }
        if (conWbcInfoList.size() > 0) {
            conWbcInfoList.clear();
        }
        // Adds the same objects, not copies, so the panel edits the committed tiers directly.
        conWbcInfoList.addAll(wbcInfoList);
        if (singleSelConAdapter == null) {
            singleSelConAdapter = new WbcAdapter(this, conWbcInfoList, this);
            wbcRecyclerView.setAdapter(singleSelConAdapter);
        } else {
            singleSelConAdapter.setData(conWbcInfoList);
        }
    }

    /**
     * Hides only a view that is VISIBLE; a view that is INVISIBLE is left unchanged.
     */
    private void viewGone(View view) {
        if (view == null) return;
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only a view that is GONE; a view that is INVISIBLE stays hidden.
     */
    private void viewVisible(View view) {
        if (view == null) return;
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The load runs off the main thread with this activity handed to the task; several quick
     * filter changes each queue their own task.
     */
    @Override
    public void onRefresh() {
        BackgroundExecutor.execute(new LoadLocalDataTask(this));
    }

    /**
     * Never reached while loading more is disabled in initViews.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Remembers the row, then sends the add request; the callback receives this activity to handle
     * the result.
     */
    @Override
    public void addToWishList(final WishFillLocalDataInfo listInfo) {
        if (listInfo == null) return;
        selJointExamInfo = listInfo;
        reqAddToWishList(selJointExamInfo);
    }

    @Override
    public void delFromWishList(WishFillLocalDataInfo listInfo) {
        if (listInfo == null) return;
        selJointExamInfo = listInfo;
        reqDeleteWishList(selJointExamInfo);
    }

    /**
     * getType is unboxed, so the row must have a type; the id is sent as its string form.
     */
    private void reqAddToWishList(WishFillLocalDataInfo listInfo) {
        WishFillHelper.addWishAsync(currentGroupNum, listInfo.getType().intValue(), String.valueOf(listInfo.getId()),
                new SetWishListIdCallback(this));
    }

    /**
     * The delete request sends the row's type, its wish-list id, its id and the current group
     * number.
     */
    private void reqDeleteWishList(WishFillLocalDataInfo listInfo) {
        WishFillHelper.submitWishOp(listInfo.getType().intValue(), listInfo.getWishListId(), listInfo.getId(), currentGroupNum,
                new SetWishListIdNullCallback(this));
    }

    /**
     * Two independent triggers can each reload: a pending refresh registered for this class, and a
     * pending payment-success entry, which also unlocks the filters. When both are present the
     * list loads twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        boolean needsRefresh = app.unregisterClass(WishFillFilterListActivity.class);
        if (needsRefresh) {
            onRefresh();
        }

        if (app.removePageCache(WishFillFilterListActivity.class, "paySuccess")) {
            buyStatus = true;
            onRefresh();
        }
    }

    /**
     * Called by each drawer adapter after the user changes a selection.
     */
    @Override
    public void dataChanged() {
        isDrawerConStateChanged = true;
    }

    /**
     * The reverse of onFocusChange: choosing a preset tier clears both range fields.
     */
    @Override
    public void clickWbc() {
        minView.setText("");
        maxView.setText("");
    }

    /**
     * Clears the drawer's working copies, including the school-attribute section. The committed
     * lists and the condition stay as they are until the drawer is submitted.
     */
    private void moreConditionReset() {
        normalConReset(zhfScaleConList, zhfScaleAdapter);

        normalConReset(schLevelConList, schLevelAdapter);

        normalConReset(schoolAttributeConList, schoolAttributeAdapter);

        normalConReset(smallLimitConList, smallLimitAdapter);

        flexboxConReset(enrollBasisTypeConList, enrollBasisLayout);

        flexboxConReset(examProfTypeNameConList, examProfLayout);

        normalConReset(schLocationConList, schLocationAdapter);

        normalConReset(schCategoryConList, schCategoryAdapter);
    }

    /**
     * Clears every entry's selection; chip sections need a full rebuild to show the change.
     */
    private void flexboxConReset(List<MoreConditionInfo> infos, FlexboxLayout flexboxLayout) {
        if (ListUtils.isEmpty(infos)) return;
        for (MoreConditionInfo con_info : infos) {
            con_info.setSelected(false);
        }

        if (flexboxLayout != null) {
            resetFlexboxLayout(flexboxLayout, infos);
        }
    }

    /**
     * Grid sections share the list object with their adapter, so notifyDataSetChanged is enough to
     * redraw.
     */
    private void normalConReset(List<MoreConditionInfo> infos, MoreConditionAdapter adapter) {
        if (ListUtils.isEmpty(infos)) return;

        for (MoreConditionInfo con_info : infos) {
            con_info.setSelected(false);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Commits each drawer section into the condition, reloads the list, clears the changed flag,
     * and finally closes the drawer through controlDrawerLayout, which closes it because it is
     * open.
     */
    private void moreConditionSubmit() {

        zhfScaleConSubmit();

        schLevelConSubmit();

        schoolAttributeConSubmit();

        smallLimitConSubmit();

        enrollBasisConSubmit();

        examProfConSubmit();

        schLocationConSubmit();

        schCategoryConSubmit();

        onRefresh();

        isDrawerConStateChanged = false;

        controlDrawerLayout();
    }

    /**
     * Every section submit works this way. It copies each working entry's flag onto the committed
     * entry with the same name, then sends the selected working entries to the condition. A hidden
     * section, with null lists, returns early and leaves the condition as it was; selecting
     * nothing sends an empty list.
     */
    private void schCategoryConSubmit() {
        if (ListUtils.isEmpty(schCategoryList) || ListUtils.isEmpty(schCategoryConList)) return;

        List<WishFillLocalDataInfo> filterInfos = new ArrayList<>();
        for (MoreConditionInfo con_info : schCategoryConList) {
            for (MoreConditionInfo info : schCategoryList) {
                if (con_info.getConditionName().equals(info.getConditionName())) {
                    info.setSelected(con_info.getSelected());
                }
            }

            if (con_info.getSelected()) {
                WishFillJointExamLocalInfo localInfo = new WishFillJointExamLocalInfo();
                localInfo.setTypeID(con_info.getConditionId());
                localInfo.setTypeName(con_info.getConditionName());
                filterInfos.add(localInfo);
            }
        }

        condition.setTypeList(filterInfos);
    }

    /**
     * Only the major name is sent; the section has no ids.
     */
    private void examProfConSubmit() {
        if (ListUtils.isEmpty(examProfTypeNameConList) || ListUtils.isEmpty(examProfTypeNameList))
            return;

        List<WishFillLocalDataInfo> filterInfos = new ArrayList<>();
        for (MoreConditionInfo con_info : examProfTypeNameConList) {
            for (MoreConditionInfo info : examProfTypeNameList) {
                if (con_info.getConditionName().equals(info.getConditionName())) {
                    info.setSelected(con_info.getSelected());
                }
            }

            if (con_info.getSelected()) {
                WishFillLocalDataInfo localInfo = new WishFillLocalDataInfo();
                localInfo.setExamProfTypeName(con_info.getConditionName());
                filterInfos.add(localInfo);
            }
        }

        condition.setExamProfTypeNameList(filterInfos);
    }

    /**
     * Sends the enroll-basis type id and its label for each selected chip.
     */
    private void enrollBasisConSubmit() {
        if (ListUtils.isEmpty(enrollBasisTypeConList) || ListUtils.isEmpty(enrollBasisTypeList))
            return;

        List<WishFillLocalDataInfo> filterInfos = new ArrayList<>();
        for (MoreConditionInfo con_info : enrollBasisTypeConList) {
            for (MoreConditionInfo info : enrollBasisTypeList) {
                if (con_info.getConditionName().equals(info.getConditionName())) {
                    info.setSelected(con_info.getSelected());
                }
            }

            if (con_info.getSelected()) {
                WishFillLocalDataInfo localInfo = new WishFillLocalDataInfo();
                localInfo.setEnrollBasisType(con_info.getId());
                localInfo.setEnrollBasisTypeStr(con_info.getConditionName());
                filterInfos.add(localInfo);
            }
        }

        condition.setEnrollBasisTypeList(filterInfos);
    }

    /**
     * Sends the selected tag strings themselves.
     */
    private void smallLimitConSubmit() {

        if (ListUtils.isEmpty(smallLimitList) || ListUtils.isEmpty(smallLimitConList))
            return;

        List<String> filterInfos = new ArrayList<>();
        for (MoreConditionInfo con_info : smallLimitConList) {
            for (MoreConditionInfo info : smallLimitList) {
                if (con_info.getConditionName().equals(info.getConditionName())) {
                    info.setSelected(con_info.getSelected());
                }
            }

            if (con_info.getSelected()) {
                filterInfos.add(con_info.getConditionName());
            }
        }

        condition.setScoreLimitList(filterInfos);
    }

    /**
     * Sends the attribute code and its display name for each selected entry.
     */
    private void schoolAttributeConSubmit() {

        if (ListUtils.isEmpty(schoolAttributeList) || ListUtils.isEmpty(schoolAttributeConList))
            return;

        List<WishFillLocalDataInfo> filterInfos = new ArrayList<>();
        for (MoreConditionInfo con_info : schoolAttributeConList) {
            for (MoreConditionInfo info : schoolAttributeList) {
                if (con_info.getConditionName().equals(info.getConditionName())) {
                    info.setSelected(con_info.getSelected());
                }
            }

            if (con_info.getSelected()) {
                WishFillLocalDataInfo localInfo = new WishFillLocalDataInfo();
                localInfo.setSchoolAttribute(con_info.getConditionId());
                localInfo.setSchoolAttributeName(con_info.getConditionName());
                filterInfos.add(localInfo);
            }
        }

        condition.setSchoolAttributeList(filterInfos);
    }

    /**
     * Sends the province id and province name for each selected entry.
     */
    private void schLocationConSubmit() {

        if (ListUtils.isEmpty(schLocationList) || ListUtils.isEmpty(schLocationConList))
            return;

        List<WishFillLocalDataInfo> filterInfos = new ArrayList<>();
        for (MoreConditionInfo con_info : schLocationConList) {
            for (MoreConditionInfo info : schLocationList) {
                if (con_info.getConditionName().equals(info.getConditionName())) {
                    info.setSelected(con_info.getSelected());
                }
            }

            if (con_info.getSelected()) {
                WishFillLocalDataInfo localInfo = new WishFillLocalDataInfo();
                localInfo.setSchProvinceID(con_info.getConditionId());
                localInfo.setSchProvinceName(con_info.getConditionName());
                filterInfos.add(localInfo);
            }
        }

        condition.setSchProvinceList(filterInfos);
    }

    /**
     * Sends the selected level names as plain strings.
     */
    private void schLevelConSubmit() {

        if (ListUtils.isEmpty(schLevelList) || ListUtils.isEmpty(schLevelConList)) return;

        List<String> filterInfos = new ArrayList<>();
        for (MoreConditionInfo con_info : schLevelConList) {
            for (MoreConditionInfo info : schLevelList) {
                if (con_info.getConditionName().equals(info.getConditionName())) {
                    info.setSelected(con_info.getSelected());
                }
            }
            if (con_info.getSelected()) {
                filterInfos.add(con_info.getConditionName());
            }
        }

        condition.setSchoolTagsList(filterInfos);
    }

    /**
     * Sends the scale type id and the expression text for each selected entry.
     */
    private void zhfScaleConSubmit() {
        if (ListUtils.isEmpty(zhfScaleList) || ListUtils.isEmpty(zhfScaleConList)) return;

        List<WishFillLocalDataInfo> filterInfos = new ArrayList<>();
        for (MoreConditionInfo con_info : zhfScaleConList) {
            for (MoreConditionInfo info : zhfScaleList) {
                if (con_info.getConditionName().equals(info.getConditionName())) {
                    info.setSelected(con_info.getSelected());
                }
            }

            if (con_info.getSelected()) {
                WishFillLocalDataInfo localInfo = new WishFillLocalDataInfo();
                localInfo.setZhfScaleType(con_info.getId());
                localInfo.setExpressionStr(con_info.getConditionName());
                filterInfos.add(localInfo);
            }
        }

        condition.setZhfScaleList(filterInfos);
    }

    /**
     * Themes the More label and icon when any committed entry is selected in the school-level,
     * small-limit, enroll-basis, art-major, location or category lists. These are committed lists,
     * so unsubmitted drawer taps do not change the result.
     */
    final void setDrawerDataHasChanged() {
        if (setSingleDrawerDataHasChanged(schLevelList)
                || setSingleDrawerDataHasChanged(smallLimitList)
                || setSingleDrawerDataHasChanged(enrollBasisTypeList)
                || setSingleDrawerDataHasChanged(examProfTypeNameList)
                || setSingleDrawerDataHasChanged(schLocationList)
                || setSingleDrawerDataHasChanged(schCategoryList)) {
            moreText.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            moreImg.setImageResource(R.mipmap.ic_wish_fill_selected_right);
        } else {
            moreText.setTextColor(DeviceUtils.getColor(R.color.wish_fill_normal_color));
            moreImg.setImageResource(R.mipmap.ic_wish_fill_right);
        }
    }

    /**
     * Returns true at the first selected entry; null or empty lists count as having no selection.
     */
    private boolean setSingleDrawerDataHasChanged(List<MoreConditionInfo> infos) {
        if (infos != null && infos.size() > 0) {
            for (MoreConditionInfo info : infos) {
                if (info.getSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * count is in rows. Each row is 30dp and gaps between rows are 10dp, with at most three rows
     * shown. For example, 2 rows give 2*30 + 1*10 = 70dp, and 5 rows are capped to 3, giving 110dp
     * with the expand icon shown. Zero or fewer rows leave the view unchanged.
     */
    final void setFlexConVisibleHeight(int count, ExpandableView expandableView) {
        if (count <= 0) return;
        int sub = DensityUtils.dpToPx(this, 30);
        int padding = DensityUtils.dpToPx(this, 10);
        if (count > MORE_CONDITION_MAX_VISIBLE_LINE) {
            expandableView.setRightIconVisibility(true);
            count = MORE_CONDITION_MAX_VISIBLE_LINE;
        } else {
            expandableView.setRightIconVisibility(false);
        }
        int startHeight = count * sub + padding * (count - 1);
        expandableView.setStartHeight(startHeight);
    }

    /**
     * Turns an item count into rows at three per row, rounding up. For example, 7 items give 2
     * full rows plus a remainder of 1, so 3 rows.
     */
    private void setNormalConVisibleHeight(int count, ExpandableView expandableView) {
        // 每行显示3个条件，换算成行数
        int line = count / 3;
        int remain = count % 3;
        if (remain != 0) {
            line += 1;
        }
        setFlexConVisibleHeight(line, expandableView);
    }

}
