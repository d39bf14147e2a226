/*
 * Drives the post-search screen from its link, types keywords into its search box and checks the
 * listed posts against rows in the StubServer's store. The first search must match one seeded post
 * and leave out another. The test then copies the first stored post twelve times under a second
 * keyword, searches again and taps the list's last row to load a further page. The copies are
 * added before the second search, so that search runs against a store that already holds them.
 */
package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching posts (yks://page?name=groups.GroupsPostSearch) lists the stand-in's posts holding the keyword. */
@RunWith(RobolectricTestRunner.class)
public class GroupsPostSearchActivityTest {

    @Test
    public void keywordListsTheMatchingPosts() throws Exception {
        StubServer server = TestSupport.start();
        // handleYksLink returns no screen. The Intent it starts is taken from the shadow
        // application's queue and given to Robolectric, which builds and sets up the activity.
        YksLinkRouter.handleYksLink("yks://page?name=groups.GroupsPostSearch");
        GroupsPostSearchActivity search = Robolectric.buildActivity(GroupsPostSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.search);
        box.setText("静物");
        // Firing IME_ACTION_SEARCH on the box acts as the keyboard's search key press, which runs
        // the search for the text just set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        // Results arrive asynchronously, so waitFor polls for up to 8000 ms. If it times out, the
        // message lists every text on the screen.
        assertTrue(texts(root).toString(), waitFor(() -> texts(root).contains("今天画了一张静物"), 8000));
        assertFalse(texts(root).contains("欢迎新同学"));

        // twelve posts hold 线稿: the list's footer loads the second page under the first ten
        JsonObject model = server.store().list("posts").get(0).getAsJsonObject();
        // The copies get postID 99001 to 99012 and content 线稿练习1 to 线稿练习12. All twelve match 线稿,
        // and every other field stays as in the first stored post.
        for (int i = 1; i <= 12; i++) {
            JsonObject post = model.deepCopy();
            post.addProperty("postID", 99000 + i);
            post.addProperty("content", "线稿练习" + i);
            server.store().list("posts").add(post);
        }
        box.setText("线稿");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.listView);
        // 1 + 10 + 1 is read as one row above the posts, the ten posts of the first page, and the
        // footer row. 线稿练习12 appears on this first page.
        assertTrue(waitFor(() -> texts(root).contains("线稿练习12") && list.getAdapter().getCount() == 1 + 10 + 1, 8000));
        // getView builds the footer row at the last index, and performClick on it asks for the
        // next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // After the second page the count is 1 + 12 + 1. Index 12 is then the last post row and
        // must hold 线稿练习1, so the posts are listed in reverse of the order they were added.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 + 12 + 1
                && "线稿练习1".equals(((PostInfo) list.getAdapter().getItem(12)).getContent()), 8000));
    }
}
