/*
 * Checks that MoreKotlinActivity follows the sign-in state. While signed in, the logout row reads
 * 退出登录, the password and about rows open their pages, and signing out after the confirm dialog
 * clears the token, starts one LoginActivity and finishes the settings page. A fresh settings page
 * then reads 登录 and sends the password row to sign-in. The started() helper drains Robolectric's
 * launch queue after each step, so each assertion sees only the launches that step caused.
 */
package cn.seltenix.app.act.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.user.UpdatePwdActivity;
import cn.seltenix.app.model.YksUserBaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: rows that follow the signed-in state, signing out, the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreKotlinActivityTest {

    /** The screens started since the last call. */
    private static List<String> started(Application app) {
        // The queue is emptied as it is read, and every entry is assumed to have an explicit
        // component.
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void signedInSettingsSignOutAfterConfirmingAndThenOfferSignIn() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        Application app = RuntimeEnvironment.getApplication();
        // Built after sign-in, so the rows reflect the signed-in state.
        MoreKotlinActivity more = Robolectric.buildActivity(MoreKotlinActivity.class).setup().get();
        TextView logout = more.findViewById(R.id.logout);
        assertEquals("退出登录", logout.getText().toString());

        // Draining right after each click keeps every list to the single screen that click opened.
        more.onClick(more.findViewById(R.id.updatepwd));
        assertEquals(List.of(UpdatePwdActivity.class.getName()), started(app));
        more.onClick(more.findViewById(R.id.aboutus));
        assertEquals(List.of(AboutUsKotlinActivity.class.getName()), started(app));

        // The logout tap only shows a confirmation; nothing changes until its positive button is
        // pressed.
        more.onClick(logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogPositiveBtn).performClick();
        // Runs the work the sign-out posted to the main looper before the token and launches are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(YksUserBaseModel.getInstance().getToken());
        // one sign-in screen, not two on the back stack
        assertEquals(1, Collections.frequency(started(app), LoginActivity.class.getName()));
        assertTrue(more.isFinishing());

        // A new instance reads the cleared state: the label becomes 登录, and the password row now
        // asks for sign-in first.
        MoreKotlinActivity signedOut = Robolectric.buildActivity(MoreKotlinActivity.class).setup().get();
        assertEquals("登录", ((TextView) signedOut.findViewById(R.id.logout)).getText().toString());
        signedOut.onClick(signedOut.findViewById(R.id.updatepwd));
        assertEquals(List.of(LoginActivity.class.getName()), started(app));
    }
}
