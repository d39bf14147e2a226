/*
 * Shows a service's protocol page in a web view beside its fee, and leads to payment for that
 * service. onCreate reads the service item and an optional artCardFlag from the intent, and closes
 * the screen when there is no item. The submit button calls buyService until an order is known,
 * then calls payOrder. httpReqSuccess handles request codes 4001 and 4002 in one of two ways. It
 * treats a flagged zero-fee service as already paid, or it stores the returned order and opens the
 * pay page.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.pay.PayNavigator;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.rz.RzServiceItemInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.webview.IWebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务协议
 */
public class MyServicesProtocolActivity extends BaseActivity implements PayManager.HandlerProvider {
    Button submitButton;
    private IWebView webView = null;
    private TextView feeView;
    private View buttonLayout;
    RzServiceItemInfo serviceItem;
    /**
     * Order returned by the add-order request. Once it is set, the submit button goes straight to
     * payment instead of placing another order.
     */
    private BuyServiceInfo buyInfo;
    /**
     * Read from the "artCardFlag" extra and null when that extra is absent. A value of 1 with a
     * fee of exactly 0 skips ordering and payment.
     */
    private Integer artCardFlag;

    @Override
    public String getPageName()
    {
        return "服务协议";
    }

    /**
     * 打开订单的支付页面并关闭当前页
     */
    private void payOrder()
    {
        // Both the service and a returned order are required; otherwise nothing happens and the
        // screen stays open.
        if(serviceItem != null && buyInfo != null){
            PayNavigator.openPayPage(buyInfo.getOrderId());
            finish();
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase dataBase, boolean fromCache, int requestCode) {
        // Only the order request codes 4001 and 4002 are acted on; any other code returns at once.
        if(requestCode != 4001 && requestCode != 4002){
            return;
        }
        //artCardFlag为1且费用为0时直接视为支付成功
        if(artCardFlag != null && artCardFlag == 1 && serviceItem != null && serviceItem.getFee() != null && serviceItem.getFee().doubleValue() == 0.0){
            //支付成功
            BaoMingApp app=(BaoMingApp)getApplication();
            // This zero-fee path returns without reading the response payload, so buyInfo stays
            // unset.
            app.registerClass(RzIndexActivity.class);

            DialogUtils.showDialog("支付成功", new FinishActivityTask(this));
            return;
        }

        // The payload is read as BuyServiceResp for both codes. A null order object shows the
        // server's message instead of opening payment.
        BuyServiceResp response = (BuyServiceResp)(dataBase.getDatas());
        buyInfo = response.getObj();
        if(buyInfo == null){
            DialogUtils.showDialog(dataBase.getMessage(), new SendHandlerMessageTask(this));
            return;
        }
        payOrder();
    }

    @Override
    public boolean onClick(View view) {
        // The base class sees the click first; only clicks it does not handle reach the submit
        // case.
        if (super.onClick(view))
        {
            return true;
        }
        switch(view.getId()){
            case R.id.submitBtn:
                // Pressing again after an order exists reopens payment rather than creating a
                // second order.
                if (buyInfo != null) {
                    payOrder();
                }
                else
                    buyService(serviceItem);
                return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_service_protocol);

        Intent intent = getIntent();
        if(intent != null){
            serviceItem = (RzServiceItemInfo)intent.getSerializableExtra("service");
        }
        // A null intent also leaves serviceItem null, so past this check the intent is known to be
        // non-null for the artCardFlag read.
        if(serviceItem == null){
            finish();
            return;
        }
        artCardFlag = (Integer)intent.getSerializableExtra("artCardFlag");

        buttonLayout = findViewById(R.id.btnLayout);
        submitButton = (Button) buttonLayout.findViewById(R.id.submitBtn);
        submitButton.setEnabled(false);
        feeView = (TextView)findViewById(R.id.fee);
        // The spans start at index 3, the currency sign, and run to the end. For example, a fee of
        // 20 gives "费用:￥20", with "￥20" enlarged and orange and "费用:" left plain.
        String feeString = "费用:￥"+ serviceItem.getFee();

        int orangeColor = DeviceUtils.getColor(R.color.orange);
        Spannable spanText = new SpannableString(feeString);
        int bigSize = (int)getResources().getDimension(R.dimen.bbig_font_size);
        int smallSize = (int)getResources().getDimension(R.dimen.small_font_size);
        spanText.setSpan(new AbsoluteSizeSpan(bigSize), 3, feeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(orangeColor), 3, feeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feeView.setText(spanText);
        String showUrl = serviceItem.getProtocolUrl();
        webView = (IWebView)findViewById(R.id.webview);
        webView.setListener(new ServicesProtocolWebCallback(this));
        webView.init();
        try{
            // Headers carry platformType, yks and the device udid. If building them or loading
            // with them throws any Exception or Error, the URL is loaded again without headers.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("platformType", "1");
            extraHeaders.put("yks", "1");
            extraHeaders.put("udid", DeviceUtils.getUdid(DeviceUtils.getCurrentContext()));
            webView.loadUrl(showUrl, extraHeaders);
        }catch(Exception e){
            webView.loadUrl(showUrl);
        }catch(Error e){
            webView.loadUrl(showUrl);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a non-repeated back press is handled. It steps back through web history while there
        // is any, and otherwise destroys the web view and closes the screen. The method returns
        // false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            if (webView.canGoBack()) { // 表示按返回键 时的操作
                webView.goBack();  // 后退
                return false;
            }
            webView.destroy();
            finish();
        }
        return false;
    }

    /**
     * 购买
     */
    public void buyService(RzServiceItemInfo serviceInfo){
        // A null service is ignored, so a submit press with no item sends nothing.
        if(serviceInfo == null){
            return;
        }
        //服务编码为001时打开RzIndexActivity
        if("001".equals(serviceInfo.getServiceCode())){
            startActivity(new Intent(this, RzIndexActivity.class));
            return;
        }

        // A service that is already bought already has an order ID, so no new order request is
        // made.
        if(serviceInfo.getHasBuy()){
            //直接跳转支付
            PayNavigator.openPayPage(serviceInfo.getOrderId());
            return;
        }
        // The order request sends the service ID as a one-element list under "sIds". Its reply
        // comes back to httpReqSuccess with code 4001.
        Map<String, Object> params = new HashMap<String, Object>();
        List<Integer> sids = new ArrayList<Integer>();
        sids.add(serviceInfo.getsId());
        params.put("sIds", sids);
        Type type = new BuyServiceRespTypeToken(this).getType();
        doPost(ReqApi.UserApi.addServiceOrderID, params, type, 4001);
    }


    /** Pay results (2012/2013) arrive on the screen's own answer handler. */
    @Override
    public Handler initHandler() {
        return getHandler();
    }
}
