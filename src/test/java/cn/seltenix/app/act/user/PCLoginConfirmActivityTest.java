/*
 * Confirms a PC sign-in as the scanner would start it, with student01 signed in. The scanned text
 * arrives in the result extra, and the confirm button makes the server record a pcLogins entry.
 * The screen then finishes and starts IndexActivity. Without the extra, the screen shows its error
 * toast and finishes during setup.
 */
package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Confirming a PC sign-in from a scanned code. */
@RunWith(RobolectricTestRunner.class)
public class PCLoginConfirmActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
    }

    @Test
    public void confirmSignsThePcInAndReturnsHome() throws Exception {
        // As the scanner starts it with the code it read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PCLoginConfirmActivity.class)
                .putExtra("result", "pc-login-7f3a");
        PCLoginConfirmActivity confirm = Robolectric.buildActivity(PCLoginConfirmActivity.class, intent).setup().get();
        confirm.findViewById(R.id.confirm).performClick();
        // Waits until the store holds exactly one pcLogins entry, then reads it.
        assertTrue(waitFor(() -> server.store().list("pcLogins").size() == 1, 5000));
        JsonObject login = server.store().list("pcLogins").get(0).getAsJsonObject();
        assertEquals("pc-login-7f3a", login.get("uuid").getAsString());
        // The entry must carry the scanned uuid, status 3 and a ticket that maps back to the
        // signed-in user, id 10001.
        assertEquals(3, login.get("status").getAsInt());
        assertEquals(10001L, server.store().userOfTicket(login.get("ticket").getAsString()).get("userId").getAsLong());
        assertTrue(waitFor(confirm::isFinishing, 5000));
        assertEquals(IndexActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingCodeClosesWithTheScreensMessage() {
        // With no result extra the check runs during setup, so the toast and finishing are
        // asserted without waiting.
        PCLoginConfirmActivity confirm = Robolectric.buildActivity(PCLoginConfirmActivity.class).setup().get();
        assertEquals("扫描二维码异常", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
    }
}
