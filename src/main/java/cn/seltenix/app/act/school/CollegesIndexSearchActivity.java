/*
 * Runs the college search page. It keeps two page cursors: searchPage for the hot-college list and
 * likeSearchPage for name search. Whichever cursor is non-null decides whether refresh and
 * load-more act on hot results or on search results. httpReqSuccess routes each response by
 * request code to one of two XRecyclerViews and hides the other. One shared adapter is replaced on
 * a first page and appended to on later pages. An empty name search falls back to reloading the
 * hot list under REQ_LOAD_MORE, which shows the empty tip.
 */
package cn.seltenix.app.act.school;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.school.adapter.SchoolV4Adapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.widget.HistoryRecordLayout;
import cn.seltenix.app.widget.SearchLayout;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 院校搜索
 */

public class CollegesIndexSearchActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Request codes routed in httpReqSuccess. REQ_SEARCH_SCHOOL is a name search and REQ_HOT_LOAD
     * is a plain hot list. REQ_LOAD_MORE is the hot list shown after an empty search, with the
     * empty tip visible. REQ_REFRESH is the hot list with history shown.
     */
    private static int REQ_SEARCH_SCHOOL = 4001;
    private static int REQ_HOT_LOAD = 4002;
    private static int REQ_LOAD_MORE = 4003;
    private static int REQ_REFRESH = 4004;

    // 搜索 历史
    HistoryRecordLayout historyLayout;
    SearchLayout searchLayout;
    private View emptyTipView;
    private View hotSchoolHeader;
    private View lookAllView;
    private XRecyclerView hotRecyclerView;
    private XRecyclerView searchRecyclerView;

    /**
     * Shared by both recycler views and replaced whenever a first page arrives for either list.
     */
    private SchoolV4Adapter schoolAdapter;

    // 分页信息(热点信息)
    PageInfo searchPage;

    /**
     * likeSearchPage is the name-search cursor, and null means start at page 1. keyword is the
     * term re-sent when that search is paged or refreshed.
     */
    PageInfo likeSearchPage;
    String keyword;

    final void setHistoryVisible(boolean showHeader) {
        if (showHeader) {
            this.historyLayout.setVisibility(View.VISIBLE);
        } else {
            this.historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no cursor, page 1 is requested. With a cursor, lastID is sent if present, and curPage
     * is the next page only when hasNextPage is true; otherwise no curPage is sent. The page size
     * is always 20.
     */
    private void loadSchoolPage(int reqCode) {
        Type type = (new CollegeSearchPageToken(this)).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        PageInfo ppObj = this.searchPage;
        if (ppObj != null) {
            if (ppObj.getLastID() != null) {
                params.put("lastID", ppObj.getLastID());
            }

            if (ppObj.hasNextPage()) {
                params.put("curPage", ppObj.nextPageNo());
            }
        } else {
            params.put("curPage", 1);
        }

        params.put("pageSize", 20);

        doPost(true, ReqApi.SchoolApi.HOTQUERY, params, type, reqCode);
    }

    /**
     * A blank keyword sends nothing. Paging works as in loadSchoolPage, plus the likeSchoolName
     * filter, and the response always comes back as REQ_SEARCH_SCHOOL.
     */
    final void searchSchoolsByName(String likeKeyword) {
        if (ViewTextUtils.isCharSequenceEmpty(likeKeyword)) {
            return;
        }
        Type type = (new CollegeSearchPageRespToken(this)).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        PageInfo ppObj = this.likeSearchPage;
        if (ppObj != null) {
            if (ppObj.getLastID() != null) {
                params.put("lastID", ppObj.getLastID());
            }

            if (ppObj.hasNextPage()) {
                params.put("curPage", ppObj.nextPageNo());
            }
        } else {
            params.put("curPage", 1);
        }

        params.put("pageSize", 20);
        params.put("likeSchoolName", likeKeyword);

        doPost(false, ReqApi.SchoolApi.QUERY, params, type, REQ_SEARCH_SCHOOL);
    }

    /**
     * Clearing both cursors makes the next hot load start from page 1 with history shown.
     */
    final void resetAndReload() {
        this.emptyTipView.setVisibility(View.GONE);
        this.setHistoryVisible(true);
        this.searchPage = null;
        this.likeSearchPage = null;


        this.loadSchoolPage(REQ_HOT_LOAD);
    }

    @Override
    public void finish() {
        DeviceUtils.hideKeyboard((View) null);
        super.finish();
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean isDBData, int reqCode) {
        // Unknown request codes and responses without a page are ignored, and the screen stays
        // unchanged.
        if (reqCode != REQ_HOT_LOAD && reqCode != REQ_SEARCH_SCHOOL
                && reqCode != REQ_LOAD_MORE && reqCode != REQ_REFRESH) {
            return;
        }
        if (respData == null || respData.getDatas() == null || ((PageInfoObj) respData.getDatas()).getPage() == null) {
            return;
        }

        XRecyclerView currentRecyclerView;
        XRecyclerView otherRecyclerView;
        PageInfo pageInfo;
        if (reqCode == REQ_HOT_LOAD) {
            // 热门院校
            currentRecyclerView = this.hotRecyclerView;
            otherRecyclerView = this.searchRecyclerView;
            this.hotSchoolHeader.setVisibility(View.VISIBLE);

            // 记录列表
            if (this.emptyTipView.getVisibility() == View.VISIBLE) {
                // 搜索记录为空
                this.setHistoryVisible(false);
            } else if (this.historyLayout.isEmpty()) {
                this.setHistoryVisible(false);
            } else {
                this.setHistoryVisible(true);
            }

            this.searchPage = ((PageInfoObj) respData.getDatas()).getPage();
            pageInfo = searchPage;
        } else if (reqCode == REQ_SEARCH_SCHOOL) {
            // 搜索结果
            currentRecyclerView = this.searchRecyclerView;
            otherRecyclerView = this.hotRecyclerView;

            // Search results replace the empty tip, the hot header and the history.
            this.emptyTipView.setVisibility(View.GONE);
            this.hotSchoolHeader.setVisibility(View.GONE);
            this.setHistoryVisible(false);

            this.likeSearchPage = ((PageInfoObj) respData.getDatas()).getPage();
            pageInfo = likeSearchPage;
        } else if (reqCode == REQ_LOAD_MORE || reqCode == REQ_REFRESH) {
            // 加载更多

            currentRecyclerView = this.hotRecyclerView;
            otherRecyclerView = this.searchRecyclerView;
            this.hotSchoolHeader.setVisibility(View.VISIBLE);

            // 记录列表
            if (reqCode == REQ_REFRESH) {
                this.setHistoryVisible(true);
                this.emptyTipView.setVisibility(View.GONE);
            } else {
                this.setHistoryVisible(false);
                this.emptyTipView.setVisibility(View.VISIBLE);
            }

            this.searchPage = ((PageInfoObj) respData.getDatas()).getPage();
            pageInfo = searchPage;
        } else {
            return;
        }

        // 显示当前的资讯
        otherRecyclerView.setVisibility(View.GONE);
        currentRecyclerView.setVisibility(View.VISIBLE);

        List dataList = pageInfo.getDataList();

        // An empty later page just stops load-more. On an empty first page, a hot load adds one
        // item of type 99 so the list is not blank. An empty name search clears both cursors and
        // loads hot colleges under REQ_LOAD_MORE, then returns before touching the adapter.
        if (dataList == null || dataList.size() == 0) {
            if (pageInfo != null && !pageInfo.isFirstPage()) {
                currentRecyclerView.loadMoreComplete();
                currentRecyclerView.setNoMore(true);
            } else {
                // 热门院校 加点标识列
                if (reqCode == REQ_HOT_LOAD) {
                    if (dataList == null) {
                        dataList = new ArrayList();
                    }
                    SchoolV4Info item = new SchoolV4Info();
                    item.setType(99);
                    dataList.add(item);
                } else if (reqCode == REQ_SEARCH_SCHOOL) {
                    // 加载热门院校
                    this.searchPage = null;
                    this.likeSearchPage = null;
                    this.loadSchoolPage(REQ_LOAD_MORE);
                    return;
                }
            }

        }

        // A first page always gets a fresh adapter on the current list, which also resets the list
        // after a switch. Later pages are appended to the existing adapter.
        if (schoolAdapter == null) {
            schoolAdapter = new SchoolV4Adapter(DeviceUtils.getCurrentContext(), dataList);
            currentRecyclerView.setAdapter(schoolAdapter);
        } else {
            if (pageInfo != null && !pageInfo.isFirstPage()) {
                schoolAdapter.addData(dataList);
            } else {
                schoolAdapter = new SchoolV4Adapter(DeviceUtils.getCurrentContext(), dataList);
                currentRecyclerView.setAdapter(schoolAdapter);
            }
        }

        // A first page ends the pull-refresh, and a later page ends load-more. "No more" is then
        // set from hasNextPage.
        if (pageInfo != null && pageInfo.isFirstPage()) {
            currentRecyclerView.refreshComplete();
        } else {
            currentRecyclerView.loadMoreComplete();
        }

        if (pageInfo != null && pageInfo.hasNextPage()) {
            currentRecyclerView.setNoMore(false);
        } else {
            currentRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void initData() {
        // History shows at start only when it has records.
        if (this.historyLayout.isEmpty()) {
            this.setHistoryVisible(false);
        } else {
            this.setHistoryVisible(true);
        }


        this.initListener();


        loadSchoolPage(REQ_HOT_LOAD);
    }

    public void initListener() {
        this.historyLayout.setListener(new CollegeSearchHistoryListener(this));
        this.searchLayout.setOnClickListener(new CollegeSearchListener(this));
    }

    @Override
    public void initViews() {
        this.historyLayout = findViewById(R.id.historyLayout);
        // The history holds at most 20 entries.
        this.historyLayout.setMaxSize(20);
        this.searchLayout = findViewById(R.id.searchLayout);
        this.searchLayout.setRightText("取消");
        this.emptyTipView = findViewById(R.id.emptyTip);
        this.hotSchoolHeader = findViewById(R.id.hotSchoolHeader);
        this.lookAllView = findViewById(R.id.lookAll);
        // INVISIBLE keeps the view's space in the layout while hiding it.
        this.lookAllView.setVisibility(View.INVISIBLE);
        this.hotRecyclerView = findViewById(R.id.hotRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.hotRecyclerView.setPullRefreshEnabled(true);
        this.hotRecyclerView.setLayoutManager(mLayoutManager);
        //设置header
        this.hotRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        this.hotRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        this.hotRecyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        this.hotRecyclerView.setLoadingListener(this);
        this.searchRecyclerView = findViewById(R.id.searchRecyclerView);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        searchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.searchRecyclerView.setPullRefreshEnabled(true);
        this.searchRecyclerView.setLayoutManager(searchLayoutManager);
        //设置header
        this.searchRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        this.searchRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        this.searchRecyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        this.searchRecyclerView.setLoadingListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_college_index_search);
    }

    @Override
    public void onLoadMore() {
        // Continues the hot list when its cursor exists, and drops the search cursor. Otherwise it
        // pages the name search with the stored keyword. With neither cursor set, it does nothing.
        if (this.searchPage != null) {
            // 热门
            this.likeSearchPage = null;
            int reqCode = REQ_HOT_LOAD;

            if (this.emptyTipView.getVisibility() == View.VISIBLE) {
                reqCode = REQ_HOT_LOAD;
            }

            this.loadSchoolPage(reqCode);
        } else if (this.likeSearchPage != null) {
            // 模糊搜索
            this.searchPage = null;
            this.searchSchoolsByName(this.keyword);
        }
    }

    @Override
    public void onRefresh() {
        // Clears the cursors so page 1 is loaded. The request code keeps the current view:
        // REQ_LOAD_MORE while the empty tip shows, REQ_REFRESH while history shows, otherwise
        // REQ_HOT_LOAD. A name search is re-run from page 1.
        if (this.searchPage != null) {
            // 热门
            this.searchPage = null;
            this.likeSearchPage = null;
            int reqCode = REQ_HOT_LOAD;

            if (this.emptyTipView.getVisibility() == View.VISIBLE) {
                reqCode = REQ_LOAD_MORE;
            } else if (this.historyLayout.getVisibility() == View.VISIBLE) {
                reqCode = REQ_REFRESH;
            }

            this.loadSchoolPage(reqCode);
        } else if (this.likeSearchPage != null) {
            // 模糊搜索
            this.likeSearchPage = null;
            this.searchPage = null;
            this.searchSchoolsByName(this.keyword);
        }
    }

    @Override
    public String getPageName() {
        return "院校搜索";
    }

}
