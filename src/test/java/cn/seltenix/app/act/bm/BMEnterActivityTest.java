/*
 * Robolectric tests for the registration entry flow: the entry screen, its name search and result
 * page, the school and site tabs, and a site's paged school list. setUp starts a StubServer and
 * signs in student01 before each test. Each step clicks a view, next() takes the intent that click
 * started from the shadow application, and open() builds that activity and idles the main looper.
 * This chains the screens in order. The static open, withText and tap helpers are also imported by
 * ProfScoreQueryActivityTest.
 */
package cn.seltenix.app.act.bm;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The registration tab's "我要报名" menu opens the entry, which lists the schools holding exams;
 * its school tab filters them by name locally, its site tab pages the exam sites, a site lists its schools.
 */
@RunWith(RobolectricTestRunner.class)
public class BMEnterActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }

    /**
     * Asserting the intent's component first makes a click that started the wrong screen fail
     * here, not in later lookups. setup() takes the activity through create, start and resume, and
     * the idle runs work those steps posted.
     */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first pre-order search that returns the first TextView whose text contains the given
     * string, or null when none does. Matching by contains lets "大学" find "示范艺术大学".
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the view or the nearest parent that listens for clicks (a list row). */
    static void tap(View v) {
        // The loop climbs until a view with a click listener is found, so the list row is clicked
        // rather than the TextView inside it.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk through
     * started activities in order, and it returns null once none are left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void menuOpensEntryWhoseTabsListTheStandInsSchoolsAndSites() throws Exception {
        // The tab extra 3 opens IndexActivity on the tab whose fragment holds the 我要报名 link.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("tab", 3)).setup().get();
        View tab = index.getCurrentFragment().getView();
        assertTrue(waitFor(() -> withText(tab, "我要报名") != null, 8000));
        // This discards any activity the index screen started on its own, so the next() after the
        // tap returns the entry screen's intent.
        next();
        tap(withText(tab, "我要报名"));
        BMEnterActivity enter = open(next(), BMEnterActivity.class);
        View grid = enter.findViewById(R.id.gridView);
        // The grid fills from the server, hence the wait before both schools are checked.
        assertTrue(waitFor(() -> texts(grid).contains("示范艺术大学"), 5000));
        assertTrue(texts(grid).contains("示范美术学院"));

        // a keyword that no school holds: the entry's own message
        ((EditText) enter.findViewById(R.id.search)).setText("没有的学校");
        enter.onClick(enter.findViewById(R.id.schoolSearch));
        assertTrue(waitFor(() -> "未找到到您搜索的院校".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // a keyword that schools hold opens the result page; the box cleared, the same keyword searched again lists them again
        ((EditText) enter.findViewById(R.id.search)).setText("大学");
        enter.onClick(enter.findViewById(R.id.schoolSearch));
        // The result page starts only after the search answer arrives. peekNextStartedActivity
        // looks without removing, so the following next() still gets the intent.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        BMSchoolSearchActivity found = open(next(), BMSchoolSearchActivity.class);
        View results = found.findViewById(R.id.listView);
        assertTrue(texts(results).contains("示范艺术大学"));
        found.onClick(found.findViewById(R.id.closeImg));
        // After closeImg the result list is no longer shown, which the re-search below must
        // reverse.
        assertFalse(results.isShown());
        ((EditText) found.findViewById(R.id.search)).setText("大学");
        found.onClick(found.findViewById(R.id.search_right_button));
        assertTrue(waitFor(() -> results.isShown() && texts(results).contains("示范艺术大学"), 5000));

        enter.onClick(enter.findViewById(R.id.schoolBtn));
        BMEnterNewActivity schools = open(next(), BMEnterNewActivity.class);
        View list = schools.findViewById(R.id.schoolListView);
        assertTrue(waitFor(() -> texts(list).contains("示范美术学院"), 5000));
        // the name search filters the loaded schools without asking the server
        ((EditText) schools.findViewById(R.id.schoolKeyword)).setText("大学");
        schools.onClick(schools.findViewById(R.id.schoolSearch));
        // The tab's name filter works on already loaded data, so draining the main looper is
        // enough and no waitFor is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("示范艺术大学"));
        assertFalse(texts(list).contains("示范美术学院"));

        // Clicking the site view switches the screen to its site list, which loads separately.
        schools.onClick(schools.findViewById(R.id.site));
        View sites = schools.findViewById(R.id.siteListView);
        assertTrue(waitFor(() -> texts(sites).contains("上海考点"), 5000));
        tap(withText(sites, "上海考点"));
        // The site's school list contains 示范美术学院 but not 示范艺术大学, so it shows only schools at that
        // site.
        BMSiteSchoolListActivity siteSchools = open(next(), BMSiteSchoolListActivity.class);
        View content = siteSchools.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(content).contains("示范美术学院"), 5000));
        assertFalse(texts(content).contains("示范艺术大学"));
    }

    @Test
    public void siteSchoolListLoadsItsNextPage() throws Exception {
        // ten more schools holding exams at 上海考点: with 示范美术学院 they fill a page of ten and one more
        JsonArray schools = server.store().list("schools");
        JsonArray exams = server.store().list("bmExams");
        // The second bmSites entry is the site the test taps as 上海考点, so the new ids go into its
        // xueXiaoIDs.
        JsonArray siteSchoolIds = server.store().list("bmSites").get(1).getAsJsonObject().getAsJsonArray("xueXiaoIDs");
        // The seeded size is kept so the finally block can strip exactly the added schools.
        int seeded = schools.size();
        try {
            for (int i = 1; i <= 10; i++) {
                // The first school is copied as a template; deepCopy leaves the seeded object
                // unchanged. The loop gives ids 29001 to 29010 and names 加页院校01 to 加页院校10, since
                // %02d pads i, for example 1 to "01".
                JsonObject school = schools.get(0).getAsJsonObject().deepCopy();
                school.addProperty("schoolId", 29000 + i);
                school.addProperty("schoolName", String.format("加页院校%02d", i));
                schools.add(school);
                JsonObject exam = new JsonObject();
                exam.addProperty("xueXiaoID", 29000 + i);
                exams.add(exam);
                siteSchoolIds.add(29000 + i);
            }
            BMEnterActivity enter = Robolectric.buildActivity(BMEnterActivity.class).setup().get();
            enter.onClick(enter.findViewById(R.id.siteBtn));
            BMEnterNewActivity entry = open(next(), BMEnterNewActivity.class);
            View sites = entry.findViewById(R.id.siteListView);
            assertTrue(waitFor(() -> texts(sites).contains("上海考点"), 5000));
            tap(withText(sites, "上海考点"));
            BMSiteSchoolListActivity siteSchools = open(next(), BMSiteSchoolListActivity.class);
            ListView list = siteSchools.findViewById(R.id.listView);
            // The adapter count may include header and footer views, so more than ten only means
            // the first page has arrived.
            assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10, 5000));

            // scrolled to its end, the list asks for the second page and shows its school below the first ten
            list.setSelection(list.getAdapter().getCount() - list.getFooterViewsCount() - 1);
            assertTrue(waitFor(() -> texts(list).contains("加页院校10"), 5000));
            // Eleven data rows are expected: the ten added schools plus 示范美术学院, with headers and
            // footers subtracted.
            assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            // Each pass undoes one addition from all three arrays. Schools are removed at the
            // seeded index, and exams and site ids from their ends, where the loop appended them.
            while (schools.size() > seeded) {
                schools.remove(seeded);
                exams.remove(exams.size() - 1);
                siteSchoolIds.remove(siteSchoolIds.size() - 1);
            }
        }
    }
}
