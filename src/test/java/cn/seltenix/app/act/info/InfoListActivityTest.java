package cn.seltenix.app.act.info;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** News lists by link: a category's list (yks://infoList?typeID=) and 艺术头条's category tabs (yks://infoList). */
@RunWith(RobolectricTestRunner.class)
public class InfoListActivityTest {

    /** Follows a link from the home screen, as a banner or a web page does, and gives the screen it starts. */
    private static Intent follow(String link) {
        // setup() drives create, start and resume, so the home activity is resumed when the router
        // handles the link.
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        YksLinkRouter.handleYksLink(link);
        // Home goes behind the screen the link starts, as it does on a device.
        home.pause().stop();
        Application app = RuntimeEnvironment.getApplication();
        // Started intents queue in order; the loop skips each one whose component lies outside
        // InfoListActivity's package, and if the queue runs dry it returns null.
        Intent open = shadowOf(app).getNextStartedActivity();
        while (open != null && !open.getComponent().getClassName().startsWith(InfoListActivity.class.getPackage().getName())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        return open;
    }

    @Test
    public void categoryLinkListsThatCategorysArticlesAndOneOpens() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        Application app = RuntimeEnvironment.getApplication();
        Intent open = follow("yks://infoList?typeID=5&typeName=报考资讯");
        // The class name is compared rather than the whole intent, since the intent also carries
        // the link's query as extras.
        assertEquals(InfoListActivity.class.getName(), open.getComponent().getClassName());

        // Building from the routed intent hands the activity the typeID and typeName taken from
        // the link.
        InfoListActivity list = Robolectric.buildActivity(InfoListActivity.class, open).setup().get();
        View page = list.getWindow().getDecorView();
        // waitFor polls until the stub server's answer has been rendered, giving up after its
        // limit of 8000.
        assertTrue(waitFor(() -> texts(page).contains("校考报名时间汇总") && texts(page).contains("统考成绩查询说明"), 8000));
        // An article from another category must be absent, which shows the list is filtered by
        // typeID 5.
        assertFalse(texts(page).contains("示范艺术学院招生简章"));

        View row = withText(page, "统考成绩查询说明");
        // The text view has no click listener of its own, so the loop climbs parents until it
        // reaches the row view that handles taps.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped InfoListItem as a Serializable under "info"; 302 is
        // the ID the stub server gives this article.
        assertEquals(302L, (long) ((InfoListItem) detail.getSerializableExtra("info")).getInfoID());
    }

    @Test
    public void headlinesLinkShowsTheStandInsCategoriesAsTabsAfterRecommended() throws Exception {
        TestSupport.start();
        Intent open = follow("yks://infoList");
        assertEquals(InfoTypeActivity.class.getName(), open.getComponent().getClassName());

        InfoTypeActivity headlines = Robolectric.buildActivity(InfoTypeActivity.class, open).setup().get();
        View page = headlines.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("报考资讯") && texts(page).contains("院校动态"), 8000));
        // texts lists the page's strings in view order, so the entry just before the first
        // category's title must be the recommended tab.
        assertEquals("推荐", texts(page).get(texts(page).indexOf("报考资讯") - 1));
        // the first tab, 推荐, lists the recommended articles (its answer was dropped when the pages were rebuilt)
        assertTrue(waitFor(() -> texts(page).contains("校考报名时间汇总") && texts(page).contains("示范艺术学院招生简章"), 8000));
    }

    @Test
    public void aTabNamedByTheOpenerIsTheOneSelected() throws Exception {
        TestSupport.start();
        // The screen is started directly rather than through a link, so that it can be given a
        // "tab" extra naming a category.
        InfoTypeActivity headlines = Robolectric.buildActivity(InfoTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoTypeActivity.class).putExtra("tab", "院校动态"))
                .setup().get();
        ViewPager pager = headlines.findViewById(R.id.pager);
        assertTrue(waitFor(() -> texts(headlines.getWindow().getDecorView()).contains("院校动态"), 8000));
        // The adapter's title at the pager's current index names the tab that is selected.
        assertEquals("院校动态", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    }
}
