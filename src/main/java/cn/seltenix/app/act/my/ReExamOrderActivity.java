/*
 * Lists the user's re-examination fees and moves each one toward payment. A row tap opens the pay
 * page of a usable existing order, or asks the server to create one (10022) and then opens its pay
 * page. Results arrive in initView, keyed by request type: 10021 is the list, 10022 a created
 * order and 10023 a buy result handed to PayManager. Handler messages 2012 and 2014 reload the
 * list, and so does the app's refresh flag on resume.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.pay.PayHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.letter.ReExamOrderAdapter;
import cn.seltenix.app.adapter.letter.ReExamOrderListeners;
import cn.seltenix.app.constant.MessageConsts;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.my.ProfCalendarInfo;
import cn.seltenix.app.model.my.ReExamInfo;
import cn.seltenix.app.model.my.ReExamOrderResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 复试交费
 * 
 */
public class ReExamOrderActivity extends BaseActivity implements PayManager.HandlerProvider, ReExamOrderListeners.Listener, XXListView.IXXListViewListener {
    private XXListView listView;
    private ReExamOrderAdapter adapter;
    private View loadingView;
    /**
     * Only onRefresh sets this, so it starts at 0 and the first pull-to-refresh always goes
     * through.
     */
    private long lastRefreshMillis;
    private TextView nameView;
    private TextView provinceView;
    private TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reexam_order);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        loadData(false);
    }

    @Override
    public void initData() {
        initUserProvinceInfo(nameView, provinceView, true, true, null);
        loadData(false);
    }

    /**
     * The list request takes no parameters; refresh is passed on as doPost's first flag.
     */
    private void loadData(boolean refresh) {
        Type type = new TypeToken<RespDataBase<ReExamOrderResp>>() {
        }.getType();
        doPost(refresh, ReqApi.ExamApi.REEXAM_ORDER_LIST, null, type, 10021);
    }

    @Override
    public String getPageName() {
        return "复试交费";
    }

    @Override
    public void initView(RespDataBase resp, boolean fromCache, int requestType) {
        if (requestType == 10021) {
            listView.stopRefresh();
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            // The list was made visible before this check, so a response without data leaves it
            // empty rather than showing the tip.
            if (resp == null || resp.getDatas() == null) {
                return;
            }
            List<ProfCalendarInfo> infos = ((ReExamOrderResp) resp.getDatas()).getList();
            if (infos == null || infos.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Built once and refilled with setData on later loads, keeping its listener.
                if (adapter == null) {
                    adapter = new ReExamOrderAdapter(this, infos);
                    adapter.setListener(this);
                } else {
                    adapter.setData(((ReExamOrderResp) resp.getDatas()).getList());
                }
                listView.setAdapter(adapter);
            }
        } else if (requestType == 10022) { // 生成订单
            // Starts true so that any path without a usable order reloads the list instead: a null
            // response, null data, no order object or an exception while reading them.
            boolean refresh = true;
            try {
                if (resp != null) {
                    BuyServiceResp buyServiceResp = (BuyServiceResp) resp.getDatas();
                    if (buyServiceResp != null) {
                        BuyServiceInfo buyServiceInfo = buyServiceResp.getObj();
                        if (buyServiceInfo != null) { // 转到订单页
                            PayHelper.openPayWeb(false, false, buyServiceInfo.getOrderId(), null, null);
                            // Opening the pay page takes the place of the reload.
                            refresh = false;
                        }
                    }
                }
            } catch (Exception e) {

            }
            if (refresh) {
                loadData(true); // 刷新页面
            }
        } else if (requestType == 10023) {
            // Reading a buy result and acting on it is left to a new PayManager bound to this
            // screen.
            new PayManager(this).handleBuyResult(resp);
        }
    }

    @Override
    public void onOrderClick(ReExamInfo info) {
        if (info != null) {
            Long orderId = info.getOrderId();
            Integer status = info.getStatus();
            // An existing order is reused when its id is at least 1 and its status is not 3. For
            // example, orderId 7 with status 1 or null opens pay, while orderId 7 with status 3,
            // or no order id, falls through to creating a new order.
            if (orderId != null && orderId >= 1 && (status == null || status != 3)) {
                PayHelper.openPayWeb(false, false, orderId, null, null);
            } else {
                Long bId = info.getbId();
                // Creating an order needs a positive bId; without one the tap does nothing.
                if (bId != null && bId > 0) { // 先生成订单
                    Type type = new TypeToken<RespDataBase<BuyServiceResp>>() {
                    }.getType();
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("bId", bId);
                    // Answered as 10022, where the new order's pay page is opened.
                    doPost(true, ReqApi.ExamApi.REEXAM_ORDER_CREATE, params, type, 10022);
                }
            }
        }
    }

    @Override
    public void onPayClick(ReExamInfo info) {
        if (info != null) {
            // Opens the payment screen; none of the info's fields are passed on to it.
            startActivity(new Intent(this, MyPayActivity.class));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 2012 and 2014 both reload with the first flag true and return false; a null or other
        // message returns true.
        if (msg != null) {
            if (msg.what == 2012) {
                loadData(true);
                return false;
            } else if (msg.what == 2014) {
                loadData(true);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean httpReqError(int requestType, String err) {
        // Only list loads use the base error handling; order creation and other requests show the
        // network-error dialog with a button that does nothing, and return false.
        if (requestType == 10021) {
            return super.httpReqError(requestType, err);
        } else {
            DialogUtils.showDialog(MessageConsts.NET_ERROR, new Runnable() {
                @Override
                public void run() {
                }
            });
            return false;
        }
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(false);
        listView.setXXListViewListener(this);
        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);
        nameView = (TextView) findViewById(R.id.name);
        provinceView = (TextView) findViewById(R.id.province);
    }

    @Override
    public void onRefresh() {
        long curr = System.currentTimeMillis();
        if (curr - lastRefreshMillis < 10 * 1000) { // 10秒钟内不能刷新
            listView.stopRefresh();
        } else {
            // An accepted refresh also reloads the user's name and province header. For example,
            // the first pull passes because the stamp is 0, and a second pull 6 seconds later is
            // stopped.
            lastRefreshMillis = curr;
            initUserProvinceInfo(nameView, provinceView, true, true, null);
            loadData(false);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // Another screen can call markForRefresh on this class to have the fee list reloaded when
        // the user returns.
        if (app.needsRefresh(getClass())) {
            loadData(true);
        }
    }

    /** Alipay results (2012/2013) arrive on the screen's own answer handler. */
    @Override
    public Handler initHandler() {
        // Pay flows get this screen's own handler, so their 2012 and 2014 messages reach
        // handleMessage above.
        return getHandler();
    }
}
