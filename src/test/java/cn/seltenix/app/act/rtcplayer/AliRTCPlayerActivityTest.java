/*
 * Opens a WebActivity on a live-exam URL, takes its yksapp_video bridge and sends it liveExam
 * calls, then builds the AliRTCPlayerActivity those calls start and watches the server's
 * liveQueues entries. The screen polls its queue; tests read each entry's polls counter and set
 * its status while holding the store's lock, because the server answers on other threads. The
 * tests check how the screen ends: on an ended status, on the back button, on missing room data
 * and on a new intent for another exam. They also check that a repeated intent keeps a single
 * polling loop and that a destroyed screen stops polling.
 */
package cn.seltenix.app.act.rtcplayer;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.model.alirtc.RTCAuthInfo;
import cn.seltenix.app.widget.webview.VideoJsBridge;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The online video exam, as the exam page asks for it: the RTC stand-in fails to join, so no exam service
 * starts; the screen polls the stand-in's queue until the examiner ends it, then closes with the queue's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AliRTCPlayerActivityTest {

    /**
     * Set fresh by setUp for each test: the server, the application and the exam page's video
     * bridge.
     */
    private StubServer server;
    private Application app;
    private VideoJsBridge bridge;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        // Camera, microphone and storage are granted before any exam starts, so every test runs
        // the screen with these permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The URL does not need to be served; only the bridge the page registers on its WebView is
        // used.
        Intent open = new Intent(app, WebActivity.class).putExtra("url", "https://tpl.mainsite.example/#/liveExam");
        Activity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        bridge = (VideoJsBridge) shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getJavascriptInterface("yksapp_video");
    }

    /**
     * Builds the message a page sends: action liveExam, with params as a JSON string rather than
     * an object, holding queueId, orientation and, when withData is set, the room data. For
     * example, liveExam("q801", "20001", true) gives channel room-q801 and token token-q801.
     */
    private static String liveExam(String queueId, String schoolId, boolean withData) {
        JsonObject data = new JsonObject();
        data.addProperty("appid", "app1");
        data.addProperty("channel", "room-" + queueId);
        data.addProperty("userid", "10001_0");
        data.addProperty("token", "token-" + queueId);
        data.addProperty("queueId", queueId);
        data.addProperty("xueXiaoID", schoolId);
        JsonObject turn = new JsonObject();
        turn.addProperty("username", "10001");
        data.add("turn", turn);
        JsonObject params = new JsonObject();
        params.addProperty("queueId", queueId);
        params.addProperty("orientation", "portrait");
        // Without data the params carry only queueId and orientation, which is the case the bridge
        // refuses.
        if (withData) {
            params.add("data", data);
        }
        JsonObject call = new JsonObject();
        call.addProperty("action", "liveExam");
        call.addProperty("params", params.toString());
        return call.toString();
    }

    @Test
    public void examPollsTheQueueUntilTheExaminerEndsIt() throws Exception {
        bridge.executeMethod(liveExam("q801", "20001", true));
        Intent exam = null;
        // peek waits without taking anything off the queue; the loop then drains every start and
        // keeps the last exam intent, so other screens started along the way are skipped.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (AliRTCPlayerActivity.class.getName().equals(i.getComponent().getClassName())) {
                exam = i;
            }
        }
        assertNotNull(exam);
        AliRTCPlayerActivity screen = Robolectric.buildActivity(AliRTCPlayerActivity.class, exam).setup().get();
        // These tests take liveQueues entry 0 as q801's queue and entry 1 as q802's; the object
        // read here is the one the server updates.
        JsonObject queue = server.store().list("liveQueues").get(0).getAsJsonObject();
        assertTrue(waitFor(() -> {
            // The read takes the same store lock the tests use for writes; two polls show that the
            // loop repeats rather than polling once.
            synchronized (server.store()) {
                return queue.has("polls") && queue.get("polls").getAsInt() >= 2;
            }
        }, 8000));
        // Joining failed: the exam's foreground service never started, and the screen waits.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(!screen.isFinishing());

        synchronized (server.store()) {
            // Setting status 2 marks the queue as ended; the next poll sees it, and the screen
            // finishes with result status -1, the queueId and the ended message.
            queue.addProperty("status", "2");
        }
        assertTrue(waitFor(screen::isFinishing, 8000));
        assertEquals("-1", shadowOf(screen).getResultIntent().getStringExtra("status"));
        assertEquals("q801", shadowOf(screen).getResultIntent().getStringExtra("queueId"));
        assertEquals("本场视频考试已结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonLeavesTheExamAndEndsItsQueue() throws Exception {
        bridge.executeMethod(liveExam("q801", "20001", true));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        // Here the first started activity is taken as the exam screen without filtering by class.
        Intent exam = shadowOf(app).getNextStartedActivity();
        AliRTCPlayerActivity screen = Robolectric.buildActivity(AliRTCPlayerActivity.class, exam).setup().get();
        JsonObject queue = server.store().list("liveQueues").get(0).getAsJsonObject();

        // Back ends the queue on the server, so its status reads 2 under the lock once the screen
        // has finished.
        screen.findViewById(R.id.btn_back).performClick();
        // The queue is ended on the stand-in and the screen closes with it, whichever answer comes first.
        assertTrue(waitFor(screen::isFinishing, 8000));
        assertEquals("q801", shadowOf(screen).getResultIntent().getStringExtra("queueId"));
        synchronized (server.store()) {
            assertEquals("2", queue.get("status").getAsString());
        }
    }

    @Test
    public void examWithoutItsRoomDataIsRefusedWithTheBridgesMessage() throws Exception {
        // Without room data the bridge shows its parameter message, and the null next start shows
        // that no exam screen was queued.
        bridge.executeMethod(liveExam("q801", "20001", false));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("参数不正确"), 5000));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void authInfoWithoutRoomDataClosesTheScreenWithoutJoining() throws Exception {
        // An auth info that holds only a queueId, with no room data, makes the screen finish
        // during setup, before any join.
        RTCAuthInfo auth = new RTCAuthInfo();
        auth.setQueueId("q801");
        Intent open = new Intent(app, AliRTCPlayerActivity.class).putExtra("authInfo", auth);
        AliRTCPlayerActivity screen = Robolectric.buildActivity(AliRTCPlayerActivity.class, open).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theExamsNotificationTappedDuringTheExamKeepsOnePollingLoop() throws Exception {
        bridge.executeMethod(liveExam("q801", "20001", true));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent exam = shadowOf(app).getNextStartedActivity();
        ActivityController<AliRTCPlayerActivity> page = Robolectric.buildActivity(AliRTCPlayerActivity.class, exam).setup();
        JsonObject queue = server.store().list("liveQueues").get(0).getAsJsonObject();
        // Reads the server's poll counter for the queue, which is 0 until the first poll arrives.
        IntSupplier polls = () -> {
            synchronized (server.store()) {
                return queue.has("polls") ? queue.get("polls").getAsInt() : 0;
            }
        };
        assertTrue(waitFor(() -> polls.getAsInt() >= 2, 8000));
        // Half of the queue's 1 s interval on, the last answer is in and the next poll waits.
        long between = SystemClock.uptimeMillis() + 500;
        assertTrue(waitFor(() -> SystemClock.uptimeMillis() >= between, 8000));
        // before is taken halfway between polls, so the counting window starts away from a poll
        // boundary.
        int before = polls.getAsInt();
        // The exam notification's intent, as a tap on it brings the running screen back.
        page.pause().newIntent(new Intent(app, AliRTCPlayerActivity.class).putExtras(exam.getExtras())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).resume();
        // The 30 s given to waitFor is only an upper bound; it returns as soon as uptime passes
        // the end mark.
        long end = SystemClock.uptimeMillis() + 4500;
        assertTrue(waitFor(() -> SystemClock.uptimeMillis() >= end, 30000));
        // One loop: the new intent's poll and one a second after it, so at most 5 in these 4.5 s (two loops: 9).
        int polled = polls.getAsInt() - before;
        // The bound of 5 allows one loop's polls plus timing slack, but fails when two loops poll
        // side by side.
        assertTrue("polls in 4.5 s: " + polled, polled <= 5);
    }

    @Test
    public void aNewIntentForAnotherExamPollsThatExamsQueue() throws Exception {
        // Entry 0 (q801) is set to status 1 and entry 1 (q802) to 2, so only the second exam is
        // ended; a screen still polling q801 would never finish.
        synchronized (server.store()) {
            server.store().list("liveQueues").get(0).getAsJsonObject().addProperty("status", "1");
            server.store().list("liveQueues").get(1).getAsJsonObject().addProperty("status", "2");
        }
        bridge.executeMethod(liveExam("q801", "20001", true));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        ActivityController<AliRTCPlayerActivity> page = Robolectric.buildActivity(AliRTCPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        AliRTCPlayerActivity screen = page.get();
        // The second exam (q802), which its examiner has already ended, comes to the running screen.
        bridge.executeMethod(liveExam("q802", "20002", true));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent second = shadowOf(app).getNextStartedActivity();
        // The running screen gets q802's extras as a SINGLE_TOP new intent; finishing with queueId
        // q802 and the examiner's message shows it switched to that queue.
        page.pause().newIntent(new Intent(app, AliRTCPlayerActivity.class).putExtras(second.getExtras())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).resume();
        assertTrue(waitFor(screen::isFinishing, 8000));
        assertEquals("q802", shadowOf(screen).getResultIntent().getStringExtra("queueId"));
        assertEquals("考官已结束本场考试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScreenDestroyedWithoutFinishingPollsNoMore() throws Exception {
        // Status 1 keeps the queue open, so only the destroy can stop the polling.
        synchronized (server.store()) {
            server.store().list("liveQueues").get(0).getAsJsonObject().addProperty("status", "1");
        }
        bridge.executeMethod(liveExam("q801", "20001", true));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        ActivityController<AliRTCPlayerActivity> page = Robolectric.buildActivity(AliRTCPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        JsonObject queue = server.store().list("liveQueues").get(0).getAsJsonObject();
        IntSupplier polls = () -> {
            synchronized (server.store()) {
                return queue.has("polls") ? queue.get("polls").getAsInt() : 0;
            }
        };
        int start = polls.getAsInt();
        // Waits for at least one poll past the starting count, so the loop is known to be running.
        assertTrue(waitFor(() -> polls.getAsInt() > start, 8000));
        // The poll's answer is in and has set the next poll a second on; no poll is on its way.
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idle();
        int before = polls.getAsInt();
        // Android reclaims the screen in the background without finishing it.
        page.pause().stop().destroy();
        // The screen must not be finishing, so any stop in polling comes from the destroy alone
        // and not from a finish path.
        assertTrue(!page.get().isFinishing());
        // idleFor moves the main looper's clock on three seconds, past several 1 s poll intervals;
        // after settle, the count must still equal before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.settle();
        assertEquals(before, polls.getAsInt());
    }
}
