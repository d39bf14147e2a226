package cn.seltenix.app.act.wish;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.db.HistoryDao;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The college guide (act/wish): its search from the guide's page, filtering by category, the enrolling colleges. */
@RunWith(RobolectricTestRunner.class)
public class WishCollegeGuideTest {

    private static <T extends android.app.Activity> T next(Class<T> type) {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type.getName().equals(started.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, started).setup().get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The texts of the list's rows (its own, without its header and footer). */
    private static List<String> labels(ListView list) {
        List<String> out = new ArrayList<>();
        int first = list.getHeaderViewsCount();
        for (int i = first; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The school names in the list. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (String text : labels(list)) {
            if (text.startsWith("示范")) {
                out.add(text);
            }
        }
        return out;
    }

    // Job 6: search. The guide's page opens the search; its result page lists the hot schools, then the schools a
    // keyword finds, and keeps the keyword in the search history.
    @Test
    public void searchListsHotSchoolsThenTheSchoolsAKeywordFinds() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        WishInfoActivity info = TestSupport.openLink(WishInfoActivity.class, "yks://page?name=wish.WishInfo");
        info.onClick(info.findViewById(R.id.gaokaoDiQuBtn));
        WishSearchActivity search = next(WishSearchActivity.class);
        search.onClick(search.findViewById(R.id.search));
        WishSearchResultActivity result = next(WishSearchResultActivity.class);
        ListView list = result.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null
                && rows(list).equals(List.of("示范艺术大学", "示范美术学院", "示范音乐学院")), 8000));

        EditText keyword = result.findViewById(R.id.search);
        keyword.setText("音乐");
        result.onClick(result.findViewById(R.id.search_right_button));
        assertTrue(waitFor(() -> rows(list).equals(List.of("示范音乐学院")), 8000));
        assertEquals("音乐", HistoryDao.queryByType("wish_search").get(0).getKeyword());
    }

    private static void tapRow(ListView list, int position) {
        list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list).performClick();
    }

    // Job 6: filter by category. A user who bought the guide picks a school type under 类型 and sees the stand-in's
    // schools of that type; one who has not is sent to the guide's purchase page instead.
    @Test
    public void filteringByTypeListsThatTypesSchoolsForABuyerOnly() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        server.store().findUser("student01").addProperty("wishPaid", true);
        WishCollegeGuideActivity guide = TestSupport.openLink(WishCollegeGuideActivity.class,
                "yks://page?name=wish.WishCollegeGuide");
        ListView list = guide.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null
                && rows(list).equals(List.of("示范美术学院", "示范音乐学院", "示范艺术大学")), 8000));

        guide.onClick(guide.getWindow().getDecorView().findViewWithTag("category"));
        ListView types = guide.findViewById(R.id.contentView).findViewById(R.id.listView);
        assertTrue(waitFor(() -> types.getAdapter() != null && labels(types).equals(List.of("不限", "美术类", "音乐类")), 8000));
        tapRow(types, 2);
        guide.onClick(guide.findViewById(R.id.submitBtn));
        assertTrue(waitFor(() -> rows(list).equals(List.of("示范音乐学院", "示范艺术大学")), 8000));

        server.store().findUser("student01").remove("wishPaid");
        WishCollegeGuideActivity unpaid = TestSupport.openLink(WishCollegeGuideActivity.class,
                "yks://page?name=wish.WishCollegeGuide");
        ListView unpaidList = unpaid.findViewById(R.id.listView);
        assertTrue(waitFor(() -> unpaidList.getAdapter() != null && rows(unpaidList).size() == 3, 8000));
        unpaid.onClick(unpaid.getWindow().getDecorView().findViewWithTag("category"));
        unpaid.onClick(unpaid.findViewById(R.id.submitBtn));
        next(WishGuideBuyActivity.class);
    }
}
