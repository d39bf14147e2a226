/*
 * Shows a college-guide screen that lists schools page by page and lets the user narrow them with
 * four drop-down filter panels: region, major, school type, and a two-column panel for level, exam
 * subject, difficulty and gender ratio. Filter options come from label data in the intent or from
 * a request with code 4002. Adapter listeners write each selection into a shared SearchCondition,
 * and loadSchoolPage turns it into parameters for request code 4001. Responses arrive in initView,
 * which either builds the filter panels or passes the page to refreshList. One mask view acts as
 * both the popup backdrop and the list blocker, and tab clicks toggle it.
 */
package cn.seltenix.app.act.wish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.wish.ConditionFlexAdapter;
import cn.seltenix.app.adapter.wish.RadioAdapter;
import cn.seltenix.app.adapter.wish.WishCollegeListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wish.RadioModel;
import cn.seltenix.app.model.wish.SchoolCondtionLabel;
import cn.seltenix.app.model.wish.SchoolInfoResp;
import cn.seltenix.app.model.wish.SearchCondition;
import cn.seltenix.app.model.wish.WishConditionModel;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.CallUtils;
import cn.seltenix.app.utils.SpanUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 报考指南主筛选页
 * 
 */

public class WishCollegeGuideActivity extends BaseActivity implements XXListView.XXListViewListener {
	/**
	 * Main school list. It raises the load-more and refresh callbacks and is disabled while a
	 * filter panel is open.
	 */
	private XXListView schoolListView;
	/**
	 * Latest list response. refreshList and the submit and right-button handlers read its need-buy
	 * flag, so they do nothing until a first 4001 response has arrived.
	 */
	private SchoolInfoResp schoolInfo;
	/**
	 * Paging of the latest response, set in initView before refreshList runs. It is null after
	 * onRefresh until the next response arrives, which blocks onLoadMore.
	 */
	private SchoolInfoResp.Page schoolPage;
	private WishCollegeListAdapter collegeAdapter;
	/**
	 * 主要显示布局
	 */
	private ViewGroup contentLayout;
	/**
	 * 弹出选项右侧遮罩，点击之后隐藏
	 */
	private View popupMask;
	/**
	 * Tag of the panel currently in contentLayout. It starts empty, so the first tab click never
	 * counts as a repeat, and resetFilters uses it to choose what to clear.
	 */
	private String currentTab = "";
	/**
	 * locationView, profView, categoryView and filterView are inflated without a parent in
	 * initViews; onClick swaps them into contentLayout one at a time.
	 */
	private ViewGroup locationView;
	
	private ViewGroup profView;
	private ViewGroup categoryView;
	private ViewGroup filterView;
	
	
	private MyFlexBoxLayout provinceFlexLayout;
	private MyFlexBoxLayout.FlexBoxAdapter provinceAdapter;
	private XXListView profListView;
	private RadioAdapter profAdapter;
	
	private RadioAdapter categoryAdapter;
	/**
	 * 院校类型
	 */
	private XXListView categoryListView;
	/**
	 * 筛选选项第一列表
	 */
	private XXListView filterTypeListView;
	/**
	 * 筛选选项第二列表
	 */
	private XXListView filterOptionListView;
	/**
	 * 筛选选项第一列表
	 */
	private RadioAdapter filterTypeAdapter;
	/**
	 * 筛选选项第二列表
	 */
	private RadioAdapter filterOptionAdapter;
	/**
	 * Condition labels from the intent or from the 4002 response. setupFilterViews needs it to be
	 * non-null.
	 */
	private SchoolCondtionLabel.Obj labelData;
	/**
	 * Titles of the left column in the filter panel. Index i is the filterTypeAdapter position and
	 * also the index into optionLists.
	 */
	private String[] filterTitles = new String[]{"院校级别","考试科目","报考难度","男女比例"};
	/**
	 * Fixed options used only for titles 2 and 3: row 0 is difficulty and row 1 is gender ratio.
	 * Each row starts with "不限", so a row position doubles as the value sent to the server, and
	 * position 0 means no filter.
	 */
	private String[][] filterOptions = new String[][]{
			{"不限","较高（五星）","中高（四至五星）","适中(三至四星)","一般（三星以下）"},
			{"不限","男生多","男女均衡","女生多"}};
	
	/**
	 * One option list per filter title, rebuilt by setupFilterViews. filterOptionAdapter shows the
	 * list for the selected title, and clearSelections resets every list in place.
	 */
	private ArrayList<ArrayList<RadioModel>> optionLists = new ArrayList<ArrayList<RadioModel>>();
	
