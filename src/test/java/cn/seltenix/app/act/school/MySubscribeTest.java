package cn.seltenix.app.act.school;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.widget.drawsort.DragSortListView;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Managing subscriptions (订阅管理, yks://page?name=school.MySubscribe) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeTest {

    // Job 4: the recommended schools, most subscribed first, filtered by a type; the user's subscriptions, dragged
    // into a new order that is kept when the screen closes.
    @Test
    public void hotSchoolsByTypeAndSubscriptionsKeptInDraggedOrder() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        JsonArray subscribed = server.store().userById(userId).getAsJsonArray("subscribedSchools");
        synchronized (server.store()) {
            subscribed.add(20003L);
        }
        YksLinkRouter.handleYksLink("yks://page?name=school.MySubscribe");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MySubscribeActivity act = Robolectric.buildActivity(MySubscribeActivity.class, started).setup().get();
        ViewPager pager = act.findViewById(R.id.pager);
        FragmentViewPageAdapter pages = (FragmentViewPageAdapter) pager.getAdapter();
        View hot = pages.getItem(0).getView();
        assertTrue(waitFor(() -> texts(hot).containsAll(Arrays.asList("示范艺术大学", "示范美术学院", "示范音乐学院")), 8000));
        assertTrue(texts(hot).indexOf("示范艺术大学") < texts(hot).indexOf("示范音乐学院"));

        hot.findViewById(R.id.schoolType).performClick();
        ListView types = hot.findViewById(R.id.typeListView);
        assertEquals("音乐类", types.getAdapter().getItem(2));
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertTrue(waitFor(() -> texts(hot).contains("示范音乐学院") && !texts(hot).contains("示范美术学院"), 8000));
        assertTrue(texts(hot).contains("示范艺术大学"));

        pager.setCurrentItem(1);
        View mine = pages.getItem(1).getView();
        assertTrue(waitFor(() -> texts(mine).containsAll(Arrays.asList("示范美术学院", "示范艺术大学")), 8000));
        DragSortListView list = mine.findViewById(R.id.listView);
        Field drop = DragSortListView.class.getDeclaredField("dropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(list)).drop(1, 0);
        act.finish();
        assertEquals("20003;20001", AppPrefs.getStringPref(act, "my_subscribe_school"));
    }
}
