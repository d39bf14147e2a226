package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.model.WXPayRespInfo;
import cn.seltenix.stubserver.PayRoutes;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying for the verification service: the papers page's pay button, PayConfirmActivity's order, and
 * PaySelectActivity's pay ways; the pay providers answer unpaid, and only the test's own call sets the order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySelectActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }

    private Intent started(Class<?> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void chosenServicesAreOrderedAndPaidOnlyWhenTheProviderSaysSo() throws Exception {
        RzIndexActivity page = Robolectric.buildActivity(RzIndexActivity.class).setup().get();
        Button submit = page.findViewById(R.id.submitBtn);
        assertTrue(waitFor(() -> "去支付".equals(submit.getText().toString()), 8000));
        // The optional fast service is ticked: its own button state, both fees go to the confirm page.
        page.findViewById(R.id.serviceItem2Layout).performClick();
        assertEquals("支付并提交", submit.getText().toString());
        // Without agreeing to the protocol nothing is ordered: the page says which one.
        CheckBox agree = page.findViewById(R.id.protocolCheckBox);
        agree.setChecked(false);
        submit.performClick();
        assertEquals("您尚未阅读《报考资料审核服务协议》", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        agree.setChecked(true);
        submit.performClick();
        PayConfirmActivity confirm = Robolectric.buildActivity(PayConfirmActivity.class,
                started(PayConfirmActivity.class)).setup().get();
        assertEquals("支付总金额: 50 元", ((TextView) confirm.findViewById(R.id.total)).getText().toString());
        confirm.onClick(confirm.findViewById(R.id.submitBtn));

        Intent pay = null;
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 8000));
        pay = started(PaySelectActivity.class);
        long orderId = pay.getLongExtra("dingDanID", 0);
        JsonObject order = PayRoutes.order(server.store(), orderId);
        assertEquals(2, order.getAsJsonArray("serviceList").size());

        ActivityController<PaySelectActivity> controller = Robolectric.buildActivity(PaySelectActivity.class, pay).setup();
        PaySelectActivity select = controller.get();
        Button payButton = select.findViewById(R.id.submitBtn);
        assertTrue(waitFor(() -> payButton.isEnabled(), 8000));
        assertEquals("确认支付  50.0元", payButton.getText().toString());
        assertTrue(texts(select.findViewById(R.id.serviceNameLayout)).contains("极速认证服务"));
        assertTrue(((CheckBox) select.findViewById(R.id.aliCheckBox)).isChecked());

        // Alipay: no Alipay app here, so the order's web pay page opens; the order stays unpaid.
        select.onClick(payButton);
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 8000));
        assertTrue(started(WebActivity.class).getStringExtra("url").endsWith("goToPay.ws?orderId=" + orderId
                + "&device=mobile"));
        assertEquals(1, order.get("payWay").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());

        // WeChat reports success (the test's own call, with the provider's notice to the server).
        assertTrue(PayRoutes.markPaid(server.store(), orderId));
        WXPayRespInfo wx = new WXPayRespInfo();
        wx.setWxPayResult(0);
        ((BaoMingApp) app).setWxPayResp(wx);
        controller.pause().resume();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // Back on the papers page, which the success marked for reloading, both services show as paid.
        page.onResume();
        assertTrue(waitFor(() -> page.findViewById(R.id.serviceItem2Status).getVisibility() == View.VISIBLE, 8000));
        assertEquals("提交审核", submit.getText().toString());
    }
}
