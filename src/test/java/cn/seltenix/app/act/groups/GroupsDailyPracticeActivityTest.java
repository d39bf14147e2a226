/*
 * Runs the daily-practice screen under Robolectric against a StubServer, signed in with a bound
 * phone. A send with no picture is turned away with a toast. The picker's camera and album entries
 * are then each opened, an album pick is delivered back and the text is filled in before sending
 * again. The test then polls the server's dailies through kept, read under the store's lock, until
 * the entered text shows up in a saved record, and checks that record's user and picture fields.
 */
package cn.seltenix.app.act.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A daily drawing: its picture is uploaded, then the drawing is kept among the user's dailies. */
@RunWith(RobolectricTestRunner.class)
public class GroupsDailyPracticeActivityTest {

    @Test
    public void drawingIsUploadedAndKept() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        LoginInfoCache.saveBindPhone("13800000001");
        GroupsDailyPracticeActivity daily = Robolectric.buildActivity(GroupsDailyPracticeActivity.class).setup().get();
        // Sending before any picture is chosen must stop at the toast.
        daily.onClick(daily.findViewById(R.id.rightView));
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        daily.findViewById(R.id.imgAddBtn).performClick();
        // Only the launch of the camera picker is checked here; no result comes back from it, so
        // the album pick below is the only picture.
        TestSupport.pickerFrom(daily, "拍照", PictureSelectorCameraEmptyActivity.class);
        daily.findViewById(R.id.imgAddBtn).performClick();
        Intent album = TestSupport.pickerFrom(daily, "从相册选择", PictureSelectorActivity.class);
        shadowOf(daily).receiveResult(album, Activity.RESULT_OK, TestSupport.pickedPicture());
        ((EditText) daily.findViewById(R.id.content)).setText("今天的速写");
        daily.onClick(daily.findViewById(R.id.rightView));
        // kept returns null until a record with this text exists, and each call reads the store
        // afresh, so this poll ends as soon as the daily is saved or after 8000 ms.
        assertTrue(TestSupport.waitFor(() -> kept(server) != null, 8000));
        assertEquals(10001, kept(server).get("userId").getAsLong());
        assertTrue(kept(server).get("picture").getAsString().startsWith("http"));
    }

    /**
     * Returns the first stored daily whose content is the test's text, or null when none has it
     * yet, which is what the poll above waits on.
     */
    private static JsonObject kept(StubServer server) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("dailies")) {
                if ("今天的速写".equals(e.getAsJsonObject().get("content").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
