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

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null) {
                for (String text : texts(row)) {
                    if (text.startsWith("示范")) {
                        out.add(text);
                    }
                }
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
}
