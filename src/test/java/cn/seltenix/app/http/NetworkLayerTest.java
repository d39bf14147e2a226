/*
 * Sends real requests through ApiClient, with a RequestDispatcher bound to a plain Robolectric
 * activity. Page, a ReqView, stores whichever answer arrives: typed success, transport error or
 * server data error. await pumps the main looper until one of these lands, so each step issues one
 * request and then awaits it. Server error codes are also fed straight into ResponseErrorHandler
 * to check the generic fallback, the forced upgrade dialog for 89 and the sign-out for 011. The
 * upload test needs the ticket from a prior login stored in YksUserBaseModel.
 */
package cn.seltenix.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UrlEnvironment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.user.LoginResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Requests leave through ApiClient/RequestDispatcher to the production hosts, reach the stand-in through the proxy
 *  setting and come back to the page (ReqView) through ResponseHandler / ResponseErrorHandler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLayerTest {

    /**
     * Each field stays null until its callback fires; the other callbacks do nothing or return
     * fixed values.
     */
    static class Page implements ReqView {
        RespDataBase success;
        Integer errorCode;
        String errorMessage;
        String dataErrorCode;
        String dataErrorMessage;

        public YksCacheKey cacheData(Map<String, Object> params, int requestCode) { return null; }
        public void httpReqSuccess(RespDataBase data, boolean cache, int requestCode) { success = data; }
        public boolean httpReqError(int requestCode, String message) {
            errorCode = requestCode;
            errorMessage = message;
            return false;
        }
        public boolean httpReqDataError(int requestCode, String code, String message) {
            dataErrorCode = code;
            dataErrorMessage = message;
            return true;
        }
        public void setLoading(boolean load) { }
        public boolean closeProgressWhenSuccess(int requestCode) { return false; }
        public void startActivity(Intent intent) { }
        public void finish() { }
        public boolean handleMessage(Message msg) { return false; }
        public boolean loginStateInvalidHandle(int requestCode) { return false; }

        /**
         * errorCode alone does not count, but httpReqError always sets errorMessage along with it,
         * so transport errors are still seen.
         */
        boolean answered() { return success != null || errorMessage != null || dataErrorCode != null; }
    }

    private Activity screen;
    private Page page;
    private RequestDispatcher dispatcher;

    @Before
    public void setUp() throws Exception {
        cn.seltenix.app.TestSupport.start();
        // The activity is the context for DeviceUtils and the dispatcher, and also the screen that
        // ResponseErrorHandler may finish or start activities from.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceUtils.setContext(screen);
        page = new Page();
        dispatcher = new RequestDispatcher(screen);
        dispatcher.setView(page);
        // Clearing the stored user makes every test start signed out.
        YksUserBaseModel.destory();
    }

    /**
     * Polls for up to 20 s. Idling the main looper delivers answers the dispatcher posted there,
     * and the 20 ms sleep gives the network threads time. A last idle runs anything just posted
     * before the check.
     */
    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!page.answered() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer reached the page", page.answered());
    }

    private Map<String, Object> credentials(String password) {
        Map<String, Object> p = new HashMap<>();
        p.put("device", "m");
        p.put("loginName", "student01");
        p.put("password", password);
        return p;
    }

    /**
     * Signs in as student01 with request code 3 and returns the typed envelope, or null when the
     * answer was an error.
     */
    private RespDataBase login() throws Exception {
        ApiClient.request(ReqApi.UserApi.loginUrl, credentials("pass1234"),
                new TypeToken<RespDataBase<LoginResp>>() {}.getType(), 3, dispatcher);
        await();
        return page.success;
    }

    @Test
    public void signInAnswerArrivesTyped() throws Exception {
        // The login URL is https, so it travels through the CONNECT tunnel set up by
        // TestSupport.start.
        assertTrue(ReqApi.UserApi.loginUrl.startsWith("https://"));
        RespDataBase resp = login();
        assertNotNull("login failed: " + page.dataErrorCode + " " + page.errorMessage, resp);
        LoginResp datas = (LoginResp) resp.getDatas();
        assertEquals("student01", datas.getUser().getLoginName());
        assertTrue(resp.getTicket().length() > 8);
    }

    @Test
    public void serverFailureCodesAreRouted() throws Exception {
        // An unknown code goes to the page with the server's message.
        ApiClient.request(ReqApi.UserApi.loginUrl, credentials("wrong-pass"),
                new TypeToken<RespDataBase<LoginResp>>() {}.getType(), 3, dispatcher);
        await();
        // A wrong password still gets an answer, but as a data error with the server's code and
        // message and no success.
        assertNull(page.success);
        assertEquals("user-101", page.dataErrorCode);
        assertEquals("用户名或密码错误", page.dataErrorMessage);

        // A blank code is reported as -1 and a missing message as the fallback text.
        page.dataErrorCode = null;
        // These messages are built by hand and given straight to ResponseErrorHandler, without any
        // network. dataErrorCode was reset just before, so the "-1" check cannot pass on the
        // leftover "user-101".
        Message msg = new Message();
        msg.obj = JsonUtils.fromJsonResp("{\"success\":false,\"code\":\"\"}", RespDataBase.class);
        ResponseErrorHandler.handle(screen, msg, page);
        assertEquals("-1", page.dataErrorCode);
        assertEquals("操作失败，请稍候再试", page.dataErrorMessage);

        // 89 (this version may no longer be used) shows the forced upgrade prompt, with no cancel, on any answer.
        Message m89 = new Message();
        m89.obj = JsonUtils.fromJsonResp("{\"success\":false,\"code\":\"89\",\"message\":\"请升级到新版本后继续报名\","
                + "\"url\":\"http://filecenter.mainsite.example/file/1/yks.apk\"}", RespDataBase.class);
        ResponseErrorHandler.handle(screen, m89, page);
        android.app.AlertDialog upgrade = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请升级到新版本后继续报名", shadowOf(upgrade).getMessage().toString());
        // With the negative button hidden, the upgrade prompt cannot be dismissed by cancelling.
        assertTrue(upgrade.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getVisibility() != android.view.View.VISIBLE);

        // 011 (session no longer valid) signs the user out and opens the login page.
        YksUserBaseModel.getInstance().update(10001L, "stale-ticket-0000");
        // A signed-in token is set first, so the sign-out shows as getToken() turning null.
        Message m011 = new Message();
        m011.obj = JsonUtils.fromJsonResp("{\"success\":false,\"code\":\"011\",\"message\":\"x\"}", RespDataBase.class);
        ResponseErrorHandler.handle(screen, m011, page);
        assertNull(YksUserBaseModel.getInstance().getToken());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The handler also opens LoginActivity and finishes the current screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void transportErrorGivesNetworkMessage() throws Exception {
        // An unknown service path on the user host gives a transport failure; request code 9 must
        // come back as errorCode.
        ApiClient.doRequest(UrlEnvironment.ServerConfig.userUrl + "api/m/no/such/service.ws", null, null, 9, true,
                dispatcher);
        await();
        assertEquals(Integer.valueOf(9), page.errorCode);
        assertEquals("当前网络不太稳定哦~", page.errorMessage);
    }

    @Test
    public void uploadStoresFileAndAnswersItsLink() throws Exception {
        RespDataBase signedIn = login();
        // Storing the ticket from the login signs in the upload.
        YksUserBaseModel.getInstance().update(10001L, signedIn.getTicket());
        // success still holds the login answer, so it is cleared to make await wait for the
        // upload's answer.
        page.success = null;
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        ApiClient.uploadFile(ReqApi.FileApi.UPLOADFILE, new HashMap<String, Object>(),
                new TypeToken<RespDataBase<UploadResp>>() {}.getType(), "photo.jpg", photo.getPath(), 0, 5000, dispatcher);
        await();
        UploadResp resp = (UploadResp) page.success.getDatas();
        // The returned link must end with the stored file's name, showing that the file was kept
        // under that name.
        assertTrue(resp.getLongUrl(), resp.getLongUrl().endsWith("/" + photo.getName()));
    }
}
