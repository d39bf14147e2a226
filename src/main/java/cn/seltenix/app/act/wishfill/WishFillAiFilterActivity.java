/*
 * Builds a filter screen for smart wish filling with five choice sections: fill type, school
 * attribute, school level tags, school category and school province. Pressing the report button
 * turns the current choices into a WishFillSearchCondition and opens the result screen with it.
 * initData fills each ExpandableView section with a three-column grid backed by a
 * MoreConditionAdapter. Every section except fill type merges JointExamDao and SchoolExamDao data
 * and puts a preselected "全部" entry first. Each section keeps two parallel MoreConditionInfo
 * lists: the *Items list is bound to the adapter, and the *Conditions copy is synced from it only
 * on submit. initData uses the view fields set in initViews, so initViews must run first.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.wishfill.MoreConditionAdapter;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.wishfill.MoreConditionInfo;
import cn.seltenix.app.model.wishfill.WbcInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSearchCondition;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.widget.gridview.NestedGridView;
import cn.seltenix.app.widget.wheel.ExpandableView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the DataChangedListener of all five adapters, so any grid toggle lands in
 * dataChanged.
 */
public class WishFillAiFilterActivity extends BaseActivity implements MoreConditionAdapter.DataChangedListener {

    /**
     * Its text is cleared in initViews; clicking it or right_layout opens the wish list screen.
     */
    private TextView rightView;

    // 填报类型
    private ExpandableView wbcView;
    /**
     * Holds separate MoreConditionInfo objects with the same ids, names and starting selection as
     * wbcItems. The user toggles wbcItems through the adapter, and probabilityLevelConSubmit
     * copies those states here by matching names.
     */
    private List<MoreConditionInfo> wbcConditions;
    /**
     * Backing list of wbcAdapter; its selected flags are the live user choice that submit reads.
     */
    private List<MoreConditionInfo> wbcItems;
    private MoreConditionAdapter wbcAdapter;

    // 院校所在地
    private ExpandableView schoolLocationView;
    private List<MoreConditionInfo> schoolLocationConditions;
    private List<MoreConditionInfo> schoolLocationItems;
    private MoreConditionAdapter schoolLocationAdapter;

    // 院校类别
    private ExpandableView schoolCategoryView;
    private List<MoreConditionInfo> schoolCategoryConditions;
    private List<MoreConditionInfo> schoolCategoryItems;
    private MoreConditionAdapter schoolCategoryAdapter;

    // 院校级别
    private ExpandableView schoolLevelView;
    private List<MoreConditionInfo> schoolLevelConditions;
    private List<MoreConditionInfo> schoolLevelItems;
    private MoreConditionAdapter schoolLevelAdapter;

    // 办学层次
    private ExpandableView schoolAttributeView;
    private List<MoreConditionInfo> schoolAttributeConditions;
    private List<MoreConditionInfo> schoolAttributeItems;
    private MoreConditionAdapter schoolAttributeAdapter;

