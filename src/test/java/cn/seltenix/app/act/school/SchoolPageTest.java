package cn.seltenix.app.act.school;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.bm.AskSchoolsActivity;
import cn.seltenix.app.act.bm.SchoolProfAddActivity;
import cn.seltenix.app.act.my.MessageCenterPrivateActivity;
import cn.seltenix.app.act.my.MyLetterDetailActivity;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A school's micro-homepage (SchoolPageActivity, opened with the school its list hands it) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SchoolPageTest {

    /** The texts of the list's header and rows. */
    private static List<String> shown(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.addAll(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    // The school's page shows its name, subscribers, types and news of the first type; another type's tab
    // shows its news; 订阅 subscribes; consulting opens the school's question page; a school without a phone says so.
    @Test
    public void pageShowsTheSchoolAndItsNewsAndSubscribes() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        JsonArray subscribed = server.store().userById(userId).getAsJsonArray("subscribedSchools");
        Application app = RuntimeEnvironment.getApplication();
        AskSchoolInfo school = new AskSchoolInfo();
        school.setXueXiaoID(20003L);
        school.setXueXiaoMC("示范艺术大学");
        SchoolPageActivity act = Robolectric.buildActivity(SchoolPageActivity.class,
                new Intent(app, SchoolPageActivity.class).putExtra("school", school)).setup().get();
        ListView list = act.findViewById(R.id.listView);
        assertTrue(waitFor(() -> shown(list).containsAll(Arrays.asList("2000人订阅", "美术类", "招生简章", "院校新闻",
                "示范艺术大学2027年本科招生简章", "示范艺术大学校考报名须知")), 15000));
        assertTrue(!shown(list).contains("示范艺术大学新美术馆开馆"));

        // The tab is the row around its name
        ((View) withText(list.getAdapter().getView(1, null, list), "院校新闻").getParent()).performClick();
        assertTrue(waitFor(() -> shown(list).contains("示范艺术大学新美术馆开馆")
                && !shown(list).contains("示范艺术大学校考报名须知"), 15000));

        withText(list.getAdapter().getView(1, null, list), "订阅").performClick();
        assertTrue(waitFor(() -> {
            synchronized (server.store()) {
                return subscribed.toString().contains("20003");
            }
        }, 15000));
        assertTrue(waitFor(() -> shown(list).contains("退订"), 15000));

        withText(list.getAdapter().getView(1, null, list), "在线咨询").performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        while (ask != null && !AskActivity.class.getName().equals(ask.getComponent().getClassName())) {
            ask = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Long.valueOf(20003L), ((cn.seltenix.app.model.school.SchoolInfo) ask.getSerializableExtra("school")).getXueXiaoID());

        withText(list.getAdapter().getView(1, null, list), "电话咨询").performClick();
        assertEquals("该学校暂无联系电话", ShadowToast.getTextOfLatestToast());
    }

    // The school page's entry: a school tapped in 招办's list (the registration tab's link yks://page?name=bm.AskSchools) opens
    // that school's page.
    @Test
    public void schoolTappedInAskSchoolsListOpensItsPage() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student02");
        Application app = RuntimeEnvironment.getApplication();
        AskSchoolsActivity schools = TestSupport.openLink(AskSchoolsActivity.class, "yks://page?name=bm.AskSchools");
        View schoolList = schools.findViewById(R.id.listView);
        assertTrue(waitFor(() -> withText(schoolList, "海外示范音乐学院") != null, 8000));
        View row = (View) withText(schoolList, "海外示范音乐学院").getParent();
        while (row.findViewById(R.id.careBtn) == null) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        while (page != null && !SchoolPageActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(app).getNextStartedActivity();
        }
        SchoolPageActivity act = Robolectric.buildActivity(SchoolPageActivity.class, page).setup().get();
        ListView list = act.findViewById(R.id.listView);
        assertTrue(waitFor(() -> shown(list).containsAll(Arrays.asList("海外示范音乐学院", "国外院校", "150人订阅")), 15000));
    }

    // 招办 for a user with subscriptions shows each subscribed school's page (SchoolPageFragment): its header's 报名
    // opens the registration form for that school, 在线咨询 the school's question page.
    @Test
    public void subscribedSchoolsPageInAskSchoolsOpensBmAndConsulting() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        AskSchoolsActivity schools = TestSupport.openLink(AskSchoolsActivity.class, "yks://page?name=bm.AskSchools");
        View page = schools.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(page, "在线咨询") != null, 15000));
        View header = (View) withText(page, "在线咨询").getParent();
        withText(header, "报名").performClick();
        assertEquals(Long.valueOf(20001L), ((SchoolInfo) next(app, SchoolProfAddActivity.class).getSerializableExtra("school")).getXueXiaoID());
        withText(header, "在线咨询").performClick();
        assertEquals(Long.valueOf(20001L), ((SchoolInfo) next(app, AskActivity.class).getSerializableExtra("school")).getXueXiaoID());
    }

    /** The next screen of the given type that the app started. */
    private static Intent next(Application app, Class<?> type) {
        Intent i = shadowOf(app).getNextStartedActivity();
        while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(app).getNextStartedActivity();
        }
        return i;
    }

    // Consulting a school whose admissions teacher takes private letters: the user who does not follow the teacher is
    // asked to, the follow is kept, and the letter screen opens with the teacher.
    @Test
    public void consultingFollowsTheAdmissionsTeacherAndOpensTheLetters() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        AskSchoolInfo school = new AskSchoolInfo();
        school.setXueXiaoID(20001L);
        SchoolPageActivity act = Robolectric.buildActivity(SchoolPageActivity.class,
                new Intent(app, SchoolPageActivity.class).putExtra("school", school)).setup().get();
        ListView list = act.findViewById(R.id.listView);
        assertTrue(waitFor(() -> shown(list).contains("示范美术学院2027年招生简章"), 15000));

        withText(list.getAdapter().getView(1, null, list), "在线咨询").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent[] letters = new Intent[1];
        assertTrue(waitFor(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (MyLetterDetailActivity.class.getName().equals(i.getComponent().getClassName())) {
                    letters[0] = i;
                }
            }
            return letters[0] != null;
        }, 15000));
        assertEquals(10004L, letters[0].getLongExtra("userID", 0));
        synchronized (server.store()) {
            assertTrue(server.store().list("follows").toString().contains("{\"userId\":" + userId + ",\"toUserId\":10004}"));
        }

        // the first letter to the teacher starts a conversation in both users' 私信
        MyLetterDetailActivity letter = Robolectric.buildActivity(MyLetterDetailActivity.class, letters[0]).setup().get();
        assertTrue(waitFor(() -> letter.findViewById(R.id.loading).getVisibility() == View.GONE, 8000));
        ((EditText) letter.findViewById(R.id.replyContent)).setText("请问今年在哪些城市设考点？");
        letter.findViewById(R.id.sendBtn).performClick();
        assertTrue(waitFor(() -> texts(letter.findViewById(R.id.listView)).contains("请问今年在哪些城市设考点？"), 8000));
        ListView mine = privateLetters();
        assertTrue(waitFor(() -> texts(mine).contains("陈教授") && texts(mine).contains("请问今年在哪些城市设考点？"), 8000));
        // its letter is the newest, so the new conversation is on top
        assertTrue(texts(mine.getAdapter().getView(mine.getHeaderViewsCount(), null, mine)).contains("陈教授"));
        TestSupport.signIn(server, "teacher02");
        ListView theirs = privateLetters();
        assertTrue(waitFor(() -> texts(theirs).contains("小画家") && texts(theirs).contains("请问今年在哪些城市设考点？"), 8000));
    }

    /** The signed-in user's 私信 conversations, as the app's link opens them. */
    private static ListView privateLetters() {
        return Robolectric.buildActivity(MessageCenterPrivateActivity.class,
                TestSupport.linkStarts("yks://page?name=my.MessageCenterPrivate")).setup().get().findViewById(R.id.listView);
    }
}
