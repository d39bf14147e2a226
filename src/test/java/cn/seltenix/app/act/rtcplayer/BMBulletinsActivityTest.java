/*
 * Signs a user in against the stub server and seeds an extra bulletin into its store. It then
 * checks four things: the registration host shows that bulletin, its bulletin block starts the
 * bulletin list activity, the list orders its rows newest first, and clicking a row starts an
 * activity carrying that bulletin's link. The store is shared with the server's request threads,
 * so it is changed under its own lock. The application's started-activity queue is drained to find
 * the list's intent before the list activity is built.
 */
package cn.seltenix.app.act.rtcplayer;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The registration host and its bulletins: the tab's bulletin block opens the stand-in's bulletin list. */
@RunWith(RobolectricTestRunner.class)
public class BMBulletinsActivityTest {

    @Test
    public void registrationTabOpensTheBulletinsNewestFirst() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        JsonObject added = new JsonObject();
        added.addProperty("nId", 704);
        added.addProperty("title", "2026年校考成绩查询通知");
        added.addProperty("des", "成绩公布时间");
        added.addProperty("issueTimeStr", "2026-02-01");
        added.addProperty("newsUrl", "https://www.example.com/n/704");
        // The store object is the lock the server's routes take, so this add cannot interleave
        // with a request that is reading the list.
        synchronized (server.store()) {
            server.store().list("bulletins").add(added);
        }

        BMIndexActivity host = Robolectric.buildActivity(BMIndexActivity.class).setup().get();
        // the JVM's first request (its tunnel and client start up): 2.9 s of 8 here with four classes at once
        assertTrue(waitFor(() -> texts(host.findViewById(R.id.bulletinLayout)).contains("2026年校考成绩查询通知"), 15000));
        host.findViewById(R.id.bulletinLayout).performClick();
        Intent open = null;
        // Drains every activity started so far and keeps the last one aimed at the bulletin list.
        // Other starts made during setup are skipped; if none matches, open stays null.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (BMBulletinsActivity.class.getName().equals(i.getComponent().getClassName())) {
                open = i;
            }
        }
        BMBulletinsActivity list = Robolectric.buildActivity(BMBulletinsActivity.class, open).setup().get();
        ListView view = list.findViewById(R.id.listView);
        // The count must exceed four while only four titles are expected, so the adapter holds at
        // least one entry that the loop below skips as a non-bulletin row.
        assertTrue(waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 4, 8000));
        ListAdapter adapter = view.getAdapter();
        List<String> titles = new ArrayList<>();
        android.view.View newest = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Entries with a negative view type are not bulletin rows, so only the others give
            // titles. The first text of each row is taken as its title.
            if (adapter.getItemViewType(i) >= 0) {
                android.view.View row = adapter.getView(i, null, view);
                titles.add(texts(row).get(0));
                // Keeps the first bulletin row, which the expected order makes the newly added
                // bulletin.
                newest = newest == null ? row : newest;
            }
        }
        assertEquals(List.of("2026年校考成绩查询通知", "2026年校考网络视频考试须知", "2026年艺术类专业报名公告",
                "2026年校考准考证打印通知"), titles);
        // a bulletin opens its article
        newest.performClick();
        // The article's "url" extra must equal the newsUrl seeded above, showing that the row
        // passes its own link.
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals("https://www.example.com/n/704", article.getStringExtra("url"));
    }
}
