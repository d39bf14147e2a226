/*
 * Opens column search through the app's page link rather than a direct intent. It checks that an
 * empty keyword is refused with a toast, that a keyword lists only the matching column, and that a
 * second search screen shows the keyword in its history.
 */
package cn.seltenix.app.act.column;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.utils.YksLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Column search (yks://page?name=column.ColumnSearch): the stand-in's matching columns, the keyword kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class ColumnSearchActivityTest {

    @Test
    public void aKeywordFindsItsColumnsAndStaysInTheHistory() throws Exception {
        TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        // The link is handled only after an IndexActivity has been set up, paused and stopped. The
        // loop that follows skips any other screens started along the way.
        Robolectric.buildActivity(IndexActivity.class).setup().pause().stop();
        YksLinkRouter.handleYksLink("yks://page?name=column.ColumnSearch");
        Intent open = shadowOf(app).getNextStartedActivity();
        while (!ColumnSearchActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        ColumnSearchActivity search = Robolectric.buildActivity(ColumnSearchActivity.class, open).setup().get();
        View page = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.search);

        // Sending the search action with an empty box must only raise the toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键字不能为空！", ShadowToast.getTextOfLatestToast());
        box.setText("色彩");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results load asynchronously; once 色彩专栏 shows, the other column must be absent.
        assertTrue(waitFor(() -> texts(page).contains("色彩专栏"), 8000));
        assertFalse(texts(page).contains("校考问答"));

        // A new screen on the same intent must already list 色彩 in its history area, so the keyword
        // outlived the first screen.
        ColumnSearchActivity again = Robolectric.buildActivity(ColumnSearchActivity.class, open).setup().get();
        assertTrue(texts(again.findViewById(R.id.historyFlexboxLayout)).contains("色彩"));
    }
}
