/*
 * Robolectric tests drive the exam-registration screens against a StubServer that setUp starts and
 * signs in as student01, and they check both what the screens show and what the server's store
 * holds. The helpers tap a dialog's button (confirm), pick an entry from a list dialog (pick),
 * long-press the nearest long-clickable view (longTap) and find the user's examApplies row for a
 * schedule (row). Each test walks the screens in order and opens every next screen from the intent
 * that next() takes. A step that starts no activity therefore leaves next() handing on the wrong
 * intent. StdInfoActivityTest reuses confirm.
 */
package cn.seltenix.app.act.bm;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.act.bm.BMEnterActivityTest.open;
import static cn.seltenix.app.act.bm.BMEnterActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.my.MyProfApplyActivity;
import cn.seltenix.app.act.my.MyProfExamDetailActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.stubserver.PayRoutes;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration: a school's page adds a major of its exam site after the pledge, the
 * selected majors are listed, ordered, given their pre-exam choices and submitted with their fee order, paid later from 我的报考.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolProfAddActivityTest {

    private Application app;
    private StubServer server;
    private JsonObject user;
    /**
     * The examApplies array; the second test adds seeded rows to it before opening screens, and
     * row() scans it.
     */
    private JsonArray applies;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        // The user's JSON supplies the userId that row() matches rows against.
        user = server.store().findUser("student01");
        applies = server.store().list("examApplies");
    }

    private Intent next() {
        // Each call removes the intent it returns, so the waits use peekNextStartedActivity and
        // leave the intent for the following next().
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps the button of the latest dialog that shows the text. */
    static void confirm(String button) {
        // A dialog must already be showing; every touchable TextView whose text equals the button
        // text is clicked, and none is clicked when nothing matches.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && button.equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        // Idling the main looper runs the work that the click posted, such as requests and the
        // screens they start, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row, then the entry of the list it opens, then 确定. */
    private static void pick(View row, String entry) {
        row.performClick();
        // The list dialog opens through the main looper, so it exists only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        View option = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        // The entry's text view may carry no listener itself, so the loop climbs to the first
        // ancestor that has one, usually the list row.
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        confirm("确定");
    }

    private static void longTap(View v) {
        // This climbs the same way as pick, here to the first ancestor that accepts long clicks.
        while (!v.isLongClickable()) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The school as the school page hands it on (SchoolPageActivity's 报名 row). */
    private static SchoolInfo school(long id, String name) {
        // Both name fields are set, because the screens read the school's name from either one.
        SchoolInfo school = new SchoolInfo();
        school.setXueXiaoID(id);
        school.setXueXiaoMC(name);
        school.setSchoolName(name);
        return school;
    }

    @Test
    public void siteMajorIsAddedAfterThePledgeListedAsSelectedAndDeletedByItsRow() throws Exception {
        // two sites: nothing is chosen yet, and the screen says so
        SchoolProfAddActivity many = Robolectric.buildActivity(SchoolProfAddActivity.class,
                new Intent(app, SchoolProfAddActivity.class).putExtra("school", school(20001, "示范美术学院"))).setup().get();
        // the sites have come (the answer sets the last row's hint)
        assertTrue(waitFor(() -> ((TextView) many.findViewById(R.id.profDictID)).getHint() != null, 5000));
        // With no site picked yet, the right button only shows a toast and starts nothing.
        many.onClick(many.findViewById(R.id.rightBtn));
        assertEquals("请先选择考点", ShadowToast.getTextOfLatestToast());
        // each row says what to choose, and the choices read in the order they are made
        assertEquals("请选择考点", ((TextView) many.findViewById(R.id.siteID)).getHint().toString());
        assertEquals("请选择报考专业", ((TextView) many.findViewById(R.id.profID)).getHint().toString());
        pick(many.findViewById(R.id.siteID), "上海考点");
        pick(many.findViewById(R.id.profID), "设计学");
        pick(many.findViewById(R.id.profDictID), "2026-02-13 上午");
        List<String> shown = texts(many.getWindow().getDecorView());
        // The four texts must stand next to each other in layout order: the site, the major, the
        // time label and the time picked last.
        int at = shown.indexOf("上海考点");
        assertEquals(Arrays.asList("上海考点", "设计学", "考试时间:", "2026-02-13 上午"), shown.subList(at, at + 4));

        // one site with one major: both are filled in from the stand-in
        SchoolProfAddActivity add = Robolectric.buildActivity(SchoolProfAddActivity.class,
                new Intent(app, SchoolProfAddActivity.class).putExtra("school", school(20003, "示范艺术大学"))).setup().get();
        TextView site = add.findViewById(R.id.siteID);
        TextView prof = add.findViewById(R.id.profID);
        assertTrue(waitFor(() -> "北京考点".equals(site.getText().toString()), 5000));
        // The row may show more after the major's name, so only the start is compared.
        assertTrue(prof.getText().toString().startsWith("音乐表演"));
        // This clears any intent started earlier, so the wait below can only succeed on the pledge
        // page.
        next();
        add.onClick(add.findViewById(R.id.rightBtn));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent pledge = next();
        assertTrue(pledge.getStringExtra("html").contains("报考须知"));
        BMProtocolActivity protocol = Robolectric.buildActivity(BMProtocolActivity.class, pledge).setup().get();
        protocol.onClick(protocol.findViewById(R.id.submitBtn));
        assertTrue(protocol.isFinishing());
        // Robolectric does not hand one activity's result to another, so the pledge's RESULT_OK is
        // delivered to the adding screen by hand.
        shadowOf(add).receiveResult(pledge, Activity.RESULT_OK, new Intent());
        confirm("确定");
        assertTrue(waitFor(() -> row("5005") != null, 5000));
        // The value 1 marks a row that is added but not yet submitted; the second test sees
        // submitting raise it to 2.
        assertEquals(1, row("5005").get("baoKaoBZ").getAsInt());

        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        SchoolProfSelectedActivity selected = open(next(), SchoolProfSelectedActivity.class);
        ListView list = selected.findViewById(R.id.listView);
        assertTrue(waitFor(() -> majors(list).contains("音乐表演"), 5000));

        // the unsubmitted row's 删除, confirmed, removes it
        View item = list.getAdapter().getView(majors(list).indexOf("音乐表演"), null, list);
        withText(item, "删除").performClick();
        // The confirming dialog's button also reads 删除.
        confirm("删除");
        assertTrue(waitFor(() -> row("5005") == null, 5000));
    }

    /** The majors that the selected list holds. */
    private static List<String> majors(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter check in the loop condition yields an empty list until the screen sets it,
        // so the waits keep polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((ProfSelectedInfo) list.getAdapter().getItem(i)).getZhuanYeMC());
        }
        return out;
    }

    /** The user's applied major of the schedule, or null (read under the lock the routes change it under). */
    private JsonObject row(String schedule) {
        synchronized (server.store()) {
            for (int i = 0; i < applies.size(); i++) {
                JsonObject apply = applies.get(i).getAsJsonObject();
                // Both the user and the schedule must match, and the first match is returned.
                if (apply.get("userId").getAsLong() == user.get("userId").getAsLong() && apply.get("riChengID").getAsString().equals(schedule)) {
                    return apply;
                }
            }
        }
        return null;
    }

    private static JsonObject applied(long id, String schedule, String prof, String zhuanYeID, int order) {
        // The schedule is spliced in without quotes, so it is stored as a number; row() still
        // matches it because getAsString renders 5001 as "5001". The userId and school here must
        // equal student01's and the 20001 school for row() and the selected list to find these
        // rows.
        return JsonParser.parseString("{\"userId\":10001,\"baoKaoID\":" + id + ",\"xueXiaoID\":20001,\"xueXiaoMC\":\"示范美术学院\","
                + "\"kaoShiID\":601,\"kaoDianID\":801,\"kaoDianMC\":\"北京考点\",\"siteName\":\"北京考点\",\"kaoShiKDID\":7001,"
                + "\"riChengID\":" + schedule + ",\"zhuanYeID\":\"" + zhuanYeID + "\",\"zhuanYeMC\":\"" + prof + "\","
                + "\"baoMingFei\":\"150\",\"zhiYuanShu\":2,\"ymvol\":false,\"baoKaoBZ\":1,\"showOrder\":" + order + "}")
                .getAsJsonObject();
    }

    @Test
    public void selectedMajorsAreOrderedGivenTheirChoicesAndSubmittedWithAnUnpaidFeeOrder() throws Exception {
        // This row asks for two pre-exam choices (zhiYuanShu 2), which the choice screen below
        // fills.
        applies.add(applied(41, "5001", "造型艺术", "301", 7));
        JsonObject design = applied(42, "5002", "设计学", "302", 9);
        // (设计学's schedule takes no pre-exam choices)
        design.addProperty("zhiYuanShu", 0);
        applies.add(design);
        SchoolProfSelectedActivity selected = selectedList();
        ListView list = selected.findViewById(R.id.listView);
        // the school's own rows only (the user's seeded registrations are at other schools)
        assertTrue(waitFor(() -> majors(list).equals(Arrays.asList("造型艺术", "设计学")), 5000));

        // The sort screen opens with the list's current order, and rightView saves it unchanged.
        selected.onClick(selected.findViewById(R.id.sort));
        SchoolProfSelectedSortActivity sort = Robolectric.buildActivity(SchoolProfSelectedSortActivity.class,
                next()).setup().get();
        sort.onClick(sort.findViewById(R.id.rightView));
        confirm("确定");
        // the list's order is stored as positions from 1 (the seeded orders were 7 and 9)
        assertTrue(waitFor(() -> row("5001").get("showOrder").getAsInt() < 7, 5000));
        assertEquals(row("5001").get("showOrder").getAsInt() + 1, row("5002").get("showOrder").getAsInt());
        assertTrue(waitFor(sort::isFinishing, 5000));

        // the row of the major added above
        int at = 0;
        // Sorting may have moved the rows, so the position of baoKaoID 41 is looked up; if the ID
        // is absent, the loop runs past the adapter's end.
        while (((ProfSelectedInfo) list.getAdapter().getItem(at)).getBaoKaoID() != 41) {
            at++;
        }
        list.getAdapter().getView(at, null, list).performClick();
        SchoolProfDirectActivity direct = open(next(), SchoolProfDirectActivity.class);
        View choices = direct.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(choices).contains("中国画"), 5000));
        direct.onClick(direct.findViewById(R.id.submitBtn));
        // Submitting before any choice is marked only shows this toast.
        assertEquals("您尚未选择志愿", ShadowToast.getTextOfLatestToast());
        longTap(withText(choices, "中国画"));
        longTap(withText(choices, "油画"));
        direct.onClick(direct.findViewById(R.id.submitBtn));
        assertTrue(waitFor(() -> row("5001").has("profVol"), 5000));
        // The stored text lists the choices joined by 、 in the order they were long-pressed.
        assertEquals("中国画、油画", row("5001").get("profVolStr").getAsString());

        // submitted with their fee order, whose pay screen opens unpaid
        selected = selectedList();
        ListView again = selected.findViewById(R.id.listView);
        assertTrue(waitFor(() -> majors(again).contains("设计学"), 5000));
        selected.onClick(selected.findViewById(R.id.submitBtn));
        confirm("确认");
        // Other screens may start first, so the wait holds out for the WebActivity with the pay
        // page.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && WebActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()), 10000));
        String payUrl = next().getStringExtra("url");
        assertTrue(payUrl, payUrl.startsWith(ReqApi.PayApi.GOPAY));
        assertEquals(2, row("5001").get("baoKaoBZ").getAsInt());
        assertEquals(2, row("5002").get("baoKaoBZ").getAsInt());
        // The regex keeps only the digits after orderId=; a URL ending in orderId=88 yields 88.
        JsonObject order = PayRoutes.order(server.store(), Long.parseLong(payUrl.replaceAll(".*orderId=(\\d+).*", "$1")));
        assertEquals(false, order.get("paid").getAsBoolean());
        // There is one service per submitted major, here the two seeded rows.
        assertEquals(2, order.getAsJsonArray("serviceList").size());
        assertTrue(selected.isFinishing());

        // paid later from 我的报考: the unpaid row's 支付 opens the same order's pay screen, still unpaid
        MyProfApplyActivity records = open(TestSupport.linkStarts("yks://page?name=my.MyProfApply"), MyProfApplyActivity.class);
        ListView rows = records.findViewById(R.id.listView);
        // The records also list the user's registrations at other schools, so the row count alone
        // cannot locate the major.
        assertTrue(waitFor(() -> rows.getAdapter().getCount() > 5, 5000));
        View row = null;
        // The loop has no upper bound and relies on a row showing 设计学 being present.
        for (int i = 0; row == null; i++) {
            View v = rows.getAdapter().getView(i, null, rows);
            row = v != null && texts(v).contains("设计学") ? v : null;
        }
        assertEquals("支付", ((TextView) row.findViewById(R.id.actionBtn)).getText().toString());
        row.findViewById(R.id.actionBtn).performClick();
        confirm("确认");
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        // The same URL shows that paying later reuses the order made at submission instead of
        // creating a new one.
        assertEquals(payUrl, next().getStringExtra("url"));
        assertEquals(false, order.get("paid").getAsBoolean());
    }

    @Test
    public void theSeededUnsubmittedRegistrationGoesToPayFromItsDetailAndPayRecordsShowItsUnpaidOrder() throws Exception {
        MyProfApplyActivity records = open(TestSupport.linkStarts("yks://page?name=my.MyProfApply"), MyProfApplyActivity.class);
        ListView rows = records.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() > 2, 5000));
        // Every row showing the seeded major 环境设计 is clicked, and the detail page opens from the
        // intent this starts.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View v = rows.getAdapter().getView(i, null, rows);
            if (v != null && texts(v).contains("环境设计")) {
                v.performClick();
            }
        }
        MyProfExamDetailActivity detail = open(next(), MyProfExamDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(screen).contains("去支付"), 5000));
        withText(screen, "去支付").performClick();
        SchoolProfSelectedActivity selected = open(next(), SchoolProfSelectedActivity.class);
        ListView list = selected.findViewById(R.id.listView);
        // The detail's 去支付 opens the selected list holding only that registration.
        assertTrue(waitFor(() -> majors(list).equals(Arrays.asList("环境设计")), 5000));
        selected.onClick(selected.findViewById(R.id.submitBtn));
        confirm("确认");
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        String payUrl = next().getStringExtra("url");
        assertTrue(payUrl, payUrl.startsWith(ReqApi.PayApi.GOPAY));
        // The order ID is read from the URL the same way as in the previous test, and then looked
        // up in the store.
        long orderId = Long.parseLong(payUrl.replaceAll(".*orderId=(\\d+).*", "$1"));
        assertEquals(false, PayRoutes.order(server.store(), orderId).get("paid").getAsBoolean());

        // 付款记录: the order, unpaid, with its school as the payee and its fee as the total
        MyPayActivity pay = open(new Intent(app, MyPayActivity.class), MyPayActivity.class);
        ListView orders = pay.findViewById(R.id.listView);
        List<String> shown = new ArrayList<>();
        // A poll adds texts only when it finds the row numbered with the order, so an empty list
        // means keep waiting and a filled one ends the wait.
        assertTrue(waitFor(() -> {
            for (int i = 0; orders.getAdapter() != null && i < orders.getAdapter().getCount(); i++) {
                View v = orders.getAdapter().getView(i, null, orders);
                if (v != null && texts(v).contains("No." + orderId)) {
                    shown.addAll(texts(v));
                }
            }
            return !shown.isEmpty();
        }, 5000));
        // The payee is the school the seeded registration belongs to, and the total is its fee.
        assertTrue(shown.toString(), shown.contains("清华大学美术学院") && shown.contains("合计 : 200元") && shown.contains("支付"));
    }

    /** The selected majors of the school with the exam site of two majors, as the registration records open it. */
    private SchoolProfSelectedActivity selectedList() {
        // The extra fromSchool is set to true, as the registration records set it when they open
        // this list.
        return open(new Intent(app, SchoolProfSelectedActivity.class)
                .putExtra("school", school(20001, "示范美术学院")).putExtra("fromSchool", true),
                SchoolProfSelectedActivity.class);
    }
}
