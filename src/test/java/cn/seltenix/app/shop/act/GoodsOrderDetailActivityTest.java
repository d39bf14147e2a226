/*
 * Drives the shop flow end to end under Robolectric against a local server. An ebook is bought and
 * left waiting at the pay page, marked paid directly in the server's store, and then found in the
 * payment records list, where touching a row opens that order's detail. From one seeded order the
 * test fills in an evaluation (empty warning, camera and album choices, a returned picture, text
 * and four stars), checks the stored record and the success screen's layout, and reads the
 * evaluation back on the book's tab. Started intents are taken from the application's queue one at
 * a time, so each getNextStartedActivity must match the screen just triggered.
 */
package cn.seltenix.app.shop.act;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.verify.PaySelectActivity;
import cn.seltenix.app.widget.YksRatingBar;
import cn.seltenix.stubserver.PayRoutes;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A paid order's detail (opened from its row in 我的交费记录) and a review with rating, text and a picture. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderDetailActivityTest {

    /**
     * Started fresh for each test in setUp; its store is read and written directly to mark payment
     * and to inspect saved evaluations.
     */
    private StubServer server;
    private Application app;

    /**
     * Runs before each test, starting the server first because signIn is given it.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        app = RuntimeEnvironment.getApplication();
    }

    /** Touches the row of 我的交费记录 that shows the text (scrolled to it) and opens the order detail it starts. */
    private GoodsOrderDetailActivity openRow(ListView list, String text) {
        // Finds the first adapter position whose freshly built row view contains the text, with -1
        // meaning not found; the loop condition stops at the first hit. Rows are built through the
        // adapter because rows scrolled off screen have no child view yet.
        int at = -1;
        for (int i = 0; at < 0 && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            at = v != null && texts(v).contains(text) ? i : -1;
        }
        assertTrue(text + " is not listed", at >= 0);
        // Scrolling to the row and idling the main looper lays it out, so its child index is
        // position minus first visible position; position 5 with first visible 3 is child 2.
        list.setSelection(at);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.touch(list.getChildAt(at - list.getFirstVisiblePosition()));
        // The next started intent is consumed here, so later getNextStartedActivity calls see only
        // what follows it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started activities without creating them, so the detail is built
        // from the intent here.
        return Robolectric.buildActivity(GoodsOrderDetailActivity.class, next).setup().get();
    }

    @Test
    public void paidOrderIsReviewedWithRatingTextAndAnUploadedPicture() throws Exception {
        // 美术统考指南 bought through 立即购买 on its detail, paid by the provider's notice (the test's own call)
        EbookDetailActivity book101 = TestSupport.openLink(EbookDetailActivity.class, "yks://ebook?ebookID=101");
        // The label is waited for before clicking, so the click happens only once the button reads
        // 立即购买.
        TextView goBuy = book101.findViewById(R.id.goBuy);
        assertTrue(waitFor(() -> "立即购买".equals(goBuy.getText().toString()), 15000));
        goBuy.performClick();
        Robolectric.buildActivity(EbookBuyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.pay).performClick();
        // The next screen starts asynchronously; peekNextStartedActivity leaves the intent queued,
        // so the following line can still take and check it.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 8000));
        Intent paySelect = shadowOf(app).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), paySelect.getComponent().getClassName());
        // 支付宝 (chosen at first) is confirmed; no Alipay app here, so its web pay page opens and the order waits
        Button confirm = Robolectric.buildActivity(PaySelectActivity.class, paySelect).setup().get()
                .findViewById(R.id.submitBtn);
        // Touching is held back until the confirm button reports enabled.
        assertTrue(waitFor(confirm::isEnabled, 8000));
        TestSupport.touch(confirm);
        // Whatever screen starts is accepted and discarded; only the fact that confirming moved on
        // is checked.
        assertTrue(waitFor(() -> shadowOf(app).getNextStartedActivity() != null, 8000));
        // its detail, opened from its row in 我的交费记录, counts down the about 30 minutes left to pay
        ListView waiting = TestSupport.openLink(MyPayActivity.class, "yks://myPay").findViewById(R.id.listView);
        // The list is searched only once its adapter holds more than four rows.
        assertTrue(waitFor(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() > 4, 8000));
        TextView left = openRow(waiting, "美术统考指南").findViewById(R.id.payTime);
        // The time left must start with 2 and have two-digit minutes and seconds, so 29:41 or
        // 20:00 pass while 30:00 or 9:59 fail.
        assertTrue(waitFor(() -> left.getText().toString().matches("2\\d:\\d\\d"), 8000));
        // The order id is the dingDanID extra of the captured pay-select intent, and markPaid's
        // true result is asserted.
        assertTrue(PayRoutes.markPaid(server.store(), paySelect.getLongExtra("dingDanID", 0)));
        // 我的交费记录 lists it and the seeded paid orders 1001 (速写范画集) and 1002 (素描头像进阶); a touch opens each
        MyPayActivity pay = TestSupport.openLink(MyPayActivity.class, "yks://myPay");
        ListView list = pay.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4, 8000));
        // each paid row names the way it was paid: 美术统考指南's 支付宝, and the seeded ones theirs
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String row = texts(list.getAdapter().getView(i, null, list)).toString();
            assertTrue(row, !row.contains("支付方式：null")
                    && (!row.contains("美术统考指南") || row.contains("支付方式：支付宝")));
        }
        // Each openRow consumes its own intent, so three details open one after another from the
        // same list.
        View bought = openRow(list, "美术统考指南").getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(bought).contains("作者：艺考编辑部"), 8000));
        View course = openRow(list, "素描头像进阶").getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(course).contains("作者：李老师"), 8000));
        GoodsOrderDetailActivity detail = openRow(list, "速写范画集");
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("速写范画集"), 8000));
        assertTrue(texts(root).contains("作者：张老师"));
        // The price is matched in its displayed form, a space after ￥ and one decimal place.
        assertTrue(texts(root).contains("￥ 25.0"));
        assertTrue(texts(root).toString(), texts(root).contains("支付时间：2026-12-01"));
        // The evaluate button must be visible on this paid order before it is clicked.
        View evaluate = detail.findViewById(R.id.evaluate);
        assertEquals(View.VISIBLE, evaluate.getVisibility());
        evaluate.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsEvaluateActivity.class.getName(), next.getComponent().getClassName());

        // visible() attaches the window, so touches and laid-out positions behave as on screen.
        GoodsEvaluateActivity review = Robolectric.buildActivity(GoodsEvaluateActivity.class, next).setup().visible().get();
        // Submitting before anything is filled in only shows the warning toast.
        review.findViewById(R.id.right_layout).performClick();
        assertEquals("给个评价呗~", ShadowToast.getTextOfLatestToast());

        ViewGroup photos = review.findViewById(R.id.gridView);
        // The grid starts with one child, the add tile, so child 0 opens the picker choices both
        // times.
        assertTrue(waitFor(() -> photos.getChildCount() == 1, 5000));
        photos.getChildAt(0).performClick(); // the add tile
        // Choosing 拍照 must have queued the camera picker intent; comparing it with the next
        // started intent also consumes it.
        Intent camera = TestSupport.pickerFrom(review, "拍照", PictureSelectorCameraEmptyActivity.class);
        assertEquals(camera, shadowOf(app).getNextStartedActivity());
        photos.getChildAt(0).performClick();
        Intent album = TestSupport.pickerFrom(review, "从相册选择", PictureSelectorActivity.class);
        assertEquals(album, shadowOf(app).getNextStartedActivity());
        // RESULT_OK with a picked picture is delivered to the album request, which is what later
        // gives evalPicture its value.
        shadowOf(review).receiveResult(album, Activity.RESULT_OK, TestSupport.pickedPicture());
        ((EditText) review.findViewById(R.id.editText)).setText("范画很清楚，照着练进步快");
        // Star children are indexed from 0, so touching index 3 selects four stars and
        // getSelect_num reports 4.0.
        TestSupport.touch(((ViewGroup) review.findViewById(R.id.ratingBar)).getChildAt(3)); // the 4th star
        assertEquals(4f, ((YksRatingBar) review.findViewById(R.id.ratingBar)).getSelect_num(), 0f);
        review.findViewById(R.id.right_layout).performClick();

        JsonArray evaluations = server.store().list("shopEvaluations");
        // The same list object is polled until it holds five entries, and the new one is read from
        // the last index, 4.
        assertTrue(waitFor(() -> evaluations.size() == 5, 8000));
        JsonObject evaluation = evaluations.get(4).getAsJsonObject();
        assertEquals("102", evaluation.get("goodsId").getAsString());
        assertEquals(4, evaluation.get("evalScore").getAsInt());
        assertEquals("范画很清楚，照着练进步快", evaluation.get("evalContent").getAsString());
        // A /file/ path in evalPicture is taken as the sign that the picture was uploaded.
        assertTrue(evaluation.get("evalPicture").getAsString().contains("/file/"));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 8000));
        Intent done = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsEvaluationSuccessActivity.class.getName(), done.getComponent().getClassName());
        // the review's picture shows in the picture row, the next slot beside it, not under it
        GoodsEvaluationSuccessActivity success = Robolectric.buildActivity(GoodsEvaluationSuccessActivity.class, done)
                .setup().visible().get();
        // Equal top coordinates and a larger left one put img2 beside img1; first (16, 400) and
        // second (120, 400) pass, while (16, 520) would not.
        int[] first = new int[2], second = new int[2];
        success.findViewById(R.id.img1).getLocationInWindow(first);
        success.findViewById(R.id.img2).getLocationInWindow(second);
        assertTrue(success.findViewById(R.id.img1).isShown());
        assertTrue(first[1] == second[1] && second[0] > first[0]);
        // the book's 评价 tab, opened from the order, lists the review with its 4 stars, read back from the stand-in
        detail.findViewById(R.id.goodsLayout).performClick();
        EbookDetailActivity book = Robolectric.buildActivity(EbookDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View reviewed = book.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(reviewed).contains("速写范画集"), 8000));
        ((androidx.viewpager.widget.ViewPager) book.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(waitFor(() -> texts(reviewed).contains("范画很清楚，照着练进步快"), 8000));
        assertTrue(texts(reviewed).toString(), texts(reviewed).contains("4.0分"));
        // 评价(n) counts the book's reviews: the one listed (the seed gives 102 none)
        assertTrue(texts(reviewed).toString(), texts(book.findViewById(R.id.indicator)).contains("评价(1)"));
    }
}
