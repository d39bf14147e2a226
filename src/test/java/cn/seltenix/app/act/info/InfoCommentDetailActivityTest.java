/*
 * Opens article 301 for a signed-in reader and finds the comment with ID 1 in the article's list.
 * A tap on a reply under it starts the comment screen, built from the first matching Intent. There
 * the comment's header row must show its reply count, and an empty send must be refused with a
 * toast. A real reply must raise the count and be stored as the last infoComments entry, with
 * pCommentID 1.
 */
package cn.seltenix.app.act.info;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A reply under an article's comment opens the comment with its replies, where the reader replies too. */
@RunWith(RobolectricTestRunner.class)
public class InfoCommentDetailActivityTest {

    @Test
    public void replyUnderACommentOpensTheCommentWhereTheReaderReplies() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        Intent article = new Intent(app, InfoDetailActivity.class).putExtra("infoID", 301L);
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, article).setup().get();
        ListView list = detail.findViewById(R.id.listView);
        // A one-element array lets the polling lambda record the index it finds, since a lambda
        // cannot assign a local variable.
        int[] at = {-1};
        assertTrue(waitFor(() -> {
            ListAdapter adapter = list.getAdapter();
            // The adapter is null until data arrives, so the loop is skipped until then. It keeps
            // the last matching index, so a later row with the same ID would win.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof InfoCommentItem && ((InfoCommentItem) adapter.getItem(i)).getCommentID() == 1L) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }, 8000));
        // getView builds a fresh row for that index without scrolling the list to it.
        View row = list.getAdapter().getView(at[0], null, list);
        assertTrue(texts(row).contains("报名材料清单在招生简章里有写"));
        // replyContent1 is taken as the first reply under the comment, and its click starts the
        // comment screen.
        row.findViewById(R.id.replyContent1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // Screens started earlier are still queued, so Intents are dropped until the comment
        // screen's one comes up.
        while (!InfoCommentDetailActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedActivity();
        }

        InfoCommentDetailActivity comment = Robolectric.buildActivity(InfoCommentDetailActivity.class, open).setup().get();
        View page = comment.getWindow().getDecorView();
        ListView replies = comment.findViewById(R.id.listView);
        // The comment header is read at index 1, not 0, so the list must hold more than one item.
        assertTrue(waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() > 1, 8000));
        View header = replies.getAdapter().getView(1, null, replies);
        assertTrue(texts(header).toString(), texts(header).contains("去年也是这个时间报名的，提前准备好材料") && texts(header).contains("回复(1)"));

        // replyContentBtn opens the input. The send that follows with an empty box must be refused
        // with the toast.
        comment.onClick(comment.findViewById(R.id.replyContentBtn));
        comment.onClick(comment.findViewById(R.id.sendBtn));
        assertEquals("评论内容不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.replyContent)).setText("谢谢，我去看看");
        comment.onClick(comment.findViewById(R.id.sendBtn));
        // The count going from 回复(1) to 回复(2) shows that the reply was accepted and the header row
        // was rebuilt.
        assertTrue(waitFor(() -> texts(replies.getAdapter().getView(1, null, replies)).contains("回复(2)"), 8000));
        JsonArray stored = server.store().list("infoComments");
        JsonObject reply;
        // The last stored comment is read under the array's own lock, because the server appends
        // to it from its own thread.
        synchronized (stored) {
            reply = stored.get(stored.size() - 1).getAsJsonObject();
        }
        assertEquals("谢谢，我去看看", reply.get("content").getAsString());
        assertEquals(1L, reply.get("pCommentID").getAsLong());
        assertNotNull(page);
    }
}
