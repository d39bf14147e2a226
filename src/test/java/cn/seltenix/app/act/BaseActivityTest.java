/*
 * Checks BaseActivity through two small subclasses under Robolectric. One test counts the app's
 * screens as they are built and finished, and expects the home intent that starts when the last
 * screen closes. The other checks that request answers and errors reach the hooks a subclass
 * overrides. The stack is emptied before each test, so the counts start from zero.
 */
package cn.seltenix.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.seltenix.app.ActivityStackManager;
import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.model.RespDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen of an older version: it takes answers as initView and data errors as onRequestFailed. */
    public static class OldScreen extends BaseActivity {
        /**
         * The last answer given to initView, kept so the test can check it is the same object that
         * was passed in.
         */
        RespDataBase answer;
        /**
         * The request code that came with that answer.
         */
        int answerCode;

        @Override
        public String getPageName() {
            return "测试";
        }

        @Override
        public void initView(RespDataBase data, boolean cache, int requestCode) {
            answer = data;
            answerCode = requestCode;
        }

        @Override
        public boolean onRequestFailed(int requestCode, String code, String message) {
            // The test expects httpReqDataError to return this value.
            return false;
        }
    }

    /**
     * A second screen type, so the stack holds two different classes.
     */
    public static class OtherScreen extends OldScreen {
    }

    @Before
    public void emptyStack() {
        // The stack is class-level (a static call), so screens left by another test would
        // otherwise change the counts.
        ActivityStackManager.clearStack();
    }

    @Test
    public void stackCountsScreensAndTheLastOneOpensHomeAsItCloses() {
        BaoMingApp app = (BaoMingApp) RuntimeEnvironment.getApplication();
        OldScreen first = Robolectric.buildActivity(OldScreen.class).setup().get();
        OtherScreen second = Robolectric.buildActivity(OtherScreen.class).setup().get();
        assertEquals(2, app.getActivityCount());

        second.finish();
        assertEquals(1, app.getActivityCount());
        assertTrue(second.isFinishing());

        // The last screen is not home, launch or guide: the app replaces the task by home.
        first.finish();
        assertEquals(0, app.getActivityCount());
        assertTrue(first.isFinishing());
        // Closing the last screen should leave one started intent in the application's queue.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("cn.seltenix.app.act.IndexActivity", home.getComponent().getClassName());
        // The home intent must clear the task, so no older screen stays under it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void answersReachTheHookTheScreenOverrides() {
        OldScreen screen = Robolectric.buildActivity(OldScreen.class).setup().get();
        RespDataBase resp = new RespDataBase();

        screen.httpReqSuccess(resp, false, 4001);
        assertSame(resp, screen.answer);
        assertEquals(4001, screen.answerCode);

        // The screen's own onRequestFailed decides that the app shows no default handling.
        assertFalse(screen.httpReqDataError(4001, "90", "msg"));
        // A transport error is expected to return true, even though the data error above returned
        // false.
        assertTrue(screen.httpReqError(4001, "timeout"));
    }
}
