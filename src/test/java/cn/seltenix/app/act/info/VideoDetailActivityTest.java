/*
 * A Robolectric test that routes the video item link from a home screen already sent to the
 * background. It drains the started intents until the video page's intent appears, builds the page
 * from that intent and checks for the page's title text. The loop assumes that intent is queued;
 * an empty queue yields null and the test fails with a NullPointerException.
 */
package cn.seltenix.app.act.info;

import static cn.seltenix.app.TestSupport.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.utils.YksLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video item page (yks://page?name=info.VideoDetail), which shows its title only. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void videoItemLinkOpensThePageWithItsTitle() throws Exception {
        TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        // Home is paused and stopped before routing so that the link starts its screen from a
        // backgrounded app, as it would on a device.
        Robolectric.buildActivity(IndexActivity.class).setup().pause().stop();
        YksLinkRouter.handleYksLink("yks://page?name=info.VideoDetail");
        Intent open = shadowOf(app).getNextStartedActivity();
        while (!VideoDetailActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        assertTrue(texts(video.getWindow().getDecorView()).contains("视频播放详情页面"));
    }
}
