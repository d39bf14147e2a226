/*
 * A course purchase is followed end to end across screens. It runs from CoursesDetailActivity
 * through CoursesBuyActivity with the best coupon applied, GoodsCouponActivity to pick the other
 * coupon, and PaySelectActivity, then on to CoursesPaySuccessActivity and MyShelfActivity. Each
 * next screen is built from the intent the previous one recorded, pulled by started(), so the
 * steps must run in this order. The order written to the store's "shopOrders" is checked, and it
 * stays unpaid until the test itself calls PayRoutes.markPaid and hands a WXPayRespInfo to
 * BaoMingApp. A second test builds the buy page from a hand-made GoodsDetailInfo with no coupons.
 */
package cn.seltenix.app.shop.act;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.verify.PaySelectActivity;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.sys.YksSysKeyValuesObj;
import cn.seltenix.app.model.WXPayRespInfo;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.stubserver.PayRoutes;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Buying a course from its detail with the best coupon or one picked from the coupon list, paying (unpaid until the test's own provider
 * notice), the success screen, and the bought course on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesBuyActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        app = RuntimeEnvironment.getApplication();
        // The sys args as the start's version check stores them (they switch the shelf's tabs on).
        YksSysKeyValues.save(new Gson().fromJson(server.store().object("sysArgs"), YksSysKeyValuesObj.class));
    }

    /**
     * Waits up to 8000 ms for any recorded start, consumes it and asserts its class, so a wrong
     * screen fails naming the expected one.
     */
    private Intent started(Class<?> type) throws InterruptedException {
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 8000));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void courseBoughtWithCouponIsPaidOnlyByTheProviderThenOnTheShelf() throws Exception {
        CoursesDetailActivity detail = Robolectric.buildActivity(CoursesDetailActivity.class,
                new Intent().putExtra("goodsId", "1")).setup().get();
        TextView goBuy = detail.findViewById(R.id.goBuy);
        // the JVM's first request (its tunnel and client start up): 4.7 s of 8 here with four classes at once
        assertTrue(waitFor(() -> "立即购买".equals(goBuy.getText().toString()), 15000));
        goBuy.performClick();
        // The buy page is built from the intent the detail recorded, so it carries whatever the
        // detail passed.
        CoursesBuyActivity buy = Robolectric.buildActivity(CoursesBuyActivity.class, started(CoursesBuyActivity.class))
                .setup().get();
        // The best of the two seeded coupons (5 of 9.9) is applied.
        assertEquals("优惠5.0元", ((TextView) buy.findViewById(R.id.disCount)).getText().toString().trim());
        assertTrue(((TextView) buy.findViewById(R.id.payPrice)).getText().toString().contains("4.9"));
        // The coupon row lists both (each drawn as a coupon row); the other one is picked.
        buy.findViewById(R.id.couponLayout).performClick();
        Intent pick = started(GoodsCouponActivity.class);
        GoodsCouponActivity coupons = Robolectric.buildActivity(GoodsCouponActivity.class, pick).setup().visible().get();
        View list = coupons.getWindow().getDecorView();
        assertTrue(texts(list).contains("课程优惠券"));
        assertTrue(texts(list).contains("5元"));
        // The text view itself is not clickable; the loop climbs parents until it reaches the view
        // holding the row's click listener.
        View row = withText(list, "新人券");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Robolectric does not deliver activity results on its own, so the coupon screen's result
        // code and intent are handed back to the buy page with the original request intent.
        shadowOf(buy).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // Worked price: the default 5.0 off 9.9 gave 4.9, while the picked coupon's 2.0 off gives
        // 7.9, the payPrice the order must record.
        assertEquals("优惠2.0元", ((TextView) buy.findViewById(R.id.disCount)).getText().toString().trim());
        buy.findViewById(R.id.pay).performClick();

        Intent pay = started(PaySelectActivity.class);
        long orderId = pay.getLongExtra("dingDanID", 0);
        // The test expects the new order at index 2, after the two records already in the list.
        JsonObject record = server.store().list("shopOrders").get(2).getAsJsonObject();
        assertEquals(orderId, record.get("orderId").getAsLong());
        assertEquals(7.9, record.get("payPrice").getAsDouble(), 0.001);
        // The order must carry coupon id 2, which the test expects for the picked coupon rather
        // than the default one.
        assertEquals(2, record.get("userDiscountsID").getAsInt());
        // Reaching the pay screen alone must not mark the order paid.
        assertFalse(PayRoutes.order(server.store(), orderId).get("paid").getAsBoolean());

        ActivityController<PaySelectActivity> controller = Robolectric.buildActivity(PaySelectActivity.class, pay).setup();
        // The submit button is enabled only once the pay screen has loaded, so the simulated
        // payment waits for that.
        assertTrue(waitFor(() -> controller.get().findViewById(R.id.submitBtn).isEnabled(), 8000));
        // WeChat reports success (the test's own call, with the provider's notice to the server).
        assertTrue(PayRoutes.markPaid(server.store(), orderId));
        WXPayRespInfo wx = new WXPayRespInfo();
        // Result 0 is the response handed to the app, after the server side was already marked
        // paid above.
        wx.setWxPayResult(0);
        ((BaoMingApp) app).setWxPayResp(wx);
        // The pause and resume give the pay screen its resume callback, where the test expects it
        // to read the stored response and start the success screen.
        controller.pause().resume();
        CoursesPaySuccessActivity success = Robolectric.buildActivity(CoursesPaySuccessActivity.class,
                started(CoursesPaySuccessActivity.class)).setup().get();
        assertEquals("速写入门", ((TextView) success.findViewById(R.id.goodsName)).getText().toString());
        success.findViewById(R.id.toShelf).performClick();

        Intent shelfIntent = started(MyShelfActivity.class);
        // The shelf must open on the courses tab, passed as the "currentItem" extra.
        assertEquals(GoodsDetailInfo.GOODS_TYPE_COURSES, shelfIntent.getIntExtra("currentItem", 0));
        MyShelfActivity shelf = Robolectric.buildActivity(MyShelfActivity.class, shelfIntent).setup().get();
        View root = shelf.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("速写入门"), 8000));
        // Each course row tells its newest chapter.
        assertTrue(texts(root).contains("更新至第3期:第三课 明暗"));
        assertTrue(texts(root).contains("素描头像进阶"));
    }

    @Test
    public void withoutCouponsTheBuyPageSaysSoAndChargesTheListPrice() {
        // A hand-built goods object lets the buy page open without the detail screen, for a course
        // the test expects to have no usable coupon.
        GoodsDetailInfo goods = new GoodsDetailInfo();
        goods.setGoodsId("2");
        goods.setGoodsName("色彩静物写生");
        goods.setGoodsType(2);
        goods.setGoodsPrice(19.9);
        CoursesBuyActivity buy = Robolectric.buildActivity(CoursesBuyActivity.class,
                new Intent().putExtra("goodsInfo", goods)).setup().get();
        assertEquals("暂无可用优惠券", ((TextView) buy.findViewById(R.id.disCount)).getText().toString().trim());
        // With no coupon, the amount to pay must read exactly as the list price text.
        assertEquals(((TextView) buy.findViewById(R.id.price)).getText().toString(),
                ((TextView) buy.findViewById(R.id.payPrice)).getText().toString());
    }
}
