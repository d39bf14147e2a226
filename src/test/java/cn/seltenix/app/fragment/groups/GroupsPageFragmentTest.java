/*
 * Runs the index screen on its groups tab, the group detail screen and the all-groups screen
 * against the StubServer that TestSupport starts, signed in as student01. The server's store both
 * supplies posts and groups and receives likes, so checks read it under its lock. The empty-feed
 * test swaps a route and the posts list and restores both in finally, because the server is shared
 * between tests. Layout is judged by on-screen positions (oneRow), tab state by text colour
 * (current), and asynchronous results by polling with waitFor for up to 8 s.
 */
package cn.seltenix.app.fragment.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.groups.GroupsActivity;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browsing the groups tab (its posts and their likes) and all groups (GroupsActivity). */
@RunWith(RobolectricTestRunner.class)
public class GroupsPageFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts with the server running and student01 signed in, so screens load that
        // user's data.
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
    }

    /**
     * Scans the stored post likes for one with the given post id and user id 10001, and returns
     * false when none matches.
     */
    private boolean liked(long postId) {
        // Iterating while the server appends could see the list change mid-loop, so the whole scan
        // holds the same monitor.
        synchronized (server.store()) { // the stand-in adds likes under the store's lock
            for (JsonElement e : server.store().list("postPraises")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("postID").getAsLong() == postId && p.get("userId").getAsLong() == 10001) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void likingAPostOfTheGroupsTabIsStoredAndCountedAndAPullRecommendsGroupsToOpen() throws Exception {
        // The "tab" extra of 2 opens IndexActivity on the groups tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("tab", 2);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // Running the queued main-looper work first ensures the current fragment has a view before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View page = index.getCurrentFragment().getView();
        shows(page, "欢迎新同学");
        TextView newBtn = page.findViewById(R.id.newBtn), hotBtn = page.findViewById(R.id.hotBtn);
        current(newBtn, hotBtn); // the list shown on opening is 最新
        // the first row is the pinned notice of post 9002, liked by 3
        TextView likeNum = page.findViewById(R.id.likeNum);
        assertEquals("3", likeNum.getText().toString());
        // the row reads as a post: name and 高二 badge in the avatar's row, the badge its own width; time and counts in one row
        View post = likeNum;
        while (!(post.getParent() instanceof RecyclerView)) post = (View) post.getParent();
        // Here post is the row that is a direct child of the RecyclerView, so these lookups search
        // only this post.
        View badge = post.findViewById(R.id.schoolName);
        // The badge must be narrower than half the row, so it does not stretch across it.
        assertTrue(oneRow(post.findViewById(R.id.name), badge) && oneRow(post.findViewById(R.id.timestamp), likeNum) && badge.getWidth() < post.getWidth() / 2);
        // The click must reach the server: waitFor polls up to 8 s for the stored like, and the
        // count then reads 3 + 1 = 4.
        page.findViewById(R.id.likeLayout).performClick();
        assertTrue(waitFor(() -> liked(9002), 8000));
        assertEquals("4", likeNum.getText().toString());
        // scrolled to post 9101, its two pictures stand side by side in one row
        RecyclerView posts = page.findViewById(R.id.recyclerView);
        // A one-element array lets the lambda advance the scroll position between polls; the
        // modulo wraps it round the item count, so the list is scanned again and again.
        int[] at = {0};
        assertTrue(waitFor(() -> {
            View sketch = withText(page, "我的第一张速写");
            // The picture cells are looked up in the text's parent view, so only the pictures of
            // that post count.
            ViewGroup cells = sketch == null ? null : ((View) sketch.getParent()).findViewById(R.id.imgLayout);
            if (cells == null || cells.getChildCount() < 2) {
                posts.scrollToPosition(at[0]++ % posts.getAdapter().getItemCount());
                return false;
            }
            // Side by side means the two cells overlap vertically and the second starts at or
            // after the first's right edge.
            return oneRow(cells.getChildAt(0), cells.getChildAt(1)) && cells.getChildAt(1).getLeft() >= cells.getChildAt(0).getRight();
        }, 8000));
        // Back at the top, the pull below starts from the first item.
        posts.scrollToPosition(0);

        // the user pulls the posts down (again while the groups to recommend are on their way): the first page comes
        // again with a row of recommended groups, shown when scrolled to
        RecyclerView.Adapter<?> feed = ((ConcatAdapter) posts.getAdapter()).getAdapters().get(2);
        // The feed is the third adapter of the ConcatAdapter; the poll succeeds once it holds an
        // item of view type 2.
        assertTrue(waitFor(() -> {
            // canScrollVertically(-1) is false only at the top, so a pull is made only there and
            // is repeated on each poll until the row arrives.
            if (!posts.canScrollVertically(-1)) {
                pull(posts);
            }
            for (int i = 0; i < feed.getItemCount(); i++) {
                if (feed.getItemViewType(i) == 2) {
                    return true;
                }
            }
            return false;
        }, 8000));
        assertTrue(waitFor(() -> {
            // Scrolling to the last item makes the row containing moreGroups get bound, so that
            // view can be found.
            posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
            return page.findViewById(R.id.moreGroups) != null;
        }, 8000));
        View row = (View) page.findViewById(R.id.moreGroups).getParent();
        // Each group shows its name followed by its fan count, then the "更多圈子" link.
        assertEquals(Arrays.asList("音乐生交流圈", "粉丝 2", "速写打卡圈", "粉丝 1", "声乐练习圈", "粉丝 1", "更多圈子"), texts(row));
        ((View) withText(row, "速写打卡圈").getParent()).performClick();
        // Robolectric only records the started intent, so the detail screen is built from it to
        // check that the click opened group 速写打卡圈.
        GroupsDetailActivity group = Robolectric.buildActivity(GroupsDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shows(group.getWindow().getDecorView(), "每天一张速写，互相点评");
        // After returning, the tab buttons must still switch, with 最热 now drawn in the theme
        // colour.
        hotBtn.performClick();
        current(hotBtn, newBtn);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withNoPostsTheLatestPostsAreAskedForOnce() throws Exception {
        // The private routes map is read by reflection so the original handler of the waterfall
        // path can be kept, wrapped and restored.
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        String path = "/api/m/groups/post/v3/waterfall_query.ws";
        StubServer.Route latest = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // The wrapper counts each request and then answers exactly as the original route would.
        server.route(path, (req, store) -> {
            asked.incrementAndGet();
            return latest.answer(req, store);
        });
        List<JsonElement> posts = new ArrayList<>();
        // The posts are copied out and then removed under the store's lock, so the server answers
        // the feed with no posts.
        synchronized (server.store()) {
            server.store().list("posts").forEach(posts::add);
            while (server.store().list("posts").size() > 0) server.store().list("posts").remove(0);
        }
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("tab", 2);
            Robolectric.buildActivity(IndexActivity.class, intent).setup();
            // The screen must ask at least once within 8 s.
            assertTrue(waitFor(() -> asked.get() > 0, 8000));
            // the empty first page ends the load: it is not asked for again and again
            assertTrue(!waitFor(() -> asked.get() > 2, 3000));
        } finally { // (the stand-in is shared by the checks)
            // Putting the posts and the original route back matters because later tests use the
            // same server.
            synchronized (server.store()) {
                posts.forEach(server.store().list("posts")::add);
            }
            server.route(path, latest);
        }
    }

    /**
     * Passes when the on view uses common_theme_color and the off view uses graya.
     */
    private static void current(TextView on, TextView off) {
        assertEquals(on.getContext().getColor(R.color.common_theme_color), on.getCurrentTextColor());
        assertEquals(on.getContext().getColor(R.color.graya), off.getCurrentTextColor());
    }

    /**
     * Two views share a row when their vertical ranges overlap. For example, a at y 100 with
     * height 40 and b at y 120 with height 30 give 100 < 150 and 120 < 140, so true; with b at y
     * 140, 140 < 140 fails, so views that only touch count as separate rows.
     */
    private static boolean oneRow(View a, View b) {
        int[] p = new int[2], q = new int[2];
        a.getLocationInWindow(p);
        b.getLocationInWindow(q);
        return p[1] < q[1] + b.getHeight() && q[1] < p[1] + a.getHeight();
    }

    /** A finger drawn down the list from its top. */
    private static void pull(View list) {
        // The finger goes down at y 10, moves in steps of 60 px to y 600 with event times t + y
        // ms, and lifts at t + 700.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void allGroupsShowsMyGroupsThenTheHottest() throws Exception {
        // Screen opens on the first type, which for a signed-in user lists their own groups.
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupsActivity.class)).setup().get();
        ListView list = groups.findViewById(R.id.listView);
        // signed in, the first type is the user's own groups: student01 is a member of 501 only
        assertTrue(waitFor(() -> names(list).equals(Arrays.asList("美术生交流圈")), 8000));
        ListView types = groups.findViewById(R.id.groupsType);
        // ListView children exist only once populated, so getChildAt(1) can reach the second type.
        shadowOf(types).populateItems();
        types.getChildAt(1).performClick();
        // 最热: the groups with most members first
        assertTrue(names(list).toString(), waitFor(() -> names(list).equals(Arrays.asList("美术生交流圈", "音乐生交流圈", "速写打卡圈", "声乐练习圈")), 8000));
    }

    /**
     * Collects the group names in adapter order, skipping items that are not GroupsInfo; a missing
     * adapter gives an empty list.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GroupsInfo) {
                out.add(((GroupsInfo) list.getAdapter().getItem(i)).getGroupName());
            }
        }
        return out;
    }

    /**
     * Waits up to 8 s for all wanted texts; on failure, the message lists the texts actually
     * found.
     */
    private static void shows(View view, String... want) throws InterruptedException {
        boolean ok = waitFor(() -> texts(view).containsAll(Arrays.asList(want)), 8000);
        assertTrue(texts(view).toString(), ok);
    }
}
