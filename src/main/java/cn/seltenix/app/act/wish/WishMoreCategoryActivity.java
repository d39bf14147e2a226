/*
 * Builds the "more categories" filter screen for choosing colleges and sends the chosen conditions
 * to WishCollegeGuideActivity. onCreate converts the dp sizes to pixels, and initViews builds
 * seven collapsible sections plus their pickers, then attaches the listeners. initData posts the
 * label request, and initView passes a successful response to bindLabelData, which fills the
 * pickers. bindLabelData uses the flex boxes that initViews creates, so those views must exist
 * before the response arrives. Every picker callback stores its selection in a field and calls
 * refreshSearchButton. The search button reads those fields, and the reset button clears both the
 * fields and the views.
 */
package cn.seltenix.app.act.wish;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.wish.ConditionFlexAdapter;
import cn.seltenix.app.adapter.wish.ConditionTagAdapter;
import cn.seltenix.app.adapter.wish.RadioAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wish.RadioModel;
import cn.seltenix.app.model.wish.SchoolCondtionLabel;
import cn.seltenix.app.model.wish.WishConditionModel;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ResponseUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.HorizontalRadioView;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.wheel.ExpandableView;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 志愿--分类选择（更多分类）页面
 */
public class WishMoreCategoryActivity extends BaseActivity {

    /**
     * 标签数据请求的标识
     */
    private static int requestCode = 10001;

    private static int maxVisibleItems = 7;

    /**
     * Only the background of this button changes to show whether any condition is chosen; taps
     * still reach onClick, which checks hasNoConditions again.
     */
    private TextView searchButton;

    /**
     * Each ExpandableView is one collapsible section with an icon and title header; the picker it
     * holds is attached with setExpandView in initViews.
     */
    private ExpandableView collegeLevelView;
    private ExpandableView artMajorView;
    private ExpandableView collegeCategoryView;
    private ExpandableView collegeRegionView;
    private ExpandableView examSubjectView;
    private ExpandableView difficultyView;
    private ExpandableView genderRatioView;
    private ExpandableView extraView;

    /**
     * One picker per section: labels in the college-level section, profs in the art-major section,
     * types in the category section, provinces in the region section and subjects in the
     * exam-subject section.
     */
    private MyFlexBoxLayout labelFlexBox;
    private MyFlexBoxLayout profFlexBox;
    private MyFlexBoxLayout typeFlexBox;
    private MyFlexBoxLayout provinceFlexBox;
    private HorizontalRadioView genderRadioView;
    private MyFlexBoxLayout subjectFlexBox;

    /**
     * Holds the four difficulty options built in initViews; bindListeners registers the difficulty
     * listener on it.
     */
    private RadioAdapter difficultyAdapter;

    /**
     * Selection state. Each list is replaced by the list its flex box reports and stays null until
     * the first callback. Together with the three Integers below, these fields are what
     * hasNoConditions tests and what openCollegeGuide sends.
     */
    private List<Object> labelList;
    private List<Object> profList;
    private List<Object> typeList;
    private List<Object> provinceList;
    private List<Object> examSubjectList;
    /**
     * Set to the option id plus one (1 to 4), set to 0 when the radio choice is cleared, and set
     * to null by resetConditions.
     */
    private Integer levelOfDifficulty;
    /**
     * Set to the tapped position plus one (1 to 3), and set to null when the choice is cleared or
     * reset.
     */
    private Integer maleFemaleRatio;
    /**
     * Read by hasNoConditions and passed on as an extra; in this class it is only ever set to
     * null.
     */
    private Integer cityAbility;

    private ArrayList<String> selectedKeywords = new ArrayList();
    /**
     * The response payload, kept so that openCollegeGuide can pass the whole label set to the next
     * screen.
     */
    private SchoolCondtionLabel.Obj labelData;

