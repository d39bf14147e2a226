/*
 * Shows a paged list of the user's own daily drawing entries. onRefresh clears the page state, and
 * onLoadMore posts the list request for page 1 or for the page after the stored one. initView
 * stores the returned page info and creates the adapter in self mode on the first response. After
 * that, it replaces the adapter's contents on a first page and appends later pages.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.groups.DailyAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.model.groups.DailyResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 每日一画
 */
public class MyDailyPracticeActivity extends BaseActivity implements XXListView.XXListViewListener {
    // 加载
    private View loadingView;
    // 提示
    private View tipView;
    // 列表
    private DailyAdapter dailyAdapter;
    private XXListView listView;

    // 请求分页
    private PageInfo pageInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_daily_practice);
    }

    @Override
    public String getPageName() {
        return "每日一画";
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        tipView = findViewById(R.id.tip);
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView(RespDataBase cr, boolean isCache, int requestCode) {
        if (requestCode == 4001) {
            if (cr == null || cr.getDatas() == null) {
                // A response without data returns early, leaving the loading view visible.
                return;
            }
            pageInfo = ((DailyResp) cr.getDatas()).getPage();
            List<DailyInfo> infos = ((DailyResp) cr.getDatas()).getList();
            loadingView.setVisibility(View.GONE);
            // An empty result becomes one blank DailyInfo, so the adapter still gets a single item
            // to render.
            if (infos == null || infos.size() == 0) {
                infos = new ArrayList<DailyInfo>();
                infos.add(new DailyInfo());
            }
            listView.setVisibility(View.VISIBLE);
            if (dailyAdapter == null) {
                // Only whole-list loads go through ListUtils.formatDailyList; appended pages are
                // added as received.
                List<DailyInfo> difInfos = ListUtils.formatDailyList(infos);
                dailyAdapter = new DailyAdapter(AppUtils.getContext(), difInfos, true);
                dailyAdapter.setSelfMode(true);
                listView.setXXListViewListener(this);
                listView.setAdapter(dailyAdapter);
            } else {
                // A null page info is handled like a first page, so the list is replaced rather
                // than extended.
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    List<DailyInfo> difInfos = ListUtils.formatDailyList(infos);
                    dailyAdapter.setSelfMode(true);
                    dailyAdapter.setList(difInfos);
                } else {
                    dailyAdapter.setSelfMode(true);
                    dailyAdapter.appendList(infos);
                }
            }
            // The list view gets the latest page info after every handled response.
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public void onRefresh() {
        // With pageInfo null, onLoadMore asks for page 1; for example, after scrolling to page 3,
        // a pull sends curPage 1. Later calls ask for pageInfo.nextPageNo().
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        Type type = new TypeToken<RespDataBase<DailyResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        doPost(false, ReqApi.GroupApi.DAILY_LIST, params, type, 4001);
    }

}
