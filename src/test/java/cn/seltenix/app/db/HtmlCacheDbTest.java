/*
 * Checks that the HTML cache returns null for an unsaved URL, keeps only the newest copy saved
 * under a URL, and that the expiry sweep run right after saving leaves that fresh copy in place.
 */
package cn.seltenix.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.seltenix.app.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlCacheDbTest {

    @Before
    public void setUp() {
        // Runs before the test so the static cache calls have the application context installed
        // through DeviceUtils.
        DeviceUtils.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedHtmlReadsBackNewestCopyAndSurvivesExpirySweep() {
        String url = "https://info.example/a/1.html";
        assertNull(HtmlCacheDb.getHtmlContent(url));

        HtmlCacheDb.saveHtmlContent(url, "<p>old</p>");
        // A second save under the same URL must replace the first, because the read below expects
        // "<p>new</p>".
        HtmlCacheDb.saveHtmlContent(url, "<p>new</p>");
        HtmlCacheDb.deleteExpiredHtml();

        assertEquals("<p>new</p>", HtmlCacheDb.getHtmlContent(url));
    }
}
