/*
 * Opens the group-search screen from its link and searches a keyword. It then checks the matching
 * groups, the entry written to SearchHistoryDb, and the history shown once the box is emptied.
 */
package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.utils.YksLinkRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching groups by name (yks://page?name=groups.GroupsSearch), with the search history. */
@RunWith(RobolectricTestRunner.class)
public class GroupsSearchActivityTest {

    private Application app;

    /**
     * Each test starts the server through TestSupport.start and keeps the application, whose
     * shadow yields the Intents that screens start.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchShowsTheMatchingGroupsAndKeepsTheKeyword() throws Exception {
        YksLinkRouter.handleYksLink("yks://page?name=groups.GroupsSearch");
        Intent started = shadowOf(app).getNextStartedActivity();
        GroupsSearchActivity search = Robolectric.buildActivity(GroupsSearchActivity.class, started).setup().get();
        EditText input = search.findViewById(R.id.search);
        input.setText("音乐");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.listView);
        // The list is polled until the matching group shows. The other seeded group must be
        // absent, so the results are filtered by the keyword and are not a full listing.
        assertTrue(waitFor(() -> texts(list).contains("音乐生交流圈"), 8000));
        assertTrue(!texts(list).contains("美术生交流圈"));
        // History is read under the type groups, and its entry at index 0 must be the keyword just
        // searched.
        assertEquals("音乐", SearchHistoryDb.queryHistoryByType("groups").get(0).getKeyword());

        // cleared, the page shows its history again, the keyword first
        input.setText("");
        // The history is checked without waitFor, so it must already be filled by the time setText
        // with an empty string returns.
        View history = search.findViewById(R.id.historyFlexboxLayout);
        assertTrue(texts(history).toString(), texts(history).contains("音乐"));
    }
}
