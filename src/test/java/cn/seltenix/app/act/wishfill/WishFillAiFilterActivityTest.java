/*
 * Robolectric tests drive the smart-filling flow against a stub server whose store they read and
 * edit directly. setUp signs in a paid user and empties the user's saved tables. It then opens the
 * wish-fill home through a yks link, waits for its data download, and taps the first tool to start
 * the filter screen. From there the helpers chain together: firstBatchResults reports and returns
 * the first batch's result list, and savedTable adds one result, opens the wish list and saves it.
 * Tests share the server's store and the device database with earlier tests, so each one sets or
 * clears what it checks.
 */
package cn.seltenix.app.act.wishfill;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.wishfill.WishProgramAdapter;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Smart filling from the wish-fill home's tools menu, over the downloaded probability data, and a
 * result row added to the wish list, which is saved as a table and opens its analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class WishFillAiFilterActivityTest {

    private Application app;
    private StubServer server;
    /**
     * The filter screen that setUp opens and every test starts from.
     */
    private WishFillAiFilterActivity filter;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        // The paid flag is written before the home is opened, so the home's load already sees it.
        server.store().findUser("student01").addProperty("wishPaid", true);
        // no saved tables yet (the stand-in lives as long as the JVM)
        server.store().object("wishUsers").getAsJsonObject("10001").add("programs", new JsonArray());
        // handleYksLink answers true when it routes the link, and the started intent is then taken
        // from the application's shadow, so the routing itself is exercised.
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        WishFillMainActivity main = Robolectric.buildActivity(WishFillMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView tools = main.findViewById(R.id.toolsRecyclerView);
        // the home's load ends by storing the data's versions (the rows may be left by an earlier test)
        assertTrue(waitFor(() -> SchoolExamDao.countAll() == 3 && tools.getAdapter() != null
                && !AppPrefs.getStringPref(app, "wishfill_school_exam_express_version_v2_10001").isEmpty(), 15000));
        // Clicking the first tool's detached row runs its click listener as a tap on the screen
        // would.
        bound(tools, 0).itemView.performClick();
        // Idling the main looper runs work the click posted before the started intent is read;
        // without it the intent could still be missing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WishFillAiFilterActivity.class.getName(), started.getComponent().getClassName());
        filter = Robolectric.buildActivity(WishFillAiFilterActivity.class, started).setup().get();
    }

    /**
     * Builds a holder through the adapter and binds it at the position, but never attaches it to
     * the list or lays it out. Its views therefore have no size, and the list cannot find it by
     * position. Tests that need either use the list's own children instead, as the sort, swipe and
     * table-removal steps do.
     */
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        // Passing the position's view type gives header rows, such as the refresh header at
        // position 0, their own holder.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /** Reports with the default 稳妥 type; the first batch's result list. */
    private RecyclerView firstBatchResults() throws Exception {
        // Calling onClick directly reaches the screen's handler without a tapped tag, so the
        // report uses the default type.
        filter.onClick(filter.findViewById(R.id.reportBtn));
        WishFillAiResultActivity result = Robolectric.buildActivity(WishFillAiResultActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(result.getWindow().getDecorView()).contains("填报类型：稳妥"));
        ViewPager pager = result.findViewById(R.id.viewPager);
        // Page 0 of the pager is the first batch; its fragment's view holds the result list.
        RecyclerView list = ((FragmentListAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        // More than one item is required because position 0 is the refresh header: a count of 2
        // means at least one result row.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 5000));
        return list;
    }

    @Test
    public void safeTypeListsTheMatchingSchoolsOfTheFirstBatch() throws Exception {
        // Position 0 is the list's refresh header.
        RecyclerView.ViewHolder row = bound(firstBatchResults(), 1);
        assertTrue(texts(row.itemView).toString(), texts(row.itemView).contains("中央美术学院"));
    }

    /** The filter's tags show whole, three a row, and one taken by a tap is what 智能填报 searches with. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyTagShowsWholeAndATappedTypeIsSearched() throws Exception {
        // Under NATIVE graphics the idle lets layout finish, so the tags below have real sizes.
        shadowOf(Looper.getMainLooper()).idle();
        View root = filter.getWindow().getDecorView();
        for (String tag : new String[]{"稳妥", "保底", "冲刺", "公办", "北京"}) {
            View shown = TestSupport.withText(root, tag);
            Rect seen = new Rect();
            // A tag passes only if its visible rect is as tall as the tag. For example, a 40 px
            // tag cut off by its row's bottom would show a shorter rect and fail.
            assertTrue(tag, shown.getHeight() > 0 && shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight());
        }
        TestSupport.withText(root, "保底").performClick();
        // Unlike firstBatchResults, the report is started through performClick, so the button's
        // click listener is tested too.
        filter.findViewById(R.id.reportBtn).performClick();
        WishFillAiResultActivity result = Robolectric.buildActivity(WishFillAiResultActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        assertTrue(texts(result.getWindow().getDecorView()).contains("填报类型：保底"));
    }

    /** Adds the first result to the wish list and saves it as a table; answers the (unsaved) list's screen. */
    private WishFillWishListActivity savedTable() throws Exception {
        RecyclerView.ViewHolder row = bound(firstBatchResults(), 1);
        // The add is written asynchronously, so the next step polls the working list (loadWishes
        // with null) until it holds exactly one wish.
        row.itemView.findViewById(R.id.addToWishList).performClick();
        assertTrue(waitFor(() -> {
            java.util.List<?> wishes = WishFillWishListDao.loadWishes(null);
            return wishes != null && wishes.size() == 1;
        }, 5000));

        // rightView on the filter screen opens the wish list.
        filter.onClick(filter.findViewById(R.id.rightView));
        WishFillWishListActivity wishList = Robolectric.buildActivity(WishFillWishListActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        RecyclerView rows = wishList.findViewById(R.id.recyclerView);
        assertTrue(texts(bound(rows, 0).itemView).contains("本科批"));
        wishList.onClick(wishList.findViewById(R.id.reportV2Btn));
        // The analysis screen starts only after an asynchronous step. peekNextStartedActivity
        // waits without consuming the intent, which the next line then takes.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent analysis = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), analysis.getComponent().getClassName());
        // Table number 1 follows from setUp having emptied the user's programs before this first
        // save.
        assertEquals(String.format(ReqApi.WishApi.ANALYPAGE, 1), analysis.getStringExtra("url"));
        return wishList;
    }

    @Test
    public void aResultAddedToTheWishListIsSavedAsATable() throws Exception {
        WishFillWishListActivity wishList = savedTable();
        // The list's tip shows its close button beside the words, and the button closes it.
        wishList.findViewById(R.id.wishTip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        android.view.View close = tip.findViewById(R.id.closeImg);
        // A background on the close button's parent is taken to mean the tip sits on a panel.
        assertTrue("the tip is a panel, not words over the page", ((View) close.getParent()).getBackground() != null);
        // performClick answers true only when a listener handled the tap, and the dialog must then
        // be dismissed.
        assertTrue(close.getWidth() > 0 && close.performClick() && !tip.isShowing());
        // Reads the saved table back from the server store: its one wish carries expressionId 101,
        // the added result's id.
        JsonObject saved = server.store().object("wishUsers").getAsJsonObject("10001")
                .getAsJsonArray("programs").get(0).getAsJsonObject();
        assertEquals(1, saved.getAsJsonArray("wishList").size());
        assertEquals(101, saved.getAsJsonArray("wishList").get(0).getAsJsonObject().get("expressionId").getAsInt());

        // A swipe to the left on the school's row reveals 删除; its tap, confirmed, takes the school off the list.
        shadowOf(Looper.getMainLooper()).idle();
        // These rows are the list's laid-out children, so touches land on real bounds.
        RecyclerView schools = wishList.findViewById(R.id.schoolRecyclerView);
        View swipe = schools.getChildAt(0).findViewById(R.id.swipeMenuLayout);
        Rect seen = new Rect();
        assertTrue(swipe.getGlobalVisibleRect(seen));
        // A leftward drag along the row's middle. With a rect from 0 to 540 it goes down at 530,
        // moves to 270 and then 10, and lifts at 10.
        int[][] moves = {{MotionEvent.ACTION_DOWN, seen.right - 10}, {MotionEvent.ACTION_MOVE, seen.centerX()},
                {MotionEvent.ACTION_MOVE, seen.left + 10}, {MotionEvent.ACTION_UP, seen.left + 10}};
        for (int[] m : moves) {
            // obtain takes down time, event time, action, x, y and meta state. Dispatching to the
            // activity sends each event through the window as a real touch would.
            wishList.dispatchTouchEvent(MotionEvent.obtain(0, 0, m[0], m[1], seen.centerY(), 0));
        }
        View delete = swipe.findViewById(R.id.delete);
        // The menu is fully open when the row's scroll equals the delete button's width.
        assertTrue(delete.getWidth() > 0 && swipe.getScrollX() == delete.getWidth());
        delete.performClick();
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(waitFor(() -> {
            // Idling inside the poll lets main-thread updates from the delete run before each
            // count check.
            shadowOf(Looper.getMainLooper()).idle();
            return schools.getAdapter().getItemCount() == 0;
        }, 5000));
    }

    /** The school first in the stored list (the order the wish list keeps and opens with). */
    private static String firstStored() {
        java.util.List<cn.seltenix.app.model.wishfill.WishFillWishListInfo> wishes = WishFillWishListDao.loadWishes(null);
        // A null answer for an empty list keeps the callers' equals checks false instead of
        // throwing.
        return wishes == null || wishes.isEmpty() ? null : wishes.get(0).getSchoolName();
    }

    /** 排序's arrows, touched, move a school down and back up; 志愿表 opens again in the order they left. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void sortMovesASchoolDownAndUpAndTheListKeepsTheOrder() throws Exception {
        RecyclerView results = firstBatchResults();
        bound(results, 1).itemView.findViewById(R.id.addToWishList).performClick();
        bound(results, 2).itemView.findViewById(R.id.addToWishList).performClick();
        assertTrue(waitFor(() -> WishFillWishListDao.loadWishes(null).size() == 2, 5000));
        assertEquals("中央美术学院", firstStored());
        filter.onClick(filter.findViewById(R.id.rightView));
        // The same intent is reused to build a fresh wish list for each move, so the second round
        // sees the order the first left.
        Intent opened = shadowOf(filter).getNextStartedActivity();
        // Each row gives the school expected on top, the child index of the arrow's row, the
        // arrow, and the school on top afterwards. Round one moves row 0 down, bringing 北京服装学院 up;
        // round two moves row 1 back up.
        String[][] moves = {{"中央美术学院", "0", "movedown", "北京服装学院"}, {"北京服装学院", "1", "moveup", "中央美术学院"}};
        for (String[] move : moves) {
            WishFillWishListActivity wishList = Robolectric.buildActivity(WishFillWishListActivity.class, opened).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView schools = wishList.findViewById(R.id.schoolRecyclerView);
            assertTrue(texts(schools.getChildAt(0)).contains(move[0]));
            // Touching 排序 shows the move arrows on each row.
            TestSupport.touch(wishList.findViewById(R.id.orderBtn));
            View arrow = schools.getChildAt(Integer.parseInt(move[1])).findViewById(
                    move[2].equals("moveup") ? R.id.moveup : R.id.movedown);
            float dp = arrow.getResources().getDisplayMetrics().density;
            // At hdpi the density is 1.5, so 24 dp needs at least 36 px each way.
            assertTrue(arrow.getWidth() >= 24 * dp && arrow.getHeight() >= 24 * dp && ((android.widget.ImageView) arrow).getDrawable() != null);
            TestSupport.touch(arrow);
            assertTrue(texts(schools.getChildAt(0)).contains(move[3]));
            // The displayed order changes at once, but the stored one is polled because it is
            // written asynchronously.
            assertTrue(waitFor(() -> move[3].equals(firstStored()), 5000));
        }
    }

    /** Two results added one right after the other: the first one, shown again, still reads 已加入. */
    @Test
    public void theFirstOfTwoQuicklyAddedResultsStaysAdded() throws Exception {
        cn.seltenix.app.utils.wishfill.WishFillHelper.clearWishList(null, null); // (an earlier test's wishes stay on the device)
        RecyclerView results = firstBatchResults();
        bound(results, 1).itemView.findViewById(R.id.addToWishList).performClick();
        // The second add follows the first with no wait in between.
        bound(results, 2).itemView.findViewById(R.id.addToWishList).performClick();
        assertTrue(waitFor(() -> WishFillWishListDao.loadWishes(null).size() == 2, 5000));
        // A freshly bound row reads the adapter's current state for the first result, not a view
        // left from before.
        assertEquals("已加入", ((android.widget.TextView) bound(results, 1).itemView.findViewById(R.id.addToWishList)).getText().toString());
    }

    @Test
    public void theSavedTableIsListedWithItsTimeAndDeletedFromTheList() throws Exception {
        WishFillWishListActivity wishList = savedTable();
        // the saved table's wishes come back to the device under its number
        assertTrue(waitFor(() -> {
            // loadWishes with 1L reads the wishes kept under table number 1.
            java.util.List<cn.seltenix.app.model.wishfill.WishFillWishListInfo> kept = WishFillWishListDao.loadWishes(1L);
            return kept != null && kept.size() == 1 && "101".equals(kept.get(0).getWishListId());
        }, 5000));
        // the bar's action reads 我的志愿表, what the code sets in it
        assertEquals("[我的志愿表]", texts(wishList.findViewById(R.id.right_layout)).toString());
        // rightView on the wish list opens the list of saved tables.
        wishList.onClick(wishList.findViewById(R.id.rightView));
        WishFillWishProgramListActivity tables = Robolectric.buildActivity(WishFillWishProgramListActivity.class,
                shadowOf(wishList).getNextStartedActivity()).setup().get();
        RecyclerView rows = tables.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 5000));
        WishProgramAdapter.WishProgramViewHolder table = (WishProgramAdapter.WishProgramViewHolder) bound(rows, 0);
        // the row that opens the table shows its name
        assertTrue(texts(table.rootView).contains("我的志愿表1"));
        // The time is expected to begin with a four-digit year starting with 20.
        assertTrue(table.programTime.getText().toString(), table.programTime.getText().toString().startsWith("20"));

        table.rootView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WishFillWishListActivity.class.getName(), opened.getComponent().getClassName());
        WishFillWishListActivity saved = Robolectric.buildActivity(WishFillWishListActivity.class, opened).setup().get();
        saved.onClick(saved.findViewById(R.id.reportV2Btn));
        // The reopened table's analysis uses the same table number 1.
        assertEquals(String.format(ReqApi.WishApi.ANALYPAGE, 1), shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // the row's holder must be the attached one for the removal to find its position
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(540, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(960, android.view.View.MeasureSpec.EXACTLY));
        // Measuring at 540 by 960 and laying out makes the list attach real holders;
        // findViewHolderForAdapterPosition returns only those.
        rows.layout(0, 0, 540, 960);
        WishProgramAdapter.WishProgramViewHolder shown = (WishProgramAdapter.WishProgramViewHolder) rows.findViewHolderForAdapterPosition(0);
        shown.deleteButton.performClick();
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        JsonArray programs = server.store().object("wishUsers").getAsJsonObject("10001").getAsJsonArray("programs");
        // Polls the server store until the table's removal empties the user's programs.
        assertTrue(waitFor(() -> programs.size() == 0, 5000));
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // (an emptied list shows its tip row, type 99)
            return rows.getAdapter().getItemCount() == 0 || rows.getAdapter().getItemViewType(0) == 99;
        }, 5000));
    }
}