	/**
	 * Filter state shared by readFilterExtras, the selection listeners, clearSelections and
	 * loadSchoolPage. A null list or value means that filter is off.
	 */
	private SearchCondition searchCondition = new SearchCondition();
	/**
	 * Read from the isfromMoreCategory extra. When the server reports that a purchase is needed,
	 * it sets the adapter's show-all flag.
	 */
	private boolean fromMoreCategory = false;
	private View emptyTipView;
	private TextView lookAllTipText;
	private LinearLayout lookAllTipLayout;
	/**
	 * Maps models to their numeric ids. A null or empty input gives an empty list, not null, so an
	 * extra that is present but empty still counts as set in checks that only test for null.
	 */
	private List<Long> toIdList(List<WishConditionModel> models){
		List<Long> list=new ArrayList<Long>();
		if(UiUtils.isEmpty(models)){
			return list;
		}
		for(WishConditionModel m:models){
			list.add(m.getId());
		}
		return list;
	}
	
	
	/**
	 * Builds every filter panel from labelData and preselects rows from searchCondition, so it
	 * must run after readFilterExtras. Every list except the province one starts with a "不限" row,
	 * which is selected when the matching condition is unset. It runs again for each new intent or
	 * condition response, so it clears optionLists and replaces all the adapters rather than
	 * adding to them.
	 */
	@SuppressWarnings("unchecked")
	private void setupFilterViews() {
		//院校地区
		List<WishConditionModel> locationModels = new ArrayList<WishConditionModel>();
		// A missing province list leaves the region panel empty instead of failing.
		if(labelData.getProvinceList() != null){
			for (int i = 0; i < labelData.getProvinceList().size(); i++) {
				// Each province model is built from two province fields; the region listener later
				// collects their string ids into provinceList.
				WishConditionModel temp = new WishConditionModel(labelData.getProvinceList().get(i).getShengFenHao(), labelData.getProvinceList().get(i).getShengFenMing());
				locationModels.add(temp);
			}
		}
		
		provinceAdapter = new ConditionFlexAdapter(this, locationModels);
		provinceAdapter.setTextColor(Color.parseColor("#606060"));
		provinceAdapter.setColumnCount(3);
		provinceAdapter.setItemWidth(UiUtils.dip2px(this, 75.0F));
		provinceAdapter.setItemPadding(UiUtils.dip2px(this, 5.0F));
		provinceAdapter.setHorizontalMargin(UiUtils.dip2px(this, 5.0F));
		provinceAdapter.setSelectedBackground(R.drawable.flex_box_tv_bg_sel_03);
		provinceAdapter.setNormalBackground(R.drawable.flex_box_tv_bg_03);
		// This is called after the setters above with autoFill true. The 75dp item width therefore
		// stays, the 4dp horizontal margin is applied after the 5dp one, and item height and
		// vertical margin are added.
		styleProvinceAdapter(provinceAdapter,true);
		// Several provinces can be picked at once; the click listener turns the list it receives
		// into provinceList.
		provinceFlexLayout.setSelectModel(MyFlexBoxLayout.MULTI_SELECT);
		
		provinceFlexLayout.setSelTextColor(AppUtils.getColor(R.color.white));
		provinceFlexLayout.setUnSelTextColor(AppUtils.getColor(R.color.color_text_60));
		provinceFlexLayout.setAdapter(provinceAdapter);
		
		//选择专业
		final List<RadioModel> profModels = new ArrayList<RadioModel>();
		// Example: a null profList marks "不限" (id 0) as selected. A profList of [5] leaves it off
		// and marks only the major whose type id is 5.
		if(searchCondition.profList == null){
			profModels.add(new RadioModel("不限", true,0L));
		}else{
			profModels.add(new RadioModel("不限", false,0L));
		}
		for (int i = 0; i < labelData.getTypeProfList().size(); i++) {
			boolean on=false;
			if(searchCondition.profList!=null){
				Long id=labelData.getTypeProfList().get(i).getTypeID();
				if(containsId(searchCondition.profList, id)){
					on=true;
				}
			}
			RadioModel temp = new RadioModel(labelData.getTypeProfList().get(i).getTypeName(),on,labelData.getTypeProfList().get(i).getTypeID());
			profModels.add(temp);
		}
		
		//院校类型
		final List<RadioModel> typeModels = new ArrayList<RadioModel>();
		if(searchCondition.typeList == null){
			typeModels.add(new RadioModel("不限", true,0L));
		}else{
			typeModels.add(new RadioModel("不限", false,0L));
		}
		if(labelData.getTypeList() != null){
			for (int i = 0; i < labelData.getTypeList().size(); i++) {
				boolean on=false;
				if(searchCondition.typeList!=null&&containsId(searchCondition.typeList, labelData.getTypeList().get(i).getTypeID())){
					on=true;
				}
				RadioModel temp = new RadioModel(labelData.getTypeList().get(i).getTypeName(), on,labelData.getTypeList().get(i).getTypeID());
				typeModels.add(temp);
			}
		}
		
		
		//------------------
		
		//筛选标题列表
		final List<RadioModel> filterTypeModels = new ArrayList<RadioModel>();
		// Ids 0 to 3 here are simply the title positions.
		for(int i=0;i<filterTitles.length;i++){
			filterTypeModels.add(new RadioModel(filterTitles[i],false,new Long(i)));
		}
		
		//筛选选项列表
		optionLists.clear();
		// Builds optionLists[i] for each title. For titles 0 and 1 it adds an explicit "不限" row
		// plus the server labels or subjects. For titles 2 and 3 it uses the fixed rows of
		// filterOptions.
		for(int i=0;i< filterTitles.length;i++){
			ArrayList<RadioModel> temp=new ArrayList<RadioModel>();
			optionLists.add(temp);
			int sub_count=0;
			if(i==0){
				if(labelData.getLabelList()==null){
					// Without a label list only the "不限" row is shown; the adapters below are
					// still created and bindListeners is still reached.
					sub_count=0;
				}else{
					sub_count=labelData.getLabelList().size();
				}
				// An empty labelList counts as unset here, so "不限" is selected. This row's id is
				// null, unlike the 0L used in the major and type lists.
				if(searchCondition.labelList==null||searchCondition.labelList.size()==0){
					RadioModel rm=new RadioModel("不限",true,null);
					temp.add(rm);
				}else{
					RadioModel rm=new RadioModel("不限",false,null);
					temp.add(rm);
				}				
			}else if(i==1){
				if(labelData.getSubjectList()==null){
					// Same as for the label list; only the "不限" row is shown when subjects
					// are absent.
					sub_count=0;
				}else{
					sub_count=labelData.getSubjectList().size();
				}
				if(searchCondition.examSubject==null||searchCondition.examSubject.size()==0){
					RadioModel rm=new RadioModel("不限",true,null);
					temp.add(rm);
				}else{
					RadioModel rm=new RadioModel("不限",false,null);
					temp.add(rm);
				}	
			}else if(i==2){
				// Difficulty and ratio reuse filterOptions rows whose first entry is already "不限",
				// so no extra row is added for them.
				sub_count=filterOptions[0].length;
			}else if(i==3){
				sub_count=filterOptions[1].length;
			}
			 
			// For titles 0 and 1, server item j sits at option position j+1, behind "不限". For
			// titles 2 and 3, option position j equals the stored value.
			for(int j=0;j<sub_count;j++){
				boolean on=false;
				if(i==0){
					//院校级别
					if(searchCondition.labelList!=null&&searchCondition.labelList.size()>=1){
						if(containsId(searchCondition.labelList, labelData.getLabelList().get(j).getTypeID())){
							on=true;
						}
					}
					RadioModel rm=new RadioModel(labelData.getLabelList().get(j).getTypeName(),on,labelData.getLabelList().get(j).getTypeID());
					temp.add(rm);
				}
				if(i==1){
					//考试科目
					if(searchCondition.examSubject!=null&&searchCondition.examSubject.size()>=1){
						if(containsId(searchCondition.examSubject, labelData.getSubjectList().get(j).getTypeID())){
							on=true;
						}
					}
					RadioModel rm=new RadioModel(labelData.getSubjectList().get(j).getTypeName(),on,labelData.getSubjectList().get(j).getTypeID());
					temp.add(rm);
				}
				// Example: levelOfDifficulty 3 selects "适中(三至四星)" at position 3. When it is unset,
				// only position 0 is on.
				if(i==2){
					//报考难度
					if(searchCondition.levelOfDifficulty!=null){
						if(j==searchCondition.levelOfDifficulty){//位置即为值
							on=true;
						}
					}else{
						if(j==0){
							on=true;
						}
					}
					RadioModel rm=new RadioModel(filterOptions[0][j],on,j+0L);
					temp.add(rm);
				}
				// Same mapping for the ratio row: maleFemaleRatio 2 selects "男女均衡", and unset
				// selects "不限".
				if(i==3){
					//男女比例
					if(searchCondition.maleFemaleRatio!=null){
						if(j==searchCondition.maleFemaleRatio){//位置即为值
							on=true;
						}
					}else{
						if(j==0){
							on=true;
						}
					}					
					RadioModel rm=new RadioModel(filterOptions[1][j],on,j+0L);
					temp.add(rm);
				}
			}
		}
		
		// Majors and types are multi-choice; their listeners replace the whole id list on every
		// change.
		profAdapter = new RadioAdapter(this, profModels);
		profAdapter.setTextSize(16);
		profAdapter.setCheckIcon(R.mipmap.ic_radio_check_right);
		profAdapter.setSelectMode(RadioAdapter.MULTI_CHOICE);
		profAdapter.setShowDivider(true);
		profAdapter.setTextColor(AppUtils.getColor(R.color.gray79));
		profListView.setAdapter(profAdapter);
		
		categoryAdapter = new RadioAdapter(this,typeModels);
		categoryAdapter.setTextSize(16);
		categoryAdapter.setCheckIcon(R.mipmap.ic_radio_check_right);
		categoryAdapter.setSelectMode(RadioAdapter.MULTI_CHOICE);
		categoryAdapter.setShowDivider(true);
		categoryListView.setAdapter(categoryAdapter);
		
		// Left column shows titles only, with no check icon; the selected row is marked by its
		// background.
		filterTypeAdapter=new RadioAdapter(this,filterTypeModels);
		filterTypeAdapter.setTextSize(16);
	    filterTypeAdapter.setShowCheckIcon(false);
	    filterTypeAdapter.setNormalBackground(R.color.grayf9);
	    filterTypeAdapter.setSelectedBackground(R.color.grayfe);
	    filterTypeAdapter.setShowDivider(true);
	    filterTypeAdapter.setItemHeight(UiUtils.dip2px(this, 44.0F));
	    filterTypeListView.setAdapter(filterTypeAdapter);
	    
	    // The right column starts on the level options. The title listener later swaps its data
	    // and choice mode.
	    filterOptionAdapter=new RadioAdapter(this,optionLists.get(0));
	    filterOptionAdapter.setHighlightSelected(true);
	    filterOptionAdapter.setTextSize(16);
	    filterOptionAdapter.setCheckIcon(R.mipmap.ic_radio_check_right);
	    filterOptionAdapter.setShowDivider(true);
	    filterOptionListView.setAdapter(filterOptionAdapter);
	    
	    // Listeners are bound before the default title selection, so any notification from
	    // selectPosition(0) already reaches them.
	    bindListeners();
	    
	    //默认选择第一项
	    filterTypeAdapter.selectPosition(0);
	    
	}
	
