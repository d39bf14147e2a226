package cn.seltenix.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The values the wish-fill and Q&A screens write with AppPrefs.putPref/putPrefTracked come back
 * through the typed getters they read them with.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsRoundTripTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DeviceUtils.setContext(app);
        // The getters read through the screen last set; as in the app, that is one of this run's screens.
        DeviceUtils.setContext(Robolectric.buildActivity(Activity.class).create().get());
    }

    @Test
    public void typedValuesSurviveTheStringStore() {
        AppPrefs.putPrefTracked(app, "wish_fill_group_service_buy_status_7", true, true);
        AppPrefs.putPref(app, "wish_fill_max_count", 5);
        AppPrefs.putPref(app, "ver_upgrade_req_time", 1700000000123L);

        assertTrue(AppPrefs.getBoolPref("wish_fill_group_service_buy_status_7"));
        assertEquals(5, AppPrefs.getIntPref("wish_fill_max_count", 2));
        assertEquals(Long.valueOf(1700000000123L), AppPrefs.getLongPref("ver_upgrade_req_time"));
        assertEquals("5", AppPrefs.getStringPref(app, "wish_fill_max_count"));
    }

    @Test
    public void absentAndRemovedKeysReadAsDefaults() {
        // AskProfActivity shows its tip when the stored flag reads -1 (never stored)
        assertEquals(-1, AppPrefs.getIntPrefOrZero("ask_prof_flag"));
        assertEquals(2, AppPrefs.getIntPref("wish_fill_max_count_absent", 2));
        assertFalse(AppPrefs.getBoolPref("bk_bulletin"));

        AppPrefs.putPref(app, "wishfill_search_history_v2", "[\"a\"]");
        AppPrefs.removePref(app, "wishfill_search_history_v2");
        assertEquals("", AppPrefs.getStringPref(app, "wishfill_search_history_v2"));
    }
}
