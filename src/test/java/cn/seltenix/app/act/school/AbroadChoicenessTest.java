/*
 * Checks the study-abroad screens against the stub server for one signed-in user. setUp adds
 * school 20102 to that user's subscriptions in the store. The first test moves the view pager
 * between a country tab and the subscribed tab and reads the page each one shows. The second waits
 * for the topic news page's topics and a read count. The third opens the news list through a yks
 * link, opens an article, and checks that a freshly built list shows one more read.
 */
package cn.seltenix.app.act.school;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Study abroad (yks://studyAbroadIndex): selected schools by country, the subscribed ones, and the topic news. */
@RunWith(RobolectricTestRunner.class)
public class AbroadChoicenessTest {

    /**
     * Set in setUp before each test and used to reach the store.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        // Changes the user's subscriptions in the store directly, with no request, so the
        // subscribed tab has a school to list.
        server.store().userById(userId).getAsJsonArray("subscribedSchools").add(20102);
    }

    /** The page the pager shows. */
    private static View shown(ViewPager pager) {
        // The adapter's primary item is the fragment for the pager's current page, so its view is
        // the page that is showing. Because that can lag a page change, tests poll it with
        // waitFor.
        return ((FragmentListAdapter) pager.getAdapter()).getPrimaryItem().getView();
    }

    // The index's tabs are the stand-in's countries; each country lists its schools, "订阅" the user's.
    @Test
    public void countriesListTheirSchoolsAndTheSubscribedTabTheUsers() throws Exception {
        AbroadChoicenessActivity act = Robolectric.buildActivity(AbroadChoicenessActivity.class).setup().get();
        View root = act.findViewById(R.id.coordinatorLayout);
        ViewPager pager = act.findViewById(R.id.viewPager);
        // Seeing a country name and a school name means the tabs and a first page have loaded
        // before the pager is moved.
        assertTrue(waitFor(() -> texts(root).contains("美国") && texts(root).contains("海外示范设计学院"), 8000));

        // Tabs: 订阅, 推荐, 英国, 美国.
        pager.setCurrentItem(2);
        // Index 2 is a country tab whose page must list the design college and not the music
        // college.
        assertTrue(waitFor(() -> texts(shown(pager)).contains("Overseas Demo College of Design"), 8000));
        assertFalse(texts(shown(pager)).contains("Overseas Demo College of Music"));

        // Index 0 is the subscribed tab. It must list the music college and not the design
        // college.
        pager.setCurrentItem(0);
        assertTrue(waitFor(() -> texts(shown(pager)).contains("海外示范音乐学院"), 8000));
        assertFalse(texts(shown(pager)).contains("海外示范设计学院"));
    }

    // The topic news page has a tab a topic, each with its news.
    @Test
    public void topicNewsPageShowsEachTopicsNews() throws Exception {
        // Built from a plain intent with no extras, unlike the link-started screens.
        StudyAbroadTopicInfoActivity act = Robolectric.buildActivity(StudyAbroadTopicInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyAbroadTopicInfoActivity.class)).setup().get();
        View root = act.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("作品集") && texts(root).contains("留学常见问题"), 8000));
        // Read counts are shown as a number followed by "阅读".
        assertTrue(texts(root).contains("640 阅读"));
    }

    // The study-abroad news list (yks://page?name=school.StudyAbroadInfo) shows the stand-in's abroad news with
    // their reads.
    @Test
    public void studyAbroadNewsListsTheStandInsNews() throws Exception {
        // The router starts the activity on the application, so the intent is read from there and
        // built into the activity with whatever extras the router set.
        YksLinkRouter.handleYksLink("yks://page?name=school.StudyAbroadInfo");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StudyAbroadInfoActivity act = Robolectric.buildActivity(StudyAbroadInfoActivity.class, started).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> texts(list).contains("英国艺术院校申请时间表") && texts(list).contains("美国音乐学院面试准备"), 8000));
        assertTrue(texts(list).containsAll(List.of("356 阅读", "512 阅读")));

        // reading an article counts: the list shows one read more
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("英国艺术院校申请时间表")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), read.getComponent().getClassName());
        View article = Robolectric.buildActivity(InfoDetailActivity.class, read).setup().get().getWindow().getDecorView();
        // Opening the article raises its count from 356 to 357, and the detail page shows the new
        // value.
        assertTrue(waitFor(() -> texts(article).contains("357"), 8000));
        // A fresh list built from the same intent loads again from the server, so it must show
        // "357 阅读".
        View again = Robolectric.buildActivity(StudyAbroadInfoActivity.class, started).setup().get().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> texts(again).contains("357 阅读"), 8000));
    }
}