	/**
	 * Connects each panel to searchCondition. Nothing is sent to the server here; the list reloads
	 * only on submit or refresh.
	 */
	private void bindListeners(){
				
		provinceFlexLayout.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
			
			@Override
			public void onItemClick(List<Object> cmodels, int position) {
				// A null selection leaves provinceList unchanged; an empty one turns the region
				// filter off.
				if(cmodels!=null){
					List<String> ids=new ArrayList<String>();
					// The adapter was given WishConditionModel items in setupFilterViews, and this
					// double cast relies on that.
					List<WishConditionModel> tmp=(List<WishConditionModel>) (List<?>) cmodels;
					for(WishConditionModel m:tmp){
						ids.add(m.getStrId());
					}
					if(ids.size()==0){
						searchCondition.provinceList = null;
					}else{
						searchCondition.provinceList = ids;
					}
				}				
			}
		});
		
		profAdapter.setOnSelectListener(new RadioAdapter.OnRadioSelectListener() {
			
			@Override
			public void onItemsSelected(List<RadioModel> radioModels, int position) {
				// Null clears the major filter. Otherwise the ids of all selected rows replace
				// profList.
				if(radioModels==null){
					searchCondition.profList = null;
				}else{
					List<Long> ids=new ArrayList<Long>();
					for(RadioModel m:radioModels){
						ids.add(m.getId());
					}
					searchCondition.profList = ids;
				}
			}
		});
		
		categoryAdapter.setOnSelectListener(new RadioAdapter.OnRadioSelectListener() {
			
			@Override
			public void onItemsSelected(List<RadioModel> radioModels, int position) {
				if(radioModels==null){
					searchCondition.typeList = null;
				}else{
					List<Long> ids=new ArrayList<Long>();
					for(RadioModel m:radioModels){
						ids.add(m.getId());
					}
					searchCondition.typeList = ids;
				}
			}
		});
		
		filterTypeAdapter.setOnSelectListener(new RadioAdapter.OnRadioSelectListener() {
			
			@Override
			public void onItemSelected(RadioModel radioModel, int position) {
				if(radioModel!=null){
					// Title 0 (level) allows several options; the other three allow only one. The
					// shared option adapter is reconfigured before its data is swapped, so the new
					// list appears in the right mode.
					if(position==0){
						filterOptionAdapter.setSelectMode(RadioAdapter.MULTI_CHOICE);
						filterOptionAdapter.setShowDivider(true);
					}else{
						filterOptionAdapter.setSelectMode(RadioAdapter.SINGLE_CHOICE);
					}
					filterOptionAdapter.setData(optionLists.get(position));
				}else{
					filterOptionAdapter.clearSelection();
				}
			}
			
			@Override
			public void onItemsSelected(List<RadioModel> radioModels, int position) {
				
			}
		});
		
		filterOptionAdapter.setOnSelectListener(new RadioAdapter.OnRadioSelectListener() {
			
			@Override
			public void onItemSelected(RadioModel radioModel, int position) {
				// Single-choice changes for titles 1 to 3 are mapped to conditions in
				// applyFilterSelection.
				applyFilterSelection(radioModel,position);
			}
			
			@Override
			public void onItemsSelected(List<RadioModel> radioModels, int position) {
				if(filterTypeAdapter!=null){
					// Multi-choice applies only to title 0, so only labelList is written here. A
					// null or empty selection turns it off.
					if(filterTypeAdapter.getSelectedPosition()==0){
						//院校级别点击
						if(radioModels==null||radioModels.size()==0){
							searchCondition.labelList = null;
						}else{
							ArrayList<Long> ids=new ArrayList<Long>();
							for(int i=0;i<radioModels.size();i++){
								ids.add(radioModels.get(i).getId());
							}
							searchCondition.labelList = ids;
						}
					}
				}
			}
		});
	}
	
	/**
	 * Copies filter extras into searchCondition. List extras overwrite a condition only when
	 * present. The three Integer extras and schoolName are always reassigned, so an intent without
	 * them sets those filters to null.
	 */
	private void readFilterExtras(final Intent intent){
		//院校类型，多选
		List<WishConditionModel> typeList=(List<WishConditionModel>) intent.getSerializableExtra("typeList");
		//院校类别（院校标签）,多选
		List<WishConditionModel> labelList=(List<WishConditionModel>) intent.getSerializableExtra("labelList");
		//招生专业,多选
		List<WishConditionModel> profList=(List<WishConditionModel>) intent.getSerializableExtra("profList");
		//院校地区,多选
		List<WishConditionModel> provinceList=(List<WishConditionModel>) intent.getSerializableExtra("provinceList");
		//考试科目,单选
		List<WishConditionModel> subjectList=(List<WishConditionModel>) intent.getSerializableExtra("examSubjectList");
		if(typeList!=null){
			searchCondition.typeList = toIdList(typeList);
		}
		if(labelList!=null){
			searchCondition.labelList = toIdList(labelList);
		}
		if(profList!=null){
			searchCondition.profList = toIdList(profList);
		}
		if(provinceList!=null){
			// Provinces are sent as string ids, so they go through toStrIdList.
			searchCondition.provinceList = toStrIdList(provinceList);
		}
		if(subjectList!=null){
			searchCondition.examSubject = toIdList(subjectList);
		}
		//报考难度
		searchCondition.levelOfDifficulty = (Integer) intent.getSerializableExtra("levelOfDifficulty");
		//男女比例
		searchCondition.maleFemaleRatio = (Integer) intent.getSerializableExtra("maleFemaleRatio");
		//院校能力
		searchCondition.cityAbility = (Integer) intent.getSerializableExtra("cityAbility");
		
		//院校名称
		searchCondition.schoolName = intent.getStringExtra("schoolName");
	}
	/**
	 * String-id counterpart of toIdList, with the same rule for empty input.
	 */
	private List<String> toStrIdList(List<WishConditionModel> models){
		List<String> list=new ArrayList<String>();
		if(UiUtils.isEmpty(models)){
			return list;
		}
		for(WishConditionModel m:models){
			list.add(m.getStrId());
		}
		return list;
	} 
	
	
	
	/**
	 * Fetches filter labels when the intent carried none. The result returns to initView with code
	 * 4002, which builds the panels.
	 */
	private void requestCondition(){
		Type conditionType = new TypeToken<RespDataBase<SchoolCondtionLabel>>(){}.getType();
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		doPost(false, ReqApi.WishApi.SCHOOL_CONDITION, paramsMap, conditionType,4002);
	}
	/**
	 * Requests one page of schools with the current filters. Lists are added only when non-empty
	 * and numbers only when non-null, so an unset filter is simply absent. Example: page 2 with
	 * levelOfDifficulty 1 and an empty typeList sends only curPage 2 and levelOfDifficulty 1.
	 */
	private void loadSchoolPage(int page){
		Type dataType = new TypeToken<RespDataBase<SchoolInfoResp>>(){}.getType();
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("curPage", page);
		
		if(searchCondition == null){
			doPost(false, ReqApi.SchoolApi.SCHOOLLIST, paramsMap, dataType,4001);
		}else{
			if(!UiUtils.isEmpty(searchCondition.typeList)){
				paramsMap.put("typeList", searchCondition.typeList);
			}
			if(!UiUtils.isEmpty(searchCondition.labelList)){
				paramsMap.put("labelList", searchCondition.labelList);
			}
			if(!UiUtils.isEmpty(searchCondition.profList)){
				paramsMap.put("profList", searchCondition.profList);
			}
			if(!UiUtils.isEmpty(searchCondition.provinceList)){
				paramsMap.put("provinceList", searchCondition.provinceList);
			}
			if(searchCondition.levelOfDifficulty != null){
				paramsMap.put("levelOfDifficulty", searchCondition.levelOfDifficulty);
			}
			if(searchCondition.maleFemaleRatio != null){
				paramsMap.put("maleFemaleRatio", searchCondition.maleFemaleRatio);
			}
			if(searchCondition.cityAbility != null){
				paramsMap.put("cityAbility", searchCondition.cityAbility);
			}
			// examSubject is sent whenever it is non-null, even when empty, under the key
			// subjectList.
			if(searchCondition.examSubject!=null){
				paramsMap.put("subjectList", searchCondition.examSubject);
			}
			doPost(false, ReqApi.SchoolApi.SCHOOLLIST, paramsMap, dataType,4001);
		}
	}
	/**
	 * Linear search for temp in ids. temp is unboxed for the comparison, so it must not be null,
	 * and the entries of ids must not be null either.
	 */
	private boolean containsId(List<Long> ids,Long temp){
		boolean on=false;
		for(Long id:ids){
			if(id.longValue()==temp){
				on=true;
				break;
			}
		}
		return on;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wish_college_guide);
	}

	@Override
	public void initData() {
		Intent i = getIntent();
		if(i != null){
			handleIntent(i);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		schoolListView = (XXListView) findViewById(R.id.listView);
		schoolListView.setXXListViewListener(this);
		contentLayout = (ViewGroup) findViewById(R.id.contentView);
		popupMask = findViewById(R.id.popupView);
		// The region panel is not attached here; onClick adds it to contentLayout when its tab is
		// chosen.
		locationView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_college_guide_location, null);
		provinceFlexLayout = (MyFlexBoxLayout) locationView.findViewById(R.id.myFlexBoxLayout);
		emptyTipView = findViewById(R.id.emptyTip);
		lookAllTipLayout = (LinearLayout) findViewById(R.id.lookAllTipLayout);
		
		profView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_college_guide_prof, null);
		profListView = (XXListView) profView.findViewById(R.id.listView);
		// Majors and types share one layout inflated twice, so both lists have the same id inside
		// separate view trees.
		categoryView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_college_guide_prof, null);
		categoryListView = (XXListView) categoryView.findViewById(R.id.listView);
		
		lookAllTipText = (TextView) findViewById(R.id.wishLookAllTip);
		lookAllTipText.setText(buildTipText());
		
		
		filterView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_college_guide_filter, null);
		filterTypeListView = (XXListView) filterView.findViewById(R.id.listView1);
		filterOptionListView = (XXListView) filterView.findViewById(R.id.listView2);
		
		//筛选列表不能下拉刷新和加载更多
		profListView.setPullLoadEnable(false);
		profListView.setPullRefreshEnable(false);
		categoryListView.setPullLoadEnable(false);
		categoryListView.setPullRefreshEnable(false);
		filterTypeListView.setPullLoadEnable(false);
		filterTypeListView.setPullRefreshEnable(false);
		filterOptionListView.setPullLoadEnable(false);
		filterOptionListView.setPullRefreshEnable(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){
			handleIntent(intent);
		}
	}

	/**
	 * Intent filters are read before setupFilterViews so the panels show them as selected. If
	 * labelData is present the panels are built at once; otherwise they are built when the 4002
	 * response arrives. Page 1 is requested either way.
	 */
	private void handleIntent(Intent i) {
		if(i != null){
			readFilterExtras(i);
			labelData = (SchoolCondtionLabel.Obj) i.getSerializableExtra("labelData");
			fromMoreCategory = i.getBooleanExtra("isfromMoreCategory", false);
		}
		if(labelData != null){
			setupFilterViews();
		}else{
			requestCondition();
		}
		loadSchoolPage(1);
	}
	/**
	 * For opening a panel: true shows the mask and disables the list behind it; false reverses
	 * both.
	 */
	private void setLoadingVisible(boolean on){
		if(on){
			schoolListView.setEnabled(false);
			popupMask.setVisibility(View.VISIBLE);
		}else{
			schoolListView.setEnabled(true);
			popupMask.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Renders a 4001 response and stops early if the need-buy flag is missing. Free access with no
	 * rows shows the empty view. Otherwise the adapter is created once, then page 1 replaces its
	 * rows and later pages append. When a purchase is needed, show-all follows fromMoreCategory
	 * and an empty page shows the buy tip near the top.
	 */
	private void refreshList() {
		if (schoolInfo == null || schoolInfo.getObj() == null)
			return;
		final Boolean isNeedBuy = schoolInfo.getObj().getNeedBuy();
		if(isNeedBuy == null)
			return;
		if(!isNeedBuy && (schoolInfo==null||schoolInfo.getList() == null || schoolInfo.getList().size() == 0)){
			//无需购买并且数据为空，显示空布局
			setEmptyVisible(true);
			hideLookAllTip();
		}else{
			boolean showAll=false;
			if(isNeedBuy){
				if(fromMoreCategory){
					showAll=true;
				}else{
					showAll=false;
				}
				if(schoolInfo.getList().size() == 0){
					showLookAllTip(0);
				}else{
					schoolListView.setVisibility(View.GONE);
				}
			}else{
				hideLookAllTip();
			}
			setEmptyVisible(false);
			if (collegeAdapter == null) {
				collegeAdapter = new WishCollegeListAdapter(this,
						schoolInfo.getList(), schoolInfo.getObj());
				collegeAdapter.setShowAll(showAll);
				schoolListView.setAdapter(collegeAdapter);
			} else {
				collegeAdapter.setInfo(schoolInfo.getObj());
				collegeAdapter.setShowAll(showAll);
				// schoolPage was set from this same response in initView, so this checks the page
				// just received.
				if (schoolPage != null && schoolPage.getCurPage() == 1) {
					collegeAdapter.setData(schoolInfo.getList());
				} else {
					collegeAdapter.addData(schoolInfo.getList());
				}
			}
			// Example: curPage 3 of totalPage 3, or totalPage 0, ends paging, and purchase-needed
			// mode also turns off pull refresh. curPage 1 of 3 enables load-more instead.
			if (schoolInfo.getPage().getTotalPage() == 0
					|| schoolInfo.getPage().getCurPage() >= schoolInfo.getPage()
							.getTotalPage()) {
				if(isNeedBuy){
					schoolListView.setPullRefreshEnable(false);
					schoolListView.setLoadMoreState(false, false);
				}else{
					schoolListView.setLoadMoreState(false, true);
				}
			} else {
				schoolListView.setPullLoadEnable(true);
			}
			// Both indicators are stopped, whichever gesture started the request.
			schoolListView.stopRefresh();
			schoolListView.stopLoadMore();
		}
	}

	/*****************
	 * 
	 * network
	 */
	@Override
	public void initView(RespDataBase data, boolean isCache, int type) {
		// 4001 is the school list requested by loadSchoolPage. schoolPage is updated before
		// refreshList reads it.
		if (type == 4001) {
			if (data == null || data.getDatas() == null)
				return;
			schoolInfo = (SchoolInfoResp) data.getDatas();
			if (schoolInfo == null) {
				return;
			}
			this.schoolPage = schoolInfo.getPage();
			refreshList();
		}
		// 4002 is the label request; the panels are built only when labels arrive.
		if(type == 4002){
			if (data == null || data.getDatas() == null)
				return;
			labelData = ((SchoolCondtionLabel) data.getDatas()).getObj();
			if(labelData != null){
				setupFilterViews();
			}
		}
	}

	/*****************
	 * 
	 * end of network
	 */

	@Override
	public void onLoadMore() {
		// Requests the next page only while more remain. For example, page 2 of 5 requests page 3;
		// at 5 of 5, or before any page has arrived, nothing is sent.
		if (schoolPage != null
				&& schoolPage.getCurPage() < schoolPage.getTotalPage()) {
			loadSchoolPage(schoolPage.getCurPage() + 1);
		}
	}

	@Override
	public void onRefresh() {
		// Clearing schoolPage blocks load-more until page 1 comes back.
		schoolPage = null;
		loadSchoolPage(1);
	}

	@Override
	public boolean onClick(View v) {
		// Base-class handling takes priority; only clicks it leaves unhandled are dealt with here.
		boolean executed = super.onClick(v);
		if(executed){
			return executed;
		}
		int id = v.getId();
		Object tag = v.getTag();
		// Tab headers carry a String tag naming their panel. Clicking the open tab toggles the
		// popup. Clicking another tab swaps its panel in, shows the mask and moves the up arrow to
		// it. Tagged views then also fall through to the id checks below.
		if(tag != null){
			String tag_str = (String) tag;
			if(tag_str == null){
				return true;
			}
			if(tag_str.equals(currentTab)){
				//当前选中点击toggle popup
				togglePopup();
				return true;
			}else{
				if(tag_str.equals("location")){
					contentLayout.removeAllViews();
					contentLayout.addView(locationView);
					currentTab = "location";
				}else if(tag_str.equals("prof")){
					contentLayout.removeAllViews();
					contentLayout.addView(profView);
					currentTab = "prof";
				}else if(tag_str.equals("category")){
					contentLayout.removeAllViews();
					contentLayout.addView(categoryView);
					currentTab = "category";
				}
				else if(tag_str.equals("filter")){
					contentLayout.removeAllViews();
					contentLayout.addView(filterView);
					currentTab = "filter";
				}
				setLoadingVisible(true);
				// The previous tab is reset first; on the first tab click it is null, which
				// setTabArrow ignores.
				setTabArrow(selectedTabView,false);
				setTabArrow((LinearLayout)v, true);
				selectedTabView = (LinearLayout) v;
			}
			
		}
		
		// Reset clears only the panel that is currently open.
		if(id == R.id.resetBtn){
			resetFilters();
			return true;
		}else if(id == R.id.submitBtn){
			if(schoolInfo == null || schoolInfo.getObj() == null || schoolInfo.getObj().getNeedBuy() == null){
				return true;
			}
			// In purchase-needed mode, submitting passes a fresh intent for this screen, with no
			// extras, to CallUtils.startActivity instead of reloading with the filters.
			if(schoolInfo.getObj().getNeedBuy()){
				CallUtils.startActivity(new Intent(AppUtils.getContext(), WishCollegeGuideActivity.class));
				togglePopup();
				return true;
			}else{
				reloadAll();
				return true;
			}
		}else if(id == R.id.popupView){
			togglePopup();
			return true;
		}else if(id == R.id.rightView || id == R.id.right_layout){
			if(schoolInfo == null || schoolInfo.getObj() == null || schoolInfo.getObj().getNeedBuy() == null)
				return true;
			Boolean isNeedBuy = schoolInfo.getObj().getNeedBuy();
			if(isNeedBuy == null)
				return true;
			if(isNeedBuy){
				CallUtils.startActivity(new Intent(AppUtils.getContext(), WishCollegeGuideActivity.class));
			}else{
				AppUtils.startActivity(WishSearchResultActivity.class);
			}
			return true;
		}else if(id==R.id.provinceTopTitle){
			
			return true;
		}else if(id == R.id.lookAllBtn || id == R.id.lookAllTxt){
			// Records the look-all click before starting a fresh guide screen.
			AnalyticsHelper.trackEvent("wish_college_guide_onclick", "查看全部");
			CallUtils.startActivity(new Intent(AppUtils.getContext(), WishCollegeGuideActivity.class));
			return true;
		}
		return executed;
	}

	/**
	 * Clears the selection of the panel named by currentTab. For the filter tab it also resets
	 * optionLists and the related conditions. If no tab has been opened yet, nothing happens.
	 */
	private void resetFilters() {
		if(currentTab.equals("location")){
			provinceFlexLayout.clearSelection();
		}else if(currentTab.equals("prof")){
			profAdapter.clearSelection();
		}else if(currentTab.equals("category")){
			categoryAdapter.clearSelection();
		}else if(currentTab.equals("filter")){
			filterTypeAdapter.clearSelection();
			clearSelections();
		}
		
	}
	
	/**
	 * Selects row 0 ("不限") in each option list and clears the conditions the filter panel owns,
	 * plus cityAbility, which is set only from the intent.
	 */
	private void clearSelections(){
		
		for(int i =0 ;i < optionLists.size();i++){
			for(int j=0;j<optionLists.get(i).size();j++){
				if(j == 0){
					optionLists.get(i).get(j).setSelected(true);
				}else{
					optionLists.get(i).get(j).setSelected(false);
				}
			}
		}
		searchCondition.cityAbility=null;
		searchCondition.maleFemaleRatio=null;
		searchCondition.levelOfDifficulty=null;
		searchCondition.labelList=null;
		searchCondition.examSubject=null;
	}
	
	/**
	 * Maps a single-choice change to searchCondition using the title selected in the left column;
	 * title 0 is handled by the multi-choice listener. Position -1 (nothing selected) and position
	 * 0 ("不限") turn the filter off.
	 */
	private void applyFilterSelection(RadioModel rm,int position){
		int fp= filterTypeAdapter.getSelectedPosition();
		if(fp==1){
			//考试科目单选
			if(position==-1||position==0||rm==null){
				searchCondition.examSubject = null;
			}else{
				// Exam subject is stored as a one-item list holding the chosen row's id.
				ArrayList<Long> list=new ArrayList<Long>();
				list.add(rm.getId());
				searchCondition.examSubject = list;
			}
			
		}else if(fp==2){
			if(filterOptionAdapter.getSelectedPosition()==-1||filterOptionAdapter.getSelectedPosition()==0){
				searchCondition.levelOfDifficulty=null;
			}else{
				// Example: picking row 4, "一般（三星以下）", stores levelOfDifficulty 4.
				searchCondition.levelOfDifficulty=filterOptionAdapter.getSelectedPosition();
			}
		} else if(fp==3){
			//男女比例
			if(filterOptionAdapter.getSelectedPosition()==-1||filterOptionAdapter.getSelectedPosition()==0){
				searchCondition.maleFemaleRatio=null;
			}else{
				// The position is the value, matching setupFilterViews: row 3, "女生多", stores 3.
				int ratio=filterOptionAdapter.getSelectedPosition();
				searchCondition.maleFemaleRatio=ratio;
			}
			
		}
	}
	
	/**
	 * Submits the filters by reloading page 1 and closing the panel. It assumes the popup is open,
	 * since togglePopup flips the current state.
	 */
	private void reloadAll(){
		loadSchoolPage(1);
		togglePopup();
	}

	/**
	 * Tab header whose arrow currently points up; null until the first tab click.
	 */
	private ViewGroup selectedTabView;
	/**
	 * Chooses its action from the mask's visibility. A visible mask is hidden, the down arrow
	 * restored and the list re-enabled; otherwise the popup is opened.
	 */
	private void togglePopup(){
		if(popupMask.getVisibility() == View.VISIBLE){
			setTabArrow(selectedTabView, false);
			popupMask.setVisibility(View.GONE);
			schoolListView.setEnabled(true);
		}else{
			setTabArrow(selectedTabView, true);
			popupMask.setVisibility(View.VISIBLE);
			schoolListView.setEnabled(false);
		}
	}
	
	/**
	 * Expects child 0 to be the title TextView and child 1 the arrow ImageView. When on is true,
	 * the text turns blue and the arrow points up.
	 */
	private void setTabArrow(ViewGroup vg,boolean on){
		if(vg!=null){
			TextView tv=(TextView) vg.getChildAt(0);
			ImageView v=(ImageView) vg.getChildAt(1);
			if(on){
				tv.setTextColor(getResources().getColor(R.color.color_text_blue_26a));
				v.setImageResource(R.mipmap.ic_wish_arrow_up);
			}else{
				tv.setTextColor(getResources().getColor(R.color.color_text_33));
				v.setImageResource(R.mipmap.ic_wish_arrow_down);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public String getPageName() {
		return "报考指南";
	}
	/**
	 * Applies shared size and spacing to a flex adapter. With autoFill true, the item width set by
	 * the caller is left unchanged.
	 */
	private void styleProvinceAdapter(MyFlexBoxLayout.FlexBoxAdapter mDataAdapter,boolean autoFill){
		int width = UiUtils.dip2px(this, 80.0F);
		int height = UiUtils.dip2px(this, 30.0F);
		int margin_h = UiUtils.dip2px(this, 4.0F);
		int margin_v = UiUtils.dip2px(this, 10.0F);
		
		if(!autoFill){
			mDataAdapter.setItemWidth(width);
		}
		mDataAdapter.setHorizontalMargin(margin_h);
		mDataAdapter.setVerticalMargin(margin_v);
		mDataAdapter.setItemHeight(height);
	}
	
	/**
	 * Shows the buy tip and hides the empty view. Position 0 places it 140dp from the top; any
	 * other value pins it to the bottom. Its layout params must be FrameLayout params.
	 */
	private void showLookAllTip(int listViewPosition){
		setEmptyVisible(false);
		if(listViewPosition != 0){
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lookAllTipLayout.getLayoutParams();
			lp.gravity = Gravity.BOTTOM;
			lookAllTipLayout.setLayoutParams(lp);
		}else{
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lookAllTipLayout.getLayoutParams();
			lp.topMargin = UiUtils.dip2px(this, 140.0F);
			lookAllTipLayout.setLayoutParams(lp);
		}
		lookAllTipLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideLookAllTip(){
		lookAllTipLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Builds the two-line buy tip, with three highlighted words in orange at size 15.
	 */
	private SpannableStringBuilder buildTipText(){
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(SpanUtils.styled("开通", AppUtils.getColor(R.color.orange_text_color1), 15));
		sb.append("报考指南，即可查看");
		sb.append(SpanUtils.styled("所有", AppUtils.getColor(R.color.orange_text_color1), 15));
		sb.append("筛选院校");
		sb.append("\n");
		sb.append("还有");
		sb.append(SpanUtils.styled("更多", AppUtils.getColor(R.color.orange_text_color1), 15));
		sb.append("付费功能等你使用!");
		return sb;
	}
	
	/**
	 * Only one of the empty tip and the school list is visible at a time.
	 */
	private void setEmptyVisible(boolean on){
		if(on){
			emptyTipView.setVisibility(View.VISIBLE);
			schoolListView.setVisibility(View.GONE);
		}else{
			emptyTipView.setVisibility(View.GONE);
			schoolListView.setVisibility(View.VISIBLE);
		}
	}
	
	
}
