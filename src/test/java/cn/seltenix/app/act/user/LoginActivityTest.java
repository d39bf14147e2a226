/*
 * Checks LoginActivity against the stub server. A valid name and password close the screen and
 * fill YksUserBaseModel, and the home's me tab then shows the user's counts and nickname with no
 * network-error dialog. A short name is refused on the screen. open starts the screen with the
 * name and password in its intent extras.
 */
package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in with name and password, then the "me" tab shows the signed-in user, with no network dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
    }

    private static LoginActivity open(String name, String pwd) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("name", name).putExtra("pwd", pwd);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void signInClosesTheScreenAndTheMeTabShowsTheUser() throws Exception {
        LoginActivity login = open("student01", "pass1234");
        login.findViewById(R.id.loginBtn).performClick();
        // Sign-in is asynchronous; once the screen is finishing, the user id is read from the
        // shared model.
        assertTrue(waitFor(login::isFinishing, 5000));
        assertEquals(10001L, YksUserBaseModel.getInstance().getUserId().longValue());

        // Tab extra 4 opens the home on the me tab; its counts load from the server, so the fans
        // count is awaited.
        Intent me = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("tab", 4);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, me).setup().get();
        TextView fans = home.findViewById(R.id.fansNum);
        assertTrue(waitFor(() -> "2".equals(fans.getText().toString()), 5000));
        assertEquals("1", ((TextView) home.findViewById(R.id.careNum)).getText().toString());
        assertTrue(texts(home.getWindow().getDecorView()).contains("小画家"));
        // the sign-in's push message request (loginCallback) is answered: no network dialog covers home
        assertFalse(waitFor(() -> shown().contains("当前网络不太稳定哦~"), 1000));
    }

    /** The texts of every dialog shown so far. */
    private static List<String> shown() {
        // Gathers the texts of each dialog's decor view, for every dialog ShadowDialog reports as
        // shown so far.
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            out.addAll(texts(d.getWindow().getDecorView()));
        }
        return out;
    }

    @Test
    public void aTooShortNameIsRefusedBeforeAnyRequest() {
        // The name abc fails the length check; the toast, the null token and the screen still open
        // show no sign-in happened.
        LoginActivity login = open("abc", "pass1234");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("用户名输入不正确", ShadowToast.getTextOfLatestToast());
        assertNull(YksUserBaseModel.getInstance().getToken());
        assertFalse(login.isFinishing());
    }
}
