/*
 * Shows a paged bulletin list. onRefresh resets paging and loads page 1, and onLoadMore asks for
 * the next page number. A successful response either replaces or extends the adapter data,
 * depending on whether it is the first page, then passes the paging info to the list view.
 * initData also gives the launching intent to the push dispatcher and saves a tracked preference.
 */
package cn.seltenix.app.act.rtcplayer;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.list.adapter.BulletinListAdapter;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.bm.BMBulletinInfo;
import cn.seltenix.app.model.bm.BMBulletinResp;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMBulletinsActivity extends BaseActivity implements XXListView.XListViewListener {

    private XXListView listView;
    private PageInfo pageInfo;
    private BulletinListAdapter adapter;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_list_layout);
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
    }

    @Override
    public void initData() {
        GetuiMsgDispatcher.handleNotificationIntent(getIntent());
        onRefresh();
        AppPrefs.putPrefTracked(this, "bk_bulletin", false, true);
    }

    @Override
    public void onRefresh() {
        // A null pageInfo makes onLoadMore request page 1.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        Type listType = new BulletinRespTypeToken(this).getType();

        Map<String, Object> params = new HashMap<>();
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }

        doPost(false, ReqApi.AppApi.SCHOOLNEwsQUERY, params, listType, 0);
    }

    @Override
    public void httpReqSuccess(RespDataBase respBase, boolean cached, int reqCode) {
        // The loading view is hidden even when the response is empty, and the list then stays as
        // it was.
        loadingView.setVisibility(View.GONE);
        if (respBase != null && respBase.getDatas() != null) {
            listView.setVisibility(View.VISIBLE);

            pageInfo = ((BMBulletinResp) respBase.getDatas()).getPage();
            List<BMBulletinInfo> contentList = ((BMBulletinResp) respBase.getDatas()).getList();
            // The first response creates the adapter. After that, non-first pages are appended,
            // while a first page or missing paging info replaces the data.
            if (adapter == null) {
                adapter = new BulletinListAdapter(DeviceUtils.getActivity(), contentList, true);
                listView.setAdapter(adapter);
            } else {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.addData(contentList);
                } else {
                    adapter.setData(contentList);
                }
            }
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public String getPageName() {
        return "公告列表";
    }
}
