/*
 * Robolectric test of the registration first-round score screens, with a StubServer started and
 * student01 signed in before each test. It opens the score list directly, waits for the user's
 * exams to load from the server, and taps one exam. It then opens the detail screen that tap
 * started, through the open, tap and withText helpers shared from BMEnterActivityTest, and checks
 * the fetched total, name, pass flag and which subject rows are visible.
 */
package cn.seltenix.app.act.bm;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.act.bm.BMEnterActivityTest.open;
import static cn.seltenix.app.act.bm.BMEnterActivityTest.tap;
import static cn.seltenix.app.act.bm.BMEnterActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration's first-round scores, school by school, and one score's details. */
@RunWith(RobolectricTestRunner.class)
public class ProfScoreQueryActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }

    @Test
    public void scoresListTheUsersExamsAndOneOpensItsDetails() throws Exception {
        // as the registration menu's 初试成绩 link opens it
        ProfScoreQueryActivity query = open(new Intent(app, ProfScoreQueryActivity.class), ProfScoreQueryActivity.class);
        View list = query.findViewById(R.id.listView);
        // The exams arrive from the server after the activity opens, so the test polls before
        // reading the list.
        assertTrue(waitFor(() -> texts(list).contains("2026年设计学专业考试"), 5000));
        assertTrue(texts(list).contains("2026年美术学专业考试"));

        // tap climbs from the exam's title text to the list row that holds the click listener.
        tap(withText(list, "2026年美术学专业考试"));
        // open fails unless the tap started ProfScoreDetailActivity, the screen for one score.
        ProfScoreDetailActivity detail = open(shadowOf(app).getNextStartedActivity(), ProfScoreDetailActivity.class);
        TextView total = detail.findViewById(R.id.totalScore);
        // The detail screen loads its score after opening, so the total is polled until it reads
        // 173 before the other fields are checked.
        assertTrue(waitFor(() -> "173".equals(total.getText().toString()), 5000));
        assertEquals("测试考生", ((TextView) detail.findViewById(R.id.cnname)).getText().toString());
        assertEquals("通过初试", ((TextView) detail.findViewById(R.id.passFlag)).getText().toString());
        // the exam's two subjects show; the third and fourth have no name, so their rows hide
        assertTrue(detail.findViewById(R.id.keMu2).isShown() && !detail.findViewById(R.id.keMu3).isShown());
    }
}
