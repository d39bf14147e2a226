/*
 * Checks the per-type search history: newest keywords first, a repeated keyword moved to the front
 * instead of stored twice, a blank keyword ignored, a limited query, and deletes and clears that
 * touch only their own type.
 */
package cn.seltenix.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDbTest {

    @Before
    public void setUp() {
        DeviceUtils.setAppContext(RuntimeEnvironment.getApplication());
        // Both types used by the tests are cleared, so each test starts with no history.
        SearchHistoryDb.clearHistoryByType("info");
        SearchHistoryDb.clearHistoryByType("groups");
    }

    @Test
    public void newestFirstRepeatMovesToFrontLimitCaps() {
        for (int i = 1; i <= 12; i++) {
            SearchHistoryDb.addHistory("info", "k" + i);
        }
        // k3 is already stored, so adding it again moves it to the front and the count stays at
        // 12.
        SearchHistoryDb.addHistory("info", "k3");
        // A blank keyword is not stored; otherwise the count would be 13.
        SearchHistoryDb.addHistory("info", " ");

        List<HistoryInfo> all = SearchHistoryDb.queryHistoryByType("info");
        assertEquals(12, all.size());
        assertEquals("k3", all.get(0).getKeyword());
        assertEquals("k12", all.get(1).getKeyword());

        // The limit is passed as a string; the ten newest are k3, then k12 down to k4, so k4 is at
        // index 9.
        List<HistoryInfo> ten = SearchHistoryDb.queryHistoryWithLimit("info", "10");
        assertEquals(10, ten.size());
        assertEquals("k3", ten.get(0).getKeyword());
        assertEquals("k4", ten.get(9).getKeyword());
    }

    @Test
    public void deleteAndClearStayWithinTheirType() {
        SearchHistoryDb.addHistory("info", "a");
        SearchHistoryDb.addHistory("info", "b");
        SearchHistoryDb.addHistory("groups", "a");

        // Deleting "a" from info must leave the "a" stored under groups, which the last assertion
        // counts.
        SearchHistoryDb.deleteHistory("info", "a");
        List<HistoryInfo> info = SearchHistoryDb.queryHistoryByType("info");
        assertEquals(1, info.size());
        assertEquals("b", info.get(0).getKeyword());

        SearchHistoryDb.clearHistoryByType("info");
        assertTrue(SearchHistoryDb.queryHistoryByType("info").isEmpty());
        assertEquals(1, SearchHistoryDb.queryHistoryByType("groups").size());
    }
}
