/*
 * Drives the subscription-management screen from its link against the stub server, checking the
 * recommended page, type filter, search, refresh and subscribe, then the user's own list and its
 * reordering. Data passes from the stub server's store, through the screen's two pager fragments,
 * to assertions on their view texts. The store's subscription array is shared with the server, so
 * each touch of it takes the store's lock. Steps depend on order: the subscribe must land before
 * the second page is shown, and the drag happens before the screen finishes.
 */
package cn.seltenix.app.act.school;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.fragment.school.MySubscribeHotFragment;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.widget.drawsort.DragSortListView;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Managing subscriptions (订阅管理, yks://page?name=school.MySubscribe) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MySubscribeTest {

    // The recommended schools, most subscribed first, filtered by a type; the user's subscriptions, dragged
    // into a new order that is kept when the screen closes.
    @Test
    public void hotSchoolsByTypeAndSubscriptionsKeptInDraggedOrder() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        JsonArray subscribed = server.store().userById(userId).getAsJsonArray("subscribedSchools");
        // The same lock guards the later read of this array, so the server never sees it half
        // changed.
        synchronized (server.store()) {
            // Seeds a prior subscription; the expected array later shows it sits after 20001 and
            // before the one subscribed here.
            subscribed.add(20003L);
        }
        YksLinkRouter.handleYksLink("yks://page?name=school.MySubscribe");
        // The router starts the screen through the application, so its intent is taken from the
        // shadow application and rebuilt into a real activity with the router's extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MySubscribeActivity act = Robolectric.buildActivity(MySubscribeActivity.class, started).setup().get();
        ViewPager pager = act.findViewById(R.id.pager);
        FragmentViewPageAdapter pages = (FragmentViewPageAdapter) pager.getAdapter();
        View hot = pages.getItem(0).getView();
        // Loading is asynchronous, so waitFor polls for up to 8000 ms before giving up.
        assertTrue(waitFor(() -> texts(hot).containsAll(Arrays.asList("示范艺术大学", "示范美术学院", "示范音乐学院")), 8000));
        // A smaller index means a higher row, which checks the most-subscribed-first order.
        assertTrue(texts(hot).indexOf("示范艺术大学") < texts(hot).indexOf("示范音乐学院"));

        hot.findViewById(R.id.schoolType).performClick();
        ListView types = hot.findViewById(R.id.typeListView);
        assertEquals("音乐类", types.getAdapter().getItem(2));
        // Position and id are both 2, matching the row just checked as 音乐类.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertTrue(waitFor(() -> texts(hot).contains("示范音乐学院") && !texts(hot).contains("示范美术学院"), 8000));
        // 示范艺术大学 passes the music filter too, so it can only vanish because of the name search
        // that follows.
        assertTrue(texts(hot).contains("示范艺术大学"));

        // A name searched within the picked type (the school search), then subscribing the school found (the
        // adapter's callback: the list's rows hide their 订阅 button).
        EditText search = hot.findViewById(R.id.search);
        search.setText("音乐");
        // The same call the keyboard's search key makes, so the search runs without a real
        // keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> texts(hot).contains("示范音乐学院") && !texts(hot).contains("示范艺术大学"), 8000));
        XXListView rows = hot.findViewById(R.id.listView);
        // Header rows are wrapped around the results, so the count is read from the inner adapter.
        Adapter found = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals(1, found.getCount());
        // A pull to refresh the results asks for the same name again.
        Object first = found.getItem(0);
        ((MySubscribeHotFragment) pages.getItem(0)).onRefresh();
        // Comparing by reference shows that a fresh result object arrived, not only that a row is
        // still there.
        assertTrue(waitFor(() -> found.getItem(0) != first, 8000));
        assertEquals(1, found.getCount());
        ((MySubscribeHotFragment) pages.getItem(0)).onSchoolAdd((AskSchoolInfo) found.getItem(0), 0);
        assertTrue(waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        synchronized (server.store()) {
            // The found school, 20002, is appended after the two existing subscriptions.
            assertEquals("[20001,20003,20002]", subscribed.toString());
        }

        // Turning to 我的订阅 reloads it (the subscribe marked it stale).
        pager.setCurrentItem(1, false);
        View mine = pages.getItem(1).getView();
        assertTrue(waitFor(() -> texts(mine).containsAll(Arrays.asList("示范美术学院", "示范艺术大学", "示范音乐学院")), 8000));
        DragSortListView list = mine.findViewById(R.id.listView);
        // The drop listener is private, so reflection reaches it to do what a drag would do.
        Field drop = DragSortListView.class.getDeclaredField("dropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(list)).drop(1, 0);
        // Finishing the screen is what writes the order to the preference read next.
        act.finish();
        // drop(1, 0) moves the second row to the top: [20001, 20003, 20002] becomes
        // 20003;20001;20002.
        assertEquals("20003;20001;20002", AppPrefs.getStringPref(act, "my_subscribe_school"));
    }
}
