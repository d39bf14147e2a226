package cn.seltenix.app.act.my;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Admission ticket and online confirmation, opened by their page links as the registration menu's links do.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineConfirmActivityTest {

    /**
     * Robolectric's application; its shadow lists the screens that get started.
     */
    private Application app;
    /**
     * The running stub server whose store the tests check.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        // Every test runs as student01.
        TestSupport.signIn(server, "student01");
    }


    /** The first shown view with this text, searched depth first. */
    static View find(View view, String text) {
        // Matches only a visible TextView whose whole text equals the given one; hidden views are
        // skipped, but their children are still searched.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are tried in order and the first match wins, so with two visible buttons of
            // the same text the earlier one in the tree is returned; null if none matches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A copy of the registration, taken under the lock the confirm route changes it under. */
    private JsonObject apply(long baoKaoID) {
        // A deep copy of the stored record; null if no record has this baoKaoID.
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("examApplies")) {
                if (e.getAsJsonObject().get("baoKaoID").getAsLong() == baoKaoID) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    @Test
    public void printMenuLinkOpensThePrintPage() {
        Intent started = TestSupport.linkStarts("yks://page?name=my.Print");
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class, started).setup().get();
        // The print page needs no server data; its title text is checked at once.
        assertTrue(texts(print.getWindow().getDecorView()).contains("打印准考证"));
    }

    @Test
    public void confirmingARegistrationIsStoredAndShownConfirmed() throws Exception {
        OnLineConfirmActivity confirm = TestSupport.openLink(OnLineConfirmActivity.class, "yks://page?name=my.OnLineConfirm");
        View list = confirm.findViewById(R.id.listView);
        // The registrations waiting for confirmation (state 3); the one in state 1 is not listed.
        assertTrue(waitFor(() -> texts(list).contains("中央美术学院") && texts(list).contains("待确认"), 8000));
        assertFalse(texts(list).contains("清华大学美术学院"));

        // Clicks the first visible confirm button in the list.
        find(list, "确认参加").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The question dialog may not be showing at once, so its state is polled.
        assertTrue(waitFor(ask::isShowing, 2000));
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定参加 中央美术学院 北京考点 造型艺术 考试吗?"));
        find(ask.getWindow().getDecorView(), "确认").performClick();
        // Registration 7001 becomes confirmed in the store, while 7002 stays unconfirmed.
        assertTrue(waitFor(() -> apply(7001).get("confirm").getAsBoolean(), 8000));
        assertFalse(apply(7002).get("confirm").getAsBoolean());
        // After the submit, a new dialog reports success.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("在线确认提交成功！稍后系统会更新在线确认状态"), 8000));
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(done, "确定").performClick();
        // Closing it refreshes the list, where one row's text now starts with the confirmed state.
        assertTrue(waitFor(() -> texts(list).stream().anyMatch(t -> t.startsWith("已确认 ")), 8000));
    }

    private JsonObject round(long bId) {
        // Searches the reexList array of every reExams entry for the round with this bId and
        // returns a deep copy, or null.
        synchronized (server.store().list("reExams")) {
            for (JsonElement e : server.store().list("reExams")) {
                for (JsonElement r : e.getAsJsonObject().getAsJsonArray("reexList")) {
                    if (r.getAsJsonObject().get("bId").getAsLong() == bId) {
                        return r.getAsJsonObject().deepCopy();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void aReExamFeeIsOrderedUnpaidAndItsPayPageOpens() throws Exception {
        ReExamOrderActivity reExam = Robolectric.buildActivity(ReExamOrderActivity.class,
                TestSupport.linkStarts("yks://page?name=my.ReExamOrder")).setup().get();
        View list = reExam.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("中央美术学院") && texts(list).contains("中国美术学院"), 8000));
        TestSupport.withText(list, "交费").performClick();
        // Paying creates an order only for round 7101; round 7102 gets none.
        assertTrue(waitFor(() -> round(7101).has("orderId"), 8000));
        long orderId = round(7101).get("orderId").getAsLong();
        assertFalse(round(7102).has("orderId"));
        // A one-element array lets the lambda keep a result across polls, since a captured local
        // must be effectively final.
        boolean[] payPage = {false};
        assertTrue(waitFor(() -> {
            // Each poll drains the started Intents, and |= keeps a match seen earlier because
            // drained Intents do not come back; String.valueOf turns a missing url extra into
            // "null" rather than failing.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                payPage[0] |= String.valueOf(i.getStringExtra("url")).contains("orderId=" + orderId);
            }
            return payPage[0];
        }, 8000));
        synchronized (server.store().list("orders")) {
            // Any stored order with this orderId must still be unpaid; if none matches, no
            // assertion runs.
            for (JsonElement e : server.store().list("orders")) {
                if (e.getAsJsonObject().has("orderId") && e.getAsJsonObject().get("orderId").getAsLong() == orderId) {
                    assertFalse(e.getAsJsonObject().get("paid").getAsBoolean());
                }
            }
        }
    }

    /**
     * The stored auditFlag as a string, or null when no request has this applyID.
     */
    private String auditFlag(long applyID) {
        synchronized (server.store().list("modifyApplies")) {
            for (JsonElement e : server.store().list("modifyApplies")) {
                if (e.getAsJsonObject().get("applyID").getAsLong() == applyID) {
                    return e.getAsJsonObject().get("auditFlag").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void changeRequestsAreListedAWaitingOneIsWithdrawnAndANewOneNeedsAName() throws Exception {
        ModifyApplyListActivity requests = Robolectric.buildActivity(ModifyApplyListActivity.class,
                TestSupport.linkStarts("yks://page?name=my.ModifyApplyList")).setup().get();
        View list = requests.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("待审核") && texts(list).contains("考生号已更正"), 8000));
        TestSupport.withText(list, "撤销申请").performClick();
        // Withdrawing sets request 7201's auditFlag to "3"; request 7202 keeps "1".
        assertTrue(waitFor(() -> "3".equals(auditFlag(7201)), 8000));
        // The list then shows the withdrawn state and no withdraw button remains.
        assertTrue(waitFor(() -> texts(list).contains("已撤销") && !texts(list).contains("撤销申请"), 8000));
        assertEquals("1", auditFlag(7202));

        // The title's right button starts the form for a new request.
        requests.findViewById(R.id.rightView).performClick();
        Intent started = null;
        // Drains every started Intent and keeps the last one for ModifyApplyActivity.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started = ModifyApplyActivity.class.getName().equals(i.getComponent().getClassName()) ? i : started;
        }
        ModifyApplyActivity form = Robolectric.buildActivity(ModifyApplyActivity.class, started).setup().get();
        TextView name = form.findViewById(R.id.cnname);
        // The name is filled in from the server before it is cleared.
        assertTrue(waitFor(() -> "测试考生".equals(name.getText().toString()), 8000));
        name.setText("");
        form.findViewById(R.id.submitBtn).performClick();
        // Submitting without a name only shows this toast.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
    }
}
