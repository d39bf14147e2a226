/*
 * Checks the user's own lists against a StubServer signed in as student01. MyPostActivity, opened
 * from its page link, holds only the user's posts, and a like tapped there is recorded in
 * postPraises. The goal college typed into GoalCollegeEditActivity, opened from the header on
 * IndexActivity's tab 4, is trimmed, returned as a result and saved on the server. It must show
 * again after the local cache is cleared. Last, the topics and friends lists show the server's
 * data.
 */
package cn.seltenix.app.act.my;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's own lists: my posts opened by its page link, and the goal college edited from the "me" header.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }

    @Test
    public void myPostsShowOnlyThePostsIWrote() throws Exception {
        MyPostActivity posts = TestSupport.openLink(MyPostActivity.class, "yks://page?name=my.MyPost");
        ListView list = posts.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("我的第一张速写"), 8000));
        // contents reads the PostInfo items from the adapter, so this checks their order and
        // includes rows scrolled off screen.
        assertEquals(Arrays.asList("我的第一张速写", "求推荐色彩教材"), contents(list));
        // The empty-list tip must not show once posts exist.
        assertFalse(texts(posts.findViewById(R.id.tip)).contains("您还没有发过帖子哦"));

        // The like under my first post: a tap counts me, and the stand-in keeps it
        View row = (View) withText(list, "我的第一张速写").getParent();
        TextView likeNum = row.findViewById(R.id.likeNum);
        assertEquals("0", likeNum.getText().toString());
        row.findViewById(R.id.likeLayout).performClick();
        // The count rises at once, before the server has stored the like.
        assertEquals("1", likeNum.getText().toString());
        assertTrue(waitFor(() -> {
            synchronized (server.store()) { // the lock the like route adds under
                // Matches the stored record as JSON text, so its field order and number format
                // must match exactly.
                return server.store().list("postPraises").toString().contains("{\"postID\":9101,\"userId\":10001}");
            }
        }, 8000));
    }

    /** The texts of the posts the list holds, shown or scrolled off. */
    static List<String> contents(ListView list) {
        // Adapter items that are not PostInfo are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PostInfo) {
                out.add(((PostInfo) item).getContent());
            }
        }
        return out;
    }

    @Test
    public void goalCollegeFromTheMeHeaderIsStoredOnFinish() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("tab", 4)).setup().get();
        // Idling the main looper attaches the "me" fragment before its header is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        index.getCurrentFragment().getView().findViewById(R.id.topTitle).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GoalCollegeEditActivity.class.getName(), started.getComponent().getClassName());

        GoalCollegeEditActivity edit = Robolectric.buildActivity(GoalCollegeEditActivity.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.slogan)).setText(" 中央美术学院 ");
        // Both the result intent and the server save come from finishing the screen.
        edit.finish();
        assertEquals("中央美术学院", shadowOf(edit).getResultIntent().getStringExtra("slogan"));
        // schoolRemark is checked for null before getAsString because it is absent until the save
        // has reached the server.
        assertTrue(waitFor(() -> "中央美术学院".equals(
                server.store().findUser("student01").get("schoolRemark") == null ? null
                        : server.store().findUser("student01").get("schoolRemark").getAsString()), 8000));

        // Where the device holds no goal (another phone), the "me" tab's profile refresh brings it from the account.
        UserInfoCache.getInstance().setGoalSchool("");
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("tab", 4)).setup().get();
        TextView title = again.getCurrentFragment().getView().findViewById(R.id.topTitle);
        assertTrue(waitFor(() -> "中央美术学院".equals(title.getText().toString()), 8000));
    }

    @Test
    public void topicsAndFriendsShowWhatTheStandInHolds() throws Exception {
        MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        View page = topics.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("校考经验") && texts(page).contains("色彩练习"), 8000));
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        View list = friends.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("色彩达人"), 8000));
        // A user the server knows who is not a friend must stay out of the friends list.
        assertFalse(texts(list).contains("王老师"));
    }
}
