package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A refund request (job 6), opened by its link (yks://page?name=other.Refund): sent, kept, and shown locked. */
@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private RefundActivity open() {
        YksLinkRouter.handleYksLink("yks://page?name=other.Refund");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RefundActivity.class, next).setup().get();
    }

    @Test
    public void aRefundRequestIsCheckedSentAndShownUnderReview() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        RefundActivity form = open();
        assertTrue(waitFor(() -> form.findViewById(R.id.processLayout).getVisibility() != android.view.View.VISIBLE, 5000));
        form.onClick(form.findViewById(R.id.submitBtn));
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.idnum)).setText("110101200001011234");
        ((EditText) form.findViewById(R.id.alipay)).setText("13800001111");
        ((EditText) form.findViewById(R.id.name)).setText("李明");
        form.onClick(form.findViewById(R.id.submitBtn));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("退款申请已提交，请等待审核"), 5000));
        JsonObject refund = server.store().findUser("student01").getAsJsonObject("refund");
        assertEquals("13800001111", refund.get("accountNo").getAsString());

        RefundActivity again = open();
        assertTrue(waitFor(() -> texts(again.getWindow().getDecorView()).contains("审核中"), 5000));
        assertEquals("李明", ((EditText) again.findViewById(R.id.name)).getText().toString());
        assertFalse(again.findViewById(R.id.submitBtn).isEnabled());
    }
}
