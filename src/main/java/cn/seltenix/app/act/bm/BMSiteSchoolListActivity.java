/*
 * Lists schools in one of two modes chosen in initData from the intent. A non-blank "keyword"
 * extra makes it post SITE_SEARCH under id 1002. Otherwise it needs a "site" extra and posts
 * SITE_LIST for that site's kaoDianID under id 1001, finishing if the site is missing. Both
 * replies go through initView, which either shows a mode-specific empty message in tipView or
 * fills or extends a SchoolAdapter.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.school.SchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.bm.BMSiteSchoolResp;
import cn.seltenix.app.model.bm.SiteSimpleInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.SchoolNavigator;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供报名填报服务的院校列表
 */
public class BMSiteSchoolListActivity extends BaseActivity implements SchoolAdapter.SchoolAdapterListener, XXListView.XXListViewListener {

    private TextView tipView;
    private XXListView listView;
    private SchoolAdapter adapter;
    private PageInfo pageInfo;
    private View loadingView;
    /**
     * Stays null in keyword mode, and is passed as such to openSiteSchool on a click.
     */
    private SiteSimpleInfo site;
    private String keyword;

    @Override
    public void onSchoolClick(SchoolInfo school) {
        if (school != null) {
            SchoolNavigator.openSiteSchool(YksSysKeyValues.bkWebPage(), school, site);
        }
    }


    @Override
    public String getPageName() {
        return "考点院校";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            keyword = intent.getStringExtra("keyword");
            if (keyword == null || keyword.trim().length() == 0) {
                site = (SiteSimpleInfo) intent.getSerializableExtra("site");
                if (site == null) {
                    finish();
                } else {
                    // The empty-state text is prepared before the request, ready for initView to
                    // reveal.
                    tipView.setText("考点 " + site.getSiteName() + " 暂无院校开始报名");
                    onRefresh();
                }
            } else {
                tipView.setText("未搜索到 " + keyword + " 相关院校");
                onRefresh();
            }
        }
    }

    @Override
    public void initView(RespDataBase resp, boolean fromCache, int id) {
        // Both request ids share the BMSiteSchoolResp shape, so one branch handles them.
        if (id == 1001 || id == 1002) {
            loadingView.setVisibility(View.GONE);
            if (resp != null && resp.getDatas() != null) {
                List<SchoolInfo> schoolInfos = ((BMSiteSchoolResp) resp.getDatas()).getList();

                // An empty result returns before pageInfo is updated, so the previous paging state
                // is kept.
                if (schoolInfos == null || schoolInfos.size() == 0) {
                    listView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                    return;
                }

                pageInfo = ((BMSiteSchoolResp) resp.getDatas()).getPage();
                listView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                if (adapter == null) {
                    adapter = new SchoolAdapter(this, schoolInfos);
                    adapter.setListener(this);
                    listView.setAdapter(adapter);
                } else {
                    // No page info or a first page replaces the rows; a later page appends to
                    // them.
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        adapter.setList(schoolInfos);
                    } else {
                        adapter.appendList(schoolInfos);
                    }
                }
                // Keyword mode never pages, so load-more stays off there.
                listView.setPageInfo(site != null ? pageInfo : null);
            }
        }
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);
        listView = (XXListView) findViewById(R.id.listView);
        // Pull-to-load starts disabled.
        listView.setPullLoadEnable(false);
        listView.setXXListViewListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_public_list_layout);
    }

    @Override
    public void onLoadMore() {


        if (keyword == null || keyword.trim().length() == 0) {
            Map<String, Object> map = new HashMap<>();
            // site is non-null here, because initData only reaches onRefresh in this mode when
            // site was found.
            map.put("kaoDianID", site.getKaoDianID());
            // curPage is only sent when a next page exists. On the first load, or when there is no
            // next page, the request goes without it.
            if (pageInfo != null && pageInfo.hasNextPage()) {
                map.put("curPage", pageInfo.getNextPage());
            }

            Type type = new TypeToken<RespDataBase<BMSiteSchoolResp>>() {
            }.getType();
            doPost(false, ReqApi.SchoolApi.SITE_LIST, map, type, 1001);

        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("keyword", keyword);
            Type type = new TypeToken<RespDataBase<BMSiteSchoolResp>>() {
            }.getType();
            // Keyword search sends only the keyword, with no page number.
            doPost(false, ReqApi.SchoolApi.SITE_SEARCH, map, type, 1002);
        }
    }

    @Override
    public void onRefresh() {
        // Only site mode clears paging; the keyword request never reads pageInfo.
        if (keyword == null || keyword.trim().length() == 0) {
            pageInfo = null;
        }
        onLoadMore();
    }

}
