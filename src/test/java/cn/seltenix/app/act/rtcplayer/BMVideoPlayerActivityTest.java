/*
 * Tests the recorded-video player along two paths. The first puts a small file for exam item 5 in
 * the video cache and asks the exam web page's JavaScript bridge to play it with deletion enabled.
 * It then opens the player from the intent the page started for a result, confirms deletion, and
 * checks the result intent, the file and its cache entry. The second builds a file name for
 * another user whose id begins with the signed-in user's id. It checks that deleting by URL
 * refuses that file and leaves both the file and its cache entry.
 */
package cn.seltenix.app.act.rtcplayer;

import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.utils.video.VideoCacheUtils;
import cn.seltenix.app.widget.webview.VideoJsBridge;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Playing a recorded exam video from the exam page, and deleting it with the player's delete button. */
@RunWith(RobolectricTestRunner.class)
public class BMVideoPlayerActivityTest {

    @Test
    public void recordedVideoIsDeletedFromThePlayer() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, WebActivity.class).putExtra("url", "https://tpl.mainsite.example/#/videoExam");
        Activity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        // A take of exam item 5 that an earlier recording left in the video cache.
        String name = VideoCacheUtils.buildCacheFileName("5", 0);
        File take = new File(VideoCacheUtils.getCacheDir(), name);
        // Four bytes are enough for the file to exist; the video content itself is never checked.
        Files.write(take.toPath(), new byte[] {0, 0, 0, 24});
        // Registers info for this file name so the cache has an entry that must be gone after
        // deletion.
        VideoCacheUtils.saveVideoInfo("5", name, null, 12, false);

        // The bridge call is a JSON message with an action and its params: the file path, the item
        // id and the delete flag.
        JsonObject params = new JsonObject();
        params.addProperty("url", take.getAbsolutePath());
        params.addProperty("id", "5");
        params.addProperty("delete", true);
        JsonObject call = new JsonObject();
        call.addProperty("action", "videoPlay");
        call.add("params", params);
        VideoJsBridge bridge = (VideoJsBridge) shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getJavascriptInterface("yksapp_video");
        // The bridge answers "1" for the call. The main looper is then idled so work the call
        // queued on the main thread runs before the started intent is read.
        assertEquals("1", bridge.executeMethod(call.toString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The page starts the player for a result, so the intent is read from the for-result
        // queue, not the plain started-activity queue.
        Intent player = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(BMVideoPlayerActivity.class.getName(), player.getComponent().getClassName());

        BMVideoPlayerActivity screen = Robolectric.buildActivity(BMVideoPlayerActivity.class, player).setup().get();
        // Clicking "删除" opens a dialog whose "确认" button performs the deletion. The player then
        // finishes with a result carrying the deleted path and deleteSuccess 1.
        withText(screen.getWindow().getDecorView(), "删除").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(take.getAbsolutePath(), result.getStringExtra("url"));
        assertEquals(1, result.getIntExtra("deleteSuccess", 0));
        assertFalse(take.exists());
        assertNull(VideoCacheUtils.getCacheInfo(name));
    }

    /** Deleting a take of the signed-in user leaves the take of a user whose id starts with the same digits. */
    @Test
    public void anotherUsersTakeIsNotDeleted() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        // Appending 0 to the signed-in user's id names a different user with the same leading
        // digits; for example, id 12 becomes 120. The file therefore matches the user's own name
        // pattern up to the shared prefix, and deleteCacheFileByUrl must still return false.
        String name = ".vid_u" + LoginInfoCache.getInstance().getUserId() + "0_obj5_i0.mp4";
        File take = new File(VideoCacheUtils.getCacheDir(), name);
        Files.write(take.toPath(), new byte[] {0, 0, 0, 24});
        VideoCacheUtils.saveVideoInfo("5", name, null, 12, false);

        assertFalse(VideoCacheUtils.deleteCacheFileByUrl("5", take.getAbsolutePath()));
        assertTrue(take.exists());
        assertNotNull(VideoCacheUtils.getCacheInfo(name));
    }
}
