package cn.seltenix.app.act.discover;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Discovering people by link (yks://page?name=discover.X): fellows of the province, schoolmates, teachers; following one. */
@RunWith(RobolectricTestRunner.class)
public class FellowActivityTest {

    /**
     * Builds the given screen from the application's next started intent, the one the router just
     * started, and returns the decor view so texts and withText search the whole window.
     */
    private View open(String name, Class<? extends Activity> screen) {
        YksLinkRouter.handleYksLink("yks://page?name=discover." + name);
        Activity activity = Robolectric.buildActivity(screen,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void findsFellowsSchoolmatesAndTeachersAndFollowsOne() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01"); // 北京市, 北京市第八中学

        View fellows = open("Fellow", FellowActivity.class);
        assertTrue(texts(fellows).toString(), waitFor(() -> texts(fellows).containsAll(List.of("色彩达人", "王老师")), 8000));
        assertFalse(texts(fellows).contains("陈教授")); // 浙江省
        View row = withText(fellows, "王老师");
        // withText finds the name's own text view; climbing until the parent is the AdapterView
        // gives the whole row, so the +关注 search stays inside 王老师's row instead of hitting another
        // row's button.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        withText(row, "+关注").performClick();
        // The server must record a follow from user 10001 to 10003; the 已关注 label is checked
        // separately because the list redraw may come after the write.
        assertTrue(waitFor(() -> follows(server, 10001, 10003), 8000));
        assertTrue(waitFor(() -> texts(fellows).contains("已关注"), 8000));

        View mates = open("SchoolFellow", SchoolFellowActivity.class);
        assertTrue(texts(mates).toString(), waitFor(() -> texts(mates).containsAll(List.of("色彩达人", "陈教授")), 8000));
        assertFalse(texts(mates).contains("王老师"));

        View teachers = open("FamousTeacher", FamousTeacherActivity.class);
        assertTrue(texts(teachers).toString(), waitFor(() -> texts(teachers).containsAll(List.of("王老师", "陈教授")), 8000));
        assertFalse(texts(teachers).contains("色彩达人"));
    }

    @Test
    public void schoolmatesAskForTheHighSchoolTheProfileLacks() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "teacher01"); // no high school in the profile
        open("SchoolFellow", SchoolFellowActivity.class);
        // The prompt comes as a dialog only after the profile is read, so the poll waits for a
        // dialog and its text together.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("个人信息尚未完善,可能无法准确查询"), 8000));
    }

    /**
     * Holds the store's monitor while iterating so the scan is not interleaved with writes made
     * under the same lock; returns false when no entry matches both ids, an empty list included.
     */
    private static boolean follows(StubServer server, long from, long to) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("follows")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == from && e.getAsJsonObject().get("toUserId").getAsLong() == to) {
                    return true;
                }
            }
        }
        return false;
    }
}
