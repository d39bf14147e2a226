/*
 * Opens IndexActivity on tab 3 for a signed-in user, after writing the candidate name and a
 * filled-in flag to preferences. Once the name shows, the test climbs from its text view to the
 * enclosing userInfoRootLayout and clicks it. It then drains every recorded activity start and
 * passes if any of them targets RzIndexActivity.
 */
package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The papers page from where the app starts it: the registration tab's candidate and verification block. */
@RunWith(RobolectricTestRunner.class)
public class RzIndexActivityEntryTest {

    /**
     * The application whose shadow records the activity starts drained below.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Kept local, since this test never reads the server's store.
        StubServer server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        // What the login keeps for a candidate whose information is filled in.
        AppPrefs.putPref(app, "yks_kaoShengXM", "张三");
        // Both preferences are written before IndexActivity is built, so its first render of the
        // tab shows the filled-in candidate.
        AppPrefs.putPref(app, "yks_xinXiYT", "1");
    }

    @Test
    public void candidateBlockOpensThePapersPage() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("tab", 3)).setup().get();
        View root = index.getWindow().getDecorView();
        // The name may appear only after loading, so it is polled for up to 8 seconds.
        assertTrue(waitFor(() -> texts(root).contains("张三"), 8000));
        View block = withText(root, "张三");
        // The loop walks up parent by parent and stops at the block; it relies on the name sitting
        // somewhere inside that block.
        while (block.getId() != R.id.userInfoRootLayout) {
            block = (View) block.getParent();
        }
        block.performClick();
        boolean opened = false;
        // The click may start more than one activity, so every recorded start is read until the
        // queue is empty, and their order does not matter.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // Intents with no component are skipped by the null check before the class name is
            // compared.
            opened |= i.getComponent() != null && RzIndexActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(opened);
    }
}
