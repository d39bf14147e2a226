package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.widget.webview.TX5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The X5 browser, opened with the url extra that the browsers' callers set (nothing in the
 * app names it): it loads the page with the session's ticket, and a page that reaches the payment result says so.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTX5ActivityTest {

    @Test
    public void theServicePageCarriesTheTicketAndAPaidOrderIsConfirmed() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebTX5Activity.class)
                .putExtra("url", ReqApi.WebApi.MYSERVICES);
        WebTX5Activity page = Robolectric.buildActivity(WebTX5Activity.class, intent).setup().get();
        TX5WebView web = page.findViewById(R.id.webview);
        assertEquals(ReqApi.WebApi.MYSERVICES + "?ticket=" + YksUserBaseModel.getInstance().getToken(),
                shadowOf((WebView) web.getView()).getLastLoadedUrl());

        assertTrue(page.shouldOverrideUrl(FeatureFlags.ServiceUrls.payUrl + "pay/paySuccessForMobile.htm"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功"));
    }

    /**
     * The page's screenshot share, once the album may be read, gets no picture from a page of no height: it says
     * 分享失败 and lets go of the screen.
     */
    @Test
    public void aScreenshotShareWithNoPictureClosesItsProgress() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebTX5Activity.class)
                .putExtra("url", ReqApi.WebApi.MYSERVICES);
        WebTX5Activity page = Robolectric.buildActivity(WebTX5Activity.class, intent).setup().get();
        page.onRequestPermissionsSuccess(9);
        assertTrue(TestSupport.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 8000));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
