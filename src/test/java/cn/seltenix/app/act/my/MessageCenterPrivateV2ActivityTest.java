/*
 * Exercises the private-message screens against a StubServer that is started, and signed in as
 * student01, before each test. The first test opens the private tab from the message centre and
 * checks two things: IM logs in with the user id and token the server stored under imAccounts, and
 * the app's logout logs IM out again. The second drives recent contacts, chat sends and the
 * read-all and clear menu items; the third taps a MiPush notification. Started activities come
 * from the application's Robolectric shadow, which hands each Intent out once, so every helper
 * that drains it empties the queue for later checks.
 */
package cn.seltenix.app.act.my;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.YksActivity;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.nim.CommonMiPushMessageReceiver;
import cn.seltenix.app.nim.NimLoginManager;
import cn.seltenix.stubserver.StubServer;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Private messages over the IM stand-in: the IM sign-in with the backend's account and token, the recent
 * contacts and a P2P chat, a tapped mix push.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterPrivateV2ActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }

    /**
     * Drains the application's queue of started activities in start order. Afterwards the queue is
     * empty, so each call sees only the intents started since the previous drain.
     */
    private List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            all.add(i);
        }
        return all;
    }

    /**
     * True when any intent targets the given activity by exact class name; intents without a
     * component are skipped.
     */
    private static boolean opens(List<Intent> intents, Class<?> screen) {
        for (Intent i : intents) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The chat with the account, among the screens started since the last look; null when none. */
    private Intent chatStarted(String account) {
        // The whole queue is drained by started() before matching, so the intents that do not
        // match are gone for later calls as well.
        for (Intent i : started()) {
            if (i.getComponent() != null && P2PMessageActivity.class.getName().equals(i.getComponent().getClassName())
                    && account.equals(i.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT))) {
                return i;
            }
        }
        return null;
    }

    private String issuedToken() {
        // Reads the store while holding its monitor. Returns the token of the imAccounts entry
        // whose userId is 10001, the id the first test expects IM to store, or null when no entry
        // matches.
        synchronized (server.store()) {
            for (com.google.gson.JsonElement e : server.store().list("imAccounts")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == 10001) {
                    return e.getAsJsonObject().get("token").getAsString();
                }
            }
            return null;
        }
    }

    @Test
    public void privateMessagesSignInToImWithTheBackendsTokenAndSignOutWithTheApp() throws Exception {
        MyMessageCenterActivity centre = Robolectric.buildActivity(MyMessageCenterActivity.class).setup().get();
        // Tapping the header's right area is what opens the private messages; the IM login that
        // follows runs asynchronously, hence the waits with an 8 second ceiling.
        centre.onClick(centre.findViewById(R.id.right_layout));
        assertTrue(waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED, 8000));
        assertTrue(waitFor(() -> opens(started(), MessageCenterPrivateV2Activity.class), 8000));
        assertEquals("10001", NimLoginManager.getStoredUserId());
        // The stored token must equal the one the server issued for user 10001, so the client
        // logged in with the backend's token.
        assertEquals(issuedToken(), NimLoginManager.getStoredToken());

        UserSession.logout();
        // Checked without waiting: logout must bring the IM status back to UNLOGIN before it
        // returns.
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void recentContactsShowUnreadCountsAndAMessageSentMovesItsContactToTheTop() throws Exception {
        // the screen signs in to IM as it shows
        MessageCenterPrivateV2Activity privates = Robolectric.buildActivity(MessageCenterPrivateV2Activity.class).setup().get();
        // The stored IM user id appearing marks the screen's IM login as done before the chat link
        // is followed.
        assertTrue(waitFor(() -> "10001".equals(NimLoginManager.getStoredUserId()), 8000));
        // a chat link (as a user's page or a message sends) opens the chat with that user
        Robolectric.buildActivity(YksActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("yks://chat?userID=10002"))).setup();
        assertTrue(waitFor(() -> chatStarted("10002") != null, 8000));

        View list = privates.recentContactsFragment.getView();
        // Each contact contributes its name, its last message and its unread count, in list order;
        // the first contact has 2 unread and the second has 1.
        assertTrue(waitFor(() -> texts(list).equals(List.of("色彩达人", "我也是，周末一起去画室吧", "2",
                "王老师", "你的速写作业已批改，注意构图", "1")), 8000));

        ((ListView) list).performItemClick(null, 1, 1);
        // Position 1 is the second row, which the next line shows is account 10003; this intent is
        // read from the activity's own shadow, not the application's.
        Intent chat = shadowOf(privates).getNextStartedActivity();
        assertEquals("10003", chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        P2PMessageActivity session = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();
        View root = session.findViewById(android.R.id.content);
        findEdit(root).setText("收到，谢谢老师");
        withText(root, "发送").performClick();
        // Sent messages render as nickname, colon, text, and the earlier incoming message must
        // still show beside the new one.
        assertTrue(waitFor(() -> texts(root).contains("小画家: 收到，谢谢老师"), 8000));
        assertTrue(texts(root).contains("王老师: 你的速写作业已批改，注意构图"));

        // refreshList is called by hand because the fragment is not resumed again here. Afterwards
        // the contact just written to moves first, and its unread count is gone, leaving it only
        // two texts.
        privates.recentContactsFragment.refreshList();
        assertTrue(waitFor(() -> texts(list).equals(List.of("王老师", "收到，谢谢老师",
                "色彩达人", "我也是，周末一起去画室吧", "2")), 8000));

        // a user who never opened IM has an account too (the backend gave every user one): the message goes
        Robolectric.buildActivity(YksActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("yks://chat?userID=10004"))).setup();
        // A one-element array lets the lambda keep the matching intent, because locals captured by
        // a lambda must be effectively final.
        Intent[] professorChat = new Intent[1];
        assertTrue(waitFor(() -> (professorChat[0] = chatStarted("10004")) != null, 8000));
        View professorRoot = Robolectric.buildActivity(P2PMessageActivity.class, professorChat[0]).setup().get().findViewById(android.R.id.content);
        findEdit(professorRoot).setText("陈教授您好，想请教色彩问题");
        withText(professorRoot, "发送").performClick();
        assertTrue(waitFor(() -> texts(professorRoot).contains("小画家: 陈教授您好，想请教色彩问题"), 8000));
        // The input box must be empty after a send succeeds.
        assertEquals("", findEdit(professorRoot).getText().toString());
        privates.recentContactsFragment.refreshList();
        // The texts are joined with "|" so only the leading rows are tested: the new conversation
        // first, then the contact that was on top before.
        assertTrue(waitFor(() -> String.join("|", texts(list)).startsWith("陈教授|陈教授您好，想请教色彩问题|王老师"), 8000));

        // the menu's 全部已读 clears the unread counts, 清空消息 the conversations
        TestSupport.menu(privates, "全部已读");
        privates.recentContactsFragment.refreshList();
        // After read-all the contact is still listed, but no count of 2 appears anywhere in the
        // list.
        assertTrue(waitFor(() -> texts(list).contains("色彩达人") && !texts(list).contains("2"), 8000));
        TestSupport.menu(privates, "清空消息");
        privates.recentContactsFragment.refreshList();
        assertTrue(waitFor(() -> texts(list).isEmpty(), 8000));
    }

    @Test
    public void aTappedImPushFromXiaomiOpensThePrivateMessages() {
        MiPushMessage message = new MiPushMessage();
        // The MiPushMessage is empty, so opening the private messages cannot depend on any
        // payload.
        new CommonMiPushMessageReceiver().onNotificationMessageClicked(app, message);
        assertTrue(opens(started(), MessageCenterPrivateV2Activity.class));
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none; the chat tests rely on the message input being the first one.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
