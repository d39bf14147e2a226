package cn.seltenix.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Message;

import cn.seltenix.app.model.bm.BuyServiceInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Alipay's result map (PayTask.payV2) decides success, cancel or failure of a payment (PayCallbacks + pay.AlipayResult). */
@RunWith(RobolectricTestRunner.class)
public class AlipayResultHandlingTest {

    private final List<Message> seen = new ArrayList<>();

    /** The paying page: records each message it is handed and keeps the default toasts/navigation out. */
    private ReqView page() {
        return (ReqView) Proxy.newProxyInstance(ReqView.class.getClassLoader(), new Class<?>[]{ReqView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("handleMessage")) {
                        seen.add(Message.obtain((Message) args[0]));
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
    }

    private Message alipayResult(String status) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "");
        Message msg = new Message();
        msg.what = 2012;
        msg.arg1 = BuyServiceInfo.PAY_WAY_ALIPAY;
        msg.obj = result;
        return msg;
    }

    @Test
    public void statusDecidesSuccessCancelOrFailure() {
        Message paid = alipayResult("9000");
        PayCallbacks.handlePayResult(paid, page());
        PayCallbacks.handlePayResult(alipayResult("6001"), page());
        PayCallbacks.handlePayResult(alipayResult("4000"), page());

        assertEquals(3, seen.size());
        assertSame(paid.obj, seen.get(0).obj);      // success: the page gets the result itself
        assertEquals(6001, seen.get(1).obj);        // cancelled
        assertEquals(4000, seen.get(2).obj);        // any other status fails
        assertEquals((int) BuyServiceInfo.PAY_WAY_ALIPAY, seen.get(2).arg1);
    }
}
