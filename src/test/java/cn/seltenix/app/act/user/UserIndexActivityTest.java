package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A user's homepage with its tabs, following and unfollowing from it and from the fans list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UserIndexActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
    }

    /** Read under the lock that the follow routes change "follows" under, while a tap's request may be changing it. */
    private int links(boolean from, long userId) {
        int n = 0;
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("follows")) {
                n += e.getAsJsonObject().get(from ? "userId" : "toUserId").getAsLong() == userId ? 1 : 0;
            }
        }
        return n;
    }

    private boolean follows(long from, long to) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("follows")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == from && e.getAsJsonObject().get("toUserId").getAsLong() == to) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ownHomepageFromMyPostsShowsTheProfileCountsAndPosts() throws Exception {
        // As "me" → my posts starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserIndexActivity.class)
                .putExtra("userID", 10001L).putExtra("currentItem", 1);
        UserIndexActivity page = Robolectric.buildActivity(UserIndexActivity.class, intent).setup().get();
        TextView fans = page.findViewById(R.id.fans);
        assertTrue(waitFor(() -> ("粉丝 " + links(false, 10001)).equals(fans.getText().toString()), 5000));
        assertEquals("关注 " + links(true, 10001), ((TextView) page.findViewById(R.id.care)).getText().toString());
        // The newest of the user's posts heads the posts tab.
        assertTrue(waitFor(() -> texts(page.getWindow().getDecorView()).contains("每天坚持半小时"), 5000));
        assertTrue(texts(page.getWindow().getDecorView()).contains("小画家"));
        // The questions tab lists the user's questions, the daily tab the user's drawings.
        ViewPager pager = page.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        assertTrue(waitFor(() -> texts(page.getWindow().getDecorView()).contains("校考需要准备哪些材料？"), 5000));
        pager.setCurrentItem(2);
        assertTrue(waitFor(() -> texts(page.getWindow().getDecorView()).contains("静物素描"), 5000));
        // 色彩风景 was drawn at no place: its row shows no place line.
        ArrayList<View> rows = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(rows, "色彩风景", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(((View) rows.get(0).getParent()).findViewById(R.id.location).isShown());
        // the drawings start at the top of their tab
        int[] row = new int[2], tab = new int[2];
        rows.get(0).getLocationInWindow(row);
        pager.getLocationInWindow(tab);
        assertTrue(row[1] - tab[1] < pager.getHeight() / 3);
    }

    /** 我的 → 每日一画 opens the homepage on the drawings, 我的帖子 on the posts (touched as a finger does). */
    @Test
    public void meTabsDailyDrawingOpensOnTheDrawingsAndMyPostsOnThePosts() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("tab", 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView me = (ScrollView) index.getCurrentFragment().getView();
        int[][] entries = {{R.id.myDailyPracticeLayout, 2}, {R.id.myPostLayout, 0}};
        for (int[] entry : entries) {
            View item = me.findViewById(entry[0]);
            me.scrollTo(0, item.getTop());
            TestSupport.touch(item);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (!UserIndexActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            UserIndexActivity page = Robolectric.buildActivity(UserIndexActivity.class, started).setup().get();
            assertEquals(entry[1], ((ViewPager) page.findViewById(R.id.pager)).getCurrentItem());
        }
    }

    @Test
    public void followAndUnfollowFromAnotherUsersHomepage() throws Exception {
        // student01 and student02 follow each other. The "me" tab has stored student01's own fans count.
        UserExtendDO me = new UserExtendDO();
        me.setBeNoticedNum(links(false, 10001));
        UserInfoCache.saveUserExtend(me);
        int ownFans = UserInfoCache.getInstance().getFansNum();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserIndexActivity.class)
                .putExtra("userID", "10002");
        UserIndexActivity page = Robolectric.buildActivity(UserIndexActivity.class, intent).setup().get();
        Button care = page.findViewById(R.id.careBtn);
        assertTrue(waitFor(() -> "粉丝 1".equals(((TextView) page.findViewById(R.id.fans)).getText().toString()), 5000));
        assertEquals("已关注", care.getText().toString());

        care.performClick();
        assertTrue(waitFor(() -> care.isEnabled() && !follows(10001, 10002), 5000));
        assertEquals("+ 关注", care.getText().toString());
        // The page counts one fan fewer for student02; student01's own count stays.
        assertEquals("粉丝 0", ((TextView) page.findViewById(R.id.fans)).getText().toString());
        assertEquals(ownFans, UserInfoCache.getInstance().getFansNum());

        care.performClick();
        assertTrue(waitFor(() -> care.isEnabled() && follows(10001, 10002), 5000));
        assertEquals("已关注", care.getText().toString());
        assertEquals("粉丝 1", ((TextView) page.findViewById(R.id.fans)).getText().toString());
        assertEquals(ownFans, UserInfoCache.getInstance().getFansNum());
    }

    @Test
    public void followAFanBackFromTheFansList() throws Exception {
        // As "me" → fans starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserIndexFansActivity.class)
                .putExtra("userID", "10001");
        UserIndexFansActivity fans = Robolectric.buildActivity(UserIndexFansActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> texts(fans.getWindow().getDecorView()).contains("王老师"), 5000));
        assertTrue(texts(fans.getWindow().getDecorView()).contains("互相关注"));
        assertFalse(follows(10001, 10003));
        // The teacher follows student01 but not back: the row offers "+关注".
        ArrayList<View> found = new ArrayList<>();
        fans.findViewById(R.id.listView).findViewsWithText(found, "+关注", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        assertTrue(waitFor(() -> follows(10001, 10003), 5000));
        // the teacher is identified (a VIP), for whom the code marks a follow 互相关注 rather than 已关注
        assertTrue(waitFor(() -> Collections.frequency(texts(fans.getWindow().getDecorView()), "互相关注") == 2, 5000));
    }

    @Test
    public void unfollowAMutualFanFromTheFansList() throws Exception {
        // student02 follows student01 and back: the row shows 互相关注, and tapping it unfollows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserIndexFansActivity.class)
                .putExtra("userID", "10001");
        UserIndexFansActivity fans = Robolectric.buildActivity(UserIndexFansActivity.class, intent).setup().get();
        View list = fans.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("互相关注"), 5000));
        assertTrue(follows(10001, 10002));
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, "互相关注", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        try {
            found.get(0).performClick();
            assertTrue(waitFor(() -> !follows(10001, 10002), 5000));
            assertTrue(waitFor(() -> !texts(list).contains("互相关注"), 5000));
        } finally {
            // The stand-in is shared by the cases: put the follow back.
            synchronized (server.store()) {
                if (!follows(10001, 10002)) {
                    JsonObject link = new JsonObject();
                    link.addProperty("userId", 10001L);
                    link.addProperty("toUserId", 10002L);
                    server.store().list("follows").add(link);
                }
            }
        }
    }

    /** The user's groups (nothing in the app starts the page; it is opened with the userID a homepage holds). */
    @Test
    public void userGroupsPageListsOnlyTheGroupsTheUserBelongsTo() throws Exception {
        UserIndexGroupsActivity groups = Robolectric.buildActivity(UserIndexGroupsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserIndexGroupsActivity.class).putExtra("userID", "10001"))
                .setup().get();
        View list = groups.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("美术生交流圈"), 8000));
        assertFalse(texts(list).contains("音乐生交流圈"));
    }
}
