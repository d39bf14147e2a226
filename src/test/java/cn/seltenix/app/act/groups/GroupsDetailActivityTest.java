package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: a group opened from the groups tab: its detail, latest posts and members; joining and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class GroupsDetailActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }

    private boolean member(long groupId) {
        for (JsonElement e : server.store().list("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("groupID").getAsLong() == groupId) {
                for (JsonElement id : g.getAsJsonArray("memberIds")) {
                    if (id.getAsLong() == 10001) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void groupFromTheTabShowsDetailPostsAndMembersAndJoinsAndQuits() throws Exception {
        // signed in, the tab's row holds the user's groups: student01 is a member of 501
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("tab", 2)).setup().get();
        View page = index.getCurrentFragment().getView();
        assertTrue(waitFor(() -> texts(page).contains("美术生交流圈"), 8000));
        page.findViewById(R.id.group1Layout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        GroupsDetailActivity detail = Robolectric.buildActivity(GroupsDetailActivity.class, started).setup().get();
        View root = detail.getWindow().getDecorView();
        shows(root, "粉丝：3", "帖子：4", "美术考生一起练画、交流经验");

        TestSupport.menu(detail, "退出圈子"); // the menu's second entry, under 分享圈子
        shows(root, "粉丝：2");
        assertFalse(member(501));

        View join = detail.findViewById(R.id.joinBtn);
        assertTrue(waitFor(join::isShown, 8000));
        join.performClick();
        assertTrue(waitFor(() -> member(501), 8000));
        shows(root, "粉丝：3");
    }

    private static void shows(View view, String... want) throws InterruptedException {
        boolean ok = waitFor(() -> texts(view).containsAll(Arrays.asList(want)), 8000);
        assertTrue(texts(view).toString(), ok);
    }
}
