/*
 * Opens the majors list and the exam-site list from their routes, with no signed-in user, and
 * checks that each shows three rows and hides the other list's section.
 */
package cn.seltenix.app.act.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.YksLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A school's majors and exam sites (yks://page?name=school.ProfList / school.SiteList), which list rows built on the page. */
@RunWith(RobolectricTestRunner.class)
public class ProfSiteListTest {

    // Both pages open from their route and list their rows, the other list's header hidden.
    @Test
    public void majorsAndSitesListTheirRows() throws Exception {
        // The server is started without signing in.
        TestSupport.start();
        YksLinkRouter.handleYksLink("yks://page?name=school.ProfList");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProfListActivity profs = Robolectric.buildActivity(ProfListActivity.class, started).setup().get();
        // The count is read at once without waiting, since these rows are built on the page.
        assertEquals(3, ((ListView) profs.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(View.GONE, profs.findViewById(R.id.siteLayout).getVisibility());

        YksLinkRouter.handleYksLink("yks://page?name=school.SiteList");
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SiteListActivity sites = Robolectric.buildActivity(SiteListActivity.class, started).setup().get();
        assertEquals(3, ((ListView) sites.findViewById(R.id.listView)).getAdapter().getCount());
        // The sites page reuses the layout and hides the majors section.
        assertEquals(View.GONE, sites.findViewById(R.id.profLayout).getVisibility());
    }
}
