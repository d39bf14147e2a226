/*
 * Signs in by SMS on LoginSmsActivity, built fresh in setUp against the stub server. A code is
 * requested for a phone, read from the store's smsCodes through codeSentTo and typed in; the
 * screen then finishes and the shared user model holds the account's id. An empty phone is refused
 * with the tip in the user error layout, and no token is set.
 */
package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.waitFor;

import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing in with a phone number and the SMS code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginSmsActivityTest {

    private StubServer server;
    private LoginSmsActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        screen = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
    }

    /**
     * Scans smsCodes without taking the store's lock; returns the first code for the phone, or
     * null.
     */
    private String codeSentTo(String phone) {
        for (JsonElement e : server.store().list("smsCodes")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }

    @Test
    public void theCodeSentToThePhoneSignsIn() throws Exception {
        ((EditText) screen.findViewById(R.id.tel)).setText("13800000001");
        screen.findViewById(R.id.sendCode).performClick();
        // The success toast is awaited before the code is read from the store.
        assertTrue(waitFor(() -> "短信验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) screen.findViewById(R.id.code)).setText(codeSentTo("13800000001"));
        screen.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(screen::isFinishing, 5000));
        assertEquals(10001L, YksUserBaseModel.getInstance().getUserId().longValue());
    }

    @Test
    public void anEmptyPhoneIsRefusedWithItsTip() {
        screen.findViewById(R.id.submitBtn).performClick();
        // The tip text sits in the errorInfo view inside the user error layout.
        TextView tip = screen.findViewById(R.id.userErrorTipLayout).findViewById(R.id.errorInfo);
        assertEquals("请输入手机号", tip.getText().toString());
        assertNull(YksUserBaseModel.getInstance().getToken());
    }
}
