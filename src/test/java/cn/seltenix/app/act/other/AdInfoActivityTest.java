package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad's page from yks://page?name=other.AdInfo: once shown, no more ads this run (ad_show 2), and the
 * cached ad gives way to the stand-in's next ads for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInfoActivityTest {

    @Test
    public void theAdPageStopsFurtherAdsAndFetchesTheNextOnes() throws Exception {
        TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.putPref(app, "ad_show", 0);
        AppPrefs.putPref(app, "ad_info", "{}");
        TestSupport.openLink(AdInfoActivity.class, "yks://page?name=other.AdInfo");
        assertEquals(2, AppPrefs.getIntPref("ad_show", 0));
        assertTrue(waitFor(() -> {
            String cached = AppPrefs.getStringPref(app, "ad_info");
            return cached != null && cached.contains("启动广告") && cached.contains("首页弹窗");
        }, 5000));
    }
}
