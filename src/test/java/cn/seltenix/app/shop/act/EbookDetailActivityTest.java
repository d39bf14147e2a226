package cn.seltenix.app.shop.act;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.openLink;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.YksActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The e-book shop (yks://goods?type=1), a book's detail (yks://ebook?ebookID=), search and reading. */
@RunWith(RobolectricTestRunner.class)
public class EbookDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn(TestSupport.start(), "student01");
    }

    @Test
    public void ebookShopLinkListsTheStandInsEbooksOnly() throws Exception {
        GoodsIndexActivity shop = openLink(GoodsIndexActivity.class, "yks://goods?type=1");
        View shopRoot = shop.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(shopRoot).contains("精选"), 8000));
        assertTrue(texts(shopRoot).toString(), texts(shopRoot).contains("艺考指南") && texts(shopRoot).contains("范画集"));
        ViewPager pager = shop.findViewById(R.id.pager);
        // The featured list lives inside the first page's fragment view, reached through the
        // adapter's item 0.
        ListView featured = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.listView);
        assertTrue(waitFor(() -> featured.getAdapter() != null, 8000));
        StringBuilder rows = new StringBuilder();
        // Each row is made by calling getView for every adapter position, so rows scrolled off
        // screen are checked too.
        for (int i = 0; i < featured.getAdapter().getCount(); i++) {
            rows.append(texts(featured.getAdapter().getView(i, null, featured)));
        }
        assertTrue(rows.toString(), rows.indexOf("美术统考指南") >= 0 && rows.indexOf("速写范画集") >= 0);
        assertFalse(rows.toString(), rows.indexOf("速写入门") >= 0);
        // a book's row reads its introduction without tags, and no 共N期 (a course's count)
        assertTrue(rows.toString(), rows.indexOf("美术统考指南：图文讲解。") >= 0 && rows.indexOf("<p>") < 0
                && !rows.toString().matches("(?s).*共\\d*期.*"));

        // the header's price sort lists the dearest book first
        ListAdapter before = featured.getAdapter();
        // The sort header sits inside the list; the sorted list arrives as a new adapter, so the
        // wait is for a different instance.
        featured.findViewById(R.id.sortByPriceLayout).performClick();
        assertTrue(waitFor(() -> featured.getAdapter() != before, 8000));
        // ListView counts header views as positions, so position getHeaderViewsCount() is the
        // first book row.
        String first = texts(featured.getAdapter().getView(featured.getHeaderViewsCount(), null, featured)).toString();
        assertTrue(first, first.contains("速写范画集"));
    }

    @Test
    public void choosingASubCategoryClearsThePriceSortArrows() throws Exception {
        GoodsIndexActivity shop = openLink(GoodsIndexActivity.class, "yks://goods?type=1");
        View shopRoot = shop.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(shopRoot).contains("艺考指南"), 8000));
        ViewPager pager = shop.findViewById(R.id.pager);
        // The second page is used so the sort arrows checked belong to that page's own header.
        pager.setCurrentItem(1);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(waitFor(() -> ((ListView) page.findViewById(R.id.listView)).getAdapter() != null, 8000));
        page.findViewById(R.id.sortByPriceLayout).performClick();
        // After one press the down arrow must show the selected descending icon.
        assertEquals(R.mipmap.ic_goods_order_desc_select, resIdOf(page.findViewById(R.id.sortByPriceDownImg)));

        // 美术指南 is asked for without a sort, so its arrows show none
        page.findViewById(R.id.sortByCategoryLayout).performClick();
        assertTrue(waitFor(() -> texts(page).contains("美术指南"), 8000));
        ((View) TestSupport.withText(page, "美术指南").getParent()).performClick();
        assertEquals(R.mipmap.ic_goods_order_desc_normal, resIdOf(page.findViewById(R.id.sortByPriceDownImg)));
    }

    /**
     * Reads the resource id Robolectric recorded when the drawable was created, so icons compare
     * as ids rather than bitmaps.
     */
    private static int resIdOf(View image) {
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void bookLinkShowsItsDetailAndAnUnboughtBookReadsItsTrialPagesOnly() throws Exception {
        EbookDetailActivity detail = openLink(EbookDetailActivity.class, "yks://ebook?ebookID=101");
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(detailRoot).contains("美术统考指南"), 8000));
        assertTrue(texts(detailRoot).toString(), texts(detailRoot).contains("作者:艺考编辑部"));
        // 评价: a comment without pictures shows no empty picture slots under it
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(waitFor(() -> texts(detailRoot).contains("适合入门"), 8000));
        View comment = (View) TestSupport.withText(detailRoot, "适合入门").getParent();
        // The picture slot must not be shown for a review that has no pictures.
        assertFalse(comment.findViewById(R.id.img1).isShown());

        // The "试看" label confirms the book is not bought before the reader opens.
        EbookReadActivity read = read(detail, "试看").get();
        View readerRoot = read.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(readerRoot).toString().contains("封面"), 8000));
        // A chapter beyond the trial must not be among the reader's pages.
        assertFalse(texts(readerRoot).toString(), texts(readerRoot).toString().contains("第二章 评分标准"));
        // a drag past the trial's last page offers the book to buy
        ViewPager pages = read.findViewById(R.id.contentViewPager);
        // Each swipe of -1 advances one page; the second one runs past the trial's last page.
        swipe(pages, -1);
        assertEquals("第一章 考试科目", ((TextView) read.findViewById(R.id.pageTitle)).getText().toString());
        swipe(pages, -1);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing() && texts(sheet.getWindow().getDecorView()).contains("立即购买"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void aPaidReaderDragsThroughEveryPageAndPastTheEndsOfTheBook() throws Exception {
        EbookDetailActivity detail = openLink(EbookDetailActivity.class, "yks://ebook?ebookID=102");
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("速写范画集"), 8000));
        ActivityController<EbookReadActivity> reader = read(detail, "阅读");
        ViewPager pages = reader.get().findViewById(R.id.contentViewPager);
        // Book 102 must load all 3 pages before any swipe, or the page checks below would race the
        // load.
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 8000));
        swipe(pages, 1); // back on page 1
        // A backward drag on the first page must only raise this toast.
        assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
        swipe(pages, -1);
        swipe(pages, -1);
        assertEquals("场景速写", ((TextView) reader.get().findViewById(R.id.pageTitle)).getText().toString());
        swipe(pages, -1); // past the last page: 发表评价
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsEvaluateActivity.class.getName(), next.getComponent().getClassName());
        GoodsEvaluateActivity review = Robolectric.buildActivity(GoodsEvaluateActivity.class, next).setup().visible().get();
        ((EditText) review.findViewById(R.id.editText)).setText("线条很干净");
        // Touches the fifth child of the rating bar, the highest star.
        TestSupport.touch(((ViewGroup) review.findViewById(R.id.ratingBar)).getChildAt(4));
        review.findViewById(R.id.right_layout).performClick();
        // The review screen finishes itself once its submit goes through, so the wait is on
        // isFinishing.
        assertTrue(waitFor(review::isFinishing, 8000));
        reader.pause().resume(); // back in the reader, reviewed: a page back, on again and past the end
        swipe(pages, 1);
        swipe(pages, -1);
        swipe(pages, -1);
        // Once reviewed, a drag past the end must give this toast instead of starting the review
        // screen again.
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
    }

    /** Touches 电子书详情's 阅读 / 试看 (showing the word given) and opens, shown, the reader that it starts. */
    private static ActivityController<EbookReadActivity> read(EbookDetailActivity detail, String word) {
        // Asserting the label before the click makes each caller state whether the book counts as
        // bought.
        assertEquals(word, ((TextView) detail.findViewById(R.id.read)).getText().toString());
        detail.findViewById(R.id.experLayout).performClick();
        // Built with visible() so the reader is laid out with real sizes, which swipe() needs for
        // its coordinates.
        return Robolectric.buildActivity(EbookReadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
    }

    /** A finger drags across the pager's middle, 300 px the way dir says (-1: leftwards, to the next page); the pager settles. */
    private static void swipe(ViewPager pager, int dir) throws InterruptedException {
        // Worked start: with a 540 px wide pager at x 0 and dir -1, the finger goes down at 420
        // and moves 30 px per step for ten steps to 120.
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        int x = at[0] + pager.getWidth() / 2 - dir * 150, y = at[1] + pager.getHeight() / 2;
        // All events share the down time t and are 16 ms apart; min(i, 10) makes the up event land
        // on the last move's spot.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, x + dir * Math.min(i, 10) * 30, y, 0));
        }
        // the pager settles frame by frame (computeScroll, which Robolectric's frames don't call) till a whole page shows
        waitFor(() -> {
            pager.computeScroll();
            // A page counts as whole when some child's left edge equals the pager's scrollX, that
            // is, the scroll rests on a page boundary.
            boolean whole = false;
            for (int i = 0; i < pager.getChildCount(); i++) {
                whole |= pager.getChildAt(i).getLeft() == pager.getScrollX();
            }
            return whole;
        }, 3000);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void bookHeaderShowsCoverAndFactsAndADragOnTheTabCollapsesIt() throws Exception {
        EbookDetailActivity detail = openLink(EbookDetailActivity.class, "yks://ebook?ebookID=101");
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(detailRoot).contains("美术统考指南"), 8000));
        Rect seen = new Rect();
        // Every header view must have a visible area on screen, not just exist in the tree.
        for (int id : new int[] {R.id.viewPager, R.id.bookName, R.id.author, R.id.pageNum, R.id.score, R.id.bookPrice}) {
            assertTrue(detail.getResources().getResourceEntryName(id), detail.findViewById(id).getGlobalVisibleRect(seen));
        }
        View bottom = detail.findViewById(R.id.bottomLayout);
        int[] at = new int[2];
        bottom.getLocationInWindow(at);
        // The bottom bar's lower edge must sit exactly on the root's bottom.
        assertEquals(detailRoot.getHeight(), at[1] + bottom.getHeight());
        // a finger drags 详情's page up: the header scrolls away and the book's name shows in the title bar
        View pager = detail.findViewById(R.id.pager);
        pager.getLocationInWindow(at);
        long downTime = SystemClock.uptimeMillis();
        // Worked drag: from 150 px below the pager's top at x 200, the finger moves up 50 px per
        // step, 500 px in total.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            detailRoot.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 16, action, 200, at[1] + 150 - Math.min(i, 10) * 50, 0));
        }
        assertTrue(waitFor(() -> "美术统考指南".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()), 2000));
        pager.getGlobalVisibleRect(seen);
        // Once collapsed, the pager must take more than three quarters of the root, e.g. over 720
        // px of a 960 px tall root.
        assertTrue(seen.toString(), seen.height() > detailRoot.getHeight() * 3 / 4);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void theCoverShowsInsideItsCard() throws Exception {
        EbookDetailActivity detail = openLink(EbookDetailActivity.class, "yks://ebook?ebookID=101");
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("美术统考指南"), 8000));
        ViewPager covers = detail.findViewById(R.id.viewPager);
        // The card is read from the adapter for the current item, because the pager's children
        // need not be in item order.
        View card = ((cn.seltenix.app.adapter4.CoverPagerAdapter) covers.getAdapter()).getCardAt(covers.getCurrentItem());
        android.widget.ImageView cover = card.findViewById(R.id.img);
        assertTrue(cover.getParent() == card && cover.isShown() && cover.getDrawable() != null
                && card.getGlobalVisibleRect(new Rect()) && card.getHeight() >= cover.getHeight());
        // pages scrolled past are taken away: the pager holds the shown one and three each side
        covers.setCurrentItem(covers.getCurrentItem() + 8, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Seven is the shown page plus three on each side.
        assertTrue(String.valueOf(covers.getChildCount()), covers.getChildCount() <= 7);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void aReviewReadsUnderItsWritersAvatarNameAndStars() throws Exception {
        EbookDetailActivity detail = openLink(EbookDetailActivity.class, "yks://ebook?ebookID=101");
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(detailRoot).contains("美术统考指南"), 8000));
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(waitFor(() -> TestSupport.withText(detailRoot, "适合入门") != null, 8000));
        View text = TestSupport.withText(detailRoot, "适合入门");
        View review = (View) text.getParent();
        // All four positions are read in window coordinates, so they compare directly.
        int[] logo = new int[2], name = new int[2], stars = new int[2], under = new int[2];
        review.findViewById(R.id.logo).getLocationInWindow(logo);
        review.findViewById(R.id.name).getLocationInWindow(name);
        review.findViewById(R.id.rating).getLocationInWindow(stars);
        text.getLocationInWindow(under);
        int avatar = review.findViewById(R.id.logo).getHeight();
        // avatar, name and stars in one row, the review's text under it
        assertTrue(name[0] >= logo[0] + review.findViewById(R.id.logo).getWidth() && name[1] < logo[1] + avatar
                && stars[0] > name[0] && stars[1] < logo[1] + avatar && under[1] >= logo[1] + avatar);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void onReviewsADragDownBringsTheHeaderBackAndAFurtherDragPullsToRefresh() throws Exception {
        EbookDetailActivity detail = openLink(EbookDetailActivity.class, "yks://ebook?ebookID=101");
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(detailRoot).contains("美术统考指南"), 8000));
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2, false);
        assertTrue(waitFor(() -> TestSupport.withText(detailRoot, "适合入门") != null, 8000));
        View header = detail.findViewById(R.id.appBarLayout);
        // From y 800 the finger moves up 500 px in ten steps.
        drag(detailRoot, 800, -50, true); // up: the header scrolls away
        // A bottom under half its height means more than half of the header has scrolled away.
        assertTrue(waitFor(() -> header.getBottom() < header.getHeight() / 2, 2000));
        drag(detailRoot, 300, 50, true); // down: the header comes back whole
        assertTrue(String.valueOf(header.getTop()), waitFor(() -> header.getTop() == 0, 2000));
        int[] at = new int[2], pulled = new int[2];
        TestSupport.withText(detailRoot, "适合入门").getLocationInWindow(at);
        // Without the lift the finger stays down, so the refresh row is still open when the
        // position is read.
        drag(detailRoot, 700, 20, false); // down again, at the list's top: the refresh row opens above the reviews
        // A condition that is never true turns waitFor into a plain 100 ms wait.
        waitFor(() -> false, 100);
        TestSupport.withText(detailRoot, "适合入门").getLocationInWindow(pulled);
        // The review text must now sit lower than before the pull, pushed down by the opened
        // refresh row.
        assertTrue(pulled[1] > at[1]);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void onReviewsOfABookWithNoReviewAPullClosesItsRefreshRowOnceRefreshed() throws Exception {
        EbookDetailActivity detail = openLink(EbookDetailActivity.class, "yks://ebook?ebookID=102");
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(detailRoot).contains("速写范画集"), 8000));
        ViewPager pager = detail.findViewById(R.id.pager);
        pager.setCurrentItem(2, false);
        RecyclerView[] reviews = new RecyclerView[1];
        // A one-element array lets the lambda store the list it finds, since a lambda can only use
        // effectively final locals.
        assertTrue(waitFor(() -> (reviews[0] = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView()
                .findViewById(R.id.recyclerView)).isShown() && reviews[0].getAdapter() != null, 8000));
        int[] at = new int[2];
        reviews[0].getLocationInWindow(at);
        // Starts 20 px inside the list's top and pulls 500 px down.
        drag(detailRoot, at[1] + 20, 50, true); // down on the empty list: the refresh row opens and the reviews load again
        // Right after the lift the first row, the refresh row, must be open; the wait then
        // requires it to close to height 0 after the reload.
        assertTrue(reviews[0].getLayoutManager().findViewByPosition(0).getLayoutParams().height > 0);
        assertTrue(waitFor(() -> reviews[0].getLayoutManager().findViewByPosition(0) != null
                && reviews[0].getLayoutManager().findViewByPosition(0).getHeight() == 0, 5000));
    }

    /** A turn of the phone rebuilds 电子书详情 and its pages: the trial pages and the reviews still show. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void aTurnedBookDetailStillShowsItsTrialPagesAndReviews() throws Exception {
        ActivityController<EbookDetailActivity> detail = Robolectric.buildActivity(EbookDetailActivity.class,
                TestSupport.linkStarts("yks://ebook?ebookID=101")).setup();
        assertTrue(waitFor(() -> texts(detail.get().getWindow().getDecorView()).contains("美术统考指南"), 8000));
        // A copy of the current configuration with only the orientation changed rebuilds the
        // screen as a real turn would.
        android.content.res.Configuration turned = new android.content.res.Configuration(detail.get().getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        detail.configurationChange(turned).visible(); // (Robolectric leaves the remade screen's window unattached)
        ViewPager pager = detail.get().findViewById(R.id.pager);
        assertTrue(waitFor(() -> pager.getAdapter() != null, 8000));
        // 简介, 详情 and 评价 are each past their loading view, and 评价 lists its review
        assertTrue(waitFor(() -> {
            // Counts pages still showing their loading view; all three pages must be present and
            // none of them loading.
            int loading = 0;
            for (int i = 0; i < pager.getChildCount(); i++) {
                loading += pager.getChildAt(i).findViewById(R.id.loading).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            return pager.getChildCount() == 3 && loading == 0;
        }, 8000));
        pager.setCurrentItem(2);
        assertTrue(texts(pager).toString(), waitFor(() -> TestSupport.withText(pager, "适合入门") != null, 8000));
    }

    /** A finger at (200, y) moves ten steps of step px, then lifts if lift. */
    private static void drag(View root, int y, int step, boolean lift) {
        // With lift false the loop stops at step 10, so no ACTION_UP is sent and the finger stays
        // down; e.g. y 300 with step 50 ends at 800.
        long downTime = SystemClock.uptimeMillis();
        for (int i = 0; i <= (lift ? 11 : 10); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 16, action, 200, y + Math.min(i, 10) * step, 0));
        }
    }

    @Test
    public void searchFindsBooksByNameAndAnEmptyKeywordIsRefused() throws Exception {
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class,
                new Intent().putExtra("goodsType", 1)).setup().get();
        EditText input = search.findViewById(R.id.search);
        // An empty search must be refused with a toast before any query is made.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("范画");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("速写范画集"), 8000));
        // The keyword must also leave out books that do not match it.
        assertFalse(texts(list).contains("美术统考指南"));
    }
}
