package cn.seltenix.app.utils.stat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.stubserver.StubServer;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on a home tab is tracked through AnalyticsHelper into the analytics SDK's stand-in, with the
 * signed-in user's id. (The upload of the local event log stays off: FeatureFlags.isExperimentalUi() is a fixed false.)
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @SuppressWarnings("unchecked")
    private static List<String> recorded() throws Exception {
        Field field = MobclickAgent.class.getDeclaredField("log");
        field.setAccessible(true);
        List<String> log = (List<String>) field.get(null);
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    @Test
    public void tabTapIsRecordedWithTheSignedInUser() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        index.onClick(index.findViewById(R.id.groupsLayout));

        boolean found = false;
        for (String line : recorded()) {
            found |= line.startsWith("event main_tab_onclick") && line.contains("userId=" + userId);
        }
        assertTrue(recorded().toString(), found);
    }
}
