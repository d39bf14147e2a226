/*
 * A Robolectric test of the news search screen, opened from the headlines screen's right-hand
 * button. It first checks that an empty keyword is refused with a toast. It then checks that a
 * keyword lists only the stub server's matching articles. Finally, a second search screen built
 * from the same intent must show that keyword in its history, so the history outlives the first
 * activity.
 */
package cn.seltenix.app.act.info;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News search from 艺术头条: the stand-in's matching articles, and the keyword kept in the search history. */
@RunWith(RobolectricTestRunner.class)
public class InfoSearchActivityTest {

    @Test
    public void headlinesSearchListsMatchingNewsAndKeepsTheKeyword() throws Exception {
        TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        InfoTypeActivity headlines = Robolectric.buildActivity(InfoTypeActivity.class).setup().get();
        // Calling onClick with the right-hand view runs the same handler a tap would, and the
        // screen it starts is read back from the recorded intents.
        headlines.onClick(headlines.findViewById(R.id.rightView));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoSearchActivity.class.getName(), open.getComponent().getClassName());

        InfoSearchActivity search = Robolectric.buildActivity(InfoSearchActivity.class, open).setup().get();
        EditText box = search.findViewById(R.id.search);
        // The search action on an empty box must produce the toast checked next, not a listing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键字不能为空！", ShadowToast.getTextOfLatestToast());
        box.setText("报名");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View page = search.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("校考报名时间汇总"), 8000));
        // The other category's article must not match the keyword, which proves the results are
        // filtered.
        assertTrue(!texts(page).contains("统考成绩查询说明"));

        // A new activity from the same intent starts with an empty box, so the keyword it shows
        // can only come from the stored history.
        InfoSearchActivity again = Robolectric.buildActivity(InfoSearchActivity.class, open).setup().get();
        assertTrue(texts(again.findViewById(R.id.historyFlexboxLayout)).contains("报名"));
    }
}
