/*
 * Lets the user pick a school from the locally stored school-exam entries and returns it to the
 * caller. Typing, the keyboard search action, history tags and an alphabet side bar all lead to
 * searchSchools, which queries SchoolExamDao by keyword and turns the rows into SchoolInfoItem
 * objects for SchoolSearchAdapter. Tapping a result saves its name to the "wish_search" history
 * and finishes with RESULT_OK and the schoolID and schoolName extras. setViewState maps numeric
 * states to the visibility of the list, empty view, hot label and history panel, and records the
 * viewState that onRefresh reads. hasNoKeyword, which searchSchools sets, decides in showResults
 * between the full list with side bar and history and a plain result list.
 */
package cn.seltenix.app.act.wishfillv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.flexbox.FlexBoxTagAdapter;
import cn.seltenix.app.adapter.wishfillv2.SchoolSearchAdapter;
import cn.seltenix.app.db.SearchHistoryDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.model.wishfill.SchoolInfoResp;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.slidebar.SlideBar;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import java.util.ArrayList;
import java.util.List;

public class WishFillSearchSchoolV2Activity extends BaseActivity implements XXListView.XXListViewListener {
    private XXListView listView;
    private SlideBar slideBar;
    private LinearLayout emptyLayout;
    private View hotSchoolLabel;
    private EditText searchEdit;
    private View closeImg;
    private View historyLayout;
    private MyFlexBoxLayout historyFlexBox;
    private SchoolSearchAdapter schoolSearchAdapter;
    /**
     * Holds only 1, 2 or 3: setViewState maps input 0 to 1, inputs 2 and 4 to 2, and inputs 1 and
     * 3 to 3, and onRefresh acts only when it is 2.
     */
    private int viewState = 0;
    /**
     * Set from the intent and then reset to "" in loadData; submitSearch sets it to the raw text
     * in the box, and onLoadMore searches with it again.
     */
    private String keyword;

