package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.showing;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.verify.PaySelectActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.webview.JavascriptBridge;
import cn.seltenix.app.widget.webview.UserJsBridge;
import cn.seltenix.stubserver.StubServer;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-app browser: "me" → 我的服务 opens the tpl page with the session's ticket, and its JS bridge does
 * what a page asks (its ticket, opening a screen, ordering a service to pay, playing a video, closing).
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The next started screen of that class (others, such as home reopened by finish, are skipped). */
    private Intent started(Class<?> cls) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(cls.getName() + " was not started");
    }

    @Test
    public void myServicesPageCarriesTheTicketAndItsBridgeOpensPaysPlaysAndCloses() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        AtomicBoolean ad = TestSupport.hold(server, "/api/m/adv/advert/v4/check_advertise.ws");
        Intent me = new Intent(app, IndexActivity.class).putExtra("tab", 4);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, me).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.myServiceLyaout).performClick();
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, started(WebActivity.class)).setup();
        WebView web = page.get().findViewById(R.id.webview);
        // The title bar's right button and search field leave the title its room.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().findViewById(R.id.title).getWidth() > 0);
        // A page's search bar: the field fills the row from the back button to 搜索.
        JavascriptBridge yksapp = (JavascriptBridge) shadowOf(web).getJavascriptInterface("yksapp");
        yksapp.executeMethod("{\"action\":\"navigationBar\",\"search\":true,\"hint\":\"搜索院校\",\"rightBtn\":\"搜索\"}");
        shadowOf(Looper.getMainLooper()).idle();
        View field = page.get().findViewById(R.id.topSearchInputLayout);
        assertEquals(page.get().findViewById(R.id.back_layout).getRight(), field.getLeft());
        assertTrue(page.get().findViewById(R.id.right_layout).getLeft() - field.getRight() <= 12 * app.getResources().getDisplayMetrics().density);
        String ticket = YksUserBaseModel.getInstance().getToken();
        assertEquals(ReqApi.WebApi.MYSERVICES + "?ticket=" + ticket, shadowOf(web).getLastLoadedUrl());

        UserJsBridge user = (UserJsBridge) shadowOf(web).getJavascriptInterface("yksapp_user");
        assertEquals(ticket, user.executeMethod("{\"action\":\"getTicket\"}"));

        yksapp.executeMethod("{\"action\":\"goPage\",\"page\":\"yks://setting\"}");
        assertNotNull(started(MoreKotlinActivity.class));

        // A player call without readable parameters shows the bridge's own message; a good one opens the player.
        yksapp.executeMethod("{\"action\":\"player\",\"params\":\"{url\"}");
        assertTrue(waitFor(() -> showing(d -> texts(d.getWindow().getDecorView()).contains("参数不正确")) != null, 5000));
        Dialog said = showing(d -> texts(d.getWindow().getDecorView()).contains("参数不正确"));
        // The home's ad, come meanwhile, waits for the message's 确定 (AdUtils marks ad_show before it shows an ad).
        ad.set(true);
        assertTrue(waitFor(() -> AppPrefs.getIntPref("ad_show", 0) == 2, 10000));
        assertFalse(waitFor(() -> !said.isShowing(), 1000));
        TestSupport.touch(TestSupport.withText(said.getWindow().getDecorView(), "确定"));
        assertTrue(waitFor(() -> showing(d -> d.findViewById(R.id.close_ad) != null) != null, 10000));
        yksapp.executeMethod("{\"action\":\"player\",\"params\":\"{\\\"url\\\":\\\"https://v.example/a.mp4\\\",\\\"title\\\":\\\"示范课\\\"}\"}");
        assertEquals("示范课", started(cn.seltenix.app.act.common.YksCommonPlayerActivity.class).getStringExtra("title"));

        // A service ordered from the page is an unpaid order of the stand-in's service.
        user.createOrderWithSidsCallback("501", "payDone");
        assertTrue(waitFor(() -> orderOf(server, userId, 501) != null, 8000));

        yksapp.executeMethod("{\"action\":\"closeWebPage\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isFinishing());
    }

    /** A page asks for a picture (its "photo" call): the camera or the album picker starts, and the picked one is uploaded for the page. */
    @Test
    public void aPagesPictureIsTakenOrPickedAndUploadedForThePage() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", ReqApi.WebApi.MYSERVICES)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        JavascriptBridge yksapp = (JavascriptBridge) shadowOf(web).getJavascriptInterface("yksapp");
        yksapp.executeMethod("{\"action\":\"photo\",\"camera\":true,\"photos\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.pickerFrom(page, "拍照", PictureSelectorCameraEmptyActivity.class);
        yksapp.executeMethod("{\"action\":\"photo\",\"camera\":true,\"photos\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = TestSupport.pickerFrom(page, "从相册选择", PictureSelectorActivity.class);
        shadowOf(page).receiveResult(album, android.app.Activity.RESULT_OK, TestSupport.pickedPicture());
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().matches("javascript:appPhotoUploadResult\\('http[^']+'\\)"), 8000));
    }

    /** A page asking for several pictures lets the album pick that many. */
    @Test
    public void aPagesPhotoCallLetsTheAlbumPickTheCountItAsks() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", ReqApi.WebApi.MYSERVICES)).setup().get();
        JavascriptBridge yksapp = (JavascriptBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("yksapp");
        yksapp.executeMethod("{\"action\":\"photo\",\"camera\":true,\"photos\":true,\"maxCount\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.pickerFrom(page, "从相册选择", PictureSelectorActivity.class);
        assertEquals(3, PictureSelectionConfig.getInstance().maxSelectNum);
    }

    /** A page's pay call after it submitted an order opens that order's pay choice. */
    @Test
    public void aPagesPayCallOpensThePayChoiceOfItsOrder() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", ReqApi.WebApi.MYSERVICES)).setup().get();
        UserJsBridge user = (UserJsBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("yksapp_user");
        user.payCallback("9001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9001L, started(PaySelectActivity.class).getLongExtra("dingDanID", 0));
    }

    /** A page's title-bar buttons: a style in CSS shorthand (#fff) leaves the button shown; a second button with a menu shows the more icon. */
    @Test
    public void aShorthandButtonColourShowsTheButtonAndASecondMenuButtonShowsTheMoreIcon() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", ReqApi.WebApi.MYSERVICES)).setup().get();
        JavascriptBridge yksapp = (JavascriptBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("yksapp");
        yksapp.executeMethod("{\"action\":\"navigationBar\",\"rightBtn\":\"保存\",\"rightBtnStyle\":\"{\\\"color\\\":\\\"#fff\\\"}\","
                + "\"rightBtn2\":\"更多\",\"rightBtnUrl2\":\"[{}]\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(page.findViewById(R.id.right_layout)).contains("保存"));
        assertNotNull(((android.widget.ImageView) page.findViewById(R.id.rightImageView2)).getDrawable());
    }

    /** Links a page follows: an order link whose id holds letters opens nothing; a link that only names the pay result in its query loads. */
    @Test
    public void anOrderLinkWithLettersOpensNothingAndAQueryNamingThePayResultLoads() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", ReqApi.WebApi.MYSERVICES)).setup().get();
        shadowOf(app).clearNextStartedActivities();
        assertTrue(page.shouldOverrideUrl("yksorder://12ab"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(page.shouldOverrideUrl(ReqApi.WebApi.MYSERVICES + "?from=/pay/paySuccessForMobile.htm"));
        assertFalse(page.isFinishing());
    }

    private static JsonObject orderOf(StubServer server, long userId, int serviceId) {
        JsonArray orders = server.store().list("orders");
        synchronized (orders) {
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("serviceList") && o.get("userId").getAsLong() == userId
                        && o.getAsJsonArray("serviceList").get(0).getAsJsonObject().get("sId").getAsInt() == serviceId) {
                    return o;
                }
            }
        }
        return null;
    }
}
