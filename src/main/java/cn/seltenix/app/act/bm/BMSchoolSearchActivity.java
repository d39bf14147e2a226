/*
 * Searches schools by keyword and shows the paged results from SEARCH_SCHOOLS, which arrive under
 * request id 4001, in an XXListView. It also keeps a "school" search history that appears as chips
 * while the box is empty. initData reads an optional keyword and an optional prefetched response
 * from the intent, and either renders that response or requests page 1. search() only fires when
 * the trimmed text differs from the last keyword or the box was emptied first. It logs an
 * analytics event, then resets paging through onRefresh. initView saves the keyword to history on
 * the first page and either replaces or appends list rows depending on pageInfo.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.school.SchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.db.HistoryDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.bm.BMSiteSchoolResp;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.SchoolNavigator;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.HistoryFlexboxLayout;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 学校搜索
 */
public class BMSchoolSearchActivity extends BaseActivity implements SchoolAdapter.SchoolAdapterListener, XXListView.XXListViewListener {

    private EditText searchEdit;
    private ImageView clearButton;
    private XXListView listView;
    private SchoolAdapter adapter;
    private TextView tipView;
    /**
     * Replaced by the rows of each response; later pages reach the adapter through appendList.
     */
    private List<SchoolInfo> schoolList;
    /**
     * Paging of the last response. Null means the next request asks for page 1, and initView also
     * uses null to mark a response as the first page.
     */
    private PageInfo pageInfo;
    /**
     * Set trimmed by search, but taken as given from the intent in initData.
     */
    private String keyword; //关键字
    private View loadingView;

    /**
     * Set when the box text differs from the last searched keyword or the box is emptied. search only sends a request
     * while it is true, so searching the same keyword again does nothing.
     */
    private boolean keywordChanged;

    private HistoryFlexboxLayout historyLayout;

