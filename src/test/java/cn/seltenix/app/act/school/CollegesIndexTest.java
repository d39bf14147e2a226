/*
 * Runs the colleges screens against the stub server at a fixed 360 by 640 dp screen size. setUp
 * resets the signed-in user's subscriptions to one school. subscribedNow reads them under the
 * store's lock that the routes change them under, and row polls a list until a row with a given
 * college name appears. The tests cover subscribing from the colleges tab and from search results,
 * and saving a dragged subscription order when the page pauses. They also cover paging through
 * foreign colleges when one page returns no list, done by swapping one server route for the test
 * and restoring it afterwards.
 */
package cn.seltenix.app.act.school;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.Envelope;
import cn.seltenix.stubserver.Reply;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The colleges tab, the subscribed-colleges page and the college search, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CollegesIndexTest {

    private StubServer server;
    /**
     * The user's live subscription array in the store, so reads see what the routes write.
     */
    private JsonArray subscribed;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        subscribed = server.store().userById(userId).getAsJsonArray("subscribedSchools");
        // The stand-in lives as long as the JVM: each test starts from the seed's one subscription (20001).
        synchronized (server.store()) {
            // Empties the array in place because the store and this field hold the same array
            // object; replacing it would detach the field.
            while (subscribed.size() > 0) {
                subscribed.remove(0);
            }
            subscribed.add(20001);
        }
    }

    /** The user's subscriptions, read under the lock the routes change them under. */
    private String subscribedNow() {
        synchronized (server.store()) {
            return subscribed.toString();
        }
    }

    /** The row of the list that shows the school's name, once the list shows it. */
    private static View row(ViewGroup list, String name) throws InterruptedException {
        // A one-element array lets the lambda pass back the row it found.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                TextView nameView = child.findViewById(R.id.collegeName);
                // contentEquals compares against the CharSequence the TextView holds. Rows without
                // a collegeName view are skipped.
                if (nameView != null && name.contentEquals(nameView.getText())) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        }, 8000);
        // Null if no row showed the name within 8 seconds, since waitFor's result is ignored;
        // callers then fail on the null.
        return found[0];
    }

    // The colleges tab subscribes and unsubscribes from a row.
    @Test
    public void collegesTabRowSubscribesAndUnsubscribes() throws Exception {
        // The tab extra 1 opens the index on its colleges tab.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("tab", 1)).setup().get();
        // Idling the main looper runs pending fragment work so getCurrentFragment has a view.
        shadowOf(Looper.getMainLooper()).idle();
        View page = index.getCurrentFragment().getView();
        assertTrue(waitFor(() -> texts(page).contains("音乐类"), 8000));
        // Signed in with no pending subscription view, the login tip stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.mySubscribeTip).getVisibility());

        Button subscribe = row(page.findViewById(R.id.collegeRecyclerView), "示范艺术大学").findViewById(R.id.subscribe);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        // Waiting for the button to be enabled again, as well as for the store change, means the
        // request has finished before the label is read.
        assertTrue(waitFor(() -> subscribedNow().contains("20003") && subscribe.isEnabled(), 8000));
        assertEquals("已订阅", subscribe.getText().toString());

        subscribe.performClick();
        assertTrue(waitFor(() -> !subscribedNow().contains("20003") && subscribe.isEnabled(), 8000));
        assertEquals("订阅", subscribe.getText().toString());

        // The row opens the college's page in the in-app browser.
        ((View) subscribe.getParent()).performClick();
        // The button's parent is clicked as the row, which must start the in-app browser with the
        // college's id in its URL.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("schoolID=20003"));
        // Building the browser activity checks that it sets up from this intent without throwing.
        Robolectric.buildActivity(WebActivity.class, web).setup();
    }

    // The subscribed list (yks://page?name=school.CollegesIndex) is reordered by dragging, saved on leaving.
    @Test
    public void subscribedCollegesOrderIsSavedAfterADrag() throws Exception {
        // Follows setUp's reset, so the order becomes 20001 then 20002.
        subscribed.add(20002);
        YksLinkRouter.handleYksLink("yks://page?name=school.CollegesIndex");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CollegesIndexActivity act = Robolectric.buildActivity(CollegesIndexActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SubscribedCollegesFragment mine = null;
        // The subscribed list is a child fragment of the one in R.id.fragment. The loop keeps the
        // last SubscribedCollegesFragment it finds.
        for (Fragment f : act.getSupportFragmentManager().findFragmentById(R.id.fragment).getChildFragmentManager().getFragments()) {
            if (f instanceof SubscribedCollegesFragment) {
                mine = (SubscribedCollegesFragment) f;
            }
        }
        View page = mine.getView();
        assertTrue(waitFor(() -> texts(page).contains("示范音乐学院"), 8000));

        // Moving position 1 to 0 swaps the two rows. onPause then saves the order, which the store
        // must hold as [20002,20001].
        mine.onItemMove(1, 0);
        mine.onPause();
        assertTrue(waitFor(() -> subscribedNow().equals("[20002,20001]"), 8000));
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(CollegesIndexSearchActivity act, String keyword) {
        // Sets the word directly, then gives the input the search editor action as if the
        // keyboard's search key were pressed.
        act.searchLayout.setSearchWord(keyword);
        act.searchLayout.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    // Search colleges by name and subscribe from the results; a name nothing matches shows the empty tip.
    @Test
    public void searchShowsMatchingCollegesAndSubscribesFromAResult() throws Exception {
        CollegesIndexSearchActivity act = Robolectric.buildActivity(CollegesIndexSearchActivity.class).setup().get();
        View hot = act.findViewById(R.id.hotRecyclerView);
        ViewGroup results = act.findViewById(R.id.searchRecyclerView);
        assertTrue(waitFor(() -> texts(hot).contains("示范艺术大学"), 8000));

        search(act, "音乐");
        assertTrue(waitFor(() -> results.getVisibility() == View.VISIBLE && texts(results).contains("示范音乐学院"), 8000));
        // The keyword must narrow the results, so the college that does not match is absent.
        assertTrue(!texts(results).contains("示范艺术大学"));
        Button subscribe = row(results, "示范音乐学院").findViewById(R.id.subscribe);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        assertTrue(waitFor(() -> subscribedNow().contains("20002"), 8000));

        search(act, "无此院校");
        // A keyword with no match shows the empty tip and brings the hot list back.
        assertTrue(waitFor(() -> act.findViewById(R.id.emptyTip).getVisibility() == View.VISIBLE
                && hot.getVisibility() == View.VISIBLE, 8000));
    }

    // The foreign colleges come in three pages; the second has no list, and the third still loads.
    @Test
    @SuppressWarnings("unchecked")
    public void foreignCollegesPageWithNoListStillLoadsTheNextPage() throws Exception {
        // The route map is private, so reflection fetches this path's current handler, both to
        // delegate to and to restore in finally.
        String path = "/api/m/school/abroad/v191221/abroadSchoolList.ws";
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Route schools = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        server.route(path, (req, store) -> {
            // Only typeID 9 requests get the paged answer; every other type goes to the original
            // handler.
            if (!"9".equals(req.param("typeID"))) {
                return schools.answer(req, store);
            }
            // curPage defaults to 1 when absent, and every page reports three pages in total.
            int cur = req.param("curPage") == null ? 1 : Integer.parseInt(req.param("curPage"));
            JsonObject page = new JsonObject();
            page.addProperty("curPage", cur);
            page.addProperty("totalPage", 3);
            // Page 2 carries no dataList field at all, yet the list must still go on to request
            // page 3.
            if (cur != 2) {
                JsonObject school = new JsonObject();
                // Page 1 gives school 29101 and page 3 gives school 29103, each named after its
                // page.
                school.addProperty("schoolId", 29100 + cur);
                school.addProperty("schoolName", "第" + cur + "页的国外院校");
                page.add("dataList", new JsonArray());
                page.getAsJsonArray("dataList").add(school);
            }
            JsonObject datas = new JsonObject();
            datas.add("page", page);
            return Reply.json(Envelope.ok(datas));
        });
        try {
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("tab", 1)).setup().get();
            View page = index.getCurrentFragment().getView();
            assertTrue(waitFor(() -> texts(page).contains("国外院校"), 8000));
            TestSupport.withText(page, "国外院校").performClick();
            RecyclerView list = page.findViewById(R.id.collegeRecyclerView);
            assertTrue(row(list, "第1页的国外院校") != null);
            // the user drags up at the end of the list: page 2 brings nothing, then page 3 brings its college
            assertTrue(waitFor(() -> {
                // Each attempt sends one drag 200 ms per step: down at y 300, moves to 240, 180
                // and 120, then up at 120 because min caps the step at 3. The finger moving up
                // pulls the list toward its end, and attempts repeat until page 3's college shows.
                long t = SystemClock.uptimeMillis();
                for (int i = 0; i <= 4; i++) {
                    int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, action, 100, 300 - Math.min(i, 3) * 60, 0));
                }
                return texts(list).contains("第3页的国外院校");
            }, 8000));
        } finally {
            // Puts the original route back even when an assertion fails, since the server outlives
            // this test.
            server.route(path, schools);
        }
    }
}
