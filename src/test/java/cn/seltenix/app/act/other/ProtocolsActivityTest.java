package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.core.ReqApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The protocols page from yks://page?name=other.Protocols: its rows open their pages in the browser. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolsActivityTest {

    @Test
    public void theCommitmentRowOpensTheExamPromisePageAndTheProductionAppHidesTheSwitcher() throws Exception {
        TestSupport.start();
        ProtocolsActivity page = TestSupport.openLink(ProtocolsActivity.class, "yks://page?name=other.Protocols");
        // In this build the appEnviron switcher stays GONE.
        assertEquals(View.GONE, page.findViewById(R.id.appEnviron).getVisibility());
        assertTrue(texts(page.getWindow().getDecorView()).contains("诚信考试承诺书"));

        // The row's click starts WebActivity with both a "url" and a "title" extra.
        page.findViewById(R.id.commitment).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The expected value is read from ReqApi.WebApi.EXAM_PROTOCOL, so a change to that
        // constant does not break the test.
        assertEquals(ReqApi.WebApi.EXAM_PROTOCOL, web.getStringExtra("url"));
        assertEquals("诚信考试承诺书", web.getStringExtra("title"));
    }
}
