/*
 * Lists the orders requested with payStatus 1 and lets the user pay one from its row. The adapter
 * calls onBuyService, which sends that order's id in a one-element list under tag 4002; onResult
 * then flags both order lists for refresh and hands the reply to PayManager, which uses this
 * fragment as its handler provider. Payment messages 2012 and 2014 reload the list from page 1,
 * and onBeforeLoad reloads too when the app has flagged this class. Paging under tag 4001 works as
 * in the paid list: null pageInfo asks for page 1, a first page replaces adapter rows and later
 * pages append.
 */
package cn.seltenix.app.fragment.eat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.adapter.eat.UnpaidOrderAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.eat.OrderInfo;
import cn.seltenix.app.model.eat.OrderResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatUnpaidFragment extends BaseFragment implements PayManager.HandlerProvider,
        UnpaidOrderAdapter.OrderActionListener, XXListView.XXListViewListener {

    private XXListView listView;
    private TextView tipView;
    private View loadingView;

    private PageInfo pageInfo;
    private List<OrderInfo> orders;
    private UnpaidOrderAdapter adapter;

    /**
     * Remembers the order passed to the latest onBuyService call.
     */
    private OrderInfo selectedOrder;
    /**
     * Holds what PayManager.handleBuyResult returned for the latest payment reply.
     */
    private BuyServiceInfo buyServiceInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eat_unpaid, null);
        initListView();
        initData();
        return rootView;
    }

    private void initListView() {
        listView = (XXListView) findView(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);

        tipView = (TextView) findView(R.id.tip);
        loadingView = findView(R.id.loading);
    }

    private void initData() {
        this.onRefresh();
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
            // Stored before the empty check, so an empty page still updates the paging state.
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
                adapter = new UnpaidOrderAdapter(AppUtils.getContext(), orders);
                // The listener is set only on the adapter built here; that adapter is reused for
                // later pages, so every row reports pay clicks to onBuyService.
                adapter.setListener(this);
                listView.setAdapter(adapter);
            } else {
                // A first page, or a reply without page info, replaces the rows; later pages are
                // appended.
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    adapter.setList(orders);
                } else {
                    adapter.addList(orders);
                }
            }
            listView.setPageInfo(pageInfo);
        } else if (method == 4002) {
            // both order lists change once an order is paid
            BaoMingApp app = AppUtils.getApp();
            if (app != null) {
                app.markForRefresh(EatPaidFragment.class);
                app.markForRefresh(getClass());
            }
            // Both refresh flags are set before the reply is inspected, even when it is null. The
            // reply is then handed to PayManager with this fragment as its callback, and
            // its result is kept in buyServiceInfo.
            PayManager requester = new PayManager(this);
            buyServiceInfo = requester.handleBuyResult(resp);
        }
    }

    @Override
    public void onBuyService(OrderInfo order) {
        if (order == null) {
            return;
        }
        selectedOrder = order;
        Type retType = new TypeToken<RespDataBase<BuyServiceResp>>() {
        }.getType();
        Map<String, Object> postParams = new HashMap<String, Object>();
        // The request takes a list of ids although one order is paid per call, e.g. a
        // single-element list holding the row's order id.
        List orderIds = new ArrayList();
        orderIds.add(order.getOrderInfoId());
        postParams.put("orderInfoIds", orderIds);
        // Tag 4002 routes the reply to the payment branch of onResult.
        this.sendRequest(true, ReqApi.ShopApi.payOrder, postParams, retType, 4002);
    }

    /** Alipay results (2012/2014) arrive on the screen's own answer handler. */
    @Override
    public Handler initHandler() {
        return getHandler();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null message is ignored and returns true, the same value given for any code other than
        // 2012 and 2014.
        if (msg == null) {
            return true;
        }
        // Both payment result codes reload the unpaid list from page 1 and return false.
        if (msg.what == 2012) {
            this.onRefresh();
            return false;
        } else if (msg.what == 2014) {
            this.onRefresh();
            return false;
        }
        return true;
    }

    @Override
    public void onBeforeLoad() {
        BaoMingApp app = AppUtils.getApp();
        // Reloads only when the app reports this class as flagged, as the 4002 branch of onResult
        // does after a payment request.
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
        return "待付款首页";
    }

    @Override
    public void onLoadMore() {
        Type retType = new TypeToken<RespDataBase<OrderResp>>() {
        }.getType();
        Map<String, Object> postParams = new HashMap<String, Object>();
        // payStatus 1 picks this list's orders from the shared order endpoint; the paid list sends
        // 2.
        postParams.put("payStatus", 1);
        if (pageInfo == null) {
            postParams.put("curPage", 1);
        } else {
            postParams.put("curPage", pageInfo.nextPageNo());
        }
        this.sendRequest(false, ReqApi.ShopApi.orderList, postParams, retType, 4001);
    }
}
