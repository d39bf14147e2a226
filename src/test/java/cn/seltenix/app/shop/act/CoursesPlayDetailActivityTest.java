/*
 * Playback entry is checked from two sides. A bought course's detail (goods 3) shows 立即观看 on its
 * button, and the click starts CoursesPlayDetailActivity, which must show its root layout and the
 * course's text. Goods 1, opened straight in the player, must show its trial chapter with a buy
 * option and none of the other course's content. The last test checks that the full-screen button
 * toggles the requested orientation and the window flags back on a second press.
 */
package cn.seltenix.app.shop.act;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A course's chapters play from the detail's 立即观看; an unbought course offers its trial chapter. */
@RunWith(RobolectricTestRunner.class)
public class CoursesPlayDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
    }

    @Test
    public void boughtCourseOpensThePlayerAtItsFirstChapter() throws Exception {
        // Goods 3 is expected to be bought by "student01", which is why the button must read 立即观看.
        CoursesDetailActivity detail = Robolectric.buildActivity(CoursesDetailActivity.class,
                new Intent().putExtra("goodsId", "3")).setup().get();
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("立即观看"), 8000));
        // The same goBuy view serves both buying and watching; here its label says which one the
        // click must do.
        detail.findViewById(R.id.goBuy).performClick();
        Intent play = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(CoursesPlayDetailActivity.class.getName(), play.getComponent().getClassName());
        CoursesPlayDetailActivity player = Robolectric.buildActivity(CoursesPlayDetailActivity.class, play)
                .setup().get();
        View root = player.getWindow().getDecorView();
        // (rootLayout shows from the start: the course's detail is what comes)
        assertTrue(waitFor(() -> player.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE
                && texts(root).contains("素描头像进阶"), 8000));
    }

    @Test
    public void unboughtCourseOpensAtItsTrialChapterWithTheChapterListAndABuyButton() throws Exception {
        CoursesPlayDetailActivity player = Robolectric.buildActivity(CoursesPlayDetailActivity.class,
                new Intent().putExtra("goodsId", "1")).setup().get();
        View root = player.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("第一课 线条"), 8000));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("速写入门", "试看", "购买")));
        // The unbought course's player must not leak the bought course's title.
        assertFalse(texts(root).contains("素描头像进阶"));
    }

    @Test
    public void theFullScreenButtonTouchedAgainReturnsToPortraitWithTheStatusBar() throws Exception {
        CoursesPlayDetailActivity player = Robolectric.buildActivity(CoursesPlayDetailActivity.class,
                new Intent().putExtra("goodsId", "1")).setup().get();
        assertTrue(waitFor(() -> texts(player.getWindow().getDecorView()).contains("第一课 线条"), 8000));
        // The first press must request orientation 0; the second returns it to 1 and must leave
        // bit 1024 of the window flags clear.
        player.findViewById(R.id.fullScreenImg).performClick();
        assertEquals(0, player.getRequestedOrientation());
        player.findViewById(R.id.fullScreenImg).performClick();
        assertEquals(1, player.getRequestedOrientation());
        assertEquals(0, player.getWindow().getAttributes().flags & 1024);
    }
}
