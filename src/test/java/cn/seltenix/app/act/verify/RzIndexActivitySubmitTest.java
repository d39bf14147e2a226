/*
 * Seeds the signed-in user with links for all four papers and adds an already paid order to the
 * store's orders list, so the papers page offers an enabled submit button. Clicking it must raise
 * a success dialog and set rzCommitted on the user. The dialog's button reloads the page, after
 * which the submit button is disabled and the items show the review state in place of the uploaded
 * one.
 */
package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Submitting the papers for review: with every paper uploaded and the review service paid. */
@RunWith(RobolectricTestRunner.class)
public class RzIndexActivitySubmitTest {

    private StubServer server;
    /**
     * This is the live store object, so flags the server sets on it can be read directly.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        user = server.store().findUser("student01");
        JsonObject res = new JsonObject();
        // Each type code gets its own link, made by appending the type to a shared prefix; for
        // example, Photo becomes a link ending in /file/9/Photo.
        for (String type : new String[] {"Photo", "IDPhoto", "ArtPhoto", "video"}) {
            res.addProperty(type, "http://www.example.com/file/9/" + type);
        }
        user.add("rzRes", res);
        // The review service, bought and paid earlier.
        JsonObject service = new JsonObject();
        service.addProperty("sId", 501);
        JsonArray services = new JsonArray();
        services.add(service);
        // The order holds a single service entry, and only its sId is set.
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 990001L);
        // The userId ties the order to this user.
        order.addProperty("userId", user.get("userId").getAsLong());
        order.addProperty("orderType", 1);
        order.add("serviceList", services);
        // The timeout is set 3,600,000 ms (one hour) past the current time, so it stays in the
        // future while the test runs.
        order.addProperty("timeout", System.currentTimeMillis() + 3600_000L);
        order.addProperty("paid", true);
        JsonArray orders = server.store().list("orders");
        // The add runs under the array's own monitor, so it cannot interleave with other code that
        // synchronizes on the same list.
        synchronized (orders) {
            orders.add(order);
        }
    }

    @Test
    public void uploadedPapersAreSubmittedForReview() throws Exception {
        RzIndexActivity page = Robolectric.buildActivity(RzIndexActivity.class).setup().get();
        Button submit = page.findViewById(R.id.submitBtn);
        // Both the text and the enabled state are polled, because the page fills them in after its
        // load.
        assertTrue(waitFor(() -> "提交审核".equals(submit.getText().toString()) && submit.isEnabled(), 8000));
        submit.performClick();
        // Submitting goes through the server, so the dialog and its text are polled for up to 8
        // seconds.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功，请等待审核"), 8000));
        assertTrue(user.get("rzCommitted").getAsBoolean());
        // Its 确定 reloads the page: the papers are under review and the button is spent.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The button text changes only after the reload that the dialog's button starts.
        assertTrue(waitFor(() -> "已提交".equals(submit.getText().toString()), 8000));
        assertFalse(submit.isEnabled());
        View items = page.findViewById(R.id.rzItemLayout);
        // The item texts are the assertion message, so a failure shows what the rows actually
        // said.
        assertTrue(texts(items).toString(), texts(items).contains("审核中"));
        assertFalse(texts(items).contains("已上传"));
    }
}
