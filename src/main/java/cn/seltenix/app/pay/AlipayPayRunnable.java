/*
 * Background job that runs one Alipay SDK payment and posts the outcome to a Handler.
 * PayHelper.startAlipaySdkPay builds it with the decoded order string and hands it to
 * BackgroundExecutor, so the payV2 call runs off the calling thread. The Handler then receives the
 * result message on its own thread.
 */
package cn.seltenix.app.pay;

import android.os.Handler;
import android.os.Message;

import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.utils.DeviceUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class AlipayPayRunnable implements Runnable {
    final String payInfo;
    final int what;
    final Handler handler;

    AlipayPayRunnable(String pPayInfo, int pWhat, Handler pHandler) {
        payInfo = pPayInfo;
        what = pWhat;
        handler = pHandler;
    }

    @Override
    public void run() {
        Map result = null;
        try {
            // The SDK uses whatever activity DeviceUtils reports as current when the job runs, not
            // when it was queued.
            PayTask alipay = new PayTask(DeviceUtils.getActivity());
            result = alipay.payV2(payInfo, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // the result (null on failure) is always reported to the handler
            Message msg = new Message();
            msg.what = what;
            // arg1 marks the message as an Alipay result so one handler can tell pay ways apart;
            // what is 2012 when PayManager starts the payment.
            msg.arg1 = BuyServiceInfo.PAY_WAY_ALIPAY;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }
}
