/*
 * Exercises the study-abroad index opened from its link: its tab bar, a pager of four pages, and
 * the fragments inside it. The first test signs in, seeds an abroad subscription, then walks 推荐
 * (the starting page), a news article, the 美国 page and the 订阅 page. The second test stays signed
 * out and expects a login prompt on 订阅. The page shown at any moment is read through the adapter's
 * primary fragment, so each check waits after a page change before reading texts.
 */
package cn.seltenix.app.act.school;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The study-abroad index (the home's 留学 link, yks://page?name=school.StudyAbroadIndexV2) and the pages it hosts. */
@RunWith(RobolectricTestRunner.class)
public class StudyAbroadIndexV2Test {

    /** The page the pager shows. */
    private static View shown(ViewPager pager) {
        // The primary fragment is the one the pager currently shows, so this follows page changes.
        return ((FragmentViewPageAdapter) pager.getAdapter()).getPrimaryFragment().getView();
    }

    // Tabs 订阅, 推荐 and a tab a country; 推荐 shows the hot schools and the abroad news, a country its
    // schools, 订阅 the user's subscribed abroad schools.
    @Test
    public void recommendCountryAndSubscribedTabsShowTheStandInsSchools() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        // The store is shared with the server threads, so the seed is added under its lock.
        synchronized (server.store()) {
            server.store().userById(userId).getAsJsonArray("subscribedSchools").add(20102);
        }
        StudyAbroadIndexV2Activity act = TestSupport.openLink(StudyAbroadIndexV2Activity.class,
                "yks://page?name=school.StudyAbroadIndexV2");
        View tabs = act.findViewById(R.id.tabLayout);
        ViewPager pager = act.findViewById(R.id.viewPager);
        // Tabs and pages come from the server, so the test waits until there are four pages and 推荐
        // at index 1 is current.
        assertTrue(waitFor(() -> texts(tabs).contains("美国") && pager.getCurrentItem() == 1
                && pager.getAdapter().getCount() == 4, 8000));
        assertTrue(waitFor(() -> texts(shown(pager)).contains("海外示范设计学院"), 8000));
        RecyclerView recommends = shown(pager).findViewById(R.id.recyclerView);
        // Scrolling to the last item lets the recycler bind the news rows below the schools.
        recommends.scrollToPosition(recommends.getAdapter().getItemCount() - 1); // below the schools: the news
        assertTrue(waitFor(() -> texts(recommends).contains("留学常见问题"), 8000));
        View news = TestSupport.withText(recommends, "留学常见问题");
        // Climbs from the text to the recycler's direct child, which is the row that takes the
        // click.
        while (news.getParent() != recommends) {
            news = (View) news.getParent();
        }
        news.performClick(); // the news row opens its article
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), read.getComponent().getClassName());
        View article = Robolectric.buildActivity(InfoDetailActivity.class, read).setup().get().getWindow().getDecorView();
        // The article is loaded after the screen opens, so its text is polled for.
        assertTrue(waitFor(() -> texts(article).contains("641"), 8000));

        pager.setCurrentItem(3); // 美国
        // The country page lists that country's school and not the design school.
        assertTrue(waitFor(() -> texts(shown(pager)).contains("Overseas Demo College of Music"), 8000));
        assertFalse(texts(shown(pager)).contains("Overseas Demo College of Design"));

        // Index 0 is 订阅, which must show the seeded subscription and not the 推荐 design school.
        pager.setCurrentItem(0);
        assertTrue(waitFor(() -> texts(shown(pager)).contains("海外示范音乐学院"), 8000));
        assertFalse(texts(shown(pager)).contains("海外示范设计学院"));
    }

    // Signed out, the 订阅 tab offers 登录 instead of a list, and its button opens the login screen.
    @Test
    public void signedOutSubscribeTabOffersLogin() throws Exception {
        // No one is signed in for this test.
        TestSupport.start();
        StudyAbroadIndexV2Activity act = TestSupport.openLink(StudyAbroadIndexV2Activity.class,
                "yks://page?name=school.StudyAbroadIndexV2");
        ViewPager pager = act.findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 4, 8000));
        pager.setCurrentItem(0);
        View login = shown(pager).findViewById(R.id.loginBtn);
        // The login button shows only after the page has loaded, so this waits for it.
        assertTrue(waitFor(() -> login.isShown(), 8000));
        assertFalse(shown(pager).findViewById(R.id.recyclerView).isShown());

        login.performClick();
        Application app = RuntimeEnvironment.getApplication();
        boolean loginOpened = false;
        // Drains every started intent, and |= keeps the flag once any of them is the login screen.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            loginOpened |= LoginActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(loginOpened);
    }
}
