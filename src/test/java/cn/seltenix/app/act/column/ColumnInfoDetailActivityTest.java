/*
 * Drives the column screens through Robolectric against a StubServer that each test starts and
 * signs in to. A column page opens its past-article list, a row there opens an article screen, and
 * the tests check that screen's review list and input bar, then post reviews and read them back
 * from the list or the server's store. The helpers work as a set: started() picks out the screen
 * each click launched, rows() flattens a list's contents into text, and waitFor polls each
 * asynchronous load for up to 8000 ms. Posting needs the bound phone, which is saved after the
 * first screen is set up.
 */
package cn.seltenix.app.act.column;

import static cn.seltenix.app.TestSupport.listed;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A column's past articles, one of them with its reviews, and a reader's review of it. */
@RunWith(RobolectricTestRunner.class)
public class ColumnInfoDetailActivityTest {

    /** The next started screen of the given class. */
    private static Intent started(Class<?> screen) {
        // Takes intents off the application's started-activity queue until one names the given
        // class, so intents for other screens launched along the way are discarded. When the queue
        // runs dry getNextStartedActivity returns null, and the next getComponent call throws, so
        // the test fails instead of spinning.
        Application app = RuntimeEnvironment.getApplication();
        Intent open = shadowOf(app).getNextStartedActivity();
        while (!screen.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        return open;
    }

    /** The texts the list's rows show, headers included. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // The adapter null check runs on every pass, so a list that is not yet bound yields an
        // empty string instead of an exception, and waitFor keeps polling. Each position is
        // inflated fresh with no convertView, which means header rows the adapter holds are read
        // along with the data rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    @Test
    public void pastArticlesOfAColumnOpenWithTheirReviewsAndTakeTheReadersReview() throws Exception {
        // The flow runs column 502, then column 501, then its past-article list, then one article,
        // a posted review, and finally a second article. Every later screen is built from the
        // intent that the previous click queued.
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        // a column of one past article shows it without 查看往期文章 (that comes from three), and its newest
        // article has comments off: no input bar
        ColumnDetailActivity one = Robolectric.buildActivity(ColumnDetailActivity.class,
                new Intent(app, ColumnDetailActivity.class).putExtra("columnID", 502L)).setup().get();
        // the bound phone that the login stores, which posting asks for (stored once a screen of this run is the
        // app's current one, utils.DeviceUtils' static, which would still hold an earlier test's screen)
        LoginInfoCache.saveBindPhone("13800000001");
        ListView oneList = one.findViewById(R.id.listView);
        // Column 502's list must show its only article within 8 s before its layout visibility is
        // checked.
        assertTrue(waitFor(() -> rows(oneList).contains("示范艺术学院招生简章"), 8000));
        assertTrue(one.findViewById(R.id.firstHisColumnLayout).isShown());
        assertFalse(one.findViewById(R.id.moreColumnInfo).isShown());
        assertFalse(one.findViewById(R.id.replyContent).isShown());
        Intent column = new Intent(app, ColumnDetailActivity.class).putExtra("columnID", 501L);
        ColumnDetailActivity detail = Robolectric.buildActivity(ColumnDetailActivity.class, column).setup().get();
        ListView detailList = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows(detailList).contains("校考报名时间汇总"), 8000));
        View header = detailList.getAdapter().getView(0, null, detailList);
        // The header carrying moreColumnInfo is not assumed to sit at position 0. The loop walks
        // adapter positions until an inflated view contains it, and it fails with an exception
        // past the last position if no row does.
        for (int i = 1; header.findViewById(R.id.moreColumnInfo) == null; i++) {
            header = detailList.getAdapter().getView(i, null, detailList);
        }
        assertTrue(header.findViewById(R.id.moreColumnInfo).isShown());
        header.findViewById(R.id.moreColumnInfo).performClick();

        // The past-article screen is built from the intent that the moreColumnInfo click queued.
        // Any other screen queued before it is skipped by started().
        ColumnInfoListActivity past = Robolectric.buildActivity(ColumnInfoListActivity.class, started(ColumnInfoListActivity.class)).setup().get();
        View pastPage = past.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(pastPage, "校考报名时间汇总") != null && withText(pastPage, "统考成绩查询说明") != null, 8000));
        // withText finds the title view itself, which has no listener of its own. The loop climbs
        // ancestors until it reaches the view that handles the row's click.
        View row = withText(pastPage, "校考报名时间汇总");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        ColumnInfoDetailActivity article = Robolectric.buildActivity(ColumnInfoDetailActivity.class, started(ColumnInfoDetailActivity.class)).setup().get();
        ListView reviews = article.findViewById(R.id.listView);
        // The header must carry the article's title, date and a count of one, and the existing
        // review must be listed. On a miss, the assertion message at the next line prints every
        // row.
        boolean shown = waitFor(() -> rows(reviews).contains("校考报名时间汇总, 2026-01-05, 评论(1)") && rows(reviews).contains("色彩练习讲得很细，收藏了"), 8000);
        assertTrue(rows(reviews), shown);

        // Sending with the box empty must only raise the toast. The real send follows once the
        // text is set.
        article.onClick(article.findViewById(R.id.sendBtn));
        assertEquals("评论内容不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) article.findViewById(R.id.replyContent)).setText("讲评很有帮助");
        article.onClick(article.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> rows(reviews).contains("讲评很有帮助"), 8000));
        // The server appends to this store list from its own thread. Reading it under the list's
        // monitor keeps the check from racing an append, and the newest stored review must carry
        // infoID 301.
        JsonArray stored = server.store().list("infoReviews");
        synchronized (stored) {
            assertEquals(301L, stored.get(stored.size() - 1).getAsJsonObject().get("infoID").getAsLong());
        }

        // a past article with comments off shows no input bar
        View closed = withText(pastPage, "示范艺术学院招生简章");
        while (!closed.hasOnClickListeners()) {
            closed = (View) closed.getParent();
        }
        closed.performClick();
        ColumnInfoDetailActivity off = Robolectric.buildActivity(ColumnInfoDetailActivity.class, started(ColumnInfoDetailActivity.class)).setup().get();
        ListView offList = off.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows(offList).contains("示范艺术学院招生简章"), 8000));
        // The article loaded, since its title is listed, but its input box must stay hidden.
        assertFalse(off.findViewById(R.id.replyContent).isShown());
    }

    /**
     * The column's and its article's share icon sits at the title bar's right end; a touch on it opens the share.
     */
    @Test
    public void aColumnsShareIconSitsInTheTitleBarAndShares() throws Exception {
        // The server is started and signed in to without being kept, because this test reads
        // nothing back from the store.
        TestSupport.signIn(TestSupport.start(), "student01");
        Application app = RuntimeEnvironment.getApplication();
        ColumnDetailActivity column = Robolectric.buildActivity(ColumnDetailActivity.class,
                new Intent(app, ColumnDetailActivity.class).putExtra("columnID", 501L)).setup().get();
        ListView list = column.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows(list).contains("校考报名时间汇总"), 8000));
        sharesFromTheBar(column);
        // The header containing moreColumnInfo is found the same way as in the first test, by
        // walking adapter positions.
        View header = list.getAdapter().getView(0, null, list);
        for (int i = 1; header.findViewById(R.id.moreColumnInfo) == null; i++) {
            header = list.getAdapter().getView(i, null, list);
        }
        header.findViewById(R.id.moreColumnInfo).performClick();
        View pastPage = Robolectric.buildActivity(ColumnInfoListActivity.class, started(ColumnInfoListActivity.class)).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(pastPage, "校考报名时间汇总") != null, 8000));
        View row = withText(pastPage, "校考报名时间汇总");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ColumnInfoDetailActivity article = Robolectric.buildActivity(ColumnInfoDetailActivity.class, started(ColumnInfoDetailActivity.class)).setup().get();
        ListView reviews = article.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows(reviews).contains("色彩练习讲得很细，收藏了"), 8000));
        sharesFromTheBar(article);
    }

    /** The screen's share icon lies inside its title bar's height at the screen's right end, and a touch shares. */
    private static void sharesFromTheBar(android.app.Activity screen) {
        // Both rectangles are in window coordinates. The icon must lie within the bar's top and
        // bottom, start no further left than one bar height from the bar's right edge, and end
        // exactly at the decor view's width. For example, a bar 1080 wide and 144 tall needs
        // icon.left of at least 936 and icon.right of 1080.
        android.graphics.Rect bar = new android.graphics.Rect(), icon = new android.graphics.Rect();
        screen.findViewById(R.id.titleLayout).getGlobalVisibleRect(bar);
        View share = screen.findViewById(R.id.rightView);
        share.getGlobalVisibleRect(icon);
        assertTrue(bar + " " + icon, icon.top >= bar.top && icon.bottom <= bar.bottom && icon.left >= bar.right - bar.height()
                && icon.right == screen.getWindow().getDecorView().getWidth());
        // The touch must open a dialog whose text includes the 微信好友 option. The dialog is
        // dismissed before the caller goes on to its next screen.
        TestSupport.touch(share);
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信好友"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
    }

    /** Waits for the review list's first page and the 评论(n) of the n reviews that it shows; gives n. */
    private static int countsWhatItLists(ListView list) throws InterruptedException {
        // Waits until listed reports a non-negative count, then requires the rows to show that
        // same number in the header. For example, three listed reviews need the text 评论(3).
        assertTrue(waitFor(() -> listed(list) >= 0, 8000));
        int n = listed(list);
        assertTrue(rows(list), rows(list).contains("评论(" + n + ")"));
        return n;
    }

    // a column and a column article count the reviews that they list, and one more after one more is stored
    @Test
    public void aColumnAndAColumnArticleShowTheCountOfTheReviewsTheyList() throws Exception {
        // Checks that the count shown always matches the reviews listed: on column 501 after one
        // post, then on its third past article after a review and a reply, each reread on a
        // freshly built screen.
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        Intent column = new Intent(app, ColumnDetailActivity.class).putExtra("columnID", 501L);
        ColumnDetailActivity detail = Robolectric.buildActivity(ColumnDetailActivity.class, column).setup().get();
        LoginInfoCache.saveBindPhone("13800000001");
        ListView list = detail.findViewById(R.id.listView);
        int n = countsWhatItLists(list);
        // The send waits until the screen reports it is no longer loading, so the post follows the
        // finished first page.
        assertTrue(waitFor(() -> !detail.isloading, 8000));
        ((EditText) detail.findViewById(R.id.replyContent)).setText("期待下一期讲评");
        detail.findViewById(R.id.sendBtn).performClick();
        // Both the listed count and the header's count text must rise by exactly one.
        assertTrue(waitFor(() -> listed(list) == n + 1 && rows(list).contains("评论(" + (n + 1) + ")"), 8000));
        // A fresh screen on the same intent loads from the server again, so seeing n + 1 there
        // shows the review was stored and not only added on screen.
        ColumnDetailActivity again = Robolectric.buildActivity(ColumnDetailActivity.class, column).setup().get();
        assertEquals(n + 1, countsWhatItLists(again.findViewById(R.id.listView)));

        // its third past article, the picture post, with a review and a reply to it
        ListView againList = again.findViewById(R.id.listView);
        View header = againList.getAdapter().getView(0, null, againList);
        // The same position walk as before, this time for the header holding the third
        // past-article entry.
        for (int i = 1; header.findViewById(R.id.thirdHisColumnLayout) == null; i++) {
            header = againList.getAdapter().getView(i, null, againList);
        }
        header.findViewById(R.id.thirdHisColumnLayout).performClick();
        Intent past = started(ColumnInfoDetailActivity.class);
        // The entry's intent must name info 304. The default of 0 only comes into play if the
        // extra is missing.
        assertEquals(304L, past.getLongExtra("infoID", 0));
        ColumnInfoDetailActivity article = Robolectric.buildActivity(ColumnInfoDetailActivity.class, past).setup().get();
        ListView reviews = article.findViewById(R.id.listView);
        int m = countsWhatItLists(reviews);
        assertTrue(waitFor(() -> !article.isloading, 8000));
        ((EditText) article.findViewById(R.id.replyContent)).setText("第一张的头发画得真好");
        article.onClick(article.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> rows(reviews).contains("第一张的头发画得真好"), 8000));
        // Every row whose text holds the new review is clicked, which sets up the next send as a
        // reply to it.
        for (int i = 0; i < reviews.getAdapter().getCount(); i++) {
            View row = reviews.getAdapter().getView(i, null, reviews);
            if (texts(row).contains("第一张的头发画得真好")) {
                row.performClick();
            }
        }
        assertTrue(waitFor(() -> !article.isloading, 8000));
        ((EditText) article.findViewById(R.id.replyContent)).setText("同意");
        article.onClick(article.findViewById(R.id.sendBtn));
        // Both the review and the reply to it count toward the list, giving m + 2.
        assertTrue(waitFor(() -> listed(reviews) == m + 2, 8000));
        // Rebuilding from the same intent rereads the article, so the count of m + 2 must come
        // back from the server.
        ColumnInfoDetailActivity reopened = Robolectric.buildActivity(ColumnInfoDetailActivity.class, past).setup().get();
        assertEquals(m + 2, countsWhatItLists(reopened.findViewById(R.id.listView)));
    }

    // a column review shows the day that it was written
    @Test
    public void aColumnReviewShowsItsTime() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        ColumnDetailActivity detail = Robolectric.buildActivity(ColumnDetailActivity.class,
                new Intent(app, ColumnDetailActivity.class).putExtra("columnID", 501L)).setup().get();
        LoginInfoCache.saveBindPhone("13800000001");
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> listed(list) >= 0 && !detail.isloading, 8000));
        ((EditText) detail.findViewById(R.id.replyContent)).setText("这期的配色讲得透");
        detail.findViewById(R.id.sendBtn).performClick();
        // Today is formatted with the default time zone and locale, matching the yyyy-MM-dd form
        // the row is expected to show right after the content and ", ".
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(waitFor(() -> rows(list).contains("这期的配色讲得透, " + today), 8000));
    }

    // a press on a column's reply box, the finger moving a little, leaves the emoji panel shut; the emoji button
    // opens it
    @Test
    public void pressingTheReplyBoxLeavesTheEmojiPanelShut() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        Application app = RuntimeEnvironment.getApplication();
        ColumnDetailActivity detail = Robolectric.buildActivity(ColumnDetailActivity.class,
                new Intent(app, ColumnDetailActivity.class).putExtra("columnID", 501L)).setup().get();
        // The emoji panel is taken as the parent of the face pager, so its visibility covers the
        // whole panel.
        View panel = (View) detail.findViewById(R.id.face_pager).getParent();
        View box = detail.findViewById(R.id.replyContent);
        // All three events share one downTime and eventTime and the same point (10, 10), and each
        // is dispatched straight to the box.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            box.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
        assertFalse(panel.isShown());
        // onClick is called directly with the emoji button, and that alone must open the panel.
        detail.onClick(detail.findViewById(R.id.emoji));
        assertTrue(panel.isShown());
    }
}
