/*
 * Checks the search pages. From the home page's search bar, SearchActivity runs a query for 美术
 * through the keyboard's search action. Its mixed results show a school with its subscribers and a
 * group with its members and posts. The school "more" row opens CommonSearchActivity for the
 * "school" type, which lists only the matching school and marks the one student01 subscribed to. A
 * second query on the same box returns a user row with fans and follows. A separate test checks
 * that NormalSearchActivity's news search filters by title.
 */
package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.widget.SearchLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The global search from the home's search bar, and one category's search from its "more" row. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void homeSearchBarSearchesTheStandInAndMoreListsOneCategory() throws Exception {
        // Signed in, so the subscription state can be shown later.
        TestSupport.signIn(TestSupport.start(), "student01");
        Application app = RuntimeEnvironment.getApplication();
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Lets the home page attach its current fragment, whose view holds the search bar.
        shadowOf(Looper.getMainLooper()).idle();
        home.getCurrentFragment().getView().findViewById(R.id.searchRootLayout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        SearchLayout box = search.findViewById(R.id.searchLayout);
        // The box's close button on this page reads 取消.
        assertEquals("取消", ((TextView) box.findViewById(R.id.closeBtn)).getText().toString());
        box.setText("美术");
        // The keyboard's search action, not a button, starts the query.
        box.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View page = search.getWindow().getDecorView();
        // One query must fill both the school and group sections, so the test waits for one row of
        // each.
        assertTrue(waitFor(() -> texts(page).contains("示范美术学院") && texts(page).contains("美术生交流圈"), 8000));
        // a school row with its subscribers, a group row with its members and posts
        assertTrue(texts(page).containsAll(List.of("订阅数：1200", "粉丝:3", "帖子:4")));

        // moreSchoolLayout opens the single-category list with searchType "school".
        search.onClick(search.findViewById(R.id.moreSchoolLayout));
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals("school", more.getStringExtra("searchType"));
        CommonSearchActivity list = Robolectric.buildActivity(CommonSearchActivity.class, more).setup().get();
        View listPage = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(listPage).contains("示范美术学院"), 8000));
        // The category list is filtered: 示范音乐学院 does not appear.
        assertTrue(!texts(listPage).contains("示范音乐学院"));
        assertTrue(texts(listPage).contains("1200人订阅"));
        // student01 subscribed it
        assertTrue(texts(listPage).contains("已订阅"));
        // Collects every view whose text matches 已订阅 in order to read its colour.
        java.util.ArrayList<View> subscribed = new java.util.ArrayList<>();
        listPage.findViewsWithText(subscribed, "已订阅", View.FIND_VIEWS_WITH_TEXT);
        // 0xFF1565C0 is the text colour a subscribed row's marker must have.
        assertEquals(0xFF1565C0, ((TextView) subscribed.get(0)).getCurrentTextColor()); // marked selected

        // a user row, with the user's fans and follows
        box.setText("色彩");
        // The first search page is still live, and a new query replaces its results with a user
        // row.
        box.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> texts(page).containsAll(List.of("色彩达人", "粉丝 1", "关注 1")), 8000));
    }

    /** The news search (NormalSearchActivity, opened by its page link) lists the news whose title holds the word. */
    @Test
    public void newsSearchListsTheNewsOfAWord() throws Exception {
        // The news search needs no sign-in.
        TestSupport.start();
        NormalSearchActivity search = TestSupport.openLink(NormalSearchActivity.class, "yks://page?name=other.NormalSearch");
        EditText box = search.findViewById(R.id.search);
        assertEquals("搜索你感兴趣的资讯", box.getHint().toString());
        box.setText("招生");
        // The EditText gets the search action directly, as a keyboard would send it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("示范艺术学院招生简章"), 8000));
        // News whose titles lack the word are left out.
        assertTrue(!texts(list).contains("校考报名时间汇总"));
    }
}