    /**
     * 绑定事件
     */
    private void bindListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's Search action triggers a search; other actions return false
                // and are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    handled = true;
                }
                return handled;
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
                tipView.setVisibility(View.GONE);
                String tmpStr = s.toString().trim();
                // Emptying the box sets keywordChanged. Example: after searching "abc", the user
                // clears the box and retypes "abc". The text equals keyword, but the flag is
                // already true, so the search runs again.
                if (tmpStr == null || tmpStr.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                    showHistory(true);
                    keywordChanged = true;
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        historyLayout.setOnClickItemListener(new HistoryFlexboxLayout.OnItemActionListener() {
            @Override
            public void onItemClick(String keyword) {
                // setText fires afterTextChanged first, then the cursor moves to the end before
                // searching.
                searchEdit.setText(keyword);
                searchEdit.setSelection(keyword.length());
                search();
            }

            @Override
            public void onItemLongClick(String keyword) {
                // Only the stored entry is deleted here.
                HistoryDao.deleteHistory("school", keyword);
            }

            @Override
            public void onClearClick() {
                HistoryDao.clearHistory("school");
            }
        });

    }

    /**
     * 保存搜索历史
     */
    private void saveKeyword(String keyword) {
        // Stores the keyword and adds its chip at once, so the history is current without
        // reloading it.
        HistoryDao.saveHistory("school", keyword);
        historyLayout.addKeyword(keyword);
    }

    /**
     * 显示或隐藏搜索历史
     */
    private void showHistory(boolean showHistory) {

        // Showing history hides both list and tip. Hiding it leaves their visibility to the
        // caller.
        if (showHistory) {
            historyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载搜索历史
     */
    private void loadHistory() {
        List<HistoryInfo> list = HistoryDao.getHistory("school");
        if (list == null || list.size() == 0) {
            return;
        }

        // Only the keyword strings are passed to the chip layout.
        List<String> historys = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HistoryInfo historyInfo = list.get(i);
            historys.add(historyInfo.getKeyword());
        }
        historyLayout.setData(historys, 2, 8);

        // With an incoming keyword, results are on their way, so the history stays hidden.
        if (UiUtils.isEmpty(keyword)) {
            showHistory(true);
        } else {
            showHistory(false);
        }

    }

    /**
     * 搜索
     */
    private void search() {
        String text = searchEdit.getText().toString().trim();
        // Example: keyword "math" and box text " math " trim to equal strings, so the flag is
        // unchanged. If it is already false, the search does nothing.
        if (!text.equals(keyword)) {
            keywordChanged = true;
        }

        // A whitespace-only box is cleared. That fires the watcher, which shows history and sets
        // keywordChanged.
        if (text.length() == 0) {
            searchEdit.setText("");
            DialogUtils.showToast("关键字不能为空！");
        } else if (keywordChanged) {
            keyword = text;
            keywordChanged = false;
            AppUtils.hideSoftInput((View) searchEdit);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("page", "school");
            hashMap.put("key", keyword);
            AnalyticsHelper.sendEvent("app_search_key", hashMap);

            // onRefresh clears pageInfo, so a new keyword always starts from page 1.
            onRefresh();
        }

    }


    @Override
    public void onSchoolClick(SchoolInfo school) {
        SchoolNavigator.openSchool(YksSysKeyValues.bkWebPage(), school);
    }

    @Override
    public String getPageName() {
        return "学校搜索";
    }

    @Override
    public void initData() {
        // Views found in initViews are used here, so those fields must already be set.
        Intent intent = getIntent();
        if (intent != null) {
            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);

            keyword = intent.getStringExtra("keyword");
            if (keyword != null && keyword.trim().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
                // This setText runs before bindListeners, so the watcher does not fire and
                // keywordChanged stays false. Searching the prefilled keyword unchanged therefore
                // sends nothing.
                searchEdit.setText(keyword);
                searchEdit.setSelection(keyword.length());
                // Selecting all lets the first keystroke replace the prefilled keyword.
                Selection.selectAll(searchEdit.getText());
            }

            RespDataBase resp = (RespDataBase) intent.getSerializableExtra("schoolSearchResp");
            if (resp == null) {
                onRefresh();
            } else {
                // A prefetched response takes the same path as a network reply with id 4001.
                initView(resp, false, 4001);
            }

            loadHistory();
            // Listeners are bound last, after the box and history are filled.
            bindListeners();
        }
    }


    @Override
    public void initView(RespDataBase resp, boolean fromCache, int id) {
        if (id == 4001) {
            // Runs on every 4001 response, including later pages. Only the first page saves the
            // trimmed keyword, and a blank keyword is not saved.
            if (pageInfo == null && keyword != null && keyword.trim().length() > 0) {
                saveKeyword(keyword.trim());
            }
            loadingView.setVisibility(View.GONE);
            // With no data, only history is hidden; list and tip keep their current state.
            if (resp == null || resp.getDatas() == null) {
                showHistory(false);
                return;
            }
            // pageInfo is updated before the adapter branch below, which reads it.
            pageInfo = ((BMSiteSchoolResp) resp.getDatas()).getPage();
            schoolList = ((BMSiteSchoolResp) resp.getDatas()).getList();
            if (schoolList == null || schoolList.size() == 0) {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                showHistory(false);
            } else {
                showHistory(false);
                listView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                // The first non-empty response creates the adapter. Later ones replace the rows
                // when there is no page info or it is the first page, and append otherwise. For
                // example, page 1 calls setList and page 2 calls appendList.
                if (adapter == null) {
                    adapter = new SchoolAdapter(AppUtils.getContext(), schoolList);
                    adapter.setListener(this);
                    listView.setAdapter(adapter);
                } else {
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        adapter.setList(schoolList);
                    } else {
                        adapter.appendList(schoolList);
                    }
                }

                // The list receives the paging state of every non-empty response.
                listView.setPageInfo(pageInfo);
            }


        }
    }

    @Override
    public void initViews() {

        searchEdit = (EditText) findViewById(R.id.search);
        clearButton = (ImageView) findViewById(R.id.closeImg);
        listView = (XXListView) findViewById(R.id.listView);
        // Pull gestures start disabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXXListViewListener(this);
        tipView = (TextView) findViewById(R.id.tip);
        searchEdit.setHint("搜索院校");
        loadingView = findViewById(R.id.loading);
        historyLayout = (HistoryFlexboxLayout) findViewById(R.id.historyFlexboxLayout);
    }

    @Override
    public boolean onClick(View v) {
        boolean handled = true;
        switch (v.getId()) {
            case R.id.closeImg:
                // Clearing the box fires the watcher, which also shows history and sets
                // keywordChanged.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
                break;

            case R.id.search_right_button:
                search();
                break;

            default:
                // Clicks not handled here go to the base class; handled is false only if it
                // declines too.
                if (!super.onClick(v)) {
                    handled = false;
                }
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_school_search);
    }


    @Override
    public void onLoadMore() {
        Type type = new TypeToken<RespDataBase<BMSiteSchoolResp>>() {
        }.getType();
        Map<String, Object> map = new HashMap<>();
        // With no paging yet the request asks for page 1; otherwise it asks for the page after the
        // last response.
        if (pageInfo == null) {
            map.put("curPage", 1);
        } else {
            map.put("curPage", pageInfo.nextPageNo());
        }
        // A blank keyword is left out of the request map entirely.
        if (keyword != null && keyword.trim().length() > 0) {
            map.put("keyword", keyword);
        }
        doPost(false, ReqApi.ExamApi.SEARCH_SCHOOLS, map, type, 4001);
    }


    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore request page 1, and makes initView treat the reply as
        // a first page.
        pageInfo = null;
        onLoadMore();
    }

}
