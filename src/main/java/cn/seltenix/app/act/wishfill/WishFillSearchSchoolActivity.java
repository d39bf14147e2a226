/*
 * Searches a local school-exam table and lists matching schools with checkboxes, alongside a
 * ten-item search history kept in SearchHistoryDb under "wish_search". initData shows the history
 * and runs an empty-key search; a submitted keyword is recorded as history and then searched.
 * searchSchools converts the local records into SchoolInfoItem objects for showSchoolResults,
 * which picks a display through setViewState. An empty key gives the list with history and the
 * letter slide bar, a non-empty key gives the list alone, and no matches give the empty layout.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.flextag.FlexTagAdapter;
import cn.seltenix.app.wishfill.SchoolSearchAdapter;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.model.wishfill.SchoolInfoResp;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.slidebar.SlideBar;
import cn.seltenix.app.widget.wish.MyFlexBoxLayout;

import java.util.ArrayList;
import java.util.List;

public class WishFillSearchSchoolActivity extends BaseActivity implements XXListView.XXListViewListener {
    XXListView listView;
    View historyLayout;
    View closeImg;
    EditText searchInput;
    SchoolSearchAdapter schoolResultAdapter;
    MyFlexBoxLayout historyFlexBox;
    private SlideBar slideBar;
    private LinearLayout emptyLayout;
    private View hotSchoolLabel;
    private String keyword;
    /**
     * Set in searchSchools to whether the search key was empty. showSchoolResults uses it to
     * choose the list-with-history state and to show the slide bar.
     */
    private boolean hasExactMatch;
    /**
     * Records which mode is on screen, in its own numbering: 1 after setViewState(0), 2 after
     * states 2 and 4, and 3 after states 1 and 3. onRefresh reads it.
     */
    private int viewState = 0;


    /**
     * Must run after initViews has found the views, since every listener is attached to one of
     * those fields and each is given this activity.
     */
    private void initListener() {
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        historyFlexBox.setOnClicklistener(new SearchFlexLayoutListener(this));
        slideBar.setOnTouchLetterChangeListenner(new SchoolSlideBarListener(this));
    }

    /**
     * 切换页面显示状态：3 全部隐藏，1 空结果，0 热门院校，2 结果列表，4 结果列表加搜索历史
     */
    final void setViewState(int state) {
        if (state == 3) {
            viewState = 3;
            hotSchoolLabel.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            return;
        }
        // The empty-result state records viewState 3, the same as the all-hidden state.
        if (state == 1) {
            viewState = 3;
            emptyLayout.setVisibility(View.VISIBLE);
            hotSchoolLabel.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            return;
        }

        if (state == 2) {
            viewState = 2;
            listView.setVisibility(View.VISIBLE);
            hotSchoolLabel.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            return;
        }

        // Besides showing the history section, state 4 reloads its tags from the database;
        // refreshHistoryView hides the section again when there is no history.
        if (state == 4) {
            viewState = 2;
            listView.setVisibility(View.VISIBLE);
            hotSchoolLabel.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            refreshHistoryView();
            return;
        }

        // State 0 changes only the label and the list, leaving the empty layout and history as
        // they were. Any other value changes nothing.
        if (state == 0) {
            //显示全部
            viewState = 1;
            hotSchoolLabel.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * 院校查询
     *
     * @param search_key 搜索关键词
     */
    final void searchSchools(String search_key) {
        hasExactMatch = ViewTextUtils.isCharSequenceEmpty(search_key);
        List<WishFillSchoolExamLocalInfo> schoolResultList = SchoolExamDao.searchSchools(search_key);
        // No matches switch to the empty layout and hide the slide bar without touching the list
        // adapter.
        if (ViewTextUtils.isCollectionEmpty(schoolResultList)) {
            setViewState(1);
            slideBar.setVisibility(View.GONE);
            return;
        }
        List<SchoolInfoResp.SchoolInfoItem> schools = new ArrayList<>();

        for (int i = 0; i < schoolResultList.size(); i++) {
            SchoolInfoResp.SchoolInfoItem schoolInfoItem = new SchoolInfoResp.SchoolInfoItem();
            // School ids are stored as strings and must parse as a long; Long.parseLong throws
            // NumberFormatException otherwise.
            schoolInfoItem.setSchoolID(Long.parseLong(schoolResultList.get(i).getSchoolID()));
            schoolInfoItem.setSchoolName(schoolResultList.get(i).getSchoolName());
            schools.add(schoolInfoItem);
        }
        showSchoolResults(schools);
    }

    /**
     * 读取搜索历史
     */
    private List<String> loadSearchHistory() {
        // Reads at most ten entries, with the limit passed as a string, matching setMaxSize(10) on
        // the flexbox. A null query result returns null, which refreshHistoryView treats like an
        // empty list.
        List<HistoryInfo> historyList = SearchHistoryDb.queryHistoryWithLimit("wish_search", "10");
        if (historyList == null) {
            return null;
        }
        List<String> historyKeywords = new ArrayList<String>();
        for (HistoryInfo historyInfo : historyList) {
            historyKeywords.add(historyInfo.getKeyword());
        }
        return historyKeywords;
    }

    /**
     * 搜索历史
     */
    private void refreshHistoryView() {
        List<String> historyKeywords = loadSearchHistory();
        if (ViewTextUtils.isCollectionEmpty(historyKeywords)) {
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyLayout.setVisibility(View.VISIBLE);
        // A new tag adapter is built on every refresh, with dp values converted to pixels for this
        // screen (for example, 15 dp row padding), and edit mode is turned on for the tags.
        FlexTagAdapter myFlexBoxAdapter = new FlexTagAdapter(this, historyKeywords);
        myFlexBoxAdapter.setRowPadding(DensityUtils.dpToPx(this, 15.0F));
        myFlexBoxAdapter.setSpacing(DensityUtils.dpToPx(this, 30.0F));
        myFlexBoxAdapter.setTextColor(DeviceUtils.getColor(R.color.color_text_33));
        myFlexBoxAdapter.setSelectedIndex(R.drawable.flex_box_gray_tv_bg_03);
        myFlexBoxAdapter.setSelectedBackground(R.drawable.flex_box_tv_bg_sel_03);
        myFlexBoxAdapter.setTextSize(14);
        myFlexBoxAdapter.setColumnPadding(DensityUtils.dpToPx(this, 30.0F));
        myFlexBoxAdapter.setEditMode(true);
        historyFlexBox.setSelectModel(MyFlexBoxLayout.SELECT_MODEL_DEFAULT);
        historyFlexBox.setAdapter(myFlexBoxAdapter);
    }

    /**
     * 搜索
     */
    final void searchKeyword() {
        // The raw text is used untrimmed and kept in the keyword field so onLoadMore can repeat
        // the same search. An empty input adds no history and leaves the view as it is.
        keyword = searchInput.getText().toString();
        //搜索关键词不为空
        if (ViewTextUtils.isCharSequenceEmpty(keyword)) {
            return;
        }
        SearchHistoryDb.addHistory("wish_search", keyword);
        searchSchools(keyword);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        refreshHistoryView();
        // The intent's keyword is replaced right after the history refresh, so the first search
        // runs with an empty key and lands in the list-with-history state.
        keyword = "";
        searchSchools("");
    }

    @Override
    public void initViews() {

        listView = (XXListView) findViewById(R.id.listView);
        slideBar = (SlideBar) findViewById(R.id.slideBar);
        // Pull-to-refresh is disabled here, and showSchoolResults disables pull-to-load as well.
        listView.setPullRefreshEnable(false);

        listView.setXXListViewListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

        hotSchoolLabel = findViewById(R.id.hotSchoolLabel);
        searchInput = (EditText) findViewById(R.id.search);
        searchInput.setHintTextColor(DeviceUtils.getColor(R.color.grayc));
        closeImg = findViewById(R.id.closeImg);
        historyLayout = findViewById(R.id.historyLayout);
        historyFlexBox = (MyFlexBoxLayout) findViewById(R.id.historyFlexBox);
        // Ten tags at most, the same limit loadSearchHistory reads.
        historyFlexBox.setMaxSize(10);
        TextView closeBtn = (TextView) findViewById(R.id.closeBtn);
        closeBtn.setText("取消");
        closeBtn.setOnClickListener(new FinishClickListener(this));
        // Starts in the list-only state before any data is loaded.
        setViewState(2);
        slideBar.setTextSize(DensityUtils.spToPx(this, 12.0F));
        initListener();
    }

    @Override
    public boolean onClick(View v) {
        // 调用父类方法
        if (super.onClick(v)) {
            return true;
        }

        int id = v.getId();
        if (id == R.id.closeBtn) {
            finish();
            return true;
        } else if (id == R.id.search) {
            DeviceUtils.focusAndShowKeyboard(searchInput);
            return true;
        } else if (id == R.id.closeImg) {
            // Clearing the text switches to list plus history, and setViewState(4) reloads the
            // tags.
            searchInput.setText("");
            setViewState(4);
            return true;
        } else if (id == R.id.delete) {
            String msg = "确认删除全部历史记录？";
            // ClearSearchHistoryRunnable is handed to the confirmation dialog rather than run
            // directly.
            DialogUtils.showDialog("提示", msg, "取消", "确定", null, new ClearSearchHistoryRunnable(this));
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_search_result);
    }


    @Override
    public void onLoadMore() {
        // Repeats the last search with the stored keyword.
        searchSchools(keyword);
    }

    @Override
    public void onRefresh() {
        // In the hot-school mode (viewState 1) refresh does nothing, and viewState 3 falls through
        // unchanged. In the list modes (viewState 2), it re-reads the input and searches again.
        if (viewState == 1) {
            return;
        }
        if (viewState == 2) {
            searchKeyword();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tags are reloaded from the database each time the screen resumes.
        refreshHistoryView();
    }

    private void showSchoolResults(List<SchoolInfoResp.SchoolInfoItem> schools) {
        // The slide bar is shown only for empty-key searches.
        if (hasExactMatch) {
            setViewState(4);
            slideBar.setVisibility(View.VISIBLE);
        } else {
            slideBar.setVisibility(View.GONE);
        }

        if (null == schools || schools.size() == 0) {
            setViewState(1);
            return;
        }
        // For an empty key this repeats state 4, which reloads the history tags a second time.
        setViewState(hasExactMatch ? 4 : 2);
        //处理搜索结果
        schoolResultAdapter = new SchoolSearchAdapter(this, schools);
        schoolResultAdapter.setShowCheckbox(true);
        listView.setAdapter(schoolResultAdapter);
        schoolResultAdapter.setSelectionListener(new SchoolSelectListener(this));
        // 没有更多了
        listView.setPullLoadEnable(false);
        boolean canLoadMore = false;
        listView.finishLoad(false, canLoadMore);
    }

    @Override
    public String getPageName() {
        return "校考院校搜索";
    }
}
