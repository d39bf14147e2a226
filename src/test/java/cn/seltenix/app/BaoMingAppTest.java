/*
 * Robolectric tests of the app object's refresh marks, per-page cached flags and data, and the
 * pending task that waits for a logged-in user; each test ends with the user singleton cleared.
 */
package cn.seltenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.seltenix.app.model.YksUserBaseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaoMingAppTest {

    static class ProfileScreen {
    }

    static class MeTab {
    }

    /**
     * Clears the logged-in user so a login in one test does not leak into the next.
     */
    @After
    public void logOut() {
        YksUserBaseModel.destory();
    }

    @Test
    public void refreshMarksAndNotesAreReadOnce() {
        BaoMingApp app = (BaoMingApp) RuntimeEnvironment.getApplication();
        // A screen that changed the profile marks the screens showing it, under any version's name.
        app.registerClass(ProfileScreen.class);
        app.markNeedRefresh(MeTab.class);
        // The second read, under another name, is false: reading the mark clears it.
        assertTrue(app.needRefresh(ProfileScreen.class));
        assertFalse(app.needsRefresh(ProfileScreen.class));
        assertTrue(app.unregisterClass(MeTab.class));
        assertFalse(app.isRefreshMarked(MeTab.class));

        app.addPageCache(MeTab.class, "num");
        // Adding the same flag twice is allowed; a flag never added cannot be removed.
        app.addPageCache(MeTab.class, "num");
        app.addPageCache(ProfileScreen.class, "1234");
        assertFalse(app.removePageCache(MeTab.class, "voice"));
        assertTrue(app.hasFlag(MeTab.class, "num"));
        assertFalse(app.consumeFlag(MeTab.class, "num"));
        assertEquals("1234", app.getRefreshData(ProfileScreen.class));
        // The cached data is handed out once; a later pop finds nothing.
        assertNull(app.popPageCache(ProfileScreen.class));
    }

    @Test
    public void pendingTaskRunsOnlyAfterLogin() {
        TestSupport.storeRunKeys(RuntimeEnvironment.getApplication());
        BaoMingApp app = (BaoMingApp) RuntimeEnvironment.getApplication();
        final int[] runs = {0};
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };

        assertFalse(app.requireLogin());
        app.setPendingTask(task);
        // With no user logged in the task is held back and not run.
        assertFalse(app.runPendingTask());
        assertEquals(0, runs[0]);

        YksUserBaseModel.getInstance().update(42L, "ticket-42");
        assertTrue(app.isLoggedIn());
        app.setPendingTask(task);
        assertTrue(app.runPendingTask());
        // The task runs once and is then dropped, so the second call returns false.
        assertFalse(app.runPendingTask());
        assertEquals(1, runs[0]);
    }
}
