package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.stubserver.StubServer;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A group opened from the groups tab: its detail, latest posts and members; joining and leaving it. */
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
        synchronized (server.store()) { // the stand-in joins and quits under the store's lock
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
        assertTrue(inBottomCorner(root, detail.findViewById(R.id.addPostBtn)));

        // a touch on the area above the menu closes it; its second entry, under 分享圈子, leaves the group
        detail.findViewById(R.id.rightView).performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog(); // (the home's popup ad may come after it)
        TestSupport.touch(menu.findViewById(R.id.topLayout));
        assertFalse(menu.isShowing());
        TestSupport.menu(detail, "退出圈子");
        shows(root, "粉丝：2");
        assertFalse(member(501));

        View join = detail.findViewById(R.id.joinBtn);
        assertTrue(waitFor(join::isShown, 8000));
        join.performClick();
        assertTrue(waitFor(() -> member(501), 8000));
        shows(root, "粉丝：3");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi") // 540x960
    public void ownersPostMenuShowsInTheCornerSaysItsPostsAndKeepsVoiceOn() throws Exception {
        TestSupport.signIn(server, "teacher01"); // the owner of 501
        LoginInfoCache.saveBindPhone("13800000003"); // as the login stores it (posting asks for one)
        GroupsDetailActivity detail = Robolectric.buildActivity(GroupsDetailActivity.class,
                new Intent(app, GroupsDetailActivity.class).putExtra("groupID", 501L)).setup().get();
        View root = detail.getWindow().getDecorView();
        shows(root, "帖子：4");
        FloatingActionMenu menu = detail.findViewById(R.id.rightBtn);
        assertTrue(inBottomCorner(root, menu));
        // a touch on a post row where the closed menu's box reaches (its comment count) opens that post
        shows(root, "欢迎新同学");
        Rect at = new Rect(), box = new Rect();
        ((View) TestSupport.withText(root, "欢迎新同学").getParent()).findViewById(R.id.commentLayout).getGlobalVisibleRect(at);
        menu.getGlobalVisibleRect(box);
        assertTrue(at.intersect(box));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.exactCenterX(), at.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupsPostDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9002L, ((PostInfo) opened.getSerializableExtra("postInfo")).getPostID().longValue());
        for (int i = 0; i < menu.getChildCount(); i++) { // the menu's own button (no id) opens it
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                TestSupport.touch(menu.getChildAt(i));
            }
        }
        shows(root, "发文字帖", "发语音帖");
        // the voice-post check is answered: the button stays on, with no network toast
        View voice = detail.findViewById(R.id.addVoiceBtn);
        assertFalse(waitFor(() -> !voice.isEnabled() || ShadowToast.shownToastCount() > 0, 3000));
        voice.performClick();
        assertEquals(GroupsVoicePostAddActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether the view shows whole in the screen's bottom right corner. */
    private static boolean inBottomCorner(View root, View view) {
        Rect visible = new Rect();
        return view.getGlobalVisibleRect(visible) && visible.width() == view.getWidth() && visible.height() == view.getHeight()
                && visible.right > root.getWidth() * 3 / 4 && visible.bottom > root.getHeight() * 3 / 4;
    }

    private static void shows(View view, String... want) throws InterruptedException {
        boolean ok = waitFor(() -> texts(view).containsAll(Arrays.asList(want)), 8000);
        assertTrue(texts(view).toString(), ok);
    }
}