    /**
     * True when the last searchSchools call had an empty keyword; showResults uses it to show the
     * side bar and history instead of plain results.
     */
    private boolean hasNoKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_search_result);
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        slideBar = (SlideBar) findViewById(R.id.slideBar);
        listView.setPullRefreshEnable(false);
        listView.setXXListViewListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        hotSchoolLabel = findViewById(R.id.hotSchoolLabel);
        searchEdit = (EditText) findViewById(R.id.search);
        searchEdit.setHintTextColor(AppContext.getColor(R.color.grayc));
        closeImg = findViewById(R.id.closeImg);
        historyLayout = findViewById(R.id.historyLayout);
        historyFlexBox = (MyFlexBoxLayout) findViewById(R.id.historyFlexBox);
        // Caps the tag box at 10, the same limit getHistoryKeywords asks SearchHistoryDao for.
        historyFlexBox.setMaxSize(10);

        TextView cancelView = (TextView) findViewById(R.id.closeBtn);
        cancelView.setText("取消");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts in state 2, with the list visible and the empty view, hot label and history
        // hidden, until loadData fills the list.
        setViewState(2);
        slideBar.setTextSize(DensityUtils.sp2px(this, 12));
        bindListeners();
    }

    private void bindListeners() {

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a query; the keyboard is hidden first, then
                // submitSearch saves the text to history and searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    submitSearch();
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input counts as empty: it switches to
                // state 4 and reloads the full list, while non-empty text only shows the clear
                // icon and waits for the search key.
                String content = s.toString().trim();
                if (content == null || content.length() == 0) {
                    closeImg.setVisibility(View.GONE);
                    setViewState(4);
                    searchSchools("");
                } else {
                    closeImg.setVisibility(View.VISIBLE);
                }
            }
        });

        historyFlexBox.setOnClicklistener(new MyFlexBoxLayout.FlexBoxClickListener() {
            @Override
            public void onItemClick(List<Object> objs, int position) {
                if (objs == null || objs.size() == 0) {
                    return;
                }
                // Only the first object of the clicked tag is used as the keyword; searchSchools
                // is called directly, so a history search is not saved to history again.
                String keyword = (String) objs.get(0);
                if (!DensityUtils.isEmptyString(keyword)) {
                    searchEdit.setText(keyword);
                    searchEdit.setSelection(keyword.length());
                    searchSchools((String) objs.get(0));
                }
            }

            @Override
            public void onEmpty() {
                historyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onItemDelete(Object obj) {
                // Removing a tag also deletes that keyword from the "wish_search" store, so it
                // does not come back on the next loadHistory.
                SearchHistoryDao.delete("wish_search", (String) obj);
            }
        });

        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetterChange(boolean show, String letter) {
                // The adapter is created only by showResults, so touching the side bar before any
                // results are shown does nothing.
                if (schoolSearchAdapter == null) {
                    return;
                }
                int result = schoolSearchAdapter.getPositionForSection(letter);
                // The section position from the adapter is passed to the list view shifted by one.
                listView.setSelection(result + 1);
            }
        });
    }


    @Override
    public void loadData() {
        keyword = getIntent().getStringExtra("keyword");
        // History is loaded before the unfiltered search, so the tags are ready when showResults
        // switches to state 4 and shows the history panel.
        loadHistory();
        keyword = "";
        searchSchools("");
    }

    private void searchSchools(String keyword) {
        // An empty keyword marks the search as the unfiltered browse mode that showResults treats
        // differently.
        if (DensityUtils.isEmptyString(keyword)) {
            hasNoKeyword = true;
        } else {
            hasNoKeyword = false;
        }
        //查询数据库
        List<WishFillSchoolExamLocalV2Info> info = SchoolExamDao.queryByKeyword(keyword);
        // With no matching rows the empty view is shown (state 1, stored as 3), the side bar is
        // hidden and showResults is never reached.
        if (DensityUtils.isEmptyList(info)) {
            setViewState(1);
            slideBar.setVisibility(View.GONE);
            return;
        }
        List<SchoolInfoResp.SchoolInfoItem> list = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            SchoolInfoResp.SchoolInfoItem item = new SchoolInfoResp.SchoolInfoItem();
            // The stored school ID is a string; Long.parseLong throws NumberFormatException if it
            // is not numeric.
            item.setSchoolID(Long.parseLong(info.get(i).getSchoolID()));
            item.setSchoolName(info.get(i).getSchoolName());
            list.add(item);
        }
        showResults(list);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.closeBtn) {
            finish();
            return true;
        } else if (id == R.id.search) {
            AppContext.showKeyboard(searchEdit);
            return true;
        } else if (id == R.id.closeImg) {
            // Clearing the text fires afterTextChanged synchronously, which already switches to
            // state 4 and reloads the full list; setViewState(4) then runs a second time.
            searchEdit.setText("");
            setViewState(4);
            return true;
        } else if (id == R.id.delete) {
            //删除
            DialogUtils.showDialog("提示", "您确定删除所有历史记录", "取消", "确定", null, new Runnable() {
                @Override
                public void run() {
                    SearchHistoryDao.clear("wish_search");
                    historyFlexBox.clear();
                    historyLayout.setVisibility(View.GONE);
                }
            });
            return true;
        }
        return false;
    }

    private void submitSearch() {
        // The untrimmed text is stored and searched, so leading or trailing spaces become part of
        // the saved history entry; empty text is ignored.
        keyword = searchEdit.getText().toString();
        if (DensityUtils.isEmptyString(keyword)) {
            return;
        }
        SearchHistoryDao.save("wish_search", keyword);
        searchSchools(keyword);
    }

    private void loadHistory() {
        List<String> list = getHistoryKeywords();
        if (DensityUtils.isEmptyList(list)) {
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyLayout.setVisibility(View.VISIBLE);
        FlexBoxTagAdapter adapter = new FlexBoxTagAdapter(this, list);
        adapter.setPaddingLeftRight(DensityUtils.dp2px(this, 15));
        adapter.setMinWidth(DensityUtils.dp2px(this, 30));
        adapter.setTextColor(AppContext.getColor(R.color.color_text_33));
        adapter.setNormalBackground(R.drawable.flex_box_gray_tv_bg_03);
        adapter.setSelectedBackground(R.drawable.flex_box_tv_bg_sel_03);
        adapter.setTextSize(14);
        adapter.setItemHeight(DensityUtils.dp2px(this, 30));
        adapter.setDeletable(true);
        historyFlexBox.setSelectModel(MyFlexBoxLayout.MODE_NORMAL);
        historyFlexBox.setAdapter(adapter);
    }

    private List<String> getHistoryKeywords() {
        // Asks for at most "10" entries; a null result is passed on as null, which loadHistory
        // treats like an empty list and hides the panel.
        List<HistoryInfo> infos = SearchHistoryDao.query("wish_search", "10");
        if (infos == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (HistoryInfo info : infos) {
            list.add(info.getKeyword());
        }
        return list;
    }

    private void showResults(List<SchoolInfoResp.SchoolInfoItem> items) {
        // For example, an empty query that finds 5 rows goes to state 4 (history visible) with the
        // side bar shown, while a typed query hides the side bar and then switches to state 2.
        if (hasNoKeyword) {
            setViewState(4);
            slideBar.setVisibility(View.VISIBLE);
        } else {
            slideBar.setVisibility(View.GONE);
        }

        // searchSchools already returns early on no rows, so this branch only matters for callers
        // that pass an empty list.
        if (items == null || items.size() == 0) {
            setViewState(1);
            return;
        }


        if (!hasNoKeyword) {
            setViewState(2);
        }
        // A new adapter replaces the old one on every search, and the side bar listener reads this
        // field, so letter jumps always follow the latest results.
        schoolSearchAdapter = new SchoolSearchAdapter(this, items);
        schoolSearchAdapter.setShowSection(true);
        listView.setAdapter(schoolSearchAdapter);
        schoolSearchAdapter.setListener(new SchoolSearchAdapter.SchoolSearchListener() {
            @Override
            public void onSchoolClick(SchoolInfoResp.SchoolInfoItem item, int position) {
                // The picked school's name is saved to history before the result is returned.
                SearchHistoryDao.save("wish_search", item.getSchoolName());
                Intent intent = new Intent();
                intent.putExtra("schoolID", item.getSchoolID());
                intent.putExtra("schoolName", item.getSchoolName());
                setResult(RESULT_OK, intent);
                WishFillSearchSchoolV2Activity.this.finish();
            }
        });
        listView.setPullLoadEnable(false);
        listView.stopLoad(false, false);
    }

    /**
     * Maps a requested state to view visibility: 3 hides everything, 1 shows only the empty view,
     * 0 shows the hot label and list and leaves the empty view and history as they were, 2 shows
     * only the list, and 4 shows the list and history and reloads the history, which may hide the
     * panel again if none is stored.
     */
    private void setViewState(int state) {
        if (state == 3) {
            viewState = 3;
            hotSchoolLabel.setVisibility(View.GONE);

            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        } else if (state == 1) {
            viewState = 3;
            emptyLayout.setVisibility(View.VISIBLE);
            hotSchoolLabel.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        } else if (state == 0) {
            viewState = 1;
            hotSchoolLabel.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            viewState = 2;
            listView.setVisibility(View.VISIBLE);
            hotSchoolLabel.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        } else if (state == 4) {
            viewState = 2;
            listView.setVisibility(View.VISIBLE);
            hotSchoolLabel.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            loadHistory();
        }
    }

    /**
     * Pull-to-refresh is turned off in initViews; when the callback does run, only viewState 2
     * resubmits the text in the box, and viewState 1 does nothing.
     */
    @Override
    public void onRefresh() {
        if (viewState == 1) {
        } else if (viewState == 2) {
            submitSearch();
        }
    }

    @Override
    public void onLoadMore() {
        // Repeats the search with the stored keyword, which is "" after loadData or the last
        // submitted text.
        searchSchools(keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading history on every resume shows keywords saved while the screen was paused.
        loadHistory();
    }

    @Override
    public String getPageTitle() {
        return "校考院校搜索";
    }
}
