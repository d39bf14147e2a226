/*
 * Shows a right-anchored filter panel for the wish-fill search and keeps the user's picks in the
 * shared searchCondition, which comes from the launching intent's "condition" extra. Options come
 * from WishFillLocalDao lists and are wrapped as WishFillSearchCondition beans, so local data and
 * a requestCode 4002 response both go through applyCondition. Each section is an ExpandableView
 * holding a MyFlexBoxLayout of tags, and each tag group's listener writes the selected ids back
 * into searchCondition. The fill methods read the same fields to restore earlier picks. initViews
 * must create the flex boxes before initData loads options, and onCreate must set dialogWidth
 * before initViews derives contentWidth from it.
 */
package cn.seltenix.app.act.wishfill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.wish.ConditionFlexAdapter;
import cn.seltenix.app.db.WishFillLocalDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wish.SearchCondition;
import cn.seltenix.app.model.wish.WishConditionModel;
import cn.seltenix.app.model.wishfill.WishFillSearchCondition;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.StatusBarUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.wheel.ExpandableView;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 意愿表的搜索条件的选择页面
 */
public class WishFillFilterActivity extends BaseActivity {
    private ExpandableView schoolAreaView;              //选择区域
    private ExpandableView categoryView;                //选择类别
    private ExpandableView profView;                    //选择专业
    private ExpandableView maleRatioView;               //性质
    private ExpandableView reachLevelView;              //合格线
    private MyFlexBoxLayout schoolAreaFlexBox;
    private MyFlexBoxLayout categoryFlexBox;
    private MyFlexBoxLayout profFlexBox;
    private MyFlexBoxLayout maleRatioFlexBox;
    /**
     * Found directly in the layout rather than built by createFlexBox, so it has no ExpandableView
     * section and is never passed to populateSection; fillProbabilityOptions gives it its own
     * adapter.
     */
    private MyFlexBoxLayout probFlexBox;
    private MyFlexBoxLayout reachLevelFlexBox;

    private EditText probabilityMinEdit;        // 冲稳保之 概率最小值
    private EditText probabilityMaxEdit;        // 冲稳保之 概率最大值
    private ScrollView scrollView;
    private View customProbabilityLayout;       //自定义概率布局

    /**
     * Replaced in initData by the intent's "condition" extra. The tag listeners and validateInput
     * write into it, and the fill methods read it to pre-select earlier choices.
     */
    private SearchCondition searchCondition = new SearchCondition();

    /**
     * Panel width in pixels (280dp), set in onCreate. Used for the window width in setupWindow and
     * as the base of contentWidth.
     */
    private int dialogWidth = 0;
    private int minTagWidth = 0;                //标签的最小宽度
    private int tagHeight = 0;                  //标签的高度
    private int tagMargin = 0;                  //标签间距
    /**
     * Computed in initViews as dialogWidth minus the scroll view's horizontal padding, so it is
     * only meaningful after onCreate has set dialogWidth.
     */
    private int contentWidth = 0;               //MyFlexBoxLayout的宽度

