/*
 * Checks binding an ID number: opening the form from 账号与安全, the name filled in from the number,
 * the security question being required, and a confirmed submit that the stub server stores. A
 * second test swaps the old-account query route for an error reply and checks that the form still
 * shows without its spinner. Both use the pick helper to choose items in the latest dialog, and
 * the swapped route is put back afterwards because the server is shared.
 */
package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.stubserver.Envelope;
import cn.seltenix.stubserver.Reply;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding an ID number from 账号与安全; the candidate register fills the name. */
@RunWith(RobolectricTestRunner.class)
public class BindIDNumActivityTest {

    /**
     * Clicks the item whose text matches in the most recently shown dialog.
     */
    private static void pick(String item) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
    }

    @Test
    public void idNumberBoundWithTheRegistersNameAndAQuestion() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        // Built with no intent, since the security screen needs no extras here.
        MyBindActivity bind = Robolectric.buildActivity(MyBindActivity.class).setup().get();
        bind.findViewById(R.id.bindIdLayout).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        assertTrue(waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null, 5000));
        Intent started = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindIDNumActivity.class.getName(), started.getComponent().getClassName());

        BindIDNumActivity idNum = Robolectric.buildActivity(BindIDNumActivity.class, started).setup().get();
        idNum.findViewById(R.id.idType).performClick();
        pick("身份证");
        ((EditText) idNum.findViewById(R.id.idnum)).setText("110101200801010027");
        EditText name = idNum.findViewById(R.id.name);
        // After a valid number is entered the name is filled in asynchronously, so it is polled
        // for.
        assertTrue(waitFor(() -> "测试考生".equals(name.getText().toString()), 5000));
        idNum.findViewById(R.id.submitBtn).performClick();
        // Submitting without a question is refused with this toast before any request is sent.
        assertEquals("请选择安全问题", ShadowToast.getTextOfLatestToast());

        idNum.findViewById(R.id.question).performClick();
        pick("您母亲的姓名是？");
        ((EditText) idNum.findViewById(R.id.answer)).setText("王芳");
        idNum.findViewById(R.id.submitBtn).performClick();
        // The confirm dialog must be accepted before the request goes out.
        pick("确认提交");
        JsonObject user = server.store().findUser("student01");
        assertTrue(waitFor(() -> { // the route stores the number, name, question and answer together under this lock
            synchronized (server.store()) {
                return "110101200801010027".equals(user.get("idNO").getAsString());
            }
        }, 5000));
        // Read without waiting because the route stored it together with the number, under the
        // lock already seen released.
        assertEquals("王芳", user.get("daAn").getAsString());
    }

    /** The old-account query answered with an error: the spinner goes and the bind form is left to fill. */
    @Test
    @SuppressWarnings("unchecked")
    public void aFailedOldAccountQueryLeavesTheBindFormWithoutTheSpinner() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        // The route table is private, so reflection gets the original handler to put back later.
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        String path = "/api/m/auth/security/get_bindIDCard_apply.ws";
        StubServer.Route query = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        // Replaces the query with a failure envelope for the error path.
        server.route(path, (req, store) -> Reply.json(Envelope.fail("sys-001", "系统繁忙，请稍后再试")));
        try {
            BindIDNumActivity idNum = Robolectric.buildActivity(BindIDNumActivity.class).setup().get();
            // Both must hold: the spinner gone and the bind form visible.
            assertTrue(waitFor(() -> !idNum.findViewById(R.id.loading).isShown()
                    && idNum.findViewById(R.id.bindLayout).isShown(), 5000));
        } finally { // (the stand-in is shared by the checks)
            // Restored in finally so a failing assertion cannot leave the error route in place.
            server.route(path, query);
        }
    }
}
