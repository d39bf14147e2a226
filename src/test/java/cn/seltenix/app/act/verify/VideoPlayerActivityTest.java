/*
 * Robolectric tests for the verification video player. The first test stores a video URL in
 * student01's rzRes on the stub server, taps paper 3, and checks that the player opens with that
 * URL held in its VideoView's private uri field. The second test registers the URL's media with
 * Robolectric's player shadow and starts playback by firing the surface callbacks. It then pauses
 * the screen and fires the player's buffering listener, checking that playback stays paused.
 */
package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.widget.VideoView;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Verification video (its playback): the papers page opens the uploaded video in the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void uploadedVideoPlaysFromTheStandIn() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        String url = "http://filecenter.mainsite.example/file/7/user_video.mp4";
        JsonObject res = new JsonObject();
        res.addProperty("video", url);
        // With a video already in rzRes, tapping paper 3 opens the player instead of the camera
        // screen.
        server.store().findUser("student01").add("rzRes", res);

        RzIndexActivity page = Robolectric.buildActivity(RzIndexActivity.class).setup().get();
        TestSupport.tapPaper(page, 3);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("video"));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        // The player's view holds the stand-in's link as the source it opens.
        Field source = VideoView.class.getDeclaredField("uri");
        source.setAccessible(true);
        assertEquals(url, String.valueOf(source.get(player.findViewById(R.id.videoView))));
    }

    @Test
    public void pausedVideoStaysPausedWhenMoreOfItBuffers() throws Exception {
        // The server runs, but no one is signed in, because the player is built straight from an
        // intent.
        TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://filecenter.mainsite.example/file/7/user_video.mp4";
        // Registers the stream with Robolectric's media player shadow so it can prepare: 60000 ms
        // long and prepared with 0 ms delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("video", url)).setup();
        VideoView view = screen.get().findViewById(R.id.videoView);
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(view.getHolder());
        }
        // Idling the main looper runs the posted prepare and start steps, so the view is playing
        // afterwards.
        ShadowLooper.idleMainLooper();
        assertTrue(view.isPlaying());

        // The screen goes to the background; the stream goes on buffering.
        screen.pause();
        // Reaches the view's private mediaPlayer and the platform player's listener field, so the
        // buffering update (80 percent) is delivered as the stream would deliver it, after the
        // pause.
        MediaPlayer player = ReflectionHelpers.getField(view, "mediaPlayer");
        MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
        buffering.onBufferingUpdate(player, 80);
        assertFalse(view.isPlaying());
    }
}