    /**
     * Pixel sizes filled in by onCreate and then shared by applyFlexBoxStyle.
     */
    private int flexBoxMarginLarge = 0;
    private int itemHeight = 0;
    private int itemMargin = 0;
    private int itemPadding = 0;
    private int screenWidth = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The dp values are converted here because dp2px needs this Context. For example, at a
        // density of 2.0, 35dp gives itemHeight = 70px and 4dp gives itemMargin = 8px.
        screenWidth = AppUtils.getScreenWidth();
        flexBoxMarginLarge = UiUtils.dp2px(this, 80f);
        itemHeight = UiUtils.dp2px(this, 35f);
        itemMargin = UiUtils.dp2px(this, 4f);
        itemPadding = UiUtils.dp2px(this, 10f);
        setContentView(R.layout.act_wish_more_category);
    }

    /**
     * Builds one chip for a section header. It has 5dp side margins and 10dp by 3dp padding, is
     * centred vertically, and shows blue text on a rounded background.
     */
    private View createTagView(String keyword) {
        TextView view = new TextView(this);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = UiUtils.dp2px(this, 5f);
        int paddingH = UiUtils.dp2px(this, 3);
        int paddingW = UiUtils.dp2px(this, 10f);
        params.setMargins(margin, 0, margin, 0);
        params.gravity = Gravity.CENTER_VERTICAL;

        view.setGravity(Gravity.CENTER);
        view.setPadding(paddingW, paddingH, paddingW, paddingH);
        view.setLayoutParams(params);
        view.setText(keyword);

        view.setTextColor(AppUtils.getColor(R.color.color_text_blue_26a));
        view.setBackground(AppUtils.getDrawable(R.drawable.flex_box_tv_bg_05));

        return view;
    }

    /**
     * Turns keyword strings into chips in the same order; a null input gives null, which callers
     * pass straight to setTopItemViews.
     */
    private List<View> createTagViews(List<String> list) {
        List<View> views;
        if (list == null)
            return null;

        views = new ArrayList<>();
        for (String item : list) {
            views.add(createTagView(item));
        }
        return views;
    }

    @Override
    public String getPageName() {
        return "更多分类";
    }

    @Override
    public void initData() {
        super.initData();
        // The labels are fetched once per initData call, and every picker stays empty until the
        // reply is handled in initView.
        requestLabels();
    }

    private void requestLabels() {
        // The anonymous TypeToken subclass keeps the full generic type, so the parsed datas is a
        // SchoolCondtionLabel, which initView casts to.
        Type type = new TypeToken<RespDataBase<SchoolCondtionLabel>>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();

        // The request is a POST with no parameters, tagged with requestCode so that initView can
        // recognise the reply.
        doPost(false, ReqApi.WishApi.SCHOOL_CONDITION_LABEL, params, type, requestCode);


    }

    @Override
    public void initView(RespDataBase result, boolean isRresh, int status) {
        // Only replies tagged with requestCode are handled. An error reply, a missing result or
        // missing datas, or a null obj leaves the pickers unbound.
        if (status == requestCode) {
            if (!ResponseUtils.hasError(result)
                    && result != null && result.getDatas() != null) {
                labelData = ((SchoolCondtionLabel) result.getDatas()).getObj();
                if (labelData == null)
                    return;
                bindLabelData();
            }
        }
    }

    /**
     * When isAverageHorizontal is false, each item gets the fixed 80dp width. Every call in this
     * class passes true, so only margin, padding and height are applied. Because it runs after the
     * adapter's own setters, its 4dp margin and 10dp padding replace any margin or padding set
     * just before.
     */
    private void applyFlexBoxStyle(MyFlexBoxLayout.FlexBoxAdapter adapter, boolean isAverageHorizontal) {
        if (!isAverageHorizontal) {
            adapter.setItemWidth(flexBoxMarginLarge);
        }
        adapter.setItemMargin(itemMargin);
        adapter.setItemPadding(itemPadding);
        adapter.setItemHeight(itemHeight);
    }

    /**
     * Maps each of the five label lists to WishConditionModel(id, name) items, keeping their
     * order. Provinces take their id and name from the ShengFenHao and ShengFenMing fields. Each
     * list must be non-null, because the for-each loops dereference them.
     */
    private void bindLabelData() {
        List<SchoolCondtionLabel.Obj.LabelListItem> labels = labelData.getLabelList();


        List<WishConditionModel> labelRequestData = new ArrayList<>();
        for (SchoolCondtionLabel.Obj.LabelListItem item : labels)
            labelRequestData.add(new WishConditionModel(item.getTypeID(), item.getTypeName()));

        List<SchoolCondtionLabel.Obj.ProfListItem> profs = labelData.getTypeProfList();
        List<WishConditionModel> profRequestData = new ArrayList<>();
        for (SchoolCondtionLabel.Obj.ProfListItem item : profs)
            profRequestData.add(new WishConditionModel(item.getTypeID(), item.getTypeName()));

        List<SchoolCondtionLabel.Obj.TypeListItem> types = labelData.getTypeList();
        List<WishConditionModel> typeRequestData = new ArrayList<>();
        for (SchoolCondtionLabel.Obj.TypeListItem item : types)
            typeRequestData.add(new WishConditionModel(item.getTypeID(), item.getTypeName()));

        List<SchoolCondtionLabel.Obj.ProvinceListItem> provinces = labelData.getProvinceList();
        List<WishConditionModel> provinceRequestData = new ArrayList<>();
        for (SchoolCondtionLabel.Obj.ProvinceListItem item : provinces)
            provinceRequestData.add(new WishConditionModel(item.getShengFenHao(), item.getShengFenMing()));

        List<SchoolCondtionLabel.Obj.WishSchoolTypeDO> subjects = labelData.getSubjectList();
        List<WishConditionModel> subjectRequestData = new ArrayList<>();
        for (SchoolCondtionLabel.Obj.WishSchoolTypeDO item : subjects)
            subjectRequestData.add(new WishConditionModel(item.getTypeID(), item.getTypeName()));

        // Only the label picker uses ConditionTagAdapter; the other four use ConditionFlexAdapter.
        ConditionTagAdapter labelAdapter = new ConditionTagAdapter(this, labelRequestData);
        labelAdapter.setTextColor(AppUtils.getColor(R.color.gray79));
        labelAdapter.setBackgroundRes(R.drawable.flex_box_tv_bg_04);
        labelAdapter.setSelectedBackgroundRes(R.drawable.flex_box_tv_bg_sel_04);
        labelFlexBox.setUnSelTextColor(AppUtils.getColor(R.color.gray79));
        // The first section is collapsed before its adapter is set and is opened again by the
        // delayed expand at the end of this method.
        collegeLevelView.collapse();
        labelFlexBox.setAdapter(labelAdapter);

        ConditionFlexAdapter profAdapter = new ConditionFlexAdapter(this, profRequestData);
        profAdapter.setSelectedBackgroundRes(R.drawable.flex_box_tv_bg_sel_03);
        profAdapter.setBackgroundRes(R.drawable.flex_box_tv_bg_03);
        profAdapter.setItemPadding(UiUtils.dp2px(this, 6f));
        // This replaces the 6dp item padding set just above with itemPadding (10dp).
        applyFlexBoxStyle(profAdapter, true);
        profFlexBox.setAdapter(profAdapter);
        profFlexBox.setUnSelTextColor(AppUtils.getColor(R.color.gray79));

        ConditionFlexAdapter typeAdapter = new ConditionFlexAdapter(this, typeRequestData);
        // Types are laid out in three columns of 75dp items; applyFlexBoxStyle below then resets
        // their margin to 4dp and padding to 10dp.
        typeAdapter.setColumnCount(3);
        typeAdapter.setItemWidth(UiUtils.dp2px(this, 75f));
        typeAdapter.setTextPadding(UiUtils.dp2px(this, 5f));
        typeAdapter.setItemMargin(UiUtils.dp2px(this, 5f));

        typeAdapter.setTextColor(AppUtils.getColor(R.color.gray79));
        typeAdapter.setSelectedBackgroundRes(R.drawable.flex_box_tv_bg_sel_03);
        typeAdapter.setBackgroundRes(R.drawable.flex_box_tv_bg_03);
        typeAdapter.setItemPadding(UiUtils.dp2px(this, 6f));
        applyFlexBoxStyle(typeAdapter, true);
        typeFlexBox.setAdapter(typeAdapter);
        typeFlexBox.setUnSelTextColor(AppUtils.getColor(R.color.gray79));

        ConditionFlexAdapter provinceAdapter = new ConditionFlexAdapter(this, provinceRequestData);
        // Provinces use the same 75dp width as types but no column count. The applyFlexBoxStyle
        // call below likewise resets their margin and padding.
        provinceAdapter.setItemWidth(UiUtils.dp2px(this, 75f));
        provinceAdapter.setTextPadding(UiUtils.dp2px(this, 5f));
        provinceAdapter.setItemMargin(UiUtils.dp2px(this, 5f));
        provinceAdapter.setTextColor(AppUtils.getColor(R.color.gray79));
        provinceAdapter.setSelectedBackgroundRes(R.drawable.flex_box_tv_bg_sel_03);
        provinceAdapter.setBackgroundRes(R.drawable.flex_box_tv_bg_03);
        provinceAdapter.setItemPadding(UiUtils.dp2px(this, 6f));
        applyFlexBoxStyle(provinceAdapter, true);
        provinceFlexBox.setAdapter(provinceAdapter);
        provinceFlexBox.setUnSelTextColor(AppUtils.getColor(R.color.gray79));

        ConditionFlexAdapter subjectAdapter = new ConditionFlexAdapter(this, subjectRequestData);
        subjectAdapter.setTextColor(AppUtils.getColor(R.color.gray79));
        // Subjects get a wider 150dp item and the shared itemHeight, without applyFlexBoxStyle, so
        // the 6dp padding set here stays in effect.
        subjectAdapter.setItemWidth(UiUtils.dp2px(this, 150f));
        subjectAdapter.setBackgroundColorRes(R.color.grayf9);
        subjectAdapter.setBackgroundRes(R.drawable.flex_box_tv_bg_04);
        subjectAdapter.setSelectedBackgroundRes(R.drawable.flex_box_tv_bg_sel_04);
        subjectAdapter.setItemPadding(UiUtils.dp2px(this, 6f));
        subjectAdapter.setItemHeight(itemHeight);

        subjectFlexBox.setUnSelTextColor(AppUtils.getColor(R.color.gray79));
        subjectFlexBox.setAdapter(subjectAdapter);

        //默认打开第一个
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // new Handler() is bound to the looper of the calling thread, so the expand runs
                // on that thread 500 ms after binding.
                collegeLevelView.expand();
            }
        }, 500);
    }

    /**
     * Wires all seven pickers. Each flex box callback replaces its field with the reported
     * selection and then recomputes the search button state.
     */
    private void bindListeners() {
        labelFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelected(List seledtedEntityList, int subIndex) {
                labelList = seledtedEntityList;
                refreshSearchButton();
            }
        });

        profFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelected(List seledtedEntityList, int subIndex) {
                profList = seledtedEntityList;
                refreshSearchButton();
            }
        });

        typeFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelected(List seledtedEntityList, int subIndex) {
                typeList = seledtedEntityList;
                refreshSearchButton();
            }
        });

        provinceFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelected(List seledtedEntityList, int subIndex) {
                provinceList = seledtedEntityList;
                refreshSearchButton();
            }
        });

        subjectFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelected(List seledtedEntityList, int subIndex) {
                examSubjectList = seledtedEntityList;
                refreshSearchButton();
            }
        });

        // A null entity means the radio choice was cleared: the field becomes 0 and the header
        // chips are removed. Otherwise the option id 0 to 3 becomes 1 to 4; for example, "中高(四星)"
        // has id 1 and gives 2. The chosen text is then shown as a single chip in the section
        // header.
        difficultyAdapter.setOnRadioSelectListener(new RadioAdapter.OnRadioSelectListener() {
            @Override
            public void onRadioSelected(RadioModel entity, int position) {
                if (entity == null) {
                    levelOfDifficulty = 0;
                    difficultyView.resetTopItems();
                } else {
                    // An option without an id returns early, so neither the field nor the button
                    // changes.
                    if (entity.getId() == null)
                        return;
                    levelOfDifficulty = entity.getId().intValue() + 1;
                    List<String> keywords = new ArrayList<String>();
                    keywords.add(entity.getText());
                    difficultyView.setTopItemViews(createTagViews(keywords));
                }
                refreshSearchButton();
            }
        });

        genderRadioView.setListener(new HorizontalRadioView.OnTextSelectListener() {
            @Override
            public void onTextSelected(String text, int position) {
                // A null text means the choice was cleared. Otherwise position 0 to 2 maps to 1 to
                // 3; for example, "女生多" at position 2 gives 3.
                if (text == null) {
                    maleFemaleRatio = null;
                    genderRatioView.setTopItemViews(null);
                } else {
                    maleFemaleRatio = position + 1;
                }
                refreshSearchButton();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // Builds the sections in code rather than in XML, adding them to the container that the
        // layout provides.
        searchButton = (TextView) findViewById(R.id.searchBtn);
        LinearLayout expandiewVContainer = (LinearLayout) findViewById(R.id.expandiewVContainer);

        // A single LayoutParams object is shared by the sections: full width, with height wrapping
        // the content.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        collegeLevelView = new ExpandableView(this);
        artMajorView = new ExpandableView(this);
        collegeCategoryView = new ExpandableView(this);
        collegeRegionView = new ExpandableView(this);
        examSubjectView = new ExpandableView(this);
        difficultyView = new ExpandableView(this);
        genderRatioView = new ExpandableView(this);
        extraView = new ExpandableView(this);
        collegeLevelView.setLayoutParams(itemParams);
        artMajorView.setLayoutParams(itemParams);
        collegeCategoryView.setLayoutParams(itemParams);
        collegeRegionView.setLayoutParams(itemParams);
        difficultyView.setLayoutParams(itemParams);
        genderRatioView.setLayoutParams(itemParams);
        extraView.setLayoutParams(itemParams);
        collegeLevelView.setHeader(R.mipmap.ic_more_category1, "院校级别", true);
        artMajorView.setHeader(R.mipmap.ic_more_category2, "艺术专业", true);
        collegeCategoryView.setHeader(R.mipmap.ic_more_category3, "院校类别", true);
        collegeRegionView.setHeader(R.mipmap.ic_wish_location1, "院校地区", true);
        examSubjectView.setHeader(R.mipmap.ic_more_category5, "考试科目", true);
        difficultyView.setHeader(R.mipmap.ic_more_category6, "报考难度", true);
        genderRatioView.setHeader(R.mipmap.ic_more_category7, "男女比例", true);

        View expandableLayout;
        // Each flex box container is sized to the full screen width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // The same layout is inflated five times, so each section gets its own MyFlexBoxLayout
        // instance, even though they share the view id. College level, category and region allow
        // multiple choices; art major and exam subject allow one.
        expandableLayout = getLayoutInflater().inflate(R.layout.layout_myflexbox, null);
        expandableLayout.setLayoutParams(layoutParams);
        labelFlexBox = (MyFlexBoxLayout) expandableLayout.findViewById(R.id.myFlexBoxLayout);
        labelFlexBox.setSelectModel(MyFlexBoxLayout.SELECT_MULTIPLE);
        collegeLevelView.setExpandView(expandableLayout);

        expandableLayout = getLayoutInflater().inflate(R.layout.layout_myflexbox, null);
        expandableLayout.setLayoutParams(layoutParams);
        profFlexBox = (MyFlexBoxLayout) expandableLayout.findViewById(R.id.myFlexBoxLayout);
        profFlexBox.setSelectModel(MyFlexBoxLayout.SELECT_SINGLE);
        artMajorView.setExpandView(expandableLayout);

        expandableLayout = getLayoutInflater().inflate(R.layout.layout_myflexbox, null);
        expandableLayout.setLayoutParams(layoutParams);
        typeFlexBox = (MyFlexBoxLayout) expandableLayout.findViewById(R.id.myFlexBoxLayout);
        typeFlexBox.setSelectModel(MyFlexBoxLayout.SELECT_MULTIPLE);
        collegeCategoryView.setExpandView(expandableLayout);

        expandableLayout = getLayoutInflater().inflate(R.layout.layout_myflexbox, null);
        expandableLayout.setLayoutParams(layoutParams);
        provinceFlexBox = (MyFlexBoxLayout) expandableLayout.findViewById(R.id.myFlexBoxLayout);
        provinceFlexBox.setSelectModel(MyFlexBoxLayout.SELECT_MULTIPLE);
        collegeRegionView.setExpandView(expandableLayout);

        expandableLayout = getLayoutInflater().inflate(R.layout.layout_myflexbox, null);
        expandableLayout.setLayoutParams(layoutParams);
        subjectFlexBox = (MyFlexBoxLayout) expandableLayout.findViewById(R.id.myFlexBoxLayout);
        subjectFlexBox.setSelectModel(MyFlexBoxLayout.SELECT_SINGLE);
        examSubjectView.setExpandView(expandableLayout);

        //报考难度
        List<RadioModel> models = new ArrayList<>();
        models.add(new RadioModel("较高(五星)", false, Long.valueOf(0L)));
        models.add(new RadioModel("中高(四星)", false, Long.valueOf(1L)));
        models.add(new RadioModel("适中(三星)", false, Long.valueOf(2L)));
        models.add(new RadioModel("一般(三星以下)", false, Long.valueOf(3L)));

        difficultyAdapter = new RadioAdapter(this, models);
        difficultyAdapter.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The difficulty listener treats a null entity as a cleared choice.
        difficultyAdapter.setCancelable(true);
        difficultyAdapter.setUncheckedIcon(R.mipmap.ic_radio_unchecked);
        difficultyAdapter.setItemTextColor(AppUtils.getColor(R.color.gray79));

        expandableLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_wish_exam_difficulty, null);
        XXListView difficultyListView = (XXListView) expandableLayout.findViewById(R.id.listView);

        // The list gets a fixed 200dp height and has pull-to-load turned off, because the four
        // options are static.
        difficultyListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(this, 200)));
        difficultyListView.setAdapter(difficultyAdapter);
        difficultyListView.setPullLoadEnable(false);
        difficultyView.setExpandView(expandableLayout);

        //男女比例
        List<String> datas = new ArrayList();
        datas.add("男生多");
        datas.add("男女均衡");
        datas.add("女生多");
        // genderRadioView is created only here, so bindListeners, which registers a listener on
        // it, must run after this point.
        genderRadioView = new HorizontalRadioView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        genderRadioView.setLayoutParams(params);
        genderRadioView.setMarginLeft(UiUtils.dp2px(this, 15));
        genderRadioView.setUnSelTextColor(AppUtils.getColor(R.color.gray79));
        genderRadioView.setList(datas);
        genderRatioView.setExpandView(genderRadioView);

        // The order of these addView calls is the order of the sections on screen.
        expandiewVContainer.addView(collegeLevelView);
        expandiewVContainer.addView(artMajorView);
        expandiewVContainer.addView(collegeCategoryView);
        expandiewVContainer.addView(collegeRegionView);
        expandiewVContainer.addView(examSubjectView);
        expandiewVContainer.addView(difficultyView);
        expandiewVContainer.addView(genderRatioView);
        // This call comes last because it dereferences the flex boxes, difficultyAdapter and
        // genderRadioView, all created above.
        bindListeners();
    }

    @Override
    public boolean onClick(View v) {
        // BaseActivity gets the click first; true is returned whenever either it or this switch
        // handles the click.
        if (!super.onClick(v)) {
            switch (v.getId()) {
                case R.id.searchBtn:
                    // A search with no condition chosen is ignored.
                    if (!hasNoConditions())
                        openCollegeGuide();
                    break;
                case R.id.resetBtn:
                    resetConditions();
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    private void openCollegeGuide() {
        Intent intent = new Intent(this, WishCollegeGuideActivity.class);
        // The lists are passed as Serializable extras. The Integer fields resolve to the
        // Serializable overload of putExtra, so a null stays null instead of being unboxed.
        intent.putExtra("typeList", (Serializable) typeList);
        intent.putExtra("labelList", (Serializable) labelList);
        intent.putExtra("profList", (Serializable) profList);
        intent.putExtra("provinceList", (Serializable) provinceList);
        intent.putExtra("examSubjectList", (Serializable) examSubjectList);
        intent.putExtra("levelOfDifficulty", levelOfDifficulty);
        intent.putExtra("maleFemaleRatio", maleFemaleRatio);
        intent.putExtra("cityAbility", cityAbility);
        intent.putExtra("labelData", labelData);

        // Tells WishCollegeGuideActivity that it was opened from this screen.
        intent.putExtra("isfromMoreCategory",true);
        startActivity(intent);
    }

    /**
     * Clears the lists in place, nulls the three Integers, clears every header and picker, and
     * then greys the button directly rather than through refreshSearchButton.
     */
    private void resetConditions() {
        if (labelList != null)
            labelList.clear();
        if (profList != null)
            profList.clear();
        if (provinceList != null)
            provinceList.clear();
        if (typeList != null)
            typeList.clear();
        if (examSubjectList != null)
            examSubjectList.clear();
        levelOfDifficulty = null;
        maleFemaleRatio = null;
        cityAbility = null;

        collegeLevelView.resetTopItems();
        artMajorView.resetTopItems();
        collegeCategoryView.resetTopItems();
        collegeRegionView.resetTopItems();
        examSubjectView.resetTopItems();
        difficultyView.resetTopItems();
        genderRatioView.resetTopItems();
        labelFlexBox.clearSelected();
        profFlexBox.clearSelected();
        typeFlexBox.clearSelected();
        provinceFlexBox.clearSelected();
        subjectFlexBox.clearSelected();
        genderRadioView.clearChecked();
        difficultyAdapter.resetSelection();
        updateSearchButton(false);
    }

    /**
     * Called after every picker callback, so the button style follows the current selection.
     */
    private void refreshSearchButton() {
        if (hasNoConditions())
            updateSearchButton(false);
        else
            updateSearchButton(true);
    }

    /**
     * wish_btn_bg_02 is the style for an enabled button and wish_btn_bg_01 the style for a
     * disabled one.
     */
    private void updateSearchButton(boolean isEnalble) {
        if (isEnalble)
            searchButton.setBackgroundResource(R.drawable.wish_btn_bg_02);
        else
            searchButton.setBackgroundResource(R.drawable.wish_btn_bg_01);
    }

    /**
     * Returns true only when every list passes UiUtils.isEmpty and all three Integers are null. A
     * levelOfDifficulty of 0, set after a cleared radio choice, is not null and so counts as a
     * condition.
     */
    private boolean hasNoConditions() {
        return UiUtils.isEmpty(labelList) && UiUtils.isEmpty(profList) && UiUtils.isEmpty(typeList) && UiUtils.isEmpty(provinceList) && UiUtils.isEmpty(examSubjectList)
                && levelOfDifficulty == null && maleFemaleRatio == null && cityAbility == null;
    }
}
