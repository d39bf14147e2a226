/*
 * Shows the smart wish-fill result for the WishFillSearchCondition passed in the "condition"
 * extra. The screen has one tab and one WishFillListFragment page per batch line from
 * WishFillUtils.mergeBatchLines, and each page gets that batch and the same condition. Summary
 * lines show the fill type and the four school filters. Where the condition leaves a filter empty,
 * the summary instead lists the values found in JointExamDao and SchoolExamDao combined. initData
 * closes the page when the intent or the condition is missing, and every helper reads the views
 * that initViews stores in the fields.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.wishfill2.WishFillListFragment;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillSearchCondition;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WishFillAiResultActivity extends BaseActivity {
    private TextView schoolLevelText;
    private TextView schoolLocationText;
    private TextView schoolCategoryText;
    private TextView schoolAttributeText;
    private TextView probabilityText;
    ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentListAdapter pagerAdapter;
    /**
     * Set in initData and checked for null there. Every show method and setupBatchTabs read it
     * without checking again, so they must only run after that check.
     */
    private WishFillSearchCondition searchCondition;

    @Override
    public String getPageName() {
        return "智能填报志愿表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_ai_result);
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Inflates the shared header layout into the toolbar and sets its title view to
        // getPageName().
        TextView titleView = getLayoutInflater().inflate(R.layout.header, toolbar).findViewById(R.id.title);
        titleView.setText(getPageName());
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        probabilityText = findViewById(R.id.wbcConStr);
        schoolAttributeText = findViewById(R.id.schoolAttributeConStr);
        schoolLevelText = findViewById(R.id.schLevelConStr);
        schoolCategoryText = findViewById(R.id.schCategoryConStr);
        schoolLocationText = findViewById(R.id.schLocationConStr);
    }

    @Override
    public void initData() {
        Intent data = getIntent();
        if (data == null) {
            finish();
            return;
        }
        // A missing extra yields null, and the page then closes.
        searchCondition = (WishFillSearchCondition) data.getSerializableExtra("condition");
        if (searchCondition == null) {
            finish();
            return;
        }
        // The batch tabs are built before the summary text is bound. A finish() inside
        // setupBatchTabs only returns from that method, so the summary views are still filled
        // here.
        setupBatchTabs();
        bindConditionViews();
    }

    private void bindConditionViews() {
        // Maps the probability level to a label: 1 is 保底, 2 is 稳妥, 3 is 冲刺. A null level or any
        // other value leaves the text as the layout set it.
        Integer level = searchCondition.getProbabilityLevel();
        if (level != null && level.equals(1)) {
            probabilityText.setText("填报类型：保底");
        } else if (level != null && level.equals(2)) {
            probabilityText.setText("填报类型：稳妥");
        } else if (level != null && level.equals(3)) {
            probabilityText.setText("填报类型：冲刺");
        }
        showSchoolAttributes();
        showSchoolLevels();
        showSchoolCategories();
        showSchoolLocations();
    }

    private void setupBatchTabs() {
        // A null or empty merged list closes the page, because there would be no tab to show.
        List<WishFillProvinceBatchLineListInfo> batchLines = WishFillUtils.mergeBatchLines();
        if (ListUtils.isEmpty(batchLines)) {
            finish();
            return;
        }
        // Removing the old tabs and listeners first means a repeat call rebuilds the tabs from
        // scratch. Otherwise tabs would be doubled and AiResultBatchTabListener instances would
        // stack.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        List<String> titles = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < batchLines.size(); i++) {
            WishFillProvinceBatchLineListInfo provinceBatchLineListInfo = batchLines.get(i);
            // Entries with no info, batch or batch name are skipped as a whole. This keeps titles
            // and fragments aligned index for index: with entries [ok, missing name, ok], both
            // lists hold the two good entries at positions 0 and 1.
            if (provinceBatchLineListInfo == null
                    || provinceBatchLineListInfo.getBatch() == null
                    || provinceBatchLineListInfo.getBatchName() == null) {
                continue;
            }
            titles.add(provinceBatchLineListInfo.getBatchName());
            fragments.add(WishFillListFragment.newInstance(provinceBatchLineListInfo, searchCondition, null));
        }
        // The adapter is created once and then reused, with only its fragment list swapped on
        // later calls.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        UiHelper.scrollTabLater(tabLayout, 10, 0);
        // setupWithViewPager creates the tabs from the adapter. The loop below then sets each
        // tab's text from titles by index, which assumes the tab count equals titles.size().
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(titles.get(i));
        }
        viewPager.setCurrentItem(0);
        // The batch listener is added last, after the listeners cleared at the top of this method.
        tabLayout.addOnTabSelectedListener(new AiResultBatchTabListener(this));
    }

    private void showSchoolAttributes() {
        // With no attributes in the condition, the summary shows every attribute from both DAOs.
        // Null entries are dropped, and duplicates are removed by attribute code, keeping the
        // first.
        List<WishFillLocalDataInfo> list = searchCondition.getSchoolAttributeList();
        if (ListUtils.isEmpty(list)) {
            List<WishFillLocalDataInfo> yuanXiaoSchoolAttr = JointExamDao.getSchoolAttributes();
            List<WishFillLocalDataInfo> schoolAttrList = SchoolExamDao.getSchoolAttributes();
            List<WishFillLocalDataInfo> attrList = ListUtils.concat(yuanXiaoSchoolAttr, schoolAttrList);
            if (ListUtils.isEmpty(attrList)) {
                schoolAttributeText.setVisibility(View.GONE);
                return;
            } else {
                // 去掉空项和重复的办学层次
                List<String> tempList = new ArrayList<>();
                // Entries are removed through the iterator itself, because removing from attrList
                // directly inside this loop would break the iteration.
                for (Iterator<WishFillLocalDataInfo> it = attrList.iterator(); it.hasNext(); ) {
                    WishFillLocalDataInfo schoolAttrInfo = it.next();
                    if (schoolAttrInfo == null || schoolAttrInfo.getSchoolAttribute() == null) {
                        it.remove();
                        continue;
                    }
                    // Duplicates are judged by getSchoolAttribute, but the text shows
                    // getSchoolAttributeName. For codes [A, B, A] only the first A and B remain,
                    // shown as "nameA、nameB".
                    if (tempList.contains(schoolAttrInfo.getSchoolAttribute())) {
                        it.remove();
                    } else {
                        tempList.add(schoolAttrInfo.getSchoolAttribute());
                    }
                }
                schoolAttributeText.setVisibility(View.VISIBLE);
                String attrNamesStr = "";
                for (WishFillLocalDataInfo schoolAttrInfo : attrList) {
                    if (schoolAttrInfo == null) {
                        continue;
                    }
                    attrNamesStr += schoolAttrInfo.getSchoolAttributeName() + "、";
                }
                // Drops the trailing separator left by the loop, so "x、y、" becomes "x、y". If every
                // entry was null, the string stays empty and only the label is shown.
                if (attrNamesStr.endsWith("、")) {
                    attrNamesStr = attrNamesStr.substring(0, attrNamesStr.length() - 1);
                }
                schoolAttributeText.setText("办学层次：" + attrNamesStr);
            }
        } else {
            // Attributes chosen in the condition are shown as given, without the null-attribute or
            // duplicate filtering used on the DAO data.
            schoolAttributeText.setVisibility(View.VISIBLE);
            String attrNamesStr = "";
            for (WishFillLocalDataInfo schoolLevelInfo : list) {
                if (schoolLevelInfo == null) {
                    continue;
                }
                attrNamesStr += schoolLevelInfo.getSchoolAttributeName() + "、";
            }
            if (attrNamesStr.endsWith("、")) {
                attrNamesStr = attrNamesStr.substring(0, attrNamesStr.length() - 1);
            }
            schoolAttributeText.setText("办学层次：" + attrNamesStr);
        }
    }

    private void showSchoolCategories() {
        // Follows the same pattern as the attributes. An empty condition list falls back to the
        // types from both DAOs merged by WishFillUtils.mergeByTypeName, and the line is hidden
        // when even that is empty.
        List<WishFillLocalDataInfo> list = searchCondition.getTypeList();
        if (ListUtils.isEmpty(list)) {
            List<WishFillJointExamLocalInfo> yuanXiaoTypes = JointExamDao.getTypes();
            List<WishFillSchoolExamLocalInfo> schoolTypes = SchoolExamDao.getTypes();
            List<WishFillLocalDataInfo> types = WishFillUtils.mergeByTypeName(yuanXiaoTypes, schoolTypes);
            if (ListUtils.isEmpty(types)) {
                schoolCategoryText.setVisibility(View.GONE);
            } else {
                schoolCategoryText.setVisibility(View.VISIBLE);
                String typeNames = "";
                for (WishFillLocalDataInfo info : types) {
                    if (info == null) {
                        continue;
                    }
                    typeNames += info.getTypeName() + "、";
                }
                if (typeNames.endsWith("、")) {
                    typeNames = typeNames.substring(0, typeNames.length() - 1);
                }
                schoolCategoryText.setText("院校类别：" + typeNames);
            }
        } else {
            // The condition's own types are listed in their order, with null entries skipped.
            schoolCategoryText.setVisibility(View.VISIBLE);
            String typeNames = "";
            for (WishFillLocalDataInfo schoolLevelInfo : list) {
                if (schoolLevelInfo == null) {
                    continue;
                }
                typeNames += schoolLevelInfo.getTypeName() + "、";
            }
            if (typeNames.endsWith("、")) {
                typeNames = typeNames.substring(0, typeNames.length() - 1);
            }
            schoolCategoryText.setText("院校类别：" + typeNames);
        }
    }

    private void showSchoolLocations() {
        // An empty province list in the condition falls back to the provinces of both DAOs, merged
        // by WishFillUtils.mergeBySchProvinceName. If nothing is found, the line is hidden.
        List<WishFillLocalDataInfo> list = searchCondition.getSchProvinceList();
        if (ListUtils.isEmpty(list)) {
            List<WishFillJointExamLocalInfo> yuanXiaoProvince = JointExamDao.getProvinceList();
            List<WishFillSchoolExamLocalInfo> schoolProvince = SchoolExamDao.getProvinceList();
            List<WishFillLocalDataInfo> mergedProvince = WishFillUtils.mergeBySchProvinceName(yuanXiaoProvince, schoolProvince);
            if (ListUtils.isEmpty(mergedProvince)) {
                schoolLocationText.setVisibility(View.GONE);
            } else {
                schoolLocationText.setVisibility(View.VISIBLE);
                String provinceNames = "";
                for (WishFillLocalDataInfo info : mergedProvince) {
                    if (info == null) {
                        continue;
                    }
                    provinceNames += info.getSchProvinceName() + "、";
                }
                if (provinceNames.endsWith("、")) {
                    provinceNames = provinceNames.substring(0, provinceNames.length() - 1);
                }
                schoolLocationText.setText("院校所在地：" + provinceNames);
            }
        } else {
            // Shows the provinces chosen in the condition, joined with "、" after the trailing
            // separator is trimmed.
            schoolLocationText.setVisibility(View.VISIBLE);
            String provinceNames = "";
            for (WishFillLocalDataInfo schoolLevelInfo : list) {
                if (schoolLevelInfo == null) {
                    continue;
                }
                provinceNames += schoolLevelInfo.getSchProvinceName() + "、";
            }
            if (provinceNames.endsWith("、")) {
                provinceNames = provinceNames.substring(0, provinceNames.length() - 1);
            }
            schoolLocationText.setText("院校所在地：" + provinceNames);
        }
    }

    private void showSchoolLevels() {
        // Levels are plain strings. With none chosen, the tag names of both DAOs are combined
        // through WishFillUtils.mergeDistinctStrings.
        List<String> levels = searchCondition.getSchoolTagsList();
        if (ListUtils.isEmpty(levels)) {
            List<String> yuanXiaoLevels = JointExamDao.getSchoolTagNames();
            List<String> schoolExamLevels = SchoolExamDao.getSchoolTagNames();
            List<String> mergedLevels = WishFillUtils.mergeDistinctStrings(yuanXiaoLevels, schoolExamLevels);
            if (ListUtils.isEmpty(mergedLevels)) {
                schoolLevelText.setVisibility(View.GONE);
            } else {
                schoolLevelText.setVisibility(View.VISIBLE);
                String levelNames = "";
                for (String levelValue : mergedLevels) {
                    if (levelValue == null) {
                        continue;
                    }
                    levelNames += levelValue + "、";
                }
                if (levelNames.endsWith("、")) {
                    levelNames = levelNames.substring(0, levelNames.length() - 1);
                }
                schoolLevelText.setText("院校级别：" + levelNames);
            }
        } else {
            // Joins the chosen level strings, skipping nulls, so ["a", null, "b"] becomes "a、b".
            schoolLevelText.setVisibility(View.VISIBLE);
            String levelNames = "";
            for (String levelValue : levels) {
                if (levelValue == null) {
                    continue;
                }
                levelNames += levelValue + "、";
            }
            if (levelNames.endsWith("、")) {
                levelNames = levelNames.substring(0, levelNames.length() - 1);
            }
            schoolLevelText.setText("院校级别：" + levelNames);
        }
    }

    @Override
    public boolean onClick(View view) {
        // Clicks that the base class handles return true. Any other click is reported as not
        // handled.
        if (super.onClick(view)) {
            return true;
        }
        view.getId();
        return false;
    }
}
