package cn.seltenix.app.act.my;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.InterruptibleThread;
import cn.seltenix.stubserver.Envelope;
import cn.seltenix.stubserver.Reply;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My registrations and my scores, opened by their page links.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfApplyActivityTest {

    /**
     * Robolectric's application; started() reads the screens launched through it from its shadow.
     */
    private Application app;
    /**
     * The running stub server; tests read and edit its store and swap its routes.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started first because signIn below needs it.
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        // Every test runs as student01.
        TestSupport.signIn(server, "student01");
    }


    @Test
    public void myRegistrationsListTheStandInsRecords() throws Exception {
        MyProfApplyActivity applies = TestSupport.openLink(MyProfApplyActivity.class, "yks://page?name=my.MyProfApply");
        View list = applies.findViewById(R.id.listView);
        // texts(list).contains matches a view's whole text, not part of one; waitFor keeps polling
        // for up to 8000 ms while the list fills.
        assertTrue(waitFor(() -> texts(list).contains("中央美术学院") && texts(list).contains("造型艺术"), 8000));
    }

    @Test
    public void myScoresShowAfterTheScorePagesAd() throws Exception {
        // The Intent the link would start is built into the screen here, so the link's routing and
        // the screen are both exercised.
        Intent started = TestSupport.linkStarts("yks://page?name=my.MyProfScore");
        MyProfScoreActivity scores = Robolectric.buildActivity(MyProfScoreActivity.class, started).setup().get();
        View list = scores.findViewById(R.id.listView);
        // The two spaces in "造型艺术  268" must match the row's text exactly.
        assertTrue(waitFor(() -> texts(list).contains("中央美术学院 2026年本科校考")
                && texts(list).contains("造型艺术  268") && texts(list).contains("合格"), 8000));
        // Once the scores are listed, the ad layout must not be visible.
        assertFalse(scores.findViewById(R.id.adImgLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myScoresShowWhenTheScorePagesAdHasNoSize() throws Exception {
        // Stays null if no stored ad has showPlace 3.
        JsonObject ad = null;
        // The ad is edited under the store's lock, so the server never reads it half changed.
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("ads")) {
                if (e.getAsJsonObject().get("showPlace").getAsInt() == 3) {
                    // The stored object itself is kept, not a copy, so removing width and height
                    // changes what the server serves.
                    ad = e.getAsJsonObject();
                    ad.remove("width");
                    ad.remove("height");
                }
            }
        }
        // The try makes the finally block put the size back even when an assertion fails.
        try {
            MyProfScoreActivity scores = TestSupport.openLink(MyProfScoreActivity.class, "yks://page?name=my.MyProfScore");
            View list = scores.findViewById(R.id.listView);
            assertTrue(waitFor(() -> texts(list).contains("造型艺术  268"), 8000));
            // The loading indicator must be gone once the list shows, even though the ad has no
            // size.
            assertFalse(scores.findViewById(R.id.loading).getVisibility() == View.VISIBLE);
        } finally {
            synchronized (server.store()) {
                // Restores width 750 and height 200 on the same stored object, under the same
                // lock.
                ad.addProperty("width", 750);
                ad.addProperty("height", 200);
            }
        }
    }

    /** The started screen of this class among those started since the last call. */
    private Intent started(Class<?> screen) {
        // getNextStartedActivity consumes each Intent it returns, so Intents for other screens
        // skipped here are gone for later calls; null comes back once none are left.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /** The list row (an adapter view's child) that shows the text. */
    private static View row(View in, String text) {
        // Climbs from the matched text view up its parents until the parent is an AdapterView, so
        // the click lands on the whole row that the list or dialog reacts to.
        View row = TestSupport.withText(in, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Returns a deep copy of the wish stored for this school, so assertions read a snapshot the
     * server cannot change under them; null if there is none.
     */
    private JsonObject wish(long schoolId) {
        synchronized (server.store().list("profWishes")) {
            for (JsonElement e : server.store().list("profWishes")) {
                if (e.getAsJsonObject().get("xueXiaoID").getAsLong() == schoolId) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /**
     * Serialises the whole list and searches for the key with a trailing comma. For example,
     * applied(700) searches for "baoKaoID":700, which does not match inside "baoKaoID":7001, (it
     * would also miss a record whose baoKaoID is its last field).
     */
    private boolean applied(long baoKaoID) {
        synchronized (server.store().list("examApplies")) {
            // The lock is on the same list object the server's routes change.
            return server.store().list("examApplies").toString().contains("\"baoKaoID\":" + baoKaoID + ",");
        }
    }

    @Test
    public void aRegistrationsDetailShowsItsExamsAndAnUnsubmittedOneIsDeleted() throws Exception {
        MyProfApplyActivity applies = Robolectric.buildActivity(MyProfApplyActivity.class,
                TestSupport.linkStarts("yks://page?name=my.MyProfApply")).setup().get();
        ListView list = applies.findViewById(R.id.listView);
        // The list's own header and footer come around the three registrations.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 5, 8000));
        // Indexes 1 to 3 skip the header at 0 and the footer at 4; getView builds a fresh row,
        // whose own click listener opens the detail.
        for (int i = 1; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains("环境设计")) {
                row.performClick();
            }
        }
        // The detail screen is built from the Intent that the row click started.
        MyProfExamDetailActivity detail = Robolectric.buildActivity(MyProfExamDetailActivity.class,
                started(MyProfExamDetailActivity.class)).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The detail is loaded once the address and the pay button text show.
        assertTrue(waitFor(() -> texts(screen).contains("北京市海淀区清华园1号") && texts(screen).contains("去支付"), 8000));

        // The right title area asks, in a dialog, whether to delete the registration.
        detail.findViewById(R.id.right_layout).performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSupport.withText(ask, "删除").performClick();
        // Deletion is confirmed in the server's store: registration 7003 disappears while 7001
        // stays.
        assertTrue(waitFor(() -> !applied(7003), 8000));
        assertTrue(applied(7001));
    }

    /** Whether a registrations page's poller runs. */
    private static boolean polling() {
        // A poller counts while any live thread is an InterruptibleThread whose class is nested in
        // MyProfApplyActivity, such as MyProfApplyActivity$1; this holds only while such a thread
        // is alive.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof InterruptibleThread
                && t.getClass().getName().startsWith(MyProfApplyActivity.class.getName() + "$"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aConfirmedRegistrationsPollingEndsWhenTheTurnedPageIsMadeAgain() throws Exception {
        // The server's private route map is read by reflection to keep the current submit handler
        // so it can be restored.
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        String path = "/api/m/auth/video/submitApply.ws";
        StubServer.Route submits = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        // the stand-in takes the confirmation of a registration that is already paid
        server.route(path, (req, store) -> Reply.json(Envelope.ok(null)));
        try {
            // The controller is kept, not just the activity, because the test recreates the page
            // later.
            ActivityController<MyProfApplyActivity> page = Robolectric.buildActivity(MyProfApplyActivity.class,
                    TestSupport.linkStarts("yks://page?name=my.MyProfApply")).setup();
            ListView list = page.get().findViewById(R.id.listView);
            assertTrue(waitFor(() -> texts(list).contains("确认报考"), 8000));
            // Clicking the list's confirm button opens a dialog, whose confirm button sends the
            // submit handled above.
            TestSupport.withText(list, "确认报考").performClick();
            TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
            assertTrue(waitFor(MyProfApplyActivityTest::polling, 8000));

            // recreate destroys the activity and builds a new one; the old page's poller must
            // stop, not keep running beside the new one.
            page.recreate();
            assertTrue(waitFor(() -> !polling(), 8000));
        } finally { // (the stand-in is shared by the checks)
            // Puts back the saved handler so the route is as it was for other tests.
            server.route(path, submits);
        }
    }

    @Test
    public void admissionResultOfAChosenSchoolAndExam() throws Exception {
        Intent started = TestSupport.linkStarts("yks://page?name=my.MyAdmitSchool");
        MyAdmitSchoolActivity admit = Robolectric.buildActivity(MyAdmitSchoolActivity.class, started).setup().get();
        // The input layout becomes visible once the screen's first load is done, so the clicks
        // below act on a ready form.
        assertTrue(waitFor(() -> admit.findViewById(R.id.inputLayout).getVisibility() == View.VISIBLE, 8000));
        admit.findViewById(R.id.submitBtn).performClick();
        // Submitting with no school chosen only shows this toast.
        assertEquals("请选择院校", ShadowToast.getTextOfLatestToast());

        admit.findViewById(R.id.school).performClick();
        View schools = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(schools).contains("中国美术学院"), 2000));
        row(schools, "中央美术学院").performClick();
        // withText returns null when the dialog has no confirm button, so the click happens only
        // if the button exists.
        View ok = TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        if (ok != null) {
            ok.performClick();
        }
        // Choosing the school filled in its exam by itself.
        assertEquals("2027年本科校考", ((TextView) admit.findViewById(R.id.exam)).getText().toString());
        admit.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> {
            // peek does not consume the Intent, so started() below still finds it.
            Intent result = shadowOf(app).peekNextStartedActivity();
            return result != null && MyAdmitActivity.class.getName().equals(result.getComponent().getClassName());
        }, 8000));
        // The result screen is built from the Intent that submitting started.
        MyAdmitActivity result = Robolectric.buildActivity(MyAdmitActivity.class, started(MyAdmitActivity.class)).setup().get();
        View panel = result.findViewById(R.id.panelLayout);
        assertTrue(texts(panel).contains("造型艺术") && texts(panel).contains("EMS1000200030"));
    }

    @Test
    public void majorWishesOfAChosenSchoolOpenAMajorsScoreSegmentTable() throws Exception {
        MyProfWishActivity wishes = Robolectric.buildActivity(MyProfWishActivity.class,
                TestSupport.linkStarts("yks://page?name=my.MyProfWish")).setup().get();
        // The search button shows once the screen's first load is done.
        assertTrue(waitFor(() -> wishes.findViewById(R.id.searchBtn).getVisibility() == View.VISIBLE, 8000));
        wishes.findViewById(R.id.school).performClick();
        View schools = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(schools).contains("中国美术学院"), 2000));
        row(schools, "中央美术学院").performClick();
        // The school dialog's own confirm button closes the pick.
        TestSupport.withText(schools, "确定").performClick();
        assertEquals("2027年本科校考", ((TextView) wishes.findViewById(R.id.exam)).getText().toString());
        wishes.findViewById(R.id.searchBtn).performClick();
        View form = wishes.findViewById(R.id.stdLayout);
        assertTrue(waitFor(() -> texts(form).contains("姓名:  测试考生") && texts(form).contains("2、中国画"), 8000));
        assertTrue(texts(form).contains("1、建筑学"));

        // The two arrays are paired by index, so each field gets the value at the same position.
        int[] fields = {R.id.phone, R.id.zipcode, R.id.addr, R.id.gkScore, R.id.gkCnScore, R.id.gkEnScore};
        String[] values = {"13800000001", "100102", "北京市朝阳区", "520", "110", "120"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(fields[i])).setText(values[i]);
        }
        ViewGroup vols = wishes.findViewById(R.id.volLayout);
        // Opens the major picker of the wish row at index 1 of volLayout.
        vols.getChildAt(1).findViewById(R.id.vol).performClick();
        View majors = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(majors).contains("中国画"), 2000));
        row(majors, "造型艺术").performClick();
        TestSupport.withText(majors, "确定").performClick();
        ((CheckBox) wishes.findViewById(R.id.checkBox)).setChecked(true);
        wishes.findViewById(R.id.submitBtn).performClick();
        // Submitting asks for confirmation in a dialog first.
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The submission is stored under school 20004; its first exam wish has major 301, and the
        // zip comes from the form's zipcode field.
        assertTrue(waitFor(() -> wish(20004).has("examWishList"), 8000));
        assertEquals("301", wish(20004).getAsJsonArray("examWishList").get(0).getAsJsonObject().get("profId").getAsString());
        assertEquals("100102", wish(20004).getAsJsonObject("wishStudentDO").get("zip").getAsString());

        // The score segment table link opens ScoreSegmentActivity, which is built from the Intent
        // it started.
        TestSupport.withText(form, "查看一分段表").performClick();

        ScoreSegmentActivity segment = Robolectric.buildActivity(ScoreSegmentActivity.class,
                started(ScoreSegmentActivity.class)).setup().get();
        View table = segment.findViewById(R.id.listLayout);
        assertTrue(waitFor(() -> texts(table).contains("268") && texts(table).contains("累计人数"), 8000));
        // The table's title puts the school on one line and the province and major on the next.
        assertTrue(texts(table).contains("中央美术学院\n省份:北京     专业:造型艺术"));
    }

    @Test
    public void examSitesShowARegistrationsExamRoom() throws Exception {
        MyExamActivity exams = Robolectric.buildActivity(MyExamActivity.class,
                TestSupport.linkStarts("yks://page?name=my.MyExam")).setup().get();
        View list = exams.findViewById(R.id.listView);
        // Exam sites are listed once both sites show.
        assertTrue(waitFor(() -> texts(list).contains("北京考点") && texts(list).contains("杭州考点"), 8000));
        // The room query answers in a dialog that is polled for.
        TestSupport.withText(list, "查询考场").performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("第3考场（主楼301）"), 8000));

        // This screen is built from a plain Intent, not from a page link.
        ExamSiteReferActivity refer = Robolectric.buildActivity(ExamSiteReferActivity.class,
                new Intent(app, ExamSiteReferActivity.class)).setup().get();
        ListView sites = refer.findViewById(R.id.listView);
        // Every registration the stand-in holds, whatever its state, between the list's own header and footer.
        int all;
        // The registration count is read under the list's lock, because the server may change the
        // list.
        synchronized (server.store().list("examApplies")) {
            all = server.store().list("examApplies").size();
        }
        // The adapter may still be null while loading, so it is checked before getCount.
        assertTrue(waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == all + 2, 8000));
    }

    /**
     * Waits up to 2000 ms for the name in the latest dialog, clicks its row, then clicks confirm.
     */
    private static void pick(String name) throws InterruptedException {
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(list).contains(name), 2000));
        row(list, name).performClick();
        // The latest dialog is looked up again after the row click, so confirm is clicked on the
        // dialog showing at that moment.
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void compositeScoreCalculatorTakesASchoolBeforeItsExam() throws Exception {
        ScoreCalculateActivity calc = TestSupport.openLink(ScoreCalculateActivity.class, "yks://page?name=my.ScoreCalculate");
        calc.findViewById(R.id.prof).performClick();
        // Picking an exam before a school only shows this toast.
        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast());

        calc.findViewById(R.id.school).performClick();
        pick("中央美术学院");
        // With a school chosen, the same click now opens the exam picker.
        calc.findViewById(R.id.prof).performClick();
        pick("美术类");
        assertEquals("美术类", ((TextView) calc.findViewById(R.id.prof)).getText().toString());
        // Another school drops the exam picked under the first one.
        calc.findViewById(R.id.school).performClick();
        pick("中国美术学院");
        assertEquals("中国美术学院", ((TextView) calc.findViewById(R.id.school)).getText().toString());
        // The exam text is empty after the school changes.
        assertEquals("", ((TextView) calc.findViewById(R.id.prof)).getText().toString());
    }
}
