/*
 * Shows a paged list of followed info items. onCreateView builds the views and calls onRefresh,
 * which clears pageInfo so that loadPage asks for page 1. onResponse stores the returned page,
 * then either shows the empty tip or fills the list. Later loads go back through loadPage, which
 * asks for the page after the stored one. onResume refreshes from page 1 when the app flags this
 * class, and item clicks open the detail screen through InfoReadUtils.
 */
package cn.seltenix.app.fragment.care;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.info.InfoListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

/**
 * 我关注的资讯
 */
public class MyCareInfoFragment extends BaseFragment implements InfoListAdapter.ItemClickListener, XXListView.XXListViewListener {

    private View loadingView;
    private TextView tipView;
    private XXListView listView;
    private InfoListAdapter adapter;
    /**
     * Paging state of the last response; null makes the next loadPage request page 1.
     */
    private PageInfo pageInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragments_my_care_info, null);
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        loadingView = findView(R.id.loading);
        tipView = (TextView) findView(R.id.tip);
        listView = (XXListView) findView(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);
    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onResponse(RespDataBase originData, boolean sent, int eid) {
        // eid is not checked here. A null response or null datas leaves every view unchanged,
        // including the loading view.
        if (originData != null && originData.getDatas() != null) {
            // pageInfo is replaced before the empty check, so an empty page still updates the
            // paging state.
            pageInfo = ((PageInfoObj) originData.getDatas()).getPage();
            List<InfoListItem> infos = (List<InfoListItem>) pageInfo.getDataList();
            loadingView.setVisibility(View.GONE);
            if (infos == null || infos.size() == 0) {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                return;
            }
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Read state is applied before the items reach the adapter, so rows are first drawn
            // with it.
            InfoReadUtils.applyReadState(infos);
            if (adapter == null) {
                adapter = new InfoListAdapter(AppContext.getContext(), infos, true);
                adapter.setListener(this);
                listView.setXXListViewListener(this);
                listView.setAdapter(adapter);
            } else {
                // Example: after page 1 loads, loadPage sends pageInfo.nextPageNo(). If that
                // response is not a first page its items are appended; a page-1 response after a
                // refresh replaces the list.
                if (pageInfo != null && !pageInfo.isFirstPage()) {//不是首页
                    adapter.appendData(infos);
                } else {
                    adapter.setData(infos);
                }
            }
            listView.setAdapter(adapter);
            // Hands the new paging state to the list after every non-empty response.
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        this.loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp baoMingApp = AppUtils.getApp();
        // getApp can return null here, so it is checked before needRefresh is asked about this
        // class.
        if (baoMingApp != null && baoMingApp.needRefresh(this.getClass())) {
            this.onRefresh();
        }
    }

    @Override
    public void loadPage() {
        Type rpt = new TypeToken<RespDataBase<PageInfoObj<InfoListItem>>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();

        // Example: right after onRefresh, pageInfo is null, so curPage is 1. After a response it
        // is whatever nextPageNo() returns for the stored page.
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        this.requestWithProgress(false, ReqApi.InfoApi.MY_CARE_INFO, params, rpt, 4001);
    }

    @Override
    public void onItemClick(InfoListItem item) {
        if (item == null) {
            return;
        }
        // Null items are ignored; the item's category name is passed along with it to choose how
        // the detail opens.
        InfoReadUtils.openDetailWithType(item, item.getInfoCategoryName());
    }

    @Override
    public String getPageName() {
        return "TA的关注";
    }
}
