/*
 * Runs the rankings screen for a signed-in student01. It joins a group from its row, follows a
 * user from the user ranking, is refused a follow of its own row, then opens the followed-users
 * page. Each server-side effect is checked in the StubServer's store through follows and inList,
 * which scan one store list under the store's lock. row finds the list item holding a text, so a
 * button looked up inside it belongs to that item and not to another row with the same label.
 */
package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The rankings (yks://page?name=groups.Ranking): joining a group and following a user from a row; the followed users' posts. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Test
    public void joinsFromTheGroupRankingFollowsFromTheUserRankingAndSeesTheirPosts() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        YksLinkRouter.handleYksLink("yks://page?name=groups.Ranking");
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View root = ranking.getWindow().getDecorView();
        // the JVM's first request (its tunnel and client start up): 3.4 s of 8 here with four classes at once
        assertTrue(texts(root).toString(), waitFor(() -> texts(root).containsAll(java.util.List.of("美术生交流圈", "音乐生交流圈")), 15000));

        // student01 is in 501, not in 502: 502's row offers 加入
        withText(row(root, "音乐生交流圈"), "加入").performClick();
        // The join is confirmed once 10001 appears in the memberIds array of the group whose
        // groupID is 502.
        assertTrue(waitFor(() -> inList(server, "groups", 502, "memberIds", 10001), 8000));

        ((ViewPager) ranking.findViewById(R.id.pager)).setCurrentItem(1);
        // setCurrentItem(1) switches the pager to its second page. 陈教授 appearing shows that the
        // user rows on that page have loaded.
        assertTrue(waitFor(() -> texts(root).contains("陈教授"), 8000));
        withText(row(root, "陈教授"), "+关注").performClick();
        // The follow is confirmed once the store's follows list holds a row from 10001 to 10004.
        assertTrue(waitFor(() -> follows(server, 10001, 10004), 8000));
        withText(row(root, "小画家"), "+关注").performClick();
        // The +关注 button on 小画家's row gives the self-follow toast, so this row is treated as the
        // signed-in user's own.
        assertEquals("不能关注自己哦", ShadowToast.getTextOfLatestToast());

        // The attention page is built without an Intent, so it works from the sign-in state alone.
        GroupAttentionActivity attention = Robolectric.buildActivity(GroupAttentionActivity.class).setup().get();
        View page = attention.getWindow().getDecorView();
        // followed: student02 (seed) and teacher02; the page shows them and student02's posts
        assertTrue(texts(page).toString(), waitFor(() -> texts(page).contains("陈教授") && texts(page).contains("欢迎新同学"), 8000));
    }

    /** The list row (a child of a list) that shows the text. */
    private static View row(View root, String text) {
        // Walks up from the text until its parent is an AdapterView or a RecyclerView, so the
        // returned view is a direct child of the list, that is, its row.
        View v = withText(root, text);
        while (!(v.getParent() instanceof android.widget.AdapterView)
                && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Returns true once any stored follow has userId equal to from and toUserId equal to to.
     * Locking the store keeps the scan from running while the server changes the list.
     */
    private static boolean follows(StubServer server, long from, long to) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("follows")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == from && e.getAsJsonObject().get("toUserId").getAsLong() == to) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks at each entry of the named list whose groupID equals id and searches its array under
     * key for value. Every scanned entry needs a groupID, since getAsLong is called on it
     * directly, and each matching entry needs the array.
     */
    private static boolean inList(StubServer server, String list, long id, String key, long value) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list(list)) {
                if (e.getAsJsonObject().get("groupID").getAsLong() == id) {
                    for (JsonElement v : e.getAsJsonObject().getAsJsonArray(key)) {
                        if (v.getAsLong() == value) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
