package cn.seltenix.app.shop.act;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.YksActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The course index by category (opened by yks://coursesIndex), a course's detail, and course search. */
@RunWith(RobolectricTestRunner.class)
public class CoursesIndexActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
    }

    /**
     * Checks the intent's target before building, so a wrong route fails with both class names
     * instead of a cast error.
     */
    private static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void categoryLinkShowsItsTabWithItsCoursesAndACourseOpensItsDetail() throws Exception {
        // YksActivity only records the start of the screen the link maps to; the index is then
        // built from the application's next started activity.
        Robolectric.buildActivity(YksActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yks://coursesIndex?categoryId=11"))).setup();
        CoursesIndexActivity index = open(CoursesIndexActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View root = index.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("素描头像进阶"), 8000));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("推荐", "素描", "色彩", "速写入门")));
        // categoryId=11 must leave the pager on item 1, not on the first tab.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) index.findViewById(R.id.viewPager)).getCurrentItem());

        CoursesDetailActivity detail = Robolectric.buildActivity(CoursesDetailActivity.class,
                new Intent().putExtra("goodsId", "1")).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(detailRoot).contains("速写入门"), 8000));
        assertTrue(texts(detailRoot).contains("购买须知：购买后可反复观看"));
        assertTrue(texts(detailRoot).contains("立即购买"));
    }

    @Test
    public void aCourseStillComingShowsOneMoreToComeRowAfterItsDetailIsRebuilt() throws Exception {
        // start() is called again only to reach the store; the edit relies on this being the same
        // server the app talks to.
        JsonObject course = TestSupport.start().store().list("shopGoods").get(0).getAsJsonObject();
        course.addProperty("totalPage", "4"); // three of four lessons are out
        try {
            ActivityController<CoursesDetailActivity> detail = Robolectric.buildActivity(CoursesDetailActivity.class,
                    new Intent().putExtra("goodsId", "1")).setup();
            assertTrue(waitFor(() -> texts(detail.get().getWindow().getDecorView()).contains("已更新至3期"), 8000));
            detail.recreate(); // a turn of the device
            assertTrue(waitFor(() -> texts(detail.get().getWindow().getDecorView()).contains("已更新至3期"), 8000));
            // Rows of view type 2 are counted; with three of four lessons out, exactly one is
            // expected, and a rebuild that added rows twice would count 2.
            RecyclerView.Adapter<?> rows = ((RecyclerView) detail.get().findViewById(R.id.recyclerView)).getAdapter();
            int toCome = 0;
            for (int i = 0; i < rows.getItemCount(); i++) {
                toCome += rows.getItemViewType(i) == 2 ? 1 : 0;
            }
            assertEquals(1, toCome);
        } finally {
            // Restored in finally so later tests see the seeded total even when an assertion
            // fails.
            course.addProperty("totalPage", "3");
        }
    }

    @Test
    public void searchListsMatchingCoursesAndAnEmptyKeywordIsRefused() throws Exception {
        CoursesSearchActivity search = Robolectric.buildActivity(CoursesSearchActivity.class,
                new Intent().putExtra("goodsType", 2)).setup().get();
        // Searching with empty input must be refused with a toast and not sent.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

        search.searchInput.setText("色彩");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(root).contains("色彩静物写生"), 8000));
        // The keyword must also exclude courses that do not match, not only include the one that
        // does.
        assertFalse(texts(root).contains("速写入门"));
    }
}
