/*
 * Signs a user in on the stub server and opens WebActivity on a video exam page. It then binds a
 * separately built IWebView to a VideoUploadHelper, starts face verification and polls for the
 * script call the helper loads into that view.
 */
package cn.seltenix.app.widget.webview;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Face verification, as a web page asks for it: the stand-in issues the attempt's token, the Aliyun
 * stand-in never passes, and the failure path tells the page appRpResult('false').
 */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyTest {

    @Test
    public void failedFaceCheckIsReportedToThePage() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://tpl.mainsite.example/#/videoExam");
        Activity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        // The helper reports into the view it is bound to, so the assertion reads this view's last
        // loaded URL.
        IWebView web = new IWebView(page, null);
        VideoUploadHelper helper = new VideoUploadHelper();
        helper.bindWebView(web);

        helper.startFaceAuth();
        // The result arrives asynchronously, so the check is repeated within an 8000 ms limit
        // instead of being asserted once.
        assertTrue(waitFor(() -> "javascript:appRpResult('false')".equals(shadowOf(web).getLastLoadedUrl()), 8000));
        // Exactly one token under the user's rpTokens shows that the attempt asked the server
        // once.
        JsonObject tokens = server.store().findUser("student01").getAsJsonObject("rpTokens");
        assertEquals(1, tokens.size());
    }
}