    /**
     * 新建一个MyFlexBoxLayout并盛装到section中
     * @param noWidth 不使用最小宽度
     */
    private MyFlexBoxLayout createFlexBox(ExpandableView section, boolean noWidth) {
        // Inflated with a null parent, so the root's layout params are supplied explicitly on the
        // next line rather than read from the XML.
        View layout = getLayoutInflater().inflate(R.layout.layout_myflexbox_1, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        MyFlexBoxLayout flexBox = (MyFlexBoxLayout) layout.findViewById(R.id.myFlexBoxLayout);
        // Temporary mode only: initViews sets each box's real select model after this returns.
        flexBox.setSelectModel(MyFlexBoxLayout.MULTI_SELECT);
        // The adapter starts with no items; populateSection later fills it with setData once the
        // option lists are known.
        ConditionFlexAdapter adapter = new ConditionFlexAdapter(this, null);
        adapter.setUnSelTextColor(AppUtils.getColor(R.color.gray79));      //文字没选中的颜色
        // Profession tags pass noWidth=true, so they size to their text instead of taking the 80dp
        // minimum.
        if(!noWidth) adapter.setMinWidth(minTagWidth);                 //最小宽度
        adapter.setLeftRightMargin(tagMargin);                       //TagView左右间距
        adapter.setTopBottomMargin(tagMargin);                       //TagView上下间距
        adapter.setItemHeight(tagHeight);                       //TagView高度
        adapter.setHorizontalSpacing(10);                              //水平间距
        adapter.setItemBgColor(R.color.grayf9);                  //TagView背景色
        adapter.setUnSelBgRes(R.drawable.flex_box_gray_tv_bg_04);   //TagView未选中的背景
        adapter.setSelBgRes(R.drawable.flex_box_tv_bg_sel_04);    //TagView选中的背景
        adapter.setTextSize(12);                              //文字大小
        flexBox.setUnSelTextColor(AppUtils.getColor(R.color.gray79));
        flexBox.setAdapter(adapter);
        // After this the flex box lives inside the section, which is why populateSection can reach
        // it again by R.id.myFlexBoxLayout.
        section.addContent(layout);      //将新建的MyFlexBoxLayout和ExpandableView绑定
        return flexBox;
    }

    /**
     * 用筛选数据刷新界面
     */
    private void applyCondition(WishFillSearchCondition data) {
        populateSection(schoolAreaView, data.getProvinceList());
        // With exactly one province, that tag is selected by its display name. Otherwise the codes
        // chosen last time are matched against the new list.
        if (data.getProvinceList() != null && data.getProvinceList().size() == 1) {        //如果省份列表只有一个，就自动选中该省份
            List<String> list = new ArrayList<>();
            list.add(data.getProvinceList().get(0).getShengFenMing());
            schoolAreaFlexBox.getAdapter().setSelected(list);
        } else if (!UiUtils.isEmpty(searchCondition.provinceList)) {  //否则上次选择了哪些省份，这次加载仍然自动选中
            List<WishFillSearchCondition.ProvinceListBean> selList = new ArrayList<>();
            // Nested scan over new beans × previously chosen codes. A bean is added once for every
            // matching code, so repeated codes in provinceList add the same bean more than once.
            for (int i = 0; i < data.getProvinceList().size(); i++) {
                for (int j = 0; j < searchCondition.provinceList.size(); j++) {
                    WishFillSearchCondition.ProvinceListBean province = data.getProvinceList().get(i);
                    if (province != null && province.getShengFenHao().equals(searchCondition.provinceList.get(j))) {
                        selList.add(province);
                    }
                }
            }
            schoolAreaFlexBox.getAdapter().setSelectedItems(selList);
        }

        // Same restore rule as provinces, but school types are matched by their Long typeId
        // instead of a string code.
        populateSection(categoryView, data.getSchoolTypeList());
        if (data.getSchoolTypeList() != null && data.getSchoolTypeList().size() == 1) {
            List<String> list = new ArrayList<>();
            list.add(data.getSchoolTypeList().get(0).getTypeName());
            categoryFlexBox.getAdapter().setSelected(list);
        } else if (!UiUtils.isEmpty(searchCondition.typeList)) {
            List<WishFillSearchCondition.SchoolTypeListBean> selList = new ArrayList<>();
            for (int i = 0; i < data.getSchoolTypeList().size(); i++) {
                for (int j = 0; j < searchCondition.typeList.size(); j++) {
                    WishFillSearchCondition.SchoolTypeListBean schoolType = data.getSchoolTypeList().get(i);
                    if (schoolType != null && schoolType.getTypeId().equals(searchCondition.typeList.get(j))) {
                        selList.add(schoolType);
                    }
                }
            }
            categoryFlexBox.getAdapter().setSelectedItems(selList);
        }

        // Each of these also reads searchCondition to restore earlier picks. They run after the
        // two lists above, so every section has data before the delayed collapse below.
        populateProfessions(data.getProfessionList());
        fillDiplomaOptions();                    // 填充性质选项
        fillProbabilityOptions();
        fillReachLevelOptions();                 // 填充合格线选项

        // The no-argument Handler posts to the calling thread's looper. After 200 ms every section
        // is collapsed to the start height set by populateSection, and only then is the scroll
        // view made visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //数据加载完成后 收起
                profView.collapse();
                categoryView.collapse();
                schoolAreaView.collapse();
                maleRatioView.collapse();
                reachLevelView.collapse();
                scrollView.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /**
     * 将ExpandableView可点击区域的高度设为40dp
     */
    private void shrinkContentHeight(ExpandableView expandableView){
        // Only the header's clickable area is resized to 40dp; the tag content height is
        // controlled separately by setStartHeight.
        View content = expandableView.findViewById(R.id.expandable_view_clickable_content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = UiUtils.dp2px(this, 40);
        content.setLayoutParams(params);
    }

    /**
     * 填充某个ExpandableView对应的MyFlexBoxLayout
     */
    private void populateSection(ExpandableView schoolAreaView, List data) {
        // Reaches the flex box that createFlexBox added to this section. The parameter name is the
        // same for every section, not only the area section.
        MyFlexBoxLayout flexBoxLayout = (MyFlexBoxLayout) schoolAreaView.findViewById(R.id.myFlexBoxLayout);
        // A null or empty list hides the whole section and leaves the adapter without data.
        if (UiUtils.isEmpty(data)) {
            schoolAreaView.setVisibility(View.GONE);
        } else {
            // Rows assume three tags per line, rounded up: 7 tags give 7/3=2 plus 1 for the
            // remainder, so 3 rows.
            int lineNum = data.size() / 3;      //data.size()个tag每行3个，可以获取到有几行
            if (data.size() % 3 != 0) {         //除不尽要充实整行的空间
                lineNum += 1;
            }

            //收起时最多显示3行
            if(lineNum > 3) {
                // Collapsed height is capped at three rows: 3×30dp tag height + 3×2×3dp margins =
                // 108dp. For example, 10 tags (4 rows) still start at 108dp and show the arrow so
                // the rest can be expanded.
                schoolAreaView.setStartHeight(3 * tagHeight + 3 * tagMargin * 2);
                schoolAreaView.setRightIconVisibility(true);        //显示右侧箭头
            } else {
                // Fits exactly: 2 rows give 2×30 + 2×6 = 72dp, and no arrow is shown because
                // nothing is hidden.
                schoolAreaView.setStartHeight(lineNum * tagHeight + lineNum * tagMargin * 2);
                schoolAreaView.setRightIconVisibility(false);
            }

            flexBoxLayout.getAdapter().setData(data);
        }
    }

    // 填充专业 只有一个专业时改为单选并自动选中
    private void populateProfessions(List<WishFillSearchCondition.ProfessionListBean> professionIds) {
        // An empty list hides profView directly, so populateSection is only called when there is
        // data.
        if (!UiUtils.isEmpty(professionIds)) {
            populateSection(profView, professionIds);

            if (professionIds != null && professionIds.size() == 1) {
                // With a single profession the box switches to SINGLE_SELECT, replacing the
                // FILTER_SELECT set in initViews, and that profession is pre-selected by name.
                profFlexBox.setSelectModel(MyFlexBoxLayout.SINGLE_SELECT);
                List<String> list = new ArrayList<>();
                list.add(professionIds.get(0).getProfessionName());
                profFlexBox.getAdapter().setSelected(list);
            } else if (!UiUtils.isEmpty(searchCondition.profList)) {
                List<WishFillSearchCondition.ProfessionListBean> selList = new ArrayList<>();
                for (int i = 0; i < professionIds.size(); i++) {
                    for (int j = 0; j < searchCondition.profList.size(); j++) {
                        WishFillSearchCondition.ProfessionListBean profession = professionIds.get(i);
                        // profList holds Long ids while beans hold professionNo as a string
                        // (loadOptions builds it with String.valueOf), so the id is turned into a
                        // string before comparing.
                        if (profession != null && profession.getProfessionNo().equals(String.valueOf(searchCondition.profList.get(j)))) {
                            selList.add(profession);
                        }
                    }
                }
                profFlexBox.getAdapter().setSelectedItems(selList);
            }
        } else {
            profView.setVisibility(View.GONE);
        }
    }

    // 重置筛选
    private void resetFilters() {
        // Only these five groups are cleared. The probability tags and the two range fields keep
        // their state, and the panel stays open afterwards.
        categoryFlexBox.clearSelected();
        schoolAreaFlexBox.clearSelected();
        profFlexBox.clearSelected();
        maleRatioFlexBox.clearSelected();
        reachLevelFlexBox.clearSelected();

        setResultOk();
    }



    private void fillDiplomaOptions() {
        // The diploma-type options come from local data and are shown in the maleRatio section.
        List<WishConditionModel> diplomaList = WishFillLocalDao.getDiplomaList();

        populateSection(maleRatioView, diplomaList);        // 填充性质数据

        // A single option is selected by its text in single-select mode.
        if (diplomaList != null && diplomaList.size() == 1) {
            maleRatioFlexBox.setSelectModel(MyFlexBoxLayout.SINGLE_SELECT);
            maleRatioFlexBox.getAdapter().setSelected(diplomaList.get(0).getTxt());
        } else if (searchCondition.diploma != null) {
            if (searchCondition.diploma == 1) {
                maleRatioFlexBox.getAdapter().setSelected("本科");
            } else {
                maleRatioFlexBox.getAdapter().setSelected("专科");
            }
        }
    }

    /**
     * 填充 冲稳保 筛选条件
     */
    private void fillProbabilityOptions() {

        // Fixed options with ids 3, 2 and 1. The listener stores the id as probabilityLevel, so 0
        // means no level chosen.
        List<WishConditionModel> mds = new ArrayList<>();
        mds.add(new WishConditionModel(3L, "冲刺"));
        mds.add(new WishConditionModel(2L, "稳妥"));
        mds.add(new WishConditionModel(1L, "保底"));
        // Multi-select is allowed, but the listener only reads list.get(0), so probabilityLevel
        // always comes from the first selected item.
        probFlexBox.setSelectModel(MyFlexBoxLayout.MULTI_SELECT);
        ConditionFlexAdapter adapter = new ConditionFlexAdapter(this, mds);
        adapter.setUnSelTextColor(AppUtils.getColor(R.color.gray79));      //文字没选中的颜色
        adapter.setMinWidth(minTagWidth);                 //最小宽度
        adapter.setLeftRightMargin(tagMargin);                       //TagView左右间距
        adapter.setTopBottomMargin(tagMargin);                       //TagView上下间距
        adapter.setItemHeight(tagHeight);                       //TagView高度
        adapter.setHorizontalSpacing(10);                              //水平间距
        adapter.setItemBgColor(R.color.grayf9);                  //TagView背景色
        adapter.setUnSelBgRes(R.drawable.flex_box_gray_tv_bg_04);   //TagView未选中的背景
        adapter.setSelBgRes(R.drawable.flex_box_tv_bg_sel_04);    //TagView选中的背景
        adapter.setTextSize(12);                              //文字大小
        probFlexBox.setUnSelTextColor(AppUtils.getColor(R.color.gray79));
        probFlexBox.setAdapter(adapter);

        // Picking any level greys out both range fields and makes them unfocusable. Clearing every
        // tag only sets probabilityLevel to 0 and leaves the fields grey until one of them is
        // tapped (see resetProbability).
        probFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelectChanged(List<Object> list, int pos, int fillReason) {
                if (!UiUtils.isEmpty(list)) {
                    // 禁用"自定义概率范围"文本框
                    probabilityMinEdit.setBackgroundColor(AppUtils.getColor(R.color.line_color_light));
                    probabilityMaxEdit.setBackgroundColor(AppUtils.getColor(R.color.line_color_light));
                    probabilityMaxEdit.setFocusable(false);
                    probabilityMinEdit.setFocusable(false);
                }

                if (UiUtils.isEmpty(list)) {
                    searchCondition.probabilityLevel = 0;
                } else {
                    WishConditionModel obj = (WishConditionModel)list.get(0);
                    if (obj != null) {
                        searchCondition.probabilityLevel = obj.getId().intValue();
                    }
                }
            }
        });

        // Pre-selects the tag for a stored level by its text; 0 or any other value selects
        // nothing.
        switch (searchCondition.probabilityLevel) {
            case 1:
                adapter.setSelected("保底");
                break;
            case 2:
                adapter.setSelected("稳妥");
                break;
            case 3:
                adapter.setSelected("冲刺");
                break;
        }

        // Restores the typed bounds from the condition; appending "" turns the Integer into text.
        if (searchCondition.getMinProbability() != null) {
            probabilityMinEdit.setText(searchCondition.getMinProbability() + "");
        }
        if (searchCondition.getMaxProbability() != null) {
            probabilityMaxEdit.setText(searchCondition.getMaxProbability() + "");
        }
        // A stored level means the range fields start greyed and unfocusable, as if a tag had just
        // been picked.
        if (searchCondition.probabilityLevel != 0) {
            // 禁用"自定义概率范围"文本框
            probabilityMinEdit.setBackgroundColor(AppUtils.getColor(R.color.line_color_light));
            probabilityMaxEdit.setBackgroundColor(AppUtils.getColor(R.color.line_color_light));
            probabilityMaxEdit.setFocusable(false);
            probabilityMinEdit.setFocusable(false);
        }
    }

    /**
     * 填充 合格线 选择项
     */
    private void fillReachLevelOptions() {
        // The loop below runs only when an earlier reachLevel exists. Every model whose id matches
        // is selected, so duplicate ids would select more than one tag.
        List<WishConditionModel> reachList = WishFillLocalDao.getReachLevelList();
        populateSection(reachLevelView, reachList);
        if (reachList != null && reachList.size() == 1) {
            reachLevelFlexBox.setSelectModel(MyFlexBoxLayout.SINGLE_SELECT);
            reachLevelFlexBox.getAdapter().setSelected(reachList.get(0).getTxt());
        } else if (searchCondition.reachLevel != null) {
            // This repeats the check on the enclosing else-if, so it is always true at this point.
            if (searchCondition.reachLevel != null) {               // 如果上次选择了某个选项 将选项选中 如果没有 不做选中操作
                for (int i = 0; i < reachList.size(); i++) {
                    WishConditionModel model = reachList.get(i);
                    if (searchCondition.reachLevel.intValue() == model.getId().intValue()) {   //找到和data中 Id相等的那个Model 并选中
                        reachLevelFlexBox.getAdapter().setSelected(model.getTxt());
                    }
                }
            }
        }
    }

    /**
     * 设置返回结果为成功 并带回当前的intent
     */
    private void setResultOk() {
        // Returns the launching intent as the result. initData already calls this, so leaving
        // through the back or close path still reports RESULT_OK.
        setResult(Activity.RESULT_OK, getIntent());
    }

    /**
     * 检查 概率的输入框内的值是不是都正常
     */
    private boolean validateInput() {
        // Without both fields the input counts as invalid, which blocks both submit and back.
        if (probabilityMaxEdit == null || probabilityMinEdit == null) return false;

        // As a side effect, this method is the only place the typed bounds are copied into
        // searchCondition.
        String min = probabilityMinEdit.getText().toString();
        String max = probabilityMaxEdit.getText().toString();

        // An empty field stores null, meaning that side of the range is not set.
        if (!min.equals("")) {
            searchCondition.minProbability = Integer.parseInt(min);
        } else {
            searchCondition.minProbability = null;
        }
        if (!max.equals("")) {
            searchCondition.maxProbability = Integer.parseInt(max);
        } else {
            searchCondition.maxProbability = null;
        }

        // The range is checked only when both bounds are present. For example, min 30 and max 70
        // passes, while min 70 and max 30, or max 120, shows the toast and returns false.
        if (searchCondition.minProbability != null && searchCondition.maxProbability != null) {
            if (searchCondition.maxProbability < searchCondition.minProbability
                    || searchCondition.minProbability < 0 || searchCondition.maxProbability > 100) {
                DialogUtils.showToast("概率值超出正常范围");
                return false;
            }
        }
        return true;
    }

    /**
     * 设置筛选条件窗口大小
     */
    private void setupWindow() {
        // Copies the current window attributes first, then changes only position, size, dim and
        // alpha.
        WindowManager.LayoutParams attributes=new WindowManager.LayoutParams();
        // FLAG_DIM_BEHIND together with dimAmount 0.7 darkens the screen beneath the panel.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        attributes.copyFrom(getWindow().getAttributes());
        // The panel sits at the top-right, dialogWidth wide and as tall as the screen.
        attributes.gravity = Gravity.TOP | Gravity.RIGHT;
        attributes.width = dialogWidth;
        attributes.height = AppUtils.getScreenHeight();
        attributes.dimAmount = 0.7f;
        attributes.alpha = 1.0f;
        getWindow().setAttributes(attributes);
        // A transparent window background lets only the layout's own background show inside the
        // panel.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置窗口背景为透明
        // Touching outside the panel finishes the activity directly, so validateInput is not run
        // on that path.
        setFinishOnTouchOutside(true);
    }

    private void loadOptions() {
        //获取本地数据
        List<WishConditionModel> locProvinceList = WishFillLocalDao.getProvinceList();
        List<WishConditionModel> locSchoolTypeList = WishFillLocalDao.getSchoolTypeList();
        List<WishConditionModel> locProfessionList = WishFillLocalDao.getProfessionList();
        final WishFillSearchCondition conditionData = new WishFillSearchCondition();
        List<WishFillSearchCondition.ProfessionListBean> profList = new ArrayList<>();
        List<WishFillSearchCondition.ProvinceListBean> provinceList = new ArrayList<>();
        List<WishFillSearchCondition.SchoolTypeListBean> schoolTypeList = new ArrayList<>();
        // The empty lists are attached before being filled. They are the same objects, so the
        // loops below fill the condition directly.
        conditionData.setProfessionList(profList);
        conditionData.setProvinceList(provinceList);
        conditionData.setSchoolTypeList(schoolTypeList);

        //组装成接口数据
        for (WishConditionModel m : locSchoolTypeList) {
            WishFillSearchCondition.SchoolTypeListBean model = new WishFillSearchCondition.SchoolTypeListBean();
            // The school type keeps the Long id, which categoryFlexBox's listener later copies
            // into typeList.
            model.setTypeId(m.getId());
            model.setTypeName(m.getTxt());
            schoolTypeList.add(model);
        }
        for (WishConditionModel m : locProfessionList) {
            WishFillSearchCondition.ProfessionListBean model = new WishFillSearchCondition.ProfessionListBean();
            // The profession id is stored as a string; profFlexBox's listener parses it back with
            // Long.valueOf.
            model.setProfessionNo(String.valueOf(m.getId()));
            model.setProfessionName(m.getTxt());
            profList.add(model);
        }
        for (WishConditionModel m : locProvinceList) {
            WishFillSearchCondition.ProvinceListBean model = new WishFillSearchCondition.ProvinceListBean();
            // Provinces use getStrId rather than the numeric id, matching the String codes kept in
            // provinceList.
            model.setShengFenHao(m.getStrId());
            model.setShengFenMing(m.getTxt());
            provinceList.add(model);
        }
        applyCondition(conditionData);
    }

    /**
     * 提交 检验通过后返回
     */
    private void submit() {
        // The panel closes only when the range check passes; a failed check leaves it open and
        // shows the toast.
        if (validateInput()) {
            setResultOk();
            finish();
        }
    }

    @Override
    public void finish() {
        // Only delegates to the base class.
        super.finish();
    }

    @Override
    public String getPageName() {
        // Fixed page name for this screen.
        return "信息完善";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the default SearchCondition, so any earlier picks in the extra are restored
            // by the fill methods.
            searchCondition = (SearchCondition)intent.getSerializableExtra("condition");
            // The result is set to OK before any user action.
            setResultOk();
        }
        // Needs the flex boxes from initViews to already exist.
        loadOptions();
    }

