/*
 * Push handling is driven by feeding JSON payloads straight into
 * GetuiIntentService.onReceiveMessageData while a "student01" session is active. The tests then
 * read the home screen's unread badge, the posted notification and the screen its tap starts, and
 * poll the server store for a confirmation. A second test launches GetuiReceiveActivity with and
 * without a "stringType" extra and reads the screens it starts. setUp starts the server and signs
 * in before each test, so every screen and service here is built for a signed-in user.
 */
package cn.seltenix.app.service;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.GetuiReceiveActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.other.SysMsgDetailActivity;
import cn.seltenix.stubserver.StubServer;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push reaches the signed-in app through the Getui service, shows or opens its screen and is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class GetuiPushTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        // Sign-in runs before any activity or service is built, so each one starts with the
        // session already present.
        TestSupport.signIn(server, "student01");
    }

    /**
     * Encodes the JSON as UTF-8 so the Chinese text survives, and wraps it with fixed task and
     * message ids as the service's only input.
     */
    private static void push(GetuiIntentService service, String json) {
        byte[] payload = json.getBytes(StandardCharsets.UTF_8);
        service.onReceiveMessageData(service, new GTTransmitMessage(null, "task-1", "gt-1", payload));
        // Runs the work the service posted to the main thread, so the badge and notification exist
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushShowsItsNotificationRaisesTheUnreadCountAndItsTapOpensAndConfirmsTheMessage() throws Exception {
        // The home screen is built first so that its badge view already exists when the first push
        // arrives.
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();

        push(service, "{\"id\":\"q-77\",\"url\":\"yks://questionMsg\",\"m\":\"你的提问有了新回答\"}");
        TextView unread = home.findViewById(R.id.unReadNum);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());

        push(service, "{\"id\":\"m-901\",\"url\":\"yks://text\",\"m\":\"明日起开放考点查询\",\"c\":\"notice\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Takes the last entry of the manager's list, which the test expects to belong to the
        // second push rather than the first.
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("明日起开放考点查询", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent reads the intent wrapped by the PendingIntent without sending it, so the
        // detail screen can be built from it by hand.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SysMsgDetailActivity.class.getName(), tap.getComponent().getClassName());
        SysMsgDetailActivity detail = Robolectric.buildActivity(SysMsgDetailActivity.class, tap).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("明日起开放考点查询"));
        // The confirmation arrives asynchronously, so it is polled for up to 5000 ms; the list is
        // read while holding the store's own monitor, the same object any writer locking the store
        // would hold.
        assertTrue(waitFor(() -> {
            synchronized (server.store()) {
                return server.store().list("pushConfirms").toString().contains("m-901");
            }
        }, 5000));
    }

    // A tapped offline notification comes back through GetuiReceiveActivity
    @Test
    public void offlinePushOpenedThroughTheReceiveScreenOpensItsMessageAndABlankOneGoesHome() throws Exception {
        Intent intent = new Intent(app, GetuiReceiveActivity.class)
                .putExtra("stringType", "{\"id\":\"m-902\",\"url\":\"yks://text\",\"m\":\"成绩已公布\"}");
        // setup() runs the whole create-to-resume sequence, and the screen is expected to route
        // the payload and finish itself within it.
        GetuiReceiveActivity receive = Robolectric.buildActivity(GetuiReceiveActivity.class, intent).setup().get();
        assertTrue(receive.isFinishing());
        assertTrue(started().contains(SysMsgDetailActivity.class.getName()));

        // No extra at all; the earlier call to started() already drained the first launch's
        // entries, so only this launch's starts are compared.
        Robolectric.buildActivity(GetuiReceiveActivity.class, new Intent(app, GetuiReceiveActivity.class)).setup();
        // The set collapses duplicates, so this passes as long as IndexActivity is the only screen
        // started, however many times.
        assertEquals(Set.of(IndexActivity.class.getName()), new HashSet<>(started()));
    }

    /** The screens started since the last call. */
    private List<String> started() {
        // Drains the application's queue of started activities; each entry is consumed, so a later
        // call sees only screens started after this one.
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }
}
