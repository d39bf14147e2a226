package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.YksLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: searching posts (yks://page?name=groups.GroupsPostSearch) lists the stand-in's posts holding the keyword. */
@RunWith(RobolectricTestRunner.class)
public class GroupsPostSearchActivityTest {

    @Test
    public void keywordListsTheMatchingPosts() throws Exception {
        TestSupport.start();
        YksLinkRouter.handleYksLink("yks://page?name=groups.GroupsPostSearch");
        GroupsPostSearchActivity search = Robolectric.buildActivity(GroupsPostSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.search);
        box.setText("静物");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        assertTrue(texts(root).toString(), waitFor(() -> texts(root).contains("今天画了一张静物"), 8000));
        assertFalse(texts(root).contains("欢迎新同学"));
    }
}
