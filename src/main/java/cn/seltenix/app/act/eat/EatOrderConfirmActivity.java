/*
 * Shows a pending order fetched by its preOrderID and lets the user pay for it. initData sends the
 * PRE_ORDER_INFO request with code 4001, and onRequestResult fills the views from the returned
 * OrderInfo, GoodsInfo and SkuInfo. Tapping submit with the agreement box checked sends BUY_ORDERS
 * with code 4002; PayManager turns that result into a BuyServiceInfo kept in buyServiceInfo, and
 * later taps reuse it to start payment directly. Payment outcomes arrive as messages on this
 * activity's handler and open either the order detail or the order index.
 */
package cn.seltenix.app.act.eat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.eat.EatUnpaidFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.eat.GoodsInfo;
import cn.seltenix.app.model.eat.OrderInfo;
import cn.seltenix.app.model.eat.PreOrderObj;
import cn.seltenix.app.model.eat.SkuInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ViewBinder;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 *
 */
public class EatOrderConfirmActivity extends BaseActivity implements PayManager.HandlerProvider {
    private TextView tipText;
    private ImageView serviceImage;
    private TextView serviceName;
    private TextView feeText;
    private TextView preFeeText;
    private TextView sumText;
    private TextView serviceDetailText;
    private TextView nameText;
    private TextView telText;
    private CheckBox agreeCheckBox;
    /**
     * Server copy of the order from the 4001 result; while it is null, submit sends nothing.
     */
    private OrderInfo orderInfo;
    /**
     * Read as a primitive long and boxed, so it is not null here; 0, the default when the extra is
     * absent, closes the screen.
     */
    private Long preOrderId;
    private ScrollView scrollView;
    private View bottomLayout;
    private View loadingView;
    /**
     * Set from the 4002 result; once present, submit starts payment with it instead of buying
     * again.
     */
    private BuyServiceInfo buyServiceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_eat_order_confirm);
    }

    @Override
    public String getPageTitle() {
        return "确认订单";
    }

    @Override
    public void initViews() {
        tipText = (TextView) findViewById(R.id.tip);
        serviceImage = (ImageView) findViewById(R.id.serviceImg);
        serviceName = (TextView) findViewById(R.id.serviceName);
        feeText = (TextView) findViewById(R.id.fee);
        preFeeText = (TextView) findViewById(R.id.preFee);
        sumText = (TextView) findViewById(R.id.sum);
        serviceDetailText = (TextView) findViewById(R.id.serviceDetail);
        nameText = (TextView) findViewById(R.id.name);
        telText = (TextView) findViewById(R.id.tel);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        bottomLayout = findViewById(R.id.bottomLayout);
        loadingView = findViewById(R.id.loading);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            preOrderId = intent.getLongExtra("preOrderID", 0);
            // An intent without preOrderID yields 0 and closes the screen before any request is
            // sent.
            if (preOrderId == null || preOrderId == 0) {
                finish();
            } else {
                Type mType = new TypeToken<RespDataBase<PreOrderObj>>() {}.getType();
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("orderInfoId", preOrderId);
                request(true, ReqApi.ShopApi.PRE_ORDER_INFO, params, mType, 4001);
            }
        }
    }

    @Override
    public void onRequestResult(RespDataBase respBase, boolean from, int reqCode) {
        if (reqCode == 4001) { // 获取订单信息结果
            // A missing order, goods or SKU level returns early, so the content and bottom bar are
            // never made visible.
            if (respBase == null || respBase.getDatas() == null) {
                return;
            }
            PreOrderObj respData = (PreOrderObj) respBase.getDatas();
            orderInfo = respData.getObj();
            if (orderInfo == null) {
                return;
            }
            GoodsInfo goodsDO = orderInfo.getGoodsDO();
            if (goodsDO == null) {
                return;
            }
            SkuInfo skuInfo = goodsDO.getSkuDO();
            if (skuInfo == null) {
                return;
            }

            scrollView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            ViewBinder.showImage(skuInfo.getAttachs(), serviceImage);
            serviceName.setText(goodsDO.getGoodsTitle() + " " + skuInfo.getSkuName());
            feeText.setText("￥" + skuInfo.getSkuPrice());
            // Only the visibility set here is overridden by the branch below, which sets it in
            // both cases.
            ViewBinder.showPreFee(skuInfo, preFeeText, true);

            // sumText first shows the full price and is overwritten when the SKU takes a deposit.
            // Example: price 500 and deposit 100 with PRE_FEE shows 500 in feeText, (预付定金￥100) in
            // preFeeText and the deposit of 100 as the total; any other type shows 500 as the
            // total, hides preFeeText and sets the full-payment tip.
            sumText.setText("合计：￥" + skuInfo.getSkuPrice());
            Integer resType = skuInfo.getUserResPrice();
            if (resType != null && resType == SkuInfo.PRE_FEE) { // 预付定金
                preFeeText.setVisibility(View.VISIBLE);
                preFeeText.setText("(预付定金￥" + skuInfo.getSkuResPrice() + ")");
                sumText.setText("预付定金：￥" + skuInfo.getSkuResPrice());
            } else {
                preFeeText.setVisibility(View.GONE);

                tipText.setText("       当前套餐需支付全款，请仔细阅读了解后购买。");
            }
            serviceDetailText.setText(skuInfo.getSkuDesc());
            nameText.setText(orderInfo.getUserName());
            telText.setText(orderInfo.getPhone());
        } else if (reqCode == 4002) { // 支付订单结果
            // A new PayManager handles each result; only the returned BuyServiceInfo is kept.
            buyServiceInfo = new PayManager(this).handleBuyResult(respBase);
        }
    }

    @Override
    public boolean onRequestError(int errorCode, String msg, String data) {
        boolean res = false;
        // An error with code 4002 skips the base handler: if an order id is known it opens the
        // detail screen marked fromConfirm, and false is returned either way.
        if (errorCode == 4002) {
            if (orderInfo != null && orderInfo.getOrderInfoId() != null) {
                Intent intent = new Intent(this, EatOrderDetailActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                intent.putExtra("fromConfirm", true);
                AppUtils.startActivity(intent);
            }
        } else {
            res = super.onRequestError(errorCode, msg, data);
        }
        return res;
    }

    /** Alipay results (2012/2014) arrive on the screen's own answer handler. */
    @Override
    public Handler initHandler() {
        return getHandler();
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean res = true;
        if (msg != null) {
            // Message 2012 opens the detail screen marked fromConfirm and 2014 opens the order
            // index on tab 2, the paid list; both return false, and any other message returns
            // true.
            if (msg.what == 2012) {
                Intent intent = new Intent(this, EatOrderDetailActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                intent.putExtra("fromConfirm", true);
                startActivity(intent);
                res = false;
            } else if (msg.what == 2014) {
                Intent intent = new Intent(this, EatIndexActivity.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
                res = false;
            }
        }
        return res;
    }

    @Override
    public boolean onClick(View view) {
        boolean res = true;
        // Clicks the base class handles are not processed here, and the method then returns true.
        if (!super.onClick(view)) {
            int viewId = view.getId();
            if (viewId == R.id.userInfo) { // 报考信息
                Intent intent = new Intent(this, EatOrderPerfectActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                intent.putExtra("showServiceInfo", false);
                AppUtils.startActivity(intent);
                res = false;
            } else if (viewId == R.id.submitBtn) { // 提交
                // Nothing is sent until the agreement box is checked, and nothing while the order
                // has not loaded.
                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showToast("请勾选艺考吃住行购买须知");
                } else {
                    if (orderInfo != null) {
                        // Only a submit made before any 4002 result arrives sends BUY_ORDERS; the
                        // application marks EatUnpaidFragment as needing refresh before that
                        // request is sent.
                        if (buyServiceInfo != null) {
                            new PayManager(this).startPay(buyServiceInfo);
                        } else {
                            ((BaoMingApp) getApplication()).setNeedRefresh(EatUnpaidFragment.class);

                            Type mType = new TypeToken<RespDataBase<BuyServiceResp>>() {}.getType();
                            Map<String, Object> params = new HashMap<String, Object>();
                            List<Long> ids = new ArrayList<Long>();
                            ids.add(orderInfo.getOrderInfoId());
                            // The request takes a list of ids, here holding just this one order.
                            params.put("orderInfoIds", ids);
                            request(true, ReqApi.ShopApi.BUY_ORDERS, params, mType, 4002);
                        }
                    }
                }
            } else if (viewId == R.id.notice) { // 购买须知
                Intent intent = new Intent(this, EatPortalActivity.class);
                startActivity(intent);
            } else {
                // Unrecognised views return false.
                res = false;
            }
        }
        return res;
    }
}
