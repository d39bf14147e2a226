/*
 * Shows one order passed in as a serialized OrderInfo and reloads it from the server by id through
 * loadOrder before filling the views. onRequestResult renders the 4001 result, showing the pay bar
 * only for unpaid orders, and hands the 4002 buy result to PayManager. Payment messages on the
 * handler either reload the order or open the paid tab of the index. onResume reloads when the
 * application marks this class for refresh, and fromConfirm, set when opened from the confirm
 * flow, makes every finish also open the index on tab 2.
 */
package cn.seltenix.app.act.eat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.eat.GoodsInfo;
import cn.seltenix.app.model.eat.OrderInfo;
import cn.seltenix.app.model.eat.PreOrderObj;
import cn.seltenix.app.model.eat.SkuInfo;
import cn.seltenix.app.utils.ViewBinder;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 *
 */
public class EatOrderDetailActivity extends BaseActivity implements PayManager.HandlerProvider {
    private ScrollView scrollView;
    private TextView inputInfoText;
    private TextView feeText;
    private TextView preFeeText;
    private TextView nameText;
    private TextView telText;
    private TextView descriptionText;
    private TextView createTimeText;
    /**
     * Starts as the intent's copy and is replaced by each 4001 result; loadOrder needs it for the
     * id and finishes the screen when it is null.
     */
    private OrderInfo orderInfo;
    /**
     * True when opened from the confirm flow; makes finish open the index first.
     */
    private boolean fromConfirm;
    private BuyServiceInfo buyServiceInfo;
    private View bottomLayout;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_eat_order_detail);
    }

    @Override
    public String getPageTitle() {
        return "订单详情";
    }

    @Override
    public void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        loadingView = findViewById(R.id.loading);
        inputInfoText = (TextView) findViewById(R.id.inputInfo);
        feeText = (TextView) findViewById(R.id.fee);
        preFeeText = (TextView) findViewById(R.id.preFee);
        nameText = (TextView) findViewById(R.id.name);
        telText = (TextView) findViewById(R.id.tel);
        descriptionText = (TextView) findViewById(R.id.description);
        createTimeText = (TextView) findViewById(R.id.createTime);
        bottomLayout = findViewById(R.id.bottomLayout);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
            fromConfirm = intent.getBooleanExtra("fromConfirm", false);
            // Without an order extra no request is made and the views stay as laid out.
            if (orderInfo != null) {
                loadOrder(false);
            }
        }
    }

    @Override
    public void onRequestResult(RespDataBase respBase, boolean from, int reqCode) {
        if (reqCode == 4001) { // 获取订单信息结果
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
            loadingView.setVisibility(View.GONE);

            // The pay bar shows only for payStatus 1; null or any other status hides it.
            Integer payStatus = orderInfo.getPayStatus();
            if (payStatus != null && payStatus == 1) { // 未支付
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

            Integer hasSet = orderInfo.getHasSet();
            // A null hasSet or one other than 1 or 2 leaves the label's existing text.
            if (hasSet != null && hasSet == 1) { // 未填写
                inputInfoText.setText("点击完善更多报考信息");
            } else if (hasSet != null && hasSet == 2) { // 已填写
                inputInfoText.setText("点击查看报考信息");
            }

            feeText.setText("￥" + skuInfo.getSkuPrice());
            ViewBinder.showPreFee(skuInfo, preFeeText, true);

            feeText.setText("合计：￥" + skuInfo.getSkuPrice());
            Integer resType = skuInfo.getUserResPrice();
            // 预付金费显示
            if (resType != null && resType == SkuInfo.PRE_FEE) {
                preFeeText.setVisibility(View.VISIBLE);
                preFeeText.setText("(预付定金￥" + skuInfo.getSkuResPrice() + ")");
            } else {
                preFeeText.setVisibility(View.GONE);
            }
            nameText.setText(orderInfo.getUserName());
            telText.setText(orderInfo.getPhone());

            // Title, SKU name in parentheses, goods description and SKU description are joined and
            // parsed as HTML, so markup in the two descriptions is rendered.
            Spanned descSpan = Html.fromHtml(goodsDO.getGoodsTitle() + "(" + skuInfo.getSkuName() + ")" + goodsDO.getGoodsDesc() + skuInfo.getSkuDesc());
            descriptionText.setText(descSpan);
            createTimeText.setText("创建时间：" + orderInfo.getCreatedOnStr());
        } else if (reqCode == 4002) { // 支付订单结果
            buyServiceInfo = new PayManager(this).handleBuyResult(respBase);
        }
    }

    @Override
    public boolean onClick(View view) {
        boolean res = true;
        if (!super.onClick(view)) {
            int viewId = view.getId();
            if (viewId == R.id.inputInfo) { // 报考信息
                Intent intent = new Intent(this, EatOrderPerfectActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                // Once the info has been filled in (hasSet 2) the info screen also gets
                // hideBtn=true.
                Integer hasSet = orderInfo.getHasSet();
                if (hasSet != null && hasSet == 2) {
                    intent.putExtra("hideBtn", true);
                }
                startActivity(intent);
            } else if (viewId == R.id.submitBtn) { // 立即支付
                // Unlike the confirm screen, each tap here sends a new BUY_ORDERS request.
                Type mType = new TypeToken<RespDataBase<BuyServiceResp>>() {}.getType();
                Map<String, Object> params = new HashMap<String, Object>();
                List<Long> ids = new ArrayList<Long>();
                ids.add(orderInfo.getOrderInfoId());
                params.put("orderInfoIds", ids);
                request(true, ReqApi.ShopApi.BUY_ORDERS, params, mType, 4002);
            } else {
                res = false;
            }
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
            if (msg.what == 2012) {
                // 2012 reloads the order with the loading view shown, and 2014 opens the index on
                // tab 2; both return false, and other messages return true.
                loadOrder(true);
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
    public void onResume() {
        super.onResume();
        // Reloads without hiding the content whenever the application reports this class as
        // needing refresh.
        if (((BaoMingApp) getApplication()).isNeedRefresh(getClass())) {
            loadOrder(false);
        }
    }

    @Override
    public void finish() {
        // Every finish, including the one loadOrder triggers for a missing order, also opens the
        // index on tab 2 when fromConfirm is set.
        if (fromConfirm) {
            Intent intent = new Intent(this, EatIndexActivity.class);
            intent.putExtra("tab", 2);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * 加载订单信息
     *
     * @param loading 是否显示加载中
     */
    private void loadOrder(boolean loading) {
        // With loading true the content stays hidden until a complete 4001 result makes it visible
        // again; an early return in onRequestResult leaves it hidden.
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        // A null order closes the screen instead of sending a request.
        if (orderInfo == null) {
            finish();
        } else {
            Type mType = new TypeToken<RespDataBase<PreOrderObj>>() {}.getType();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderInfoId", orderInfo.getOrderInfoId());
            request(true, ReqApi.ShopApi.PRE_ORDER_INFO, params, mType, 4001);
        }
    }
}
