package cn.seltenix.app.fragment.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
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

/** Job 1: browsing the groups tab (its posts and their likes) and all groups (GroupsActivity). */
@RunWith(RobolectricTestRunner.class)
public class GroupsPageFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
    }

    private boolean liked(long postId) {
        for (JsonElement e : server.store().list("postPraises")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("postID").getAsLong() == postId && p.get("userId").getAsLong() == 10001) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void likingAPostOfTheGroupsTabIsStoredAndCounted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("tab", 2);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = index.getCurrentFragment().getView();
        shows(page, "欢迎新同学");
        // the first row is the pinned notice of post 9002, liked by 3
        TextView likeNum = page.findViewById(R.id.likeNum);
        assertEquals("3", likeNum.getText().toString());
        page.findViewById(R.id.likeLayout).performClick();
        assertTrue(waitFor(() -> liked(9002), 8000));
        assertEquals("4", likeNum.getText().toString());
    }

    @Test
    public void allGroupsShowsMyGroupsThenTheHottest() throws Exception {
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupsActivity.class)).setup().get();
        ListView list = groups.findViewById(R.id.listView);
        // signed in, the first type is the user's own groups: student01 is a member of 501 only
        assertTrue(waitFor(() -> names(list).equals(Arrays.asList("美术生交流圈")), 8000));
        ListView types = groups.findViewById(R.id.groupsType);
        shadowOf(types).populateItems();
        types.getChildAt(1).performClick();
        // 最热: the groups with most members first
        assertTrue(names(list).toString(), waitFor(() -> names(list).equals(Arrays.asList("美术生交流圈", "音乐生交流圈")), 8000));
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GroupsInfo) {
                out.add(((GroupsInfo) list.getAdapter().getItem(i)).getGroupName());
            }
        }
        return out;
    }

    private static void shows(View view, String... want) throws InterruptedException {
        boolean ok = waitFor(() -> texts(view).containsAll(Arrays.asList(want)), 8000);
        assertTrue(texts(view).toString(), ok);
    }
}
