package cn.seltenix.app.act.bm;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The 招办 screen, from the registration tab's menu link: a user with no subscription picks schools from the list and
 * submits them as one subscription, then sees a page a subscribed school.
 */
@RunWith(RobolectricTestRunner.class)
public class AskSchoolsActivityTest {

    @Test
    public void picksSchoolsFromTheListAndSubscribesThemTogether() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student02");
        // openLink builds the activity from the deep link, so the screen's own link routing picks
        // AskSchoolsActivity.
        AskSchoolsActivity ask = TestSupport.openLink(AskSchoolsActivity.class, "yks://page?name=bm.AskSchools");
        View list = ask.findViewById(R.id.listView);
        // The list fills from the server asynchronously, so the test polls with 8000 as waitFor's
        // limit instead of reading the list at once.
        assertTrue(waitFor(() -> withText(list, "海外示范设计学院") != null, 8000));
        assertTrue(texts(list).contains("300人订阅"));

        // Submit is pressed before anything is picked, so the only expected effect is the toast
        // below.
        ask.onClick(ask.findViewById(R.id.submitBtn));
        assertEquals("您尚未选择院校", ShadowToast.getTextOfLatestToast());

        // The matched view is the school's name text, not the row; climbing parents until one
        // contains careBtn reaches the row that owns this school's button.
        View row = (View) withText(list, "海外示范设计学院").getParent();
        while (row.findViewById(R.id.careBtn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.careBtn).performClick();
        // One child in selSchoolLayout shows that exactly one school has been picked.
        assertEquals(1, ((ViewGroup) ask.findViewById(R.id.selSchoolLayout)).getChildCount());

        ask.onClick(ask.findViewById(R.id.submitBtn));
        View indicator = ask.findViewById(R.id.indicator);
        assertTrue(waitFor(() -> texts(indicator).contains("海外示范设计学院"), 8000));
        // The store is read while holding its monitor, so the read does not interleave with server
        // code that locks the same object.
        synchronized (server.store()) {
            JsonArray subscribed = server.store().findUser("student02").getAsJsonArray("subscribedSchools");
            // Comparing the whole array text checks that only the picked school's id, 20101, was
            // stored.
            assertEquals("[20101]", subscribed.toString());
        }
    }

    @Test
    public void aNameSearchStaysFilteredWhenTheListIsPulledToRefresh() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student02");
        synchronized (server.store()) {
            // no subscription, as seeded (the other case subscribes), so the screen lists the schools
            server.store().findUser("student02").remove("subscribedSchools");
        }
        AskSchoolsActivity ask = TestSupport.openLink(AskSchoolsActivity.class, "yks://page?name=bm.AskSchools");
        View list = ask.findViewById(R.id.listView);
        // Also waiting for isloading to clear keeps the search below from overlapping the first
        // load.
        assertTrue(waitFor(() -> withText(list, "海外示范设计学院") != null && !ask.isloading, 8000));

        EditText search = ask.findViewById(R.id.search);
        search.setText("音乐");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search
        // key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> withText(list, "海外示范设计学院") == null && withText(list, "海外示范音乐学院") != null, 8000));

        // the pull's answer is handed over before the list is read again
        AtomicBoolean held = TestSupport.hold(server, "/api/m/school/abroad/v191221/abroadSchoolList.ws");
        ask.onRefresh();
        TestSupport.letGo(held, "cn.seltenix.app.http.RetryRequestCached");
        // Advancing the main looper by 100 ms runs the callbacks posted when the released answer
        // is handled, before the list is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(withText(list, "海外示范设计学院"));
        assertTrue(texts(list).contains("海外示范音乐学院"));
    }
}
