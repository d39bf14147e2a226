/*
 * Walks a refund request from settings to the StubServer and back. A version check stores the sys
 * args, whose refund URL makes settings show 退款. The row hands that URL to WebActivity, which
 * starts RefundActivity. An empty submit is refused with a toast. A filled form is sent, the
 * dialog confirms it, and the user's stored record gains a "refund" object. Opening the form a
 * second time loads that request: it shows 审核中, keeps the entered name and disables submit.
 */
package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.callbacks.UpdateChecker;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A refund request, opened from settings' 退款 (its link yks://page?name=other.Refund): sent, kept, and shown locked. */
@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {

    /**
     * The application context used for launches and their shadow queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The form as settings open it: the start's version check stores the sys args, whose refund link shows 退款; a tap
     * hands the link to WebActivity, which routes it.
     */
    private RefundActivity open() throws InterruptedException {
        // A new settings page is built on each call. The refund row is only visible once the
        // refund URL is stored, and the test asserts this before clicking.
        MoreKotlinActivity settings = Robolectric.buildActivity(MoreKotlinActivity.class).setup().get();
        View refund = settings.findViewById(R.id.refund);
        assertEquals(View.VISIBLE, refund.getVisibility());
        settings.onClick(refund);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // WebActivity is built only so that its setup routes the link and queues RefundActivity;
        // the instance is not kept.
        Robolectric.buildActivity(WebActivity.class, web).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RefundActivity.class, next).setup().get();
    }

    @Test
    public void aRefundRequestIsCheckedSentAndShownUnderReview() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        // The version check loads the sys args in the background, and the wait ensures the refund
        // URL exists before settings are opened.
        UpdateChecker.checkUpdate(null);
        assertTrue(waitFor(() -> !StringUtils.isBlank(YksSysKeyValues.getRefundUrl()), 8000));
        RefundActivity form = open();
        // A hidden processLayout means no earlier request is on record, so the form is editable.
        assertTrue(waitFor(() -> form.findViewById(R.id.processLayout).getVisibility() != View.VISIBLE, 5000));
        form.onClick(form.findViewById(R.id.submitBtn));
        // On an empty form, the ID number is the field reported first.
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.idnum)).setText("110101200001011234");
        ((EditText) form.findViewById(R.id.alipay)).setText("13800001111");
        ((EditText) form.findViewById(R.id.name)).setText("李明");
        // This submit sends the request, and the test waits for the confirmation dialog.
        form.onClick(form.findViewById(R.id.submitBtn));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("退款申请已提交，请等待审核"), 5000));
        // The alipay field is stored on the server as "accountNo".
        JsonObject refund = server.store().findUser("student01").getAsJsonObject("refund");
        assertEquals("13800001111", refund.get("accountNo").getAsString());

        // Reopening goes through the same route but now finds the stored request, so the form
        // shows it in review and locked.
        RefundActivity again = open();
        assertTrue(waitFor(() -> texts(again.getWindow().getDecorView()).contains("审核中"), 5000));
        assertEquals("李明", ((EditText) again.findViewById(R.id.name)).getText().toString());
        assertFalse(again.findViewById(R.id.submitBtn).isEnabled());
    }
}
