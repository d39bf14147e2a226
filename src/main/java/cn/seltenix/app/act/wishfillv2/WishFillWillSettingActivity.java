/*
 * Lets the user pick school provinces, art-major categories and one plan target, restores the
 * picks saved for the current user, and writes them back as JSON when the submit view is tapped.
 * initData builds three condition lists from JointExamDao rows and a fixed set of targets. Each
 * list is shown in an ExpandableView, either as a four-column grid or as a wrapping row of tags.
 * Only after that does it reapply the saved condition, by marking matching list entries selected.
 * The MoreConditionInfo lists are the shared state: adapters and tag clicks flip their selected
 * flags, and submitCondition reads those flags. The submit view is enabled only while some plan
 * target is selected.
 */
package cn.seltenix.app.act.wishfillv2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.wishfillv2.ConditionGridAdapter;
import cn.seltenix.app.adapter.wishfillv2.WishProbabilityConditionAdapter;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.model.wishfill.MoreConditionInfo;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillSearchConditionV2;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.gridview.NestedGridView;
import cn.seltenix.app.widget.wheel.ExpandableView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:意愿设置界面
 */
@Deprecated
public class WishFillWillSettingActivity extends BaseActivity implements WishProbabilityConditionAdapter.ConditionSelectListener {

    /**
     * Section containers for province, art major and plan target; a section whose data source is
     * empty is hidden.
     */
    private ExpandableView schoolLocationView, examProfTypeView, probabilityView;
    /**
     * Selection state for each section; the province and major lists stay null when their DAO
     * returns nothing, so every reader checks for null first.
     */
    private List<MoreConditionInfo> schoolConditions, examProfTypeConditions, probabilityConditions;
    private ConditionGridAdapter schoolAdapter;
    private WishProbabilityConditionAdapter probabilityAdapter;
    /**
     * Tag container for art majors, rebuilt from examProfTypeConditions on every selection change
     * instead of going through an adapter.
     */
    private FlexboxLayout examProfTypeLayout;
    private TextView submitButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wish_fill_will_setting);
    }

    /**
     * The header back button gets a close icon, and the views used by the setup methods are looked
     * up here, so these fields must be set before initData runs.
     */
    @Override
    public void initView() {
        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setImageResource(R.mipmap.ic_close_black);

        schoolLocationView = findViewById(R.id.schoolLocation);
        examProfTypeView = findViewById(R.id.examProfTypeName);
        probabilityView = findViewById(R.id.probability);
        submitButton = findViewById(R.id.gettingSchProf);
    }

    @Override
    public void initData() {
        // The lists must be built before restoreSavedCondition, which only marks existing entries;
        // entries missing from today's lists are silently dropped.
        setupSchoolLocation();
        setupExamProfTypes();
        setupProbabilityOptions();

        //恢复上一次搜索条件
        restoreSavedCondition();
        // Sets the submit button's enabled state once the restored target, if any, has been
        // applied.
        onConditionChanged();
    }


    /**
     * 恢复上一次保存的意愿设置条件
     */
    private void restoreSavedCondition() {
        // The key is suffixed with the stored user id, so each account keeps its own last
        // condition.
        String json = AppPrefs.getStringPref(this, "wish_fill_will_setting_condition_" + UserSession.getStoredValue("yks_userId"));
        if (TextUtils.isEmpty(json)) {
            return;
        }
        WishFillSearchConditionV2 condition = new Gson().fromJson(json, WishFillSearchConditionV2.class);
        if (condition == null) {
            return;
        }
        List<WishFillV2LocalDataInfo> listCondition = condition.getSchProvinceList();
        List<WishFillV2LocalDataInfo> typeCondition = condition.getExamProfTypeNameList();
        Integer proCondition = condition.getProbabilityLevel();

        // Provinces are matched by name, not by ID, so a saved province is reselected only if a
        // current entry has exactly the same name.
        if (listCondition != null && listCondition.size() > 0) {
            if (schoolConditions != null && schoolConditions.size() > 0) {
                for (WishFillV2LocalDataInfo info : listCondition) {
                    String schoolName = info.getSchProvinceName();
                    if (TextUtils.isEmpty(schoolName)) {
                        continue;
                    }

                    for (MoreConditionInfo c : schoolConditions) {
                        String itemName = c.getConditionName();
                        if (TextUtils.isEmpty(itemName) || !itemName.equals(schoolName)) {
                            continue;
                        }
                        c.setSelected(true);
                    }
                }
                // Grid views only redraw after the adapter is notified, because selection lives in
                // the list objects.
                schoolAdapter.notifyDataSetChanged();
            }
        }

        if (typeCondition != null && typeCondition.size() > 0) {
            if (examProfTypeConditions != null && examProfTypeConditions.size() > 0) {
                for (WishFillV2LocalDataInfo info : typeCondition) {
                    String proTypeName = info.getExamProfTypeName();
                    if (TextUtils.isEmpty(proTypeName)) {
                        continue;
                    }

                    for (MoreConditionInfo c : examProfTypeConditions) {
                        String itemName = c.getConditionName();
                        if (TextUtils.isEmpty(itemName) || !itemName.equals(proTypeName)) {
                            continue;
                        }
                        c.setSelected(true);
                    }
                }
                // Tags have no adapter, so the tag views are rebuilt to show the restored
                // selections.
                fillTags(examProfTypeLayout, examProfTypeConditions);
            }
        }

        // The plan target is matched by its numeric id (3, 2 or 1) against the fixed entries from
        // setupProbabilityOptions.
        if (proCondition != null) {
            if (probabilityConditions != null && probabilityConditions.size() > 0) {
                for (MoreConditionInfo c : probabilityConditions) {
                    Integer id = c.getId();
                    if (id == null || !id.equals(proCondition)) {
                        continue;
                    }
                    c.setSelected(true);
                }
                probabilityAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onClick(View view) {
        // Clicks the base class handles are not handled again here.
        if (super.onClick(view)) {
            return true;
        }

        int viewId = view.getId();
        if (viewId == R.id.gettingSchProf) {
            //提交搜索条件
            submitCondition();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存条件
     */
    private void submitCondition() {
        // A fresh condition is built from the current selections; a section that was never built
        // leaves its field unset rather than set to an empty list.
        WishFillSearchConditionV2 condition = new WishFillSearchConditionV2();
        //院校所在地
        if (schoolConditions != null && schoolConditions.size() > 0) {
            List<WishFillV2LocalDataInfo> schProvinceList = new ArrayList<>();
            for (MoreConditionInfo scinfo : schoolConditions) {
                if (!scinfo.getSelected()) {
                    continue;
                }
                WishFillV2LocalDataInfo info = new WishFillV2LocalDataInfo();
                // Province entries keep both ID and name, while major entries keep only the name,
                // matching how restoreSavedCondition matches them.
                info.setSchProvinceID(scinfo.getConditionId());
                info.setSchProvinceName(scinfo.getConditionName());
                schProvinceList.add(info);
            }
            condition.setSchProvinceList(schProvinceList);
        }

        //艺术类别
        if (examProfTypeConditions != null && examProfTypeConditions.size() > 0) {
            List<WishFillV2LocalDataInfo> examProfTypeNameList = new ArrayList<>();
            for (MoreConditionInfo epinfo : examProfTypeConditions) {
                if (!epinfo.getSelected()) {
                    continue;
                }
                WishFillV2LocalDataInfo info = new WishFillV2LocalDataInfo();
                info.setExamProfTypeName(epinfo.getConditionName());
                examProfTypeNameList.add(info);
            }
            condition.setExamProfTypeNameList(examProfTypeNameList);
        }

        //录取概率，方案目标：1.保底；2.稳妥；3.冲刺
        if (probabilityConditions != null && probabilityConditions.size() > 0) {
            // No break, so if several targets were selected the last one in list order (3, 2, 1)
            // is the one stored.
            for (MoreConditionInfo info : probabilityConditions) {
                if (info.getSelected()) {
                    condition.setProbabilityLevel(info.getId());
                }
            }
        }

        //保存该次查询条件
        AppPrefs.putPref(this, "wish_fill_will_setting_condition_" + UserSession.getStoredValue("yks_userId"), new Gson().toJson(condition));

        // Marks the smart-recommend screen for refresh through the app object before this screen
        // closes.
        BaoMingApp app = AppUtils.getApp();
        if (app != null) {
            app.addRefreshClass(WishFillSmartRecommendActivity.class);
        }
        finish();
    }

    /**
     * 方案目标：冲刺，稳妥，保底
     */
    private void setupProbabilityOptions() {
        // Ids follow the 1 = fallback, 2 = steady, 3 = stretch scheme, listed from stretch down to
        // fallback.
        probabilityConditions = new ArrayList<>();
        probabilityConditions.add(new MoreConditionInfo(3, "冲刺", false));
        probabilityConditions.add(new MoreConditionInfo(2, "稳妥", false));
        probabilityConditions.add(new MoreConditionInfo(1, "保底", false));


        // Three options fit on one row, so the expand arrow is hidden and no start height is set
        // for this section.
        probabilityView.initHeader(0, R.mipmap.ic_wish_fill_arrow_down, "方案目标", true);
        probabilityView.setRightIconVisibility(false);

        // Only the inner grid is handed to the ExpandableView; the inflated container is
        // discarded.
        View conditionGridViewContainer = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        NestedGridView probGridView = conditionGridViewContainer.findViewById(R.id.gridView);
        probGridView.setNumColumns(4);
        // The adapter is created once per activity; a later call reuses it and only swaps in the
        // new list.
        if (probabilityAdapter == null) {
            probabilityAdapter = new WishProbabilityConditionAdapter(this, probabilityConditions);
            probGridView.setAdapter(probabilityAdapter);
        } else {
            probabilityAdapter.setList(probabilityConditions);
        }
        probabilityView.setContent(probGridView);
        // The listener is attached on every call, so any selection change in the grid ends in
        // onConditionChanged.
        probabilityAdapter.setConditionSelectListener(this);
    }

    private void setupSchoolLocation() {
        // An empty or null result hides the section and leaves schoolConditions null.
        List<WishFillJointExamLocalV2Info> jointInfos = JointExamDao.getSchoolProvinceList();
        if (jointInfos == null || jointInfos.size() == 0) {
            schoolLocationView.setVisibility(View.GONE);
            return;
        }

        schoolLocationView.setVisibility(View.VISIBLE);
        schoolConditions = new ArrayList<>();
        for (WishFillJointExamLocalV2Info info : jointInfos) {
            // Rows without an ID or a name are skipped, so the grid can hold fewer items than the
            // DAO returned.
            if (info == null || info.getSchProvinceID() == null || TextUtils.isEmpty(info.getSchProvinceName())) {
                continue;
            }
            MoreConditionInfo itemInfo = new MoreConditionInfo();
            itemInfo.setConditionId(info.getSchProvinceID());
            itemInfo.setConditionName(info.getSchProvinceName());
            itemInfo.setSelected(false);
            schoolConditions.add(itemInfo);
        }

        schoolLocationView.initHeader(0, R.mipmap.ic_wish_fill_arrow_down, "院校所在地", true);
        // The grid has four columns, so the collapsed height comes from the item count; for
        // example, 10 items need 3 rows.
        updateExpandHeight(schoolConditions.size(), schoolLocationView);


        //设置条件
        View conditionGridViewContainer = LayoutInflater.from(this).inflate(R.layout.layout_condition_grid, null);
        NestedGridView schoolGridView = conditionGridViewContainer.findViewById(R.id.gridView);
        schoolGridView.setNumColumns(4);
        if (schoolAdapter == null) {
            schoolAdapter = new ConditionGridAdapter(this, schoolConditions);
            schoolGridView.setAdapter(schoolAdapter);
        } else {
            schoolAdapter.setList(schoolConditions);
        }
        schoolLocationView.setContent(schoolGridView);
    }

    private void setupExamProfTypes() {
        List<WishFillJointExamLocalV2Info> jointInfos = JointExamDao.getExamProfTypeList();
        if (jointInfos == null || jointInfos.size() == 0) {
            examProfTypeView.setVisibility(View.GONE);
            return;
        }

        examProfTypeView.setVisibility(View.VISIBLE);
        examProfTypeConditions = new ArrayList<>();
        for (WishFillJointExamLocalV2Info info : jointInfos) {
            // Only the name is kept for majors; rows with no name are dropped.
            if (info == null || TextUtils.isEmpty(info.getExamProfTypeName())) {
                continue;
            }
            MoreConditionInfo itemInfo = new MoreConditionInfo();
            itemInfo.setConditionName(info.getExamProfTypeName());
            itemInfo.setSelected(false);
            examProfTypeConditions.add(itemInfo);
        }

        examProfTypeView.initHeader(0, R.mipmap.ic_wish_fill_arrow_down, "艺术专业", true);


        examProfTypeLayout = createTagLayout();
        if (examProfTypeLayout == null) {
            return;
        }
        fillTags(examProfTypeLayout, examProfTypeConditions);
        examProfTypeView.setContent(examProfTypeLayout);
        // The number of flex lines is only known after layout, so the collapsed height is computed
        // in a one-shot global layout callback that removes itself first.
        final ViewTreeObserver observer = examProfTypeLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                examProfTypeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int linesCount = examProfTypeLayout.getFlexLines().size();
                setExpandHeight(linesCount, examProfTypeView);
                // The full measured height is handed over as the expanded height, while
                // setExpandHeight sets the collapsed one.
                examProfTypeView.setContentHeight(examProfTypeLayout.getMeasuredHeight());
            }
        });
    }

    /**
     * Enabled when at least one plan target is selected, and the background drawable switches to
     * match the state.
     */
    private void updateSubmitButton() {
        boolean clickable = false;
        for (MoreConditionInfo info : probabilityConditions) {
            if (info.getSelected()) {
                clickable = true;
            }
        }
        if (clickable) {
            submitButton.setEnabled(true);
            submitButton.setBackground(AppContext.getDrawable(R.drawable.bg_wish_fill_get_rec_prof_tv));
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackground(AppContext.getDrawable(R.drawable.bg_wish_fill_get_rec_prof_unclickable_tv));
        }
    }

    /**
     * 创建一个流标签容器
     */
    private FlexboxLayout createTagLayout() {
        // Tags wrap left to right in rows and are separated by a divider drawable between items.
        FlexboxLayout tagLayout = new FlexboxLayout(this);
        tagLayout.setFlexWrap(FlexWrap.WRAP);//换行
        tagLayout.setAlignItems(AlignItems.STRETCH);//拉伸填充
        tagLayout.setFlexDirection(FlexDirection.ROW);//从左往右排版
        tagLayout.setJustifyContent(JustifyContent.FLEX_START);//从左边开始填充
        tagLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);//按指定间隔填充分割线
        tagLayout.setDividerDrawable(AppContext.getDrawable(R.drawable.tv_enroll_basis_divider));//使用间隔分割线填充的分割线
        return tagLayout;
    }

    /**
     * 填充标签
     */
    private void fillTags(final FlexboxLayout layout, final List<MoreConditionInfo> list) {
        // All tag views are removed and recreated from the list, so the views always mirror each
        // entry's selected flag.
        layout.removeAllViews();
        for (final MoreConditionInfo info : list) {
            if (info == null) {
                continue;
            }
            addTag(layout, list, info);
        }
    }

    /**
     * 添加tag
     */
    private void addTag(final FlexboxLayout layout, final List<MoreConditionInfo> list, final MoreConditionInfo info) {
        // Each tag is a fixed 30dp high, the same unit height setExpandHeight uses to size
        // collapsed rows.
        TextView tagView = new TextView(this);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this, 30));
        tagView.setLayoutParams(lp);
        tagView.setPadding(DensityUtils.dp2px(this, 15), 0, DensityUtils.dp2px(this, 15), 0);//设置左右padding
        tagView.setTextSize(12f);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine();//单行显示
        // Text is kept on one line, capped at 10 ems and cut at the end with an ellipsis.
        tagView.setMaxEms(10);//超过10个字符用...省略
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setText(info.getConditionName());
        if (info.getSelected()) {
            tagView.setTextColor(AppContext.getColor(R.color.white));
            tagView.setBackgroundResource(R.drawable.tv_more_condition_selected_bg);
        } else {
            tagView.setTextColor(AppContext.getColor(R.color.gray3));
            tagView.setBackgroundResource(R.drawable.tv_more_condition_unselected_bg);
        }
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click toggles the entry in place and redraws the whole tag row; selection here
                // does not go through onConditionChanged.
                info.setSelected(!info.getSelected());
                fillTags(layout, list);
            }
        });
        layout.addView(tagView);
    }

    /**
     * Ceiling division by four columns: 8 items give 2 rows, 9 items give 2 + 1 = 3 rows.
     */
    private void updateExpandHeight(int count, ExpandableView expandableView) {
        //每行4个item，计算行数
        int divides = count / 4;
        if (count % 4 != 0) {//取不了整就需要补偿一行
            divides++;
        }
        setExpandHeight(divides, expandableView);
    }

    /**
     * A zero or negative row count leaves the start height untouched.
     */
    private void setExpandHeight(int divides, ExpandableView expandableView) {
        if (divides <= 0) {
            return;
        }
        int everyHeight = DensityUtils.dp2px(this, 30);//每个单元的高度
        int everySpacing = DensityUtils.dp2px(this, 10);//每个单元之间的间距
        // More than three rows are capped at three collapsed, and the arrow icon is shown so the
        // rest can be expanded.
        if (divides > 3) {//收起时默认展示3行
            expandableView.setRightIconVisibility(true);
            divides = 3;
        } else {
            expandableView.setRightIconVisibility(false);
        }
        // Rows plus the gaps between them; for 3 rows this is 30*3 + 10*2 = 110dp, converted to
        // pixels.
        int startHeight = everyHeight * divides + everySpacing * (divides - 1);
        expandableView.setStartHeight(startHeight);
    }


    /**
     * 录取概率变更
     */
    @Override
    public void onConditionChanged() {
        // Called by the plan-target adapter after a selection change, and once from initData.
        updateSubmitButton();
    }


    @Override
    public String getTitleName() {
        return "意愿设置";
    }
}
