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

/**
 * Admission ticket and online confirmation (job 2), opened by their page links as the registration menu's links do.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineConfirmActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }


    /** The first shown view with this text, searched depth first. */
    static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject apply(long baoKaoID) {
        for (JsonElement e : server.store().list("examApplies")) {
            if (e.getAsJsonObject().get("baoKaoID").getAsLong() == baoKaoID) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void printMenuLinkOpensThePrintPage() {
        Intent started = MyScreens.open("yks://page?name=my.Print");
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class, started).setup().get();
        assertTrue(texts(print.getWindow().getDecorView()).contains("打印准考证"));
    }

    @Test
    public void confirmingARegistrationIsStoredAndShownConfirmed() throws Exception {
        Intent started = MyScreens.open("yks://page?name=my.OnLineConfirm");
        assertEquals(OnLineConfirmActivity.class.getName(), started.getComponent().getClassName());
        OnLineConfirmActivity confirm = Robolectric.buildActivity(OnLineConfirmActivity.class, started).setup().get();
        View list = confirm.findViewById(R.id.listView);
        // The registrations waiting for confirmation (state 3); the one in state 1 is not listed.
        assertTrue(waitFor(() -> texts(list).contains("中央美术学院") && texts(list).contains("待确认"), 8000));
        assertFalse(texts(list).contains("清华大学美术学院"));

        find(list, "确认参加").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(ask::isShowing, 2000));
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定参加 中央美术学院 北京考点 造型艺术 考试吗?"));
        find(ask.getWindow().getDecorView(), "确认").performClick();
        assertTrue(waitFor(() -> apply(7001).get("confirm").getAsBoolean(), 8000));
        assertFalse(apply(7002).get("confirm").getAsBoolean());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("在线确认提交成功！稍后系统会更新在线确认状态"), 8000));
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(done, "确定").performClick();
        assertTrue(waitFor(() -> texts(list).stream().anyMatch(t -> t.startsWith("已确认 ")), 8000));
    }
}
