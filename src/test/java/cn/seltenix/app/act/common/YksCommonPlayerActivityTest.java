/*
 * Opens the common player from a web page's player call through the yksapp bridge and checks its
 * VideoView. It also checks that an empty address closes the screen with a toast, and that a new
 * intent switches the address. play() sets up the server, sign-in, web page and call, then builds
 * the player screen from the intent the call queued.
 */
package cn.seltenix.app.act.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.widget.webview.JavascriptBridge;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Playing a video from a web page's player call, in the GSY player; an empty address is refused. */
@RunWith(RobolectricTestRunner.class)
public class YksCommonPlayerActivityTest {

    /**
     * Drains every started intent and keeps the last one for the player screen. It builds that
     * screen without first checking that one was started.
     */
    private YksCommonPlayerActivity play(String url) throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, WebActivity.class).putExtra("url", "https://tpl.mainsite.example/#/school");
        Activity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        JavascriptBridge bridge = (JavascriptBridge) shadowOf((android.webkit.WebView) page.findViewById(R.id.webview))
                .getJavascriptInterface("yksapp");
        JsonObject params = new JsonObject();
        params.addProperty("url", url);
        params.addProperty("title", "校园风光");
        JsonObject call = new JsonObject();
        call.addProperty("action", "player");
        call.addProperty("params", params.toString());
        bridge.executeMethod(call.toString());
        Intent player = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (YksCommonPlayerActivity.class.getName().equals(i.getComponent().getClassName())) {
                player = i;
            }
        }
        return Robolectric.buildActivity(YksCommonPlayerActivity.class, player).setup().get();
    }

    @Test
    public void pageVideoPlaysWhenThePlayButtonIsTapped() throws Exception {
        String url = "https://video.example.com/v/campus.mp4";
        YksCommonPlayerActivity screen = play(url);
        ViewGroup player = screen.findViewById(R.id.videoPlayer);
        // The player's first child is taken as the VideoView and its second as the play button,
        // following the layout's child order.
        VideoView video = (VideoView) player.getChildAt(0);
        View playButton = player.getChildAt(1);
        playButton.performClick();
        // The VideoView must hold the address that was passed in the call's params and be playing
        // after the tap.
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void emptyAddressClosesWithTheScreensMessage() throws Exception {
        // An empty address must finish the screen during setup and show the screen's toast.
        YksCommonPlayerActivity screen = play("");
        assertTrue(screen.isFinishing());
        assertEquals("播放地址为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReusedPlayerPlaysTheNewIntentsAddress() throws Exception {
        // The screen is built directly with the first address, so no web page is involved here.
        TestSupport.signIn(TestSupport.start(), "student01");
        Application app = RuntimeEnvironment.getApplication();
        String second = "https://video.example.com/v/library.mp4";
        ActivityController<YksCommonPlayerActivity> page = Robolectric.buildActivity(YksCommonPlayerActivity.class,
                new Intent(app, YksCommonPlayerActivity.class).putExtra("url", "https://video.example.com/v/campus.mp4")).setup();
        // The second address arrives by newIntent between pause and resume, and the play tap must
        // then load that address, not the first one.
        page.pause().newIntent(new Intent(app, YksCommonPlayerActivity.class).putExtra("url", second)).resume();
        ViewGroup player = page.get().findViewById(R.id.videoPlayer);
        VideoView video = (VideoView) player.getChildAt(0);
        player.getChildAt(1).performClick();
        assertEquals(second, shadowOf(video).getVideoURIString());
    }
}
