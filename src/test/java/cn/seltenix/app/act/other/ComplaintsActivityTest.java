/*
 * Drives ComplaintsActivity through a post complaint against the StubServer. It signs in, opens
 * the page with complaint flag 2 and content id 9001, and waits for the reason rows to load. A
 * send with no reason chosen is refused with a toast. Choosing a reason, typing a note and sending
 * again stores exactly one record in the server's "complaints" list, and the test reads that
 * record back.
 */
package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A complaint about a post, as the post detail's menu opens it: the stand-in's reasons, one chosen and sent. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsActivityTest {

    @Test
    public void aPostComplaintNeedsAReasonAndIsKept() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        // complainFlag 2 comes back as typeID "2", and contentID 9001L comes back as "9001". These
        // two extras alone decide the stored record's keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintsActivity.class)
                .putExtra("complainFlag", 2).putExtra("contentID", 9001L);
        ComplaintsActivity page = Robolectric.buildActivity(ComplaintsActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The reasons arrive asynchronously, so nothing is tapped until "不实信息" is on screen.
        assertTrue(waitFor(() -> texts(root).contains("不实信息"), 5000));

        // With no reason picked, the first send must stop at the toast and store nothing.
        page.onClick(page.findViewById(R.id.sendBtn));
        assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());

        ((View) TestSupport.withText(root, "不实信息").getParent()).performClick();
        ((TextView) page.findViewById(R.id.content)).setText("标题与内容不符");
        page.onClick(page.findViewById(R.id.sendBtn));
        // This is the store's live array, so the wait below polls its size until the request
        // lands.
        JsonArray complaints = server.store().list("complaints");
        assertTrue(waitFor(() -> complaints.size() == 1, 5000));
        JsonObject complaint = complaints.get(0).getAsJsonObject();
        assertEquals("2", complaint.get("typeID").getAsString());
        assertEquals("9001", complaint.get("contentID").getAsString());
        assertEquals("标题与内容不符", complaint.get("complainContent").getAsString());
    }
}
