/*
 * Shows the orders requested with payStatus 2 in a paged list. onRefresh clears pageInfo and
 * onLoadMore then requests page 1, or the next page when pageInfo is set, under tag 4001. onResult
 * either hides the list behind the tip view or fills the adapter, replacing rows for a first page
 * and appending for later pages. onBeforeLoad reloads from page 1 when the app has flagged this
 * class, which the unpaid list does after a payment request.
 */
package cn.seltenix.app.fragment.eat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.eat.OrderListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.eat.OrderInfo;
import cn.seltenix.app.model.eat.OrderResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatPaidFragment extends BaseFragment implements XXListView.XXListViewListener {

    private XXListView listView;
    private TextView tipView;
    private View loadingView;

    private PageInfo pageInfo;
    /**
     * Holds only the rows of the latest reply; the adapter receives each page in turn.
     */
    private List<OrderInfo> orders;
    private OrderListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eat_paid, null);
        initListView();
        initData();
        return rootView;
    }

    private void initListView() {
        listView = (XXListView) findView(R.id.listView);
        listView.setPullLoadEnable(false);
        listView.setXXListViewListener(this);

        tipView = (TextView) findView(R.id.tip);
        loadingView = findView(R.id.loading);
    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onResult(RespDataBase resp, boolean fromCache, int method) {
        if (method == 4001) {
            if (resp == null || resp.getDatas() == null) {
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                return;
            }
            // Stored before the empty check, so an empty page still moves the paging state.
            pageInfo = ((OrderResp) resp.getDatas()).getPage();
            orders = ((OrderResp) resp.getDatas()).getList();
            if (orders == null || orders.size() == 0) {
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                return;
            }
            listView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new OrderListAdapter(AppUtils.getContext(), orders);
                listView.setAdapter(adapter);
            } else {
                // A first page, or a reply without page info, replaces the rows; any later page is
                // appended.
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    adapter.setList(orders);
                } else {
                    adapter.addList(orders);
                }
            }
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public void onBeforeLoad() {
        // Reloads only when the app reports this class as flagged; with no app instance the check
        // is skipped and the list stays as it is.
        BaoMingApp app = AppUtils.getApp();
        if (app != null && app.shouldRefresh(getClass())) {
            this.onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        this.pageInfo = null;
        this.onLoadMore();
    }

    @Override
    public String getPageName() {
        return "吃住行首页";
    }

    @Override
    public void onLoadMore() {
        Type retType = new TypeToken<RespDataBase<OrderResp>>() {
        }.getType();
        Map<String, Object> postParams = new HashMap<String, Object>();
        // payStatus 2 picks this list's orders from the shared order endpoint; the unpaid list
        // sends 1.
        postParams.put("payStatus", 2);
        if (pageInfo == null) {
            postParams.put("curPage", 1);
        } else {
            postParams.put("curPage", pageInfo.nextPageNo());
        }
        this.sendRequest(false, ReqApi.ShopApi.orderList, postParams, retType, 4001);
    }
}