    @Override
    public void initView(RespDataBase data, boolean isLocal, int requestCode) {
        // Only request code 4002 is handled; its payload is cast to WishFillSearchCondition and
        // shown through the same path as local data.
        switch(requestCode){
            case 4002:
                if (data != null && data.getDatas() != null) {
                    applyCondition((WishFillSearchCondition) data.getDatas());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        probabilityMinEdit = (EditText) findViewById(R.id.probabilityMin);
        probabilityMaxEdit = (EditText) findViewById(R.id.probabilityMax);
        schoolAreaView = (ExpandableView)findViewById(R.id.schoolArea);
        categoryView = (ExpandableView)findViewById(R.id.category);
        profView = (ExpandableView)findViewById(R.id.prof);
        reachLevelView = (ExpandableView)findViewById(R.id.reachLevel);
        maleRatioView = (ExpandableView)findViewById(R.id.maleRatio);
        probFlexBox = (MyFlexBoxLayout)findViewById(R.id.probFlexBox);

        scrollView = (ScrollView)findViewById(R.id.scrollView);
        customProbabilityLayout = findViewById(R.id.ll_customProbability);      //自定义概率布局

        // The scroll view's horizontal padding is subtracted from the 280dp panel width; that
        // result is the width each flex box layout is given.
        contentWidth = dialogWidth - scrollView.getPaddingLeft() - scrollView.getPaddingRight();      //去掉滚动布局左右的Padding 得到 MyFlexBoxLayout 的宽度
        schoolAreaView.init(0, "院校所在地区", true);
        categoryView.init(0, "类别", true);
        profView.init(0, "专业", true);
        maleRatioView.init(0, "性质", true);
        reachLevelView.init(0, "合格线", true);

        //为每个ExpandableView动态添加一个MyFlexBoxLayout
        schoolAreaFlexBox = createFlexBox(schoolAreaView, false);
        categoryFlexBox = createFlexBox(categoryView, false);
        profFlexBox = createFlexBox(profView, true);     //专业没有最小宽度
        maleRatioFlexBox = createFlexBox(maleRatioView, false);
        reachLevelFlexBox = createFlexBox(reachLevelView, false);   //合格线

        //设置ExpandableView可点击区域的高度
        shrinkContentHeight(schoolAreaView);
        shrinkContentHeight(categoryView);
        shrinkContentHeight(profView);
        shrinkContentHeight(maleRatioView);
        shrinkContentHeight(reachLevelView);

        // These modes replace the MULTI_SELECT set in createFlexBox. populateProfessions,
        // fillDiplomaOptions and fillReachLevelOptions can later switch a box to SINGLE_SELECT.
        schoolAreaFlexBox.setSelectModel(MyFlexBoxLayout.FILTER_SELECT);
        categoryFlexBox.setSelectModel(MyFlexBoxLayout.FILTER_SELECT);
        profFlexBox.setSelectModel(MyFlexBoxLayout.FILTER_SELECT);
        maleRatioFlexBox.setSelectModel(MyFlexBoxLayout.MULTI_SELECT);        //性质
        reachLevelFlexBox.setSelectModel(MyFlexBoxLayout.MULTI_SELECT);     //合格线

        // Stores the selected provinces' string codes; an empty selection stores null rather than
        // an empty list.
        schoolAreaFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelectChanged(List<Object> list, int pos, int fillReason) {
                if(UiUtils.isEmpty(list)){
                    searchCondition.provinceList = null;
                }else{
                    List<String> ids = new ArrayList<>();
                    for(int i = 0;i < list.size();i++){
                        ids.add(((WishFillSearchCondition.ProvinceListBean)(list.get(i))).getShengFenHao());
                    }
                    searchCondition.provinceList = ids;
                }
            }
        });

        // Stores the selected school types' Long ids, which applyCondition compares against typeId
        // on the next load.
        categoryFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelectChanged(List<Object> list, int pos, int fillReason) {
                if(UiUtils.isEmpty(list)){
                    searchCondition.typeList = null;
                }else{
                    List<Long> ids = new ArrayList<>();
                    for(int i = 0;i < list.size();i++){
                        ids.add(((WishFillSearchCondition.SchoolTypeListBean)(list.get(i))).getTypeId());
                    }
                    searchCondition.typeList = ids;
                }
            }
        });

        // Parses each professionNo back to Long, the reverse of the String.valueOf in loadOptions.
        profFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelectChanged(List<Object> list, int pos, int fillReason) {
                if(UiUtils.isEmpty(list)){
                    searchCondition.profList = null;
                }else{
                    List<Long> ids = new ArrayList<>();
                    for(int i = 0;i < list.size();i++){
                        ids.add(Long.valueOf(((WishFillSearchCondition.ProfessionListBean)(list.get(i))).getProfessionNo()));
                    }
                    searchCondition.profList = ids;
                }
            }
        });

        // Only the first selected item's id is kept, even though this box allows several
        // selections.
        maleRatioFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelectChanged(List<Object> list, int pos, int fillReason) {
                if(UiUtils.isEmpty(list)){
                    searchCondition.diploma = null;
                }else{
                    WishConditionModel obj = (WishConditionModel)list.get(0);
                    if (obj != null) {
                        searchCondition.diploma = obj.getId().intValue();
                    }
                }
            }
        });

        // As with diploma, only the first selected reach level's id is stored.
        reachLevelFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelectChanged(List<Object> list, int pos, int fillReason) {
                if(UiUtils.isEmpty(list)){
                    searchCondition.reachLevel = null;
                }else{
                    WishConditionModel obj = (WishConditionModel)list.get(0);
                    if (obj != null) {
                        searchCondition.reachLevel = obj.getId().intValue();
                    }
                }
            }
        });

        // Tapping a range field makes it focusable again, undoing the lock set by the probability
        // tags, and clears the level tags.
        probabilityMinEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                probabilityMinEdit.setFocusable(true);
                probabilityMinEdit.setFocusableInTouchMode(true);
                probabilityMinEdit.requestFocus();

                resetProbability();
            }
        });

        probabilityMaxEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                probabilityMaxEdit.setFocusable(true);
                probabilityMaxEdit.setFocusableInTouchMode(true);
                probabilityMaxEdit.requestFocus();

                resetProbability();
            }
        });
    }

    /**
     * 清除冲稳保选择 恢复概率范围输入框的背景
     */
    private void resetProbability(){
        // Clears the level tags only if any are selected, then restores the white background on
        // both fields.
        if(!UiUtils.isEmpty(probFlexBox.getSelItems())){
            probFlexBox.clearSelected();
        }
        probabilityMaxEdit.setBackgroundColor(Color.WHITE);
        probabilityMinEdit.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        // Window setup happens here, after onCreate has computed dialogWidth.
        super.onAttachedToWindow();
        setupWindow();
    }

    @Override
    public void onBackPressed() {
        //当检验输入框内的值 都正常的时候返回
        if (validateInput()) {
            // Back closes the panel only after the range check passes; a failed check keeps it
            // open.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first; this switch runs only when the base class did not
        // handle it.
        if (!super.onClick(v)) {
            switch (v.getId()) {
                case R.id.closeBtn:
                    // Closes without running validateInput, so typed bounds are not copied into
                    // searchCondition.
                    finish();
                    break;
                case R.id.resetBtn:
                    // Clears the selections and returns true while the panel stays open.
                    resetFilters();
                    break;
                case R.id.submitBtn:
                    submit();
                    // Returns false even though the click was handled here.
                    return false;
                default:
                    return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setupStatusBar(this);

        // Pixel sizes are fixed here, before any view setup reads them: 280dp panel, 80dp minimum
        // tag width, 30dp tag height and 3dp margins.
        dialogWidth = UiUtils.dp2px(this, 280);
        minTagWidth = UiUtils.dp2px(this, 80);
        tagHeight = UiUtils.dp2px(this, 30);
        tagMargin = UiUtils.dp2px(this, 3);
        setContentView(R.layout.layout_wishfill_filter);
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the panel pauses; the min field is passed as the view to
        // hide it from.
        AppUtils.hideSoftInput(probabilityMinEdit);
    }
}
