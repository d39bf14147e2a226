package cn.seltenix.app.act.info;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A news item of the home tab opens its article with its comments; a reader comments and likes it. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailActivityTest {

    /** The comments that the article's list holds, in order (none while the list has no adapter yet). */
    private static List<String> comments(InfoDetailActivity detail) {
        ListAdapter adapter = ((ListView) detail.findViewById(R.id.listView)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof InfoCommentItem) {
                out.add(((InfoCommentItem) adapter.getItem(i)).getContent());
            }
        }
        return out;
    }

    /** The entries that the article's list holds: its comments and the replies under them. */
    private static int entries(InfoDetailActivity detail) {
        ListAdapter adapter = ((ListView) detail.findViewById(R.id.listView)).getAdapter();
        int n = comments(detail).size();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof InfoCommentItem && ((InfoCommentItem) adapter.getItem(i)).getSubCommentList() != null) {
                n += ((InfoCommentItem) adapter.getItem(i)).getSubCommentList().size();
            }
        }
        return n;
    }

    /** Taps the reader's own comment in the article's list and 删除 in the menu it offers; the list loses it. */
    private static void deleteOwn(InfoDetailActivity detail, String comment) throws Exception {
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> comments(detail).contains(comment), 8000));
        list.setSelection(list.getHeaderViewsCount() + comments(detail).indexOf(comment));
        assertTrue(waitFor(() -> withText(list, comment) != null, 8000));
        TestSupport.touch(withText(list, comment));
        TestSupport.touch(withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        assertTrue(waitFor(() -> !comments(detail).contains(comment), 8000));
    }

    @Test
    public void homeNewsItemOpensItsArticleWhereTheReaderCommentsAndLikes() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View homePage = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(homePage, "校考报名时间汇总") != null, 8000));
        View row = withText(homePage, "校考报名时间汇总");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), open.getComponent().getClassName());

        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
        View page = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("评论(5)") && comments(detail).contains("收藏了，谢谢整理"), 8000));
        // Its recommended articles stack as rows of the list's width.
        android.view.ViewGroup recs = detail.findViewById(R.id.recommendInfoListLayout);
        assertTrue(waitFor(() -> recs.getChildCount() == 2 && recs.getWidth() > 0, 8000));
        assertTrue(recs.getChildAt(0).getWidth() == recs.getWidth() && recs.getChildAt(1).getTop() >= recs.getChildAt(0).getBottom());
        // No ad came with it: no 关闭 and no blank picture band.
        ListView list = detail.findViewById(R.id.listView);
        assertFalse(list.findViewById(R.id.adCloseView).isShown() || list.findViewById(R.id.adImg).isShown());
        // A touch on the author opens the author's articles.
        TestSupport.touch(list.findViewById(R.id.author));
        Intent byAuthor = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoListActivity.class.getName(), byAuthor.getComponent().getClassName());
        assertEquals("编辑部", byAuthor.getStringExtra("author"));
        View authors = Robolectric.buildActivity(InfoListActivity.class, byAuthor).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(authors).contains("统考成绩查询说明"), 8000));
        // A reply under a comment reads across its row's whole width, not in what the name and time leave.
        list.setSelection(list.getHeaderViewsCount() + 1);
        assertTrue(waitFor(() -> withText(list, "报名材料清单在招生简章里有写") != null, 8000));
        View reply = withText(list, "报名材料清单在招生简章里有写");
        assertEquals(((View) reply.getParent()).getWidth(), reply.getWidth());

        detail.onClick(detail.findViewById(R.id.replyContentBtn));
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertEquals("评论内容不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.replyContent)).setText("请问今年的报名时间有变化吗");
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> comments(detail).get(0).equals("请问今年的报名时间有变化吗"), 8000));
        assertEquals(6, server.store().list("infoComments").size());
        // the reader deletes an own comment that has a reply: reopened, the article reads 评论(4) over the 4 entries it lists, without either
        deleteOwn(detail, "报名最后两天系统很卡，建议早点报");
        InfoDetailActivity again = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
        assertTrue(waitFor(() -> comments(again).contains("请问今年的报名时间有变化吗"), 8000));
        assertTrue(texts(again.getWindow().getDecorView()).contains("评论(4)") && entries(again) == 4);
        assertFalse(comments(again).contains("报名最后两天系统很卡，建议早点报"));

        View like = detail.findViewById(R.id.likeLayout);
        assertNotNull(like);
        detail.onClick(like);
        assertTrue(waitFor(() -> server.store().list("infoPraises").size() == 1, 5000));
    }

    /** The article's menu icon sits at the title bar's right end and a touch on it opens 分享/收藏/投诉. */
    @Test
    public void theArticlesMenuIconSitsInTheTitleBarAndOpensItsMenu() throws Exception {
        InfoDetailActivity detail = articleFromHome("校考报名时间汇总");
        View page = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("评论(5)"), 8000));
        android.graphics.Rect bar = new android.graphics.Rect(), icon = new android.graphics.Rect();
        detail.findViewById(R.id.titleLayout).getGlobalVisibleRect(bar);
        View menu = detail.findViewById(R.id.rightView);
        menu.getGlobalVisibleRect(icon);
        assertTrue(bar + " " + icon, icon.top >= bar.top && icon.bottom <= bar.bottom && icon.left >= bar.right - bar.height() && icon.right == page.getWidth());
        TestSupport.touch(menu);
        List<String> items = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(items.toString(), items.contains("分享") && items.contains("收藏") && items.contains("投诉"));
    }

    /** The article that the home's news item of the title opens, as a touch on the item starts it. */
    private static InfoDetailActivity articleFromHome(String title) throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
        Application app = RuntimeEnvironment.getApplication();
        View homePage = Robolectric.buildActivity(IndexActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(homePage, title) != null, 8000));
        View row = withText(homePage, title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
    }

    @Test
    public void anArticleOpenedFromTheHomeShowsItsDate() throws Exception {
        InfoDetailActivity detail = articleFromHome("校考报名时间汇总");
        android.widget.TextView date = ((ListView) detail.findViewById(R.id.listView)).findViewById(R.id.date);
        assertTrue(waitFor(() -> "2026-01-05".equals(date.getText().toString()) && date.isShown(), 8000));
    }

    @Test
    public void theAuthorsListShowsThePicturePostAsAnArticleRowThatOpensIt() throws Exception {
        InfoDetailActivity detail = articleFromHome("校考报名时间汇总");
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("编辑部"), 8000));
        TestSupport.touch(list.findViewById(R.id.author));
        Application app = RuntimeEnvironment.getApplication();
        Intent byAuthor = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoListActivity.class.getName(), byAuthor.getComponent().getClassName());
        View authors = Robolectric.buildActivity(InfoListActivity.class, byAuthor).setup().get().getWindow().getDecorView();
        // the picture post is a row with its title, not the 分类与话题 row
        assertTrue(waitFor(() -> withText(authors, "素描头像写生组图") != null, 8000));
        View row = withText(authors, "素描头像写生组图");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        TestSupport.touch(row);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(304L, (long) ((cn.seltenix.app.model.info.InfoListItem) open.getSerializableExtra("info")).getInfoID());
        // its comments are one set: the article and its picture page list them under 评论(n) of their number
        InfoDetailActivity post = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
        assertTrue(waitFor(() -> texts(post.getWindow().getDecorView()).contains("评论(0)"), 8000));
        // a send is ignored while another request of the screen is pending
        assertTrue(waitFor(() -> !post.isloading, 8000));
        post.onClick(post.findViewById(R.id.replyContentBtn));
        ((EditText) post.findViewById(R.id.replyContent)).setText("第四张的明暗最到位");
        post.onClick(post.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> comments(post).contains("第四张的明暗最到位"), 8000));
        InfoDetailActivity again = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
        assertTrue(waitFor(() -> comments(again).size() == 1 && texts(again.getWindow().getDecorView()).contains("评论(1)"), 8000));
        ListView reviews = PictureDetailActivityTest.open().findViewById(R.id.listView);
        assertTrue(waitFor(() -> TestSupport.listed(reviews) == 1 && PictureDetailActivityTest.rows(reviews).contains("评论(1)") && PictureDetailActivityTest.rows(reviews).contains("第四张的明暗最到位"), 8000));
        // the writer deletes it from the article: reopened, it reads 评论(0) without it
        deleteOwn(Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get(), "第四张的明暗最到位");
        InfoDetailActivity after = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
        assertTrue(waitFor(() -> texts(after.getWindow().getDecorView()).contains("评论(0)") && comments(after).contains("抢沙发，快来发表你的观点"), 8000));
        assertFalse(comments(after).contains("第四张的明暗最到位"));
    }
}
