/*
 * Robolectric tests of private letters and reply messages against the stub server, with student01
 * signed in before each test. They cover clearing a selected conversation (refused when none is
 * selected), marking a reply read and deleting one, and sending a letter that then heads its
 * conversation row. They also cover a letter that the server refuses after the conversation failed
 * to load. The helpers read the stub server's store lists while holding a lock. The last test
 * swaps two routes through reflection and restores them in finally.
 */
package cn.seltenix.app.act.my;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.Envelope;
import cn.seltenix.stubserver.Reply;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The pre-IM private letters: the conversation list and its two-step clear.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterPrivateActivityTest {

    /**
     * Set fresh in setUp for each test; marks and sent read its store.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
    }

    @Test
    public void conversationsListAndASelectedOneIsCleared() throws Exception {
        Intent started = TestSupport.linkStarts("yks://page?name=my.MessageCenterPrivate");
        MessageCenterPrivateActivity letters = Robolectric.buildActivity(MessageCenterPrivateActivity.class, started)
                .setup().get();
        ListView list = letters.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("色彩达人") && texts(list).contains("你好，请问你报了哪些学校？"), 8000));

        View clear = letters.findViewById(R.id.right_layout);
        // The first click on the clear view switches the list into selection mode, so the second
        // click, made with nothing checked, is the one refused.
        letters.onClick(clear);
        // Clearing with nothing selected is refused with the screen's own message.
        letters.onClick(clear);
        assertEquals("请选中要清除的消息", ShadowToast.getTextOfLatestToast());

        // getChildAt counts laid-out children including headers, so skipping getHeaderViewsCount
        // gives the first conversation row.
        View firstRow = list.getChildAt(list.getHeaderViewsCount());
        ((CheckBox) firstRow.findViewById(R.id.checkBox)).setChecked(true);
        letters.onClick(clear);
        // The clear is stored as one record in "letters" whose linkUserID is 10003, the user of
        // the checked conversation.
        assertTrue(waitFor(() -> server.store().list("letters").size() == 1, 8000));
        assertEquals("10003", server.store().list("letters").get(0).getAsJsonObject().get("linkUserID").getAsString());
        // After the clear, the list reloads without the cleared conversation and keeps the other
        // one.
        assertTrue(waitFor(() -> !texts(list).contains("色彩达人") && texts(list).contains("王老师"), 8000));
    }

    /** How many of the user's messages the stand-in keeps in a list of marks (messageReads, messageDeletes). */
    private int marks(String list) {
        // Reads the list's size while holding the store's monitor, since the server thread may be
        // writing to it.
        synchronized (server.store()) {
            return server.store().list(list).size();
        }
    }

    /**
     * True once the stub server has stored a letter with exactly this content addressed to user
     * 10003.
     */
    private boolean sent(String text) {
        // The scan runs under the list's monitor, so the list cannot change while it is being
        // iterated.
        synchronized (server.store().list("letterMessages")) {
            for (JsonElement e : server.store().list("letterMessages")) {
                if (text.equals(e.getAsJsonObject().get("messageContent").getAsString())
                        && "10003".equals(e.getAsJsonObject().get("toUserID").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void repliesAreOpenedAndClearedAndALetterIsSentInItsConversation() throws Exception {
        MsgReplyActivity replies = Robolectric.buildActivity(MsgReplyActivity.class,
                TestSupport.linkStarts("yks://page?name=my.MsgReply")).setup().get();
        ListView list = replies.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("请问每天练多久？") && texts(list).contains("构图很稳，色调再统一些会更好"), 8000));
        // A tap marks the reply read and opens the post it answers.
        ((View) TestSupport.withText(list, "构图很稳，色调再统一些会更好").getParent()).performClick();
        assertTrue(waitFor(() -> marks("messageReads") == 1, 8000));

        replies.findViewById(R.id.rightView).performClick();
        // The checkboxes appear only after the right-hand button switches modes, so the test waits
        // for them to be shown before checking one.
        assertTrue(waitFor(() -> list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.checkBox).isShown(), 2000));
        ((CheckBox) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.checkBox)).setChecked(true);
        replies.findViewById(R.id.rightView).performClick();
        // One delete mark is stored, and the reloaded list drops the checked reply while keeping
        // the other.
        assertTrue(waitFor(() -> marks("messageDeletes") == 1, 8000));
        assertTrue(waitFor(() -> !texts(list).contains("请问每天练多久？") && texts(list).contains("构图很稳，色调再统一些会更好"), 8000));

        // userID is passed as a long extra; 10003 is the conversation the stub server holds
        // letters for.
        Intent chat = new Intent(replies, MyLetterDetailActivity.class).putExtra("userID", 10003L).putExtra("userName", "王老师");
        MyLetterDetailActivity letter = Robolectric.buildActivity(MyLetterDetailActivity.class, chat).setup().get();
        View letters = letter.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(letters).contains("明天一起去画室吗？"), 8000));
        ((EditText) letter.findViewById(R.id.replyContent)).setText("我报了中央美院");
        letter.findViewById(R.id.sendBtn).performClick();
        // The letter is checked on the server first, then in the rendered chat list.
        assertTrue(waitFor(() -> sent("我报了中央美院"), 8000));
        assertTrue(waitFor(() -> texts(letters).contains("我报了中央美院"), 8000));

        // The conversation row shows the letter just sent, dated today (a time only), under the user's one name.
        ListView rows = Robolectric.buildActivity(MessageCenterPrivateActivity.class,
                TestSupport.linkStarts("yks://page?name=my.MessageCenterPrivate")).setup().get().findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(rows).contains("我报了中央美院"), 8000));
        View row = TestSupport.withText(rows, "我报了中央美院");
        // The loop climbs from the message text to the ancestor that holds the time view, which is
        // the whole conversation row.
        while (row.findViewById(R.id.time) == null) {
            row = (View) row.getParent();
        }
        assertEquals("王老师", ((TextView) row.findViewById(R.id.name)).getText().toString());
        String time = ((TextView) row.findViewById(R.id.time)).getText().toString();
        // A letter sent today must show as two-digit hours and minutes; a full date would fail,
        // and the failure message is the actual text.
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLetterRefusedForItsWordsWhileTheConversationHasNotLoadedShowsAsNotSent() throws Exception {
        // routes is a private field of StubServer; reading it keeps the current handlers so
        // finally can put them back.
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        String load = "/api/m/auth/security/letterList.ws", send = "/api/m/auth/security/sendLetter.ws";
        StubServer.Route loads = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(load);
        StubServer.Route sends = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(send);
        // Both routes now reply with failure envelopes: loading gives a load error, and sending
        // gives a sensitive-content refusal.
        server.route(load, (req, store) -> Reply.json(Envelope.fail("my-010", "私信加载失败")));
        server.route(send, (req, store) -> Reply.json(Envelope.fail("hlq-base-002", "内容含敏感词")));
        try {
            Intent chat = new Intent(RuntimeEnvironment.getApplication(), MyLetterDetailActivity.class)
                    .putExtra("userID", 10003L).putExtra("userName", "王老师");
            MyLetterDetailActivity letter = Robolectric.buildActivity(MyLetterDetailActivity.class, chat).setup().get();
            // showing looks for a dialog whose window contains the load error text.
            assertTrue(waitFor(() -> TestSupport.showing(d -> texts(d.getWindow().getDecorView()).contains("私信加载失败")) != null, 8000));
            // The error dialog is dismissed with its confirm button before the letter is typed and
            // sent.
            TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

            EditText input = letter.findViewById(R.id.replyContent);
            input.setText("加我微信聊");
            letter.findViewById(R.id.sendBtn).performClick();
            View letters = letter.findViewById(R.id.listView);
            // The refused letter still appears in the list, marked as not sent, even though the
            // conversation never loaded.
            assertTrue(waitFor(() -> texts(letters).contains("加我微信聊") && texts(letters).contains("含敏感内容，未发送"), 8000));
            // The input box is cleared even when the send is refused.
            assertEquals("", input.getText().toString());
        } finally { // (the stand-in is shared by the checks)
            // Restoring the original handlers keeps later tests from seeing the failing routes.
            server.route(load, loads);
            server.route(send, sends);
        }
    }
}