    /**
     * Created on the first report click and reused afterwards. A section whose submit returns
     * early keeps whatever that section set on an earlier click.
     */
    private WishFillSearchCondition searchCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_ai_filter);
    }

    @Override
    public String getPageName() {
        return "智能填报";
    }

    @Override
    public void initViews() {
        rightView = findViewById(R.id.rightView);
        // Clears the right-hand label; it still handles clicks through onClick.
        rightView.setText("");

        wbcView = findViewById(R.id.wbc);
        schoolAttributeView = findViewById(R.id.schoolAttribute);
        schoolLevelView = findViewById(R.id.schoolLevel);
        schoolCategoryView = findViewById(R.id.schoolCategory);
        schoolLocationView = findViewById(R.id.schoolLocation);
    }

    // 填报类型
    private void initWbcData() {
        // Three fixed options with probability levels 2, 1 and 3. "稳妥" (level 2) starts selected,
        // so the report button works without any user action.
        List<WbcInfo> wbcItems = new ArrayList<>();
        WbcInfo wbcInfo1 = new WbcInfo("稳妥", true, 2);
        WbcInfo wbcInfo2 = new WbcInfo("保底", false, 1);
        WbcInfo wbcInfo3 = new WbcInfo("冲刺", false, 3);
        wbcItems.add(wbcInfo1);
        wbcItems.add(wbcInfo2);
        wbcItems.add(wbcInfo3);
        if (ListUtils.isEmpty(wbcItems)) {
            wbcView.setVisibility(View.GONE);
            return;
        }
        wbcView.setVisibility(View.VISIBLE);

        wbcConditions = new ArrayList<>();
        this.wbcItems = new ArrayList<>();
        MoreConditionInfo conInfo;
        for (WbcInfo item : wbcItems) {
            // Skips entries missing a name or level; the level becomes the condition id through
            // string concatenation and is parsed back with Integer.parseInt on submit.
            if (item == null || item.getWbc() == null || item.getProbabilityLevel() == null) {
                continue;
            }
            // The first copy goes to wbcConditions, and the second, separate object goes to
            // wbcItems. Toggling one in the grid leaves the other unchanged until submit syncs
            // them.
            conInfo = new MoreConditionInfo();
            conInfo.setConditionId(item.getProbabilityLevel() + "");
            conInfo.setConditionName(item.getWbc());
            if (item.getSelected()) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            wbcConditions.add(conInfo);

            conInfo = new MoreConditionInfo();
            conInfo.setConditionId(item.getProbabilityLevel() + "");
            conInfo.setConditionName(item.getWbc());
            if (item.getSelected()) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            this.wbcItems.add(conInfo);
        }

        wbcView.setTitle(0, "填报类型", true);
        // Three options fit in a single three-column row, so the section opens one row high and
        // shows no expand icon.
        setNormalConVisibleHeight(this.wbcItems.size(), wbcView);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, then handed to the ExpandableView as its content.
        View conView = inflater.inflate(R.layout.layout_condition_grid, null);
        NestedGridView wbcGridView = conView.findViewById(R.id.gridView);
        // Builds the adapter and binds it to the new grid only on the first call; a later call
        // swaps the data into the existing adapter.
        if (wbcAdapter == null) {
            wbcAdapter = new MoreConditionAdapter(this, this.wbcItems);
            // Single select keeps one fill type chosen at a time; submit uses only the first
            // selected entry in any case.
            wbcAdapter.setSingleSelect(true);
            wbcGridView.setAdapter(wbcAdapter);
        } else {
            wbcAdapter.setData(this.wbcItems);
        }
        wbcAdapter.setDataChangedListener(this);
        wbcView.setContentView(conView);
    }

    // 办学层次
    private void initSchoolAttributeData() {
        // Joins the school attribute lists from both DAOs into one list, which is then edited in
        // place.
        List[] lists = new List[]{JointExamDao.getSchoolAttributes(), SchoolExamDao.getSchoolAttributes()};
        List<WishFillLocalDataInfo> items = ListUtils.concat(lists);
        if (ListUtils.isEmpty(items)) {
            schoolAttributeView.setVisibility(View.GONE);
            return;
        }

        // Synthetic "全部" entry with id "-1", selected by default. schoolAttributeConSubmit
        // recognises it by both id and name and treats it as no attribute filter.
        WishFillLocalDataInfo w = new WishFillLocalDataInfo();
        w.setSchoolAttribute("-1");
        w.setSchoolAttributeName("全部");
        w.setSelected(true);
        items.add(0, w);

        List<String> check = new ArrayList<>();
        // Removes null entries, entries with a null attribute id, and repeated ids, keeping the
        // first of each. Because "全部" sits at index 0, a DAO entry with id "-1" is dropped. For
        // example, ids -1, A, B, A become -1, A, B.
        for (Iterator<WishFillLocalDataInfo> iterator = items.iterator(); iterator.hasNext(); ) {
            WishFillLocalDataInfo item = iterator.next();
            if (item == null || item.getSchoolAttribute() == null) {
                iterator.remove();
                continue;
            }
            if (check.contains(item.getSchoolAttribute())) {
                iterator.remove();
            } else {
                check.add(item.getSchoolAttribute());
            }
        }

        schoolAttributeView.setVisibility(View.VISIBLE);

        schoolAttributeConditions = new ArrayList<>();
        schoolAttributeItems = new ArrayList<>();
        MoreConditionInfo conInfo;
        for (WishFillLocalDataInfo item : items) {
            if (item == null) {
                continue;
            }
            // Each surviving entry yields two separate MoreConditionInfo objects, one per parallel
            // list, carrying the attribute id and display name.
            conInfo = new MoreConditionInfo();
            conInfo.setConditionId(item.getSchoolAttribute());
            conInfo.setConditionName(item.getSchoolAttributeName());
            if (item.getSelected()) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            schoolAttributeConditions.add(conInfo);

            conInfo = new MoreConditionInfo();
            conInfo.setConditionId(item.getSchoolAttribute());
            conInfo.setConditionName(item.getSchoolAttributeName());
            if (item.getSelected()) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            schoolAttributeItems.add(conInfo);
        }

        schoolAttributeView.setTitle(0, "办学层次", true);
        setNormalConVisibleHeight(schoolAttributeItems.size(), schoolAttributeView);
        LayoutInflater inflater = LayoutInflater.from(this);
        View conView = inflater.inflate(R.layout.layout_condition_grid, null);
        NestedGridView schoolAttributeGridView = conView.findViewById(R.id.gridView);
        if (schoolAttributeAdapter == null) {
            schoolAttributeAdapter = new MoreConditionAdapter(this, schoolAttributeItems);
            schoolAttributeGridView.setAdapter(schoolAttributeAdapter);
        } else {
            schoolAttributeAdapter.setData(schoolAttributeItems);
        }
        schoolAttributeAdapter.setDataChangedListener(this);
        schoolAttributeView.setContentView(conView);
    }

    // 院校级别
    private void initSchLevelData() {
        // Tag names from both DAOs merged into one string list; this section carries names only,
        // with no condition ids.
        List<String> items = WishFillUtils.mergeDistinctStrings(JointExamDao.getSchoolTagNames(),
                SchoolExamDao.getSchoolTagNames());
        if (ListUtils.isEmpty(items)) {
            schoolLevelView.setVisibility(View.GONE);
            return;
        }

        // 视图添加“全部”
        String schLevelStr = "全部";
        // The "全部" entry is compared with equals below, so building a new String instance does not
        // change which entry starts selected.
        items.add(0, new String(schLevelStr));

        schoolLevelView.setVisibility(View.VISIBLE);

        schoolLevelConditions = new ArrayList<>();
        schoolLevelItems = new ArrayList<>();
        MoreConditionInfo conInfo;
        for (String item : items) {
            // Empty or null tag names are skipped, so they never appear in the grid.
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            conInfo = new MoreConditionInfo();
            conInfo.setConditionName(item);
            // Selection follows the text alone: "全部" starts selected, and so would any DAO tag
            // whose name equals it.
            if (schLevelStr.equals(item)) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            schoolLevelConditions.add(conInfo);

            conInfo = new MoreConditionInfo();
            conInfo.setConditionName(item);
            if (schLevelStr.equals(item)) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            schoolLevelItems.add(conInfo);
        }

        schoolLevelView.setTitle(0, "院校级别", true);
        setNormalConVisibleHeight(schoolLevelItems.size(), schoolLevelView);
        LayoutInflater inflater = LayoutInflater.from(this);
        View conView = inflater.inflate(R.layout.layout_condition_grid, null);
        NestedGridView schoolLevelGridView = conView.findViewById(R.id.gridView);
        if (schoolLevelAdapter == null) {
            schoolLevelAdapter = new MoreConditionAdapter(this, schoolLevelItems);
            schoolLevelGridView.setAdapter(schoolLevelAdapter);
        } else {
            schoolLevelAdapter.setData(schoolLevelItems);
        }
        schoolLevelAdapter.setDataChangedListener(this);
        schoolLevelView.setContentView(conView);
    }

    // 院校类别
    private void initSchCategoryData() {
        // Category types from both DAOs merged by type name into one list.
        List<WishFillLocalDataInfo> items = WishFillUtils.mergeByTypeName(JointExamDao.getTypes(),
                SchoolExamDao.getTypes());
        if (ListUtils.isEmpty(items)) {
            schoolCategoryView.setVisibility(View.GONE);
            return;
        }

        // Synthetic "全部" category with id "-1", selected first; schCategoryConSubmit matches on
        // both fields to clear the type filter.
        WishFillLocalDataInfo typeInfo = new WishFillLocalDataInfo();
        typeInfo.setTypeID("-1");
        typeInfo.setTypeName("全部");
        typeInfo.setSelected(true);
        items.add(0, typeInfo);

        schoolCategoryView.setVisibility(View.VISIBLE);

        schoolCategoryConditions = new ArrayList<>();
        schoolCategoryItems = new ArrayList<>();
        MoreConditionInfo conInfo;
        for (WishFillLocalDataInfo item : items) {
            // Entries with an empty id or name are dropped rather than shown as blank cells.
            if (item == null || TextUtils.isEmpty(item.getTypeID()) || TextUtils.isEmpty(item.getTypeName())) {
                continue;
            }
            conInfo = new MoreConditionInfo();
            conInfo.setConditionId(item.getTypeID());
            conInfo.setConditionName(item.getTypeName());
            if (item.getSelected()) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            schoolCategoryConditions.add(conInfo);

            conInfo = new MoreConditionInfo();
            conInfo.setConditionId(item.getTypeID());
            conInfo.setConditionName(item.getTypeName());
            if (item.getSelected()) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            schoolCategoryItems.add(conInfo);
        }

        schoolCategoryView.setTitle(0, "院校类别", true);
        setNormalConVisibleHeight(schoolCategoryItems.size(), schoolCategoryView);
        LayoutInflater inflater = LayoutInflater.from(this);
        View conView = inflater.inflate(R.layout.layout_condition_grid, null);
        NestedGridView schoolCategoryGridView = (NestedGridView) conView.findViewById(R.id.gridView);
        if (schoolCategoryAdapter == null) {
            schoolCategoryAdapter = new MoreConditionAdapter(this, schoolCategoryItems);
            schoolCategoryGridView.setAdapter(schoolCategoryAdapter);
        } else {
            schoolCategoryAdapter.setData(schoolCategoryItems);
        }
        schoolCategoryAdapter.setDataChangedListener(this);
        schoolCategoryView.setContentView(conView);
    }

    // 院校所在地
    private void initSchLocationData() {
        // Province entries from both DAOs merged by province name.
        List<WishFillLocalDataInfo> items = WishFillUtils.mergeBySchProvinceName(JointExamDao.getProvinceList(),
                SchoolExamDao.getProvinceList());
        if (ListUtils.isEmpty(items)) {
            schoolLocationView.setVisibility(View.GONE);
            return;
        }

        // Synthetic "全部" province with id "-1", preselected; schLocationConSubmit uses it to send
        // no province filter.
        WishFillLocalDataInfo schProvinceInfo = new WishFillLocalDataInfo();
        schProvinceInfo.setSchProvinceID("-1");
        schProvinceInfo.setSchProvinceName("全部");
        schProvinceInfo.setSelected(true);
        items.add(0, schProvinceInfo);

        schoolLocationView.setVisibility(View.VISIBLE);

        schoolLocationConditions = new ArrayList<>();
        schoolLocationItems = new ArrayList<>();
        MoreConditionInfo conInfo;
        for (WishFillLocalDataInfo item : items) {
            // The province id only has to be non-null, so an empty id passes, but the name must be
            // non-empty.
            if (item == null || item.getSchProvinceID() == null || TextUtils.isEmpty(item.getSchProvinceName())) {
                continue;
            }
            conInfo = new MoreConditionInfo();
            conInfo.setConditionId(item.getSchProvinceID());
            conInfo.setConditionName(item.getSchProvinceName());
            if (item.getSelected()) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            schoolLocationConditions.add(conInfo);

            conInfo = new MoreConditionInfo();
            conInfo.setConditionId(item.getSchProvinceID());
            conInfo.setConditionName(item.getSchProvinceName());
            if (item.getSelected()) {
                conInfo.setSelected(true);
            } else {
                conInfo.setSelected(false);
            }
            schoolLocationItems.add(conInfo);
        }

        schoolLocationView.setTitle(0, "院校所在地", true);
        setNormalConVisibleHeight(schoolLocationItems.size(), schoolLocationView);
        LayoutInflater inflater = LayoutInflater.from(this);
        View conView = inflater.inflate(R.layout.layout_condition_grid, null);
        NestedGridView schoolLocationGridView = (NestedGridView) conView.findViewById(R.id.gridView);
        if (schoolLocationAdapter == null) {
            schoolLocationAdapter = new MoreConditionAdapter(this, schoolLocationItems);
            schoolLocationGridView.setAdapter(schoolLocationAdapter);
        } else {
            schoolLocationAdapter.setData(schoolLocationItems);
        }
        schoolLocationAdapter.setDataChangedListener(this);
        schoolLocationView.setContentView(conView);
    }

    @Override
    public void initData() {
        // Each section builds independently; an empty data source hides only its own section and
        // does not stop the others.
        initWbcData();
        initSchoolAttributeData();
        initSchLevelData();
        initSchCategoryData();
        initSchLocationData();
    }

    @Override
    public boolean onClick(View v) {
        // Clicks the base activity handles are consumed there and never reach the cases below.
        if (super.onClick(v)) {
            return true;
        }

        switch (v.getId()) {
            case R.id.right_layout:
            case R.id.rightView:
                // 志愿表
                startActivity(new Intent(WishFillAiFilterActivity.this, WishFillWishListActivity.class));
                return true;
            case R.id.reportBtn:
                // 智能填报
                if (searchCondition == null) {
                    searchCondition = new WishFillSearchCondition();
                }
                // Fill type is resolved first because a null probability level aborts with a toast
                // before any other filter is collected.
                probabilityLevelConSubmit();
                if (searchCondition.getProbabilityLevel() == null) {
                    DialogUtils.showToast("请至少选择一个填报类型");
                    return true;
                }
                // Each of these four submit calls overwrites its own field of searchCondition; a
                // null list means "全部" was selected.
                schoolAttributeConSubmit();
                schLevelConSubmit();
                schCategoryConSubmit();
                schLocationConSubmit();
                Intent intent = new Intent(WishFillAiFilterActivity.this, WishFillAiResultActivity.class);
                // Sent as an intent extra, so WishFillSearchCondition must be Serializable or
                // Parcelable.
                intent.putExtra("condition", searchCondition);
                startActivity(intent);
                return true;
            case R.id.tip:
                // 小贴士
                WishFillUtils.showWishTipDialog(getResources().getString(R.string.wish_fill_ai_filter_tip));
                return true;
            default:
                return false;
        }
    }

    /**
     * Syncs the user's fill type toggles into wbcConditions by name and collects the selected
     * options. It stores the level of the first selected one, for example selecting "冲刺" gives id
     * "3", then level 3. With nothing selected, the level becomes null, which makes onClick show
     * the toast. If either list is empty it returns without touching searchCondition.
     */
    private void probabilityLevelConSubmit() {
        if (ListUtils.isEmpty(wbcConditions) || ListUtils.isEmpty(wbcItems)) {
            return;
        }
        List<WbcInfo> wbcList = new ArrayList<>();
        WbcInfo wbc;
        for (MoreConditionInfo item : wbcItems) {
            for (MoreConditionInfo subItem : wbcConditions) {
                // Rows are matched by display name, not id, so two options with the same name
                // would both take this row's state.
                if (item.getConditionName().equals(subItem.getConditionName())) {
                    subItem.setSelected(item.getSelected());
                }
            }
            if (item.getSelected()) {
                wbc = new WbcInfo();
                wbc.setProbabilityLevel(Integer.parseInt(item.getConditionId()));
                wbc.setWbc(item.getConditionName());
                wbcList.add(wbc);
            }
        }
        if (wbcList.size() == 0) {
            searchCondition.setProbabilityLevel(null);
            return;
        }
        searchCondition.setProbabilityLevel(wbcList.get(0).getProbabilityLevel());
    }

    // 办学层次
    private void schoolAttributeConSubmit() {
        if (ListUtils.isEmpty(schoolAttributeConditions) || ListUtils.isEmpty(schoolAttributeItems)) {
            return;
        }
        List<WishFillLocalDataInfo> schoolAttributeList = new ArrayList<>();
        WishFillLocalDataInfo schoolAttribute;
        for (MoreConditionInfo item : schoolAttributeItems) {
            for (MoreConditionInfo subItem : schoolAttributeConditions) {
                if (item.getConditionName().equals(subItem.getConditionName())) {
                    subItem.setSelected(item.getSelected());
                }
            }
            if (item.getSelected()) {
                schoolAttribute = new WishFillLocalDataInfo();
                schoolAttribute.setSchoolAttribute(item.getConditionId());
                schoolAttribute.setSchoolAttributeName(item.getConditionName());
                schoolAttributeList.add(schoolAttribute);
            }
        }
        boolean checkAll = false;
        for (WishFillLocalDataInfo item : schoolAttributeList) {
            // Needs both id "-1" and name "全部", so a real attribute that only shares the display
            // name does not clear the filter.
            if (item != null && item.getSchoolAttribute().equals("-1") && item.getSchoolAttributeName().equals("全部")) {
                checkAll = true;
            }
        }
        // Any selection of "全部" wins over other choices: with "全部" and two others selected, the
        // whole list is discarded.
        if (checkAll) {
            schoolAttributeList = null;
        }
        searchCondition.setSchoolAttributeList(schoolAttributeList);
    }

    // 院校级别
    private void schLevelConSubmit() {
        if (ListUtils.isEmpty(schoolLevelConditions) || ListUtils.isEmpty(schoolLevelItems)) {
            return;
        }
        List<String> schoolTagsList = new ArrayList<>();
        for (MoreConditionInfo item : schoolLevelItems) {
            for (MoreConditionInfo subItem : schoolLevelConditions) {
                if (item.getConditionName().equals(subItem.getConditionName())) {
                    subItem.setSelected(item.getSelected());
                }
            }
            if (item.getSelected()) {
                schoolTagsList.add(item.getConditionName());
            }
        }
        boolean checkAll = false;
        for (String item : schoolTagsList) {
            // Tags have no id, so the name alone decides the "全部" case.
            if (item != null && item.equals("全部")) {
                checkAll = true;
            }
        }
        if (checkAll) {
            schoolTagsList = null;
        }
        searchCondition.setSchoolTagsList(schoolTagsList);
    }

    // 院校类别
    private void schCategoryConSubmit() {
        if (ListUtils.isEmpty(schoolCategoryConditions) || ListUtils.isEmpty(schoolCategoryItems)) {
            return;
        }
        List<WishFillLocalDataInfo> typeList = new ArrayList<>();
        WishFillLocalDataInfo type;
        for (MoreConditionInfo item : schoolCategoryItems) {
            for (MoreConditionInfo subItem : schoolCategoryConditions) {
                if (item.getConditionName().equals(subItem.getConditionName())) {
                    subItem.setSelected(item.getSelected());
                }
            }
            if (item.getSelected()) {
                // The entries are built as WishFillJointExamLocalInfo, which this assignment shows
                // to be a WishFillLocalDataInfo subtype, while the other sections build plain
                // WishFillLocalDataInfo.
                type = new WishFillJointExamLocalInfo();
                type.setTypeID(item.getConditionId());
                type.setTypeName(item.getConditionName());
                typeList.add(type);
            }
        }
        boolean checkAll = false;
        for (WishFillLocalDataInfo item : typeList) {
            if (item != null && item.getTypeID().equals("-1") && item.getTypeName().equals("全部")) {
                checkAll = true;
            }
        }
        if (checkAll) {
            typeList = null;
        }
        searchCondition.setTypeList(typeList);
    }

    // 院校所在地
    private void schLocationConSubmit() {
        if (ListUtils.isEmpty(schoolLocationConditions) || ListUtils.isEmpty(schoolLocationItems)) {
            return;
        }
        List<WishFillLocalDataInfo> schProvinceList = new ArrayList<>();
        WishFillLocalDataInfo schProvince;
        for (MoreConditionInfo item : schoolLocationItems) {
            for (MoreConditionInfo subItem : schoolLocationConditions) {
                if (item.getConditionName().equals(subItem.getConditionName())) {
                    subItem.setSelected(item.getSelected());
                }
            }
            if (item.getSelected()) {
                schProvince = new WishFillLocalDataInfo();
                schProvince.setSchProvinceID(item.getConditionId());
                schProvince.setSchProvinceName(item.getConditionName());
                schProvinceList.add(schProvince);
            }
        }
        boolean checkAll = false;
        for (WishFillLocalDataInfo item : schProvinceList) {
            if (item != null && item.getSchProvinceID().equals("-1") && item.getSchProvinceName().equals("全部")) {
                checkAll = true;
            }
        }
        if (checkAll) {
            schProvinceList = null;
        }
        searchCondition.setSchProvinceList(schProvinceList);
    }

    private boolean dataChanged;

    /**
     * Callback from the adapters; it only raises the dataChanged flag and does no other work.
     */
    @Override
    public void dataChanged() {
        dataChanged = true;
    }

    // 按每行3个条件计算行数
    private void setNormalConVisibleHeight(int size, ExpandableView conView) {
        int colNum = 3;
        int row = size / colNum;
        if (size % colNum != 0) {
            row += 1;
        }
        setFlexConVisibleHeight(row, conView);
    }

    /**
     * Sets the collapsed height of a section. Sections taller than three rows are clipped to three
     * and show the right icon; otherwise the icon is hidden. Zero or negative rows leave the view
     * untouched.
     */
    private void setFlexConVisibleHeight(int row, ExpandableView conView) {
        if (row <= 0) {
            return;
        }
        int conUnitHeightDp = 30;
        // Both sizes are converted from dp to pixels, so the height scales with screen density.
        int conUnitHeight = DensityUtils.dip2px(this, conUnitHeightDp);
        int paddingTopDp = 10;
        int paddingTop = DensityUtils.dip2px(this, paddingTopDp);
        int maxShowLine = 3;
        if (row > maxShowLine) {
            conView.setRightIconVisibility(true);
            row = maxShowLine;
        } else {
            conView.setRightIconVisibility(false);
        }
        // Rows of 30dp with a 10dp gap between rows. For example, 5 rows capped to 3 give 3*30 +
        // 2*10 = 110dp, and 1 row gives 30dp with no gap.
        int totalH = conUnitHeight * row + paddingTop * (row - 1);
        conView.setStartHeight(totalH);
    }
}
