/*
 * Lists the user's services and routes a tap to a verification screen, to the pay page of an
 * existing order, or to an order-creation request. Server answers come back through initView,
 * keyed by request type: 4001 fills the list, and 4002 or 4003 carry a created order. When no
 * order comes back, closing the message dialog posts 2012 to the screen's handler. handleMessage
 * then marks several other screens for refresh and reloads the list, and onResume also reloads
 * when the app has flagged this class.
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
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.bm.StdInfoActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.adapter.letter.MyServiceAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.my.MyServiceResp;
import cn.seltenix.app.model.rz.RzServiceItemInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的服务
 * 
 */
public class MyServicesActivity extends BaseActivity implements PayManager.HandlerProvider, MyServiceAdapter.Listener {
    private XXListView listView;
    private View loadingView;
    private TextView tipView;
    /**
     * A new adapter is built on each 4001 result over that result's list; it is not refilled in
     * place.
     */
    private MyServiceAdapter adapter = null;
    /**
     * Holds the order from the last 4002 or 4003 result, and is null when the server returned no
     * order.
     */
    private BuyServiceInfo buyServiceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_public_list_layout);
    }

    @Override
    public void initData() {
        // The TypeToken keeps the generic RespDataBase<MyServiceResp> type so the response can be
        // parsed into it, which is why initView can cast getDatas() to MyServiceResp.
        Type type = new TypeToken<RespDataBase<MyServiceResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flag", true);
        doPost(false, ReqApi.UserApi.MY_SERVICES, params, type, 4001);
    }

    @Override
    public String getPageName() {
        return "我的服务";
    }

    @Override
    public void initView(RespDataBase resp, boolean fromCache, int requestType) {
        if (requestType == 4001) {
            loadingView.setVisibility(View.GONE);
            MyServiceResp serviceResp = (MyServiceResp) resp.getDatas();
            List<RzServiceItemInfo> infos = serviceResp.getList();
            // A null or empty list hides the list and shows the "暂无服务信息" tip set in initViews.
            if (infos == null || infos.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter = new MyServiceAdapter(this, infos);
                adapter.setListener(this);
                listView.setAdapter(adapter);
            }
        } else if (requestType == 4002 || requestType == 4003) {
            // 4003 is handled the same way as 4002, which onServiceClick posts; both expect a
            // BuyServiceResp.
            BuyServiceResp buyServiceResp = (BuyServiceResp) resp.getDatas();
            buyServiceInfo = buyServiceResp.getObj();
            // With no order, the server's message is shown, and closing the dialog posts 2012,
            // which handleMessage turns into a refresh of related screens and a reload.
            if (buyServiceInfo == null) {
                DialogUtils.showDialog(resp.getMessage(), new Runnable() {

                    @Override
                    public void run() {
                        getHandler().sendEmptyMessage(2012);
                    }
                });
            } else { // 跳转订单
                // The order exists, so its pay page opens; the list is not reloaded on this path.
                PayHelper.openPayWeb(false, false, buyServiceInfo.getOrderId(), null, null);
            }
        }
    }

    @Override
    public void onServiceClick(RzServiceItemInfo info) {
        // The branches are tried in order: service code "001" opens RzIndexActivity whatever its
        // buy state, an already-bought service reopens its order's pay page, and anything else
        // posts a buy request with a one-element sIds list, answered as 4002.
        if (info != null) {
            if ("001".equals(info.getServiceCode())) {
                startActivity(new Intent(this, RzIndexActivity.class));
            } else if (info.getHasBuy()) {
                PayHelper.openPayWeb(false, false, info.getOrderId(), null, null);
            } else { // 先下单
                Map<String, Object> params = new HashMap<String, Object>();
                List<Object> sIds = new ArrayList<Object>();
                sIds.add(info.getsId());
                params.put("sIds", sIds);
                Type type = new TypeToken<RespDataBase<BuyServiceResp>>() {
                }.getType();
                doPost(ReqApi.PayApi.BUY_SERVICE, params, type, 4002);
            }
        }
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);
        tipView.setText("暂无服务信息");
        listView = (XXListView) findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only 2012 is acted on: it flags five screens for refresh in the app, reloads this list
        // and returns false, while a null or other message returns true untouched.
        if (msg != null && msg.what == 2012) {
            BaoMingApp app = (BaoMingApp) getApplication();
            if (app != null) {
                app.markForRefresh(StdInfoActivity.class);
                app.markForRefresh(MyIndexFragment.class);
                app.markForRefresh(RzIndexActivity.class);
                app.markForRefresh(BKIndexFragment.class);
                app.markForRefresh(BMIndexActivity.class);
            }
            initData();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // Another screen can flag this class through markForRefresh, and the flag makes the list
        // reload when the user returns here.
        if (app.needsRefresh(getClass())) {
            initData();
        }
    }

    /** Alipay results (2012/2013) arrive on the screen's own answer handler. */
    @Override
    public Handler initHandler() {
        // Pay flows get this screen's own handler, so their 2012 messages reach handleMessage
        // above.
        return getHandler();
    }
}
