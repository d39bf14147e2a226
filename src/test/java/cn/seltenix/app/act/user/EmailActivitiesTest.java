/*
 * Covers three email flows against the stub server. The first recovers a password with a code sent
 * to an email address. The second changes student01's bound email with a code sent to that
 * account's phone. The third mails a bind link to student02 after its email is removed. Codes are
 * read back from the store's smsCodes list, matched on the phone field even when it holds an
 * address, and bind mails from bindMails, every read under the store's lock. Each server result is
 * awaited with waitFor for up to five seconds rather than checked right after a click.
 */
package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** By email: recovering a password with a mailed code; changing and binding the email from 账号与安全. */
@RunWith(RobolectricTestRunner.class)
public class EmailActivitiesTest {

    /**
     * Set in setUp, where nobody is signed in; the tests that need an account sign in themselves.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
    }

    /**
     * Email codes share the smsCodes list, so the address is matched against each entry's phone
     * field; returns the first match, or null.
     */
    private String codeSentTo(String address) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("smsCodes")) {
                if (e.getAsJsonObject().get("phone").getAsString().equals(address)) {
                    return e.getAsJsonObject().get("code").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void passwordRecoveredWithTheCodeMailedToTheBoundEmail() throws Exception {
        FindPwdEmailActivity find = Robolectric.buildActivity(FindPwdEmailActivity.class).setup().get();
        EditText email = find.findViewById(R.id.email);
        // An address that ends at the at sign fails the screen's format check; the tip is asserted
        // right after the click, with no wait.
        email.setText("student02@");
        find.findViewById(R.id.sendCode).performClick();
        assertTrue(texts(find.findViewById(R.id.emailErrorTipLayout)).contains("邮箱地址输入不正确"));

        email.setText("student02@example.com");
        find.findViewById(R.id.sendCode).performClick();
        assertTrue(waitFor(() -> codeSentTo("student02@example.com") != null, 5000));
        ((EditText) find.findViewById(R.id.code)).setText(codeSentTo("student02@example.com"));
        find.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(find).peekNextStartedActivity() != null, 5000));
        // Finishing also reopens the home; the new-password screen is among the screens started.
        Intent next;
        // Started intents are taken in order until the one for SetNewPwdActivity is reached.
        do {
            next = shadowOf(find).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(SetNewPwdActivity.class.getName()));
        // The recovery route reaches the new-password screen through the type extra, expected as
        // 3; -1 is only the default when the extra is absent.
        assertEquals(3, next.getIntExtra("type", -1));

        SetNewPwdActivity setPwd = Robolectric.buildActivity(SetNewPwdActivity.class, next).setup().get();
        ((EditText) setPwd.findViewById(R.id.pwd)).setText("Mail2026");
        setPwd.findViewById(R.id.submitBtn).performClick();
        JsonObject user = server.store().findUser("student02");
        assertTrue(waitFor(() -> "Mail2026".equals(user.get("password").getAsString()), 5000));
    }

    @Test
    public void emailChangedWithTheCodeSentToThePhone() throws Exception {
        TestSupport.signIn(server, "student01");
        // The page loads the email from the server, so the status text is awaited before the row
        // is clicked.
        MyBindActivity bind = Robolectric.buildActivity(MyBindActivity.class).setup().get();
        TextView status = bind.findViewById(R.id.emailStatus);
        assertTrue(waitFor(() -> "student01@example.com".equals(status.getText().toString()), 5000));
        bind.findViewById(R.id.bindEmailLayout).performClick();
        BindEmailActivity bound = Robolectric.buildActivity(BindEmailActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        // From the bound-email screen, the change button leads to ChangeEmailActivity.
        bound.findViewById(R.id.changeEmail).performClick();

        ChangeEmailActivity change = Robolectric.buildActivity(ChangeEmailActivity.class,
                shadowOf(bound).getNextStartedActivity()).setup().get();
        EditText email = change.findViewById(R.id.email);
        assertFalse("the code step waits for a sent code", change.findViewById(R.id.code).isShown());
        email.setText("student01@example.com");
        // Sending for the address already bound is refused on the screen with the duplicate tip.
        change.findViewById(R.id.sendCodeBtn).performClick();
        assertTrue(texts(change.findViewById(R.id.emailErrorTipLayout)).contains("新邮箱地址与原邮箱地址重复"));

        email.setText("student01@example.org");
        change.findViewById(R.id.sendCodeBtn).performClick();
        // The code goes to the account's phone, 13800000001, not to the new address; the wait also
        // needs the code step to be visible.
        assertTrue(waitFor(() -> codeSentTo("13800000001") != null && change.findViewById(R.id.code).isShown(), 5000));
        assertFalse("the email step hides once its code is sent", email.isShown());
        ((EditText) change.findViewById(R.id.code)).setText(codeSentTo("13800000001"));
        change.findViewById(R.id.submitBtn).performClick();
        JsonObject user = server.store().findUser("student01");
        assertTrue(waitFor(() -> "student01@example.org".equals(user.get("email").getAsString()), 5000));
    }

    @Test
    public void anUnboundAccountIsMailedTheBindLink() throws Exception {
        // signIn returns the user id, used below to pick this user's mail out of bindMails.
        long userId = TestSupport.signIn(server, "student02");
        // Removing email under the store's lock leaves the account unbound before the page loads.
        synchronized (server.store()) {
            server.store().findUser("student02").remove("email");
        }
        MyBindActivity bind = Robolectric.buildActivity(MyBindActivity.class).setup().get();
        TextView status = bind.findViewById(R.id.emailStatus);
        // The row is enabled only once the page has loaded, so the status text is checked after
        // this wait.
        assertTrue(waitFor(() -> bind.findViewById(R.id.bindEmailLayout).isEnabled(), 5000));
        assertEquals("未绑定", status.getText().toString());
        bind.findViewById(R.id.bindEmailLayout).performClick();
        BindEmailActivity bindEmail = Robolectric.buildActivity(BindEmailActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        ((EditText) bindEmail.findViewById(R.id.email)).setText("student02@example.net");
        bindEmail.findViewById(R.id.submitBtn).performClick();
        // Scans bindMails for an entry with this user id and the typed address, holding the lock
        // for the whole scan.
        assertTrue(waitFor(() -> {
            synchronized (server.store()) {
                for (JsonElement e : server.store().list("bindMails")) {
                    JsonObject mail = e.getAsJsonObject();
                    if (mail.get("userId").getAsLong() == userId
                            && "student02@example.net".equals(mail.get("email").getAsString())) {
                        return true;
                    }
                }
                return false;
            }
        }, 5000));
    }
}
