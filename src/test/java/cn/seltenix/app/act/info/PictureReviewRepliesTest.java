package cn.seltenix.app.act.info;

import static cn.seltenix.app.TestSupport.listed;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.act.info.PictureDetailActivityTest.open;
import static cn.seltenix.app.act.info.PictureDetailActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.groups.GroupsPostSubReplysActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A review's replies, from the picture post's page (yks://page?name=info.PictureDetail with the post in its "info"
 * extra): a reader answers a review, the answer shows under it, and tapping it opens the review's reply page
 * (GroupsPostSubReplysActivity) with the stand-in's replies.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureReviewRepliesTest {

    /** The list's row (a new view of it) that shows the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aReplyToAReviewShowsUnderItAndOpensTheReviewsReplies() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        PictureDetailActivity detail = open();
        // the bound phone that the login stores, which answering a review asks for (once a screen of this run is open)
        LoginInfoCache.saveBindPhone("13800000001");
        ListView list = detail.findViewById(R.id.listView);
        EditText box = detail.findViewById(R.id.replyContent);
        assertTrue(waitFor(() -> rows(list).contains("一组学员的素描头像写生"), 8000));
        box.setText("想看更多这样的组图");
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> row(list, "想看更多这样的组图") != null, 8000));

        row(list, "想看更多这样的组图").performClick();
        assertTrue(box.getHint().toString().startsWith("回复"));
        box.setText("我也想看");
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> row(list, "我也想看") != null, 8000));
        assertTrue(texts(row(list, "我也想看")).contains("想看更多这样的组图"));

        row(list, "我也想看").findViewById(R.id.replyContent1).performClick();
        Intent replies = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!GroupsPostSubReplysActivity.class.getName().equals(replies.getComponent().getClassName())) {
            replies = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        GroupsPostSubReplysActivity page = Robolectric.buildActivity(GroupsPostSubReplysActivity.class, replies).setup().get();
        ListView replyList = page.findViewById(R.id.listView);
        // the review's row shows its day between its text and its replies' count
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(waitFor(() -> rows(replyList).contains("想看更多这样的组图, " + today + ", 回复(1)") && rows(replyList).contains("我也想看"), 8000));
    }

    // A review's link (yks://postSubReply?reviewID=N) opens its replies, the page takes one, and its writer
    // deletes it
    @Test
    public void aReviewsLinkOpensItsRepliesAndTakesOne() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        GroupsPostSubReplysActivity page = TestSupport.openLink(GroupsPostSubReplysActivity.class, "yks://postSubReply?reviewID=1");
        ListView replyList = page.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows(replyList).contains("色彩练习讲得很细，收藏了"), 8000));
        ((EditText) page.findViewById(R.id.replyContent)).setText("同感，讲得很清楚");
        page.onClick(page.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> rows(replyList).contains("同感，讲得很清楚"), 8000));

        // the user's own reply goes: long press → 删除, with no network dialog
        TestSupport.withText(row(replyList, "同感，讲得很清楚"), "同感，讲得很清楚").performLongClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("删除", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> !rows(replyList).contains("同感，讲得很清楚"), 8000));
        assertTrue(rows(replyList).contains("色彩练习讲得很细，收藏了"));
        assertFalse(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前网络不太稳定哦~"));
    }

    // the page's 评论(n) counts the reviews that it lists, and one more after one more is stored
    @Test
    public void thePicturePostCountsTheReviewsItLists() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        PictureDetailActivity detail = open();
        LoginInfoCache.saveBindPhone("13800000001");
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> listed(list) >= 0, 8000));
        int n = listed(list);
        assertTrue(rows(list), rows(list).contains("评论(" + n + ")"));
        ((EditText) detail.findViewById(R.id.replyContent)).setText("第三张的构图最好");
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> listed(list) == n + 1, 8000));
        ListView again = open().findViewById(R.id.listView);
        assertTrue(waitFor(() -> listed(again) == n + 1, 8000));
        assertTrue(rows(again), rows(again).contains("评论(" + (n + 1) + ")"));
    }
}
