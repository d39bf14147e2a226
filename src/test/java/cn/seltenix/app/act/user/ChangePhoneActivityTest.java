/*
 * Drives the phone-binding screens of the account page against the stub server, with student01
 * signed in before each test. Each test clicks through MyBindActivity and follows the recorded
 * intents to BindPhoneActivity and then ChangePhoneActivity. It asks for a code, reads that code
 * back out of the store's smsCodes list through codeSentTo, and waits for the user record in the
 * store to take the new mobile. The first test accepts either entry screen, because whether the
 * account is bound depends on what earlier tests left.
 */
package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Binding and changing the phone from "me" → 账号与安全. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    /**
     * Each test uses its own number, so codeSentTo, which matches the exact phone string, finds
     * only that test's code.
     */
    private static final String NEW_PHONE = "13700000007";
    private static final String BOUND_PHONE = "13700000008";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // signIn takes the server returned here, so start must come first.
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
    }

    /**
     * Returns the first stored code for the phone in list order, or null while none exists yet;
     * the waitFor polls below rely on that null.
     */
    private String codeSentTo(String phone) {
        synchronized (server.store()) { // the SMS route drops and adds codes under this lock
            for (JsonElement e : server.store().list("smsCodes")) {
                if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                    return e.getAsJsonObject().get("code").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void phoneChangedWithTheCodeSentToTheNewOne() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        MyBindActivity bind = Robolectric.buildActivity(MyBindActivity.class).setup().get();
        bind.findViewById(R.id.bindPhoneLayout).performClick();
        // The click only records the intent with Robolectric; the next screen is built from it by
        // hand.
        Intent started = shadowOf(bind).getNextStartedActivity();
        // A bound phone is changed; an unbound one is bound.
        Class<?> screen = Class.forName(started.getComponent().getClassName());
        // On the bind screen the test waits up to five seconds for it to start another screen and
        // continues with that intent; otherwise the account page's intent is used as it is.
        if (screen == BindPhoneActivity.class) {
            BindPhoneActivity check = Robolectric.buildActivity(BindPhoneActivity.class, started).setup().get();
            assertTrue(waitFor(() -> shadowOf(check).peekNextStartedActivity() != null, 5000));
            started = shadowOf(check).getNextStartedActivity();
        }
        // Both paths must end at ChangePhoneActivity.
        assertEquals(ChangePhoneActivity.class.getName(), started.getComponent().getClassName());

        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, started).setup().get();
        ((EditText) change.findViewById(R.id.tel)).setText(NEW_PHONE);
        change.findViewById(R.id.sendCode).performClick();
        // The code is sent asynchronously, so the store is polled instead of checked right after
        // the click.
        assertTrue(waitFor(() -> codeSentTo(NEW_PHONE) != null, 5000));
        ((EditText) change.findViewById(R.id.code)).setText("12");
        // A two-character code is refused on the screen with a toast before the real code is
        // typed.
        change.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.code)).setText(codeSentTo(NEW_PHONE));
        ((EditText) change.findViewById(R.id.pwd)).setText("pass1234");
        change.findViewById(R.id.submitBtn).performClick();
        // The wait below reads this record again on each poll until its mobile equals NEW_PHONE.
        JsonObject user = server.store().findUser("student01");
        assertTrue(waitFor(() -> NEW_PHONE.equals(user.get("mobile").getAsString()), 5000));
    }

    /** An account without a phone (the store and the login cache are shared by the tests of this run). */
    @Test
    public void phoneBoundFromItsRowOnTheAccountPage() throws Exception {
        // Clears the phone in the store and in LoginInfoCache before the page is built, so the row
        // opens the bind screen.
        JsonObject user = server.store().findUser("student01");
        user.remove("mobile");
        LoginInfoCache.saveBindPhone(null);
        // The controller is kept so the page can be paused and resumed at the end.
        ActivityController<MyBindActivity> page = Robolectric.buildActivity(MyBindActivity.class).setup();
        MyBindActivity bind = page.get();
        View row = bind.findViewById(R.id.bindPhoneLayout);
        assertTrue(TestSupport.texts(row).contains("手机"));
        assertEquals("未绑定", ((TextView) bind.findViewById(R.id.phoneStatus)).getText().toString());
        row.performClick();
        Intent started = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), started.getComponent().getClassName());

        BindPhoneActivity check = Robolectric.buildActivity(BindPhoneActivity.class, started).setup().get();
        View send = check.findViewById(R.id.sendCode);
        // The account's record says no phone is bound: the field stays empty to type in.
        assertTrue(waitFor(() -> !send.isEnabled(), 5000));
        ((EditText) check.findViewById(R.id.tel)).setText(BOUND_PHONE);
        send.performClick();
        assertTrue(waitFor(() -> codeSentTo(BOUND_PHONE) != null, 5000));
        ((EditText) check.findViewById(R.id.code)).setText(codeSentTo(BOUND_PHONE));
        check.findViewById(R.id.submitBtn).performClick();
        // Passes only once the store holds the new number and the bind screen is finishing; has()
        // guards the get while the field is still absent.
        assertTrue(waitFor(() -> user.has("mobile") && BOUND_PHONE.equals(user.get("mobile").getAsString()) && check.isFinishing(), 5000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the page show its status again; the number then appears
        // masked with its first three and last four digits kept, so 13700000008 becomes
        // 137****0008.
        page.pause().resume();
        assertEquals("137****0008", ((TextView) bind.findViewById(R.id.phoneStatus)).getText().toString());
    }
}
