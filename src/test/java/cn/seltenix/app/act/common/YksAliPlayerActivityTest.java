/*
 * Sends aliyunPlayer calls through the web page's yksapp bridge and checks the player screen they
 * start, or that no screen is started. It also drives that screen directly through a new intent
 * and through a replay after the end. setUp leaves a signed-in WebActivity and its bridge for
 * every test. Media lengths are registered with ShadowMediaPlayer before playing, so preparing
 * yields a known duration.
 */
package cn.seltenix.app.act.common;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.shop.act.TimeFormatter;
import cn.seltenix.app.widget.webview.JavascriptBridge;

import com.aliyun.player.AliPlayer;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Playing a video from a web page's aliyunPlayer call: a URL plays, a vid source ends in the player's error. */
@RunWith(RobolectricTestRunner.class)
public class YksAliPlayerActivityTest {

    private Application app;
    private JavascriptBridge bridge;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, WebActivity.class).putExtra("url", "https://tpl.mainsite.example/#/course");
        Activity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        bridge = (JavascriptBridge) shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getJavascriptInterface("yksapp");
    }

    /** The player screen that the page's call started, or null. */
    private YksAliPlayerActivity play(JsonObject params) {
        // Builds the message a page would send, with params nested as a JSON string rather than an
        // object. It then drains every started intent and keeps the last one for the player
        // screen, returning null when the call started none.
        JsonObject call = new JsonObject();
        call.addProperty("action", "aliyunPlayer");
        call.addProperty("params", params.toString());
        bridge.executeMethod(call.toString());
        Intent player = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (YksAliPlayerActivity.class.getName().equals(i.getComponent().getClassName())) {
                player = i;
            }
        }
        return player == null ? null : Robolectric.buildActivity(YksAliPlayerActivity.class, player).setup().get();
    }

    @Test
    public void urlPlaysWithItsTitleAndLength() throws Exception {
        String url = "https://video.example.com/v/intro.mp4";
        // Registering a 95000 ms length for this URL lets the player prepare it and report that
        // duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(95000, 0));
        JsonObject params = new JsonObject();
        params.addProperty("url", url);
        params.addProperty("title", "示范美术学院招生宣传片");
        YksAliPlayerActivity screen = play(params);

        assertEquals("示范美术学院招生宣传片", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertTrue(waitFor(() -> screen.playerState == 2 /* prepared */, 5000));
        screen.findViewById(R.id.playImg).performClick();
        assertTrue(waitFor(() -> screen.playerState == 3 /* started */, 5000));
        // The length label must read exactly what TimeFormatter gives for 95000 ms.
        assertEquals(TimeFormatter.formatTime(95000), ((TextView) screen.findViewById(R.id.totalSize)).getText().toString());
    }

    @Test
    public void vidSourceEndsInThePlayersErrorAndAHalfPairIsRefused() throws Exception {
        // An id together with a playAuth must open the player screen, which then reaches the error
        // state.
        JsonObject params = new JsonObject();
        params.addProperty("id", "vid-3301");
        params.addProperty("playAuth", "auth-3301");
        YksAliPlayerActivity screen = play(params);
        assertNotNull(screen);
        assertTrue(waitFor(() -> screen.playerState == 7 /* error */, 5000));

        // An id with no playAuth must start no player screen at all.
        JsonObject half = new JsonObject();
        half.addProperty("id", "vid-3302");
        assertNull(play(half));
    }

    @Test
    public void aReusedPlayerPlaysTheNewIntentsVideo() throws Exception {
        String first = "https://video.example.com/v/intro.mp4", second = "https://video.example.com/v/campus.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(95000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The screen is built directly from an intent rather than through the bridge, so that the
        // same controller can later be given a new intent.
        ActivityController<YksAliPlayerActivity> page = Robolectric.buildActivity(YksAliPlayerActivity.class,
                new Intent(app, YksAliPlayerActivity.class).putExtra("url", first).putExtra("title", "招生宣传片")).setup();
        YksAliPlayerActivity screen = page.get();
        // The window shows the surface, as it does once the screen is up.
        SurfaceHolder holder = screen.surfaceView.getHolder();
        // The surface is created by calling surfaceCreated on every callback registered on the
        // view's holder.
        for (SurfaceHolder.Callback cb : shadowOf(screen.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        AliPlayer old = screen.player;
        assertTrue(waitFor(() -> screen.playerState == 2 /* prepared */, 5000));
        // The new intent is delivered between pause and resume, the order a running screen
        // receives it in.
        page.pause().newIntent(new Intent(app, YksAliPlayerActivity.class).putExtra("url", second).putExtra("title", "校园风光")).resume();
        // The old stand-in player's MediaPlayer (mp) is dropped on release; the new one draws on the existing surface.
        assertNull(ReflectionHelpers.getField(old, "mp"));
        // The new player must draw on the same holder, since no new surfaceCreated call follows
        // the new intent.
        assertSame(holder, ReflectionHelpers.getField(screen.player, "display"));
        assertEquals("校园风光", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The duration of 30000 ms registered for the second URL shows that the new source was
        // prepared.
        assertTrue(waitFor(() -> screen.player.getDuration() == 30000, 5000));
        screen.findViewById(R.id.playImg).performClick();
        assertEquals(TimeFormatter.formatTime(30000), ((TextView) screen.findViewById(R.id.totalSize)).getText().toString());
    }

    @Test
    public void replayAfterTheEndShowsTheVideosLength() throws Exception {
        String url = "https://video.example.com/v/short.mp4";
        // A 2000 ms clip, so that advancing the clock by 3 s runs it past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        JsonObject params = new JsonObject();
        params.addProperty("url", url);
        YksAliPlayerActivity screen = play(params);
        assertTrue(waitFor(() -> screen.playerState == 2 /* prepared */, 5000));
        screen.findViewById(R.id.playImg).performClick();
        assertTrue(waitFor(() -> screen.playerState == 3 /* started */, 5000));
        // Advancing the main looper's clock by 3 s lets the player run past the 2000 ms length and
        // report completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(waitFor(() -> screen.playerState == 6 /* completed */, 5000));

        // Play again: the source is prepared anew, and its length shows once it is known.
        screen.findViewById(R.id.playImg).performClick();
        assertTrue(waitFor(() -> screen.playerState == 3 /* started */, 5000));
        // The seek bar's maximum is the length in milliseconds, so it must be 2000 after replay.
        assertEquals(2000, screen.seekBar.getMax());
        assertEquals(TimeFormatter.formatTime(2000), ((TextView) screen.findViewById(R.id.totalSize)).getText().toString());
    }
}
