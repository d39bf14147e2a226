/*
 * Walks a reader from the columns list into one column, checks the column's groups and opens one
 * of them, subscribes, then confirms that only that column appears among the reader's own columns.
 * The server's store is polled to confirm the subscription reached it. Each screen is built from
 * the intent the previous click queued, and loads are awaited with waitFor.
 */
package cn.seltenix.app.act.column;

import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.my.MyColumnActivity;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The columns list, a column's page with its latest article, subscribing, and the reader's columns. */
@RunWith(RobolectricTestRunner.class)
public class ColumnListActivityTest {

    @Test
    public void aColumnFromTheListIsSubscribedAndThenListedAsTheReadersColumn() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        ColumnListActivity list = Robolectric.buildActivity(ColumnListActivity.class).setup().get();
        View page = list.getWindow().getDecorView();
        // Both columns must be listed before a row is chosen, so the later check that 校考问答 is
        // absent from the reader's columns is meaningful.
        assertTrue(waitFor(() -> withText(page, "色彩专栏") != null && withText(page, "校考问答") != null, 8000));
        View row = withText(page, "色彩专栏");
        // The row's title view has no listener, so the loop climbs to the ancestor that handles
        // the row's click.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Unlike a skipping helper, this takes the very next started intent, so the row click must
        // be the first thing that launched a screen.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ColumnDetailActivity.class.getName(), open.getComponent().getClassName());

        ColumnDetailActivity detail = Robolectric.buildActivity(ColumnDetailActivity.class, open).setup().get();
        ListView detailList = detail.findViewById(R.id.listView);
        // The header holding columnName is found by walking adapter positions until an inflated
        // view contains it.
        View header = detailList.getAdapter().getView(0, null, detailList);
        for (int i = 1; header.findViewById(R.id.columnName) == null; i++) {
            header = detailList.getAdapter().getView(i, null, detailList);
        }
        TextView name = header.findViewById(R.id.columnName);
        // The header is inflated before the column has loaded, so the test waits for its name to
        // appear in that same view.
        assertTrue(waitFor(() -> "色彩专栏".contentEquals(name.getText()), 8000));
        // the column's groups show under it, and a tap opens that group
        assertEquals(View.VISIBLE, header.findViewById(R.id.groupsLayout).getVisibility());
        assertEquals("美术生交流圈", ((TextView) header.findViewById(R.id.group1Text)).getText().toString());
        assertEquals("音乐生交流圈", ((TextView) header.findViewById(R.id.group2Text)).getText().toString());
        // Tapping the second group must launch GroupsDetailActivity, whose page must then show
        // that group's description.
        header.findViewById(R.id.group2Layout).performClick();
        GroupsDetailActivity group = Robolectric.buildActivity(GroupsDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> TestSupport.texts(group.getWindow().getDecorView()).contains("音乐考生的练习与备考交流"), 8000));
        Button subscribe = header.findViewById(R.id.subBtn);
        // The button text changes at once, while the subscription reaches the server's store
        // later, which is why the store is polled for up to 5000 ms.
        subscribe.performClick();
        assertEquals("已订阅", subscribe.getText().toString());
        assertTrue(waitFor(() -> server.store().list("columnSubs").size() == 1, 5000));

        // The reader's columns screen must list the subscribed column and must not list the other
        // one.
        MyColumnActivity mine = Robolectric.buildActivity(MyColumnActivity.class).setup().get();
        View minePage = mine.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(minePage, "色彩专栏") != null, 8000));
        assertTrue(withText(minePage, "校考问答") == null);
    }
}
