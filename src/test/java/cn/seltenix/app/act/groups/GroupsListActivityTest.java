/*
 * Swaps the StubServer's group query route for one that serves one group a page over three pages,
 * opens the group list for a user, and scrolls until each page's group has shown. The route
 * already registered for that path is first taken from the server's private routes map by
 * reflection. The finally block puts it back, so the server answers the path as before once the
 * test is over.
 */
package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.Envelope;
import cn.seltenix.stubserver.Reply;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TA的圈子 (a column author's groups): a list of three pages shows all three as the user reaches its end. */
@RunWith(RobolectricTestRunner.class)
public class GroupsListActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void reachingTheEndOfTheListLoadsTheNextPages() throws Exception {
        StubServer server = TestSupport.start();
        String path = "/api/m/groups/v3/groupQuery.ws";
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        // Kept so the finally block can restore it; the cast from the reflected field is
        // unchecked, hence the suppressed warning.
        StubServer.Route groups = ((Map<String, StubServer.Route>) routes.get(server)).get(path);
        // the author's groups, one a page, three pages
        server.route(path, (req, store) -> {
            // A missing curPage counts as page 1; for curPage 2 the group gets id 602 and the name
            // 第2页的圈.
            int cur = req.param("curPage") == null ? 1 : Integer.parseInt(req.param("curPage"));
            JsonObject group = new JsonObject();
            group.addProperty("groupID", 600 + cur);
            group.addProperty("groupName", "第" + cur + "页的圈");
            JsonArray list = new JsonArray();
            list.add(group);
            JsonObject page = new JsonObject();
            page.addProperty("curPage", cur);
            // totalPage is fixed at 3 and firstPage is true only for page 1, so page 3 is the last
            // page the list can be offered.
            page.addProperty("totalPage", 3);
            page.addProperty("firstPage", cur == 1);
            JsonObject datas = new JsonObject();
            datas.add("list", list);
            datas.add("page", page);
            return Reply.json(Envelope.ok(datas));
        });
        try {
            GroupsListActivity screen = Robolectric.buildActivity(GroupsListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GroupsListActivity.class)
                            .putExtra("userID", 10003L)).setup().get();
            ListView list = screen.findViewById(R.id.listView);
            assertTrue(waitFor(() -> texts(list).contains("第1页的圈"), 8000));
            for (String group : new String[] {"第2页的圈", "第3页的圈"}) {
                // the user scrolls to the end of the list
                assertTrue(group, waitFor(() -> {
                    // Each poll scrolls by a full list height, which brings the list's end into
                    // view so the next page can be asked for.
                    list.scrollListBy(list.getHeight());
                    return texts(list).contains(group);
                }, 8000));
            }
        } finally {
            server.route(path, groups);
        }
    }
}
