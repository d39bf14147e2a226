package cn.seltenix.app.act.eat;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.YksActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.model.eat.OrderInfo;
import cn.seltenix.stubserver.PayRoutes;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 吃住行 goods from yks://page?name=eat.EatIndex, ordering a package, confirming and paying, the order lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EatIndexActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        app = RuntimeEnvironment.getApplication();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void packageOrderedFromTheGoodsIsConfirmedAndSentToPayUnpaid() throws Exception {
        Robolectric.buildActivity(YksActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yks://page?name=eat.EatIndex"))).setup();
        Intent started = nextStarted();
        assertEquals(EatIndexActivity.class.getName(), started.getComponent().getClassName());
        EatIndexActivity index = Robolectric.buildActivity(EatIndexActivity.class, started).setup().get();
        View root = index.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("考点附近酒店"), 8000));
        assertTrue(texts(root).contains("火车站接站") && texts(root).contains("双人间，含早餐"));

        EatServiceDetailActivity detail = Robolectric.buildActivity(EatServiceDetailActivity.class,
                new Intent().putExtra("goodsID", 501L)).setup().get();
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("步行十分钟到考点"), 8000));
        detail.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(0) != null, 8000));
        // the order is dated when it is made, to the minute
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String before = "创建时间：" + minute.format(new Date());
        ShadowDialog.getLatestDialog().findViewById(0).performClick();
        assertTrue(waitFor(() -> server.store().list("eatOrders").size() == 3, 8000));
        String after = "创建时间：" + minute.format(new Date());
        JsonObject order = server.store().list("eatOrders").get(2).getAsJsonObject();
        assertEquals(5011, order.get("skuId").getAsInt());
        assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 8000));
        Intent confirmIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(order.get("orderInfoId").getAsLong(), confirmIntent.getLongExtra("preOrderID", 0));

        ActivityController<EatOrderConfirmActivity> cc = Robolectric.buildActivity(EatOrderConfirmActivity.class,
                confirmIntent).setup();
        EatOrderConfirmActivity confirm = cc.get();
        View confirmRoot = confirm.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(confirmRoot).contains("考点附近酒店 三晚双人间"), 8000));
        assertTrue(texts(confirmRoot).contains("预付定金：￥100.0"));
        confirm.findViewById(R.id.submitBtn).performClick();
        assertEquals("请勾选艺考吃住行购买须知", ShadowToast.getTextOfLatestToast());

        // On the way, the order's contact form (完善订单) is filled and sent; the confirm page comes back.
        confirm.findViewById(R.id.userInfo).performClick();
        Intent perfectIntent = nextStarted();
        assertEquals(EatOrderPerfectActivity.class.getName(), perfectIntent.getComponent().getClassName());
        cc.pause();
        ActivityController<EatOrderPerfectActivity> pc = Robolectric.buildActivity(EatOrderPerfectActivity.class,
                perfectIntent).setup();
        cc.stop();
        EatOrderPerfectActivity perfect = pc.get();
        // the order's details fill the form (its fields too) once they come: the loading bar then goes
        assertTrue(waitFor(() -> perfect.findViewById(R.id.loading).getVisibility() == View.GONE
                && perfect.findViewById(R.id.submitBtn).getVisibility() == View.VISIBLE, 8000));
        int[] fields = {R.id.tel, R.id.weChatNo, R.id.emeTel, R.id.site, R.id.examDate, R.id.travelMode, R.id.trips,
                R.id.destination, R.id.toDate, R.id.withParents, R.id.onLineConfirm, R.id.print, R.id.backTravelMode,
                R.id.backTrips, R.id.backDestination, R.id.backDate};
        String[] values = {"13800000001", "wx001", "13900000002", "中央美术学院考点", "2027-02-10", "火车", "G101",
                "北京南站", "2027-02-09", "是", "是", "否", "火车", "G102", "北京南站", "2027-02-12"};
        // each field says what it takes; the typed ones take typing, the pickers are chosen by a tap
        java.util.List<Integer> typed = java.util.Arrays.asList(R.id.tel, R.id.weChatNo, R.id.emeTel, R.id.site,
                R.id.trips, R.id.destination, R.id.backTrips, R.id.backDestination);
        for (int i = 0; i < fields.length; i++) {
            TextView field = perfect.findViewById(fields[i]);
            assertTrue(field.getHint().length() > 0);
            assertEquals(typed.contains(fields[i]), field instanceof EditText);
            field.setText(values[i]);
        }
        perfect.findViewById(R.id.travelMode).performClick();
        View modes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitFor(() -> TestSupport.withText(modes, "汽车") != null, 2000));
        // the list offers only what the order stores (OrderInfo.getTransportInt)
        assertEquals(java.util.Arrays.asList("请选择出行方式", "飞机", "火车", "汽车", "确定"), texts(modes));
        View bus = TestSupport.withText(modes, "汽车");
        while (!bus.hasOnClickListeners()) {
            bus = (View) bus.getParent();
        }
        bus.performClick();
        TestSupport.withText(modes, "确定").performClick();
        perfect.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(perfect::isFinishing, 8000));
        assertEquals(2, order.get("hasSet").getAsInt());
        assertEquals(3, order.get("transport").getAsInt());
        assertEquals("订单信息已完善", ShadowToast.getTextOfLatestToast());
        // As Android does when the form closes: the confirm page comes back (its onResume makes it the current screen
        // again, whose requests' answers the network layer delivers), then the form is destroyed.
        pc.pause();
        cc.restart().resume();
        pc.stop().destroy();

        ((CheckBox) confirm.findViewById(R.id.checkBox)).setChecked(true);
        confirm.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null, 8000));
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        long payOrderId = order.get("payOrderId").getAsLong();
        assertTrue(pay.getStringExtra("url").endsWith("orderId=" + payOrderId + "&device=mobile"));
        assertFalse(PayRoutes.order(server.store(), payOrderId).get("paid").getAsBoolean());

        OrderInfo shown = new OrderInfo();
        shown.setOrderInfoId(order.get("orderInfoId").getAsLong());
        EatOrderDetailActivity unpaid = Robolectric.buildActivity(EatOrderDetailActivity.class,
                new Intent().putExtra("orderInfo", shown)).setup().get();
        assertTrue(waitFor(() -> unpaid.findViewById(R.id.bottomLayout).getVisibility() == View.VISIBLE, 8000));
        // 点击查看报考信息 reads back the dates the form sent
        TestSupport.withText(unpaid.getWindow().getDecorView(), "点击查看报考信息").performClick();
        Intent readBack = nextStarted();
        assertEquals(EatOrderPerfectActivity.class.getName(), readBack.getComponent().getClassName());
        EatOrderPerfectActivity form = Robolectric.buildActivity(EatOrderPerfectActivity.class, readBack).setup().get();
        assertTrue(waitFor(() -> texts(form.findViewById(R.id.examDate)).contains("2027-02-10"), 8000));
        assertEquals("2027-02-09", ((TextView) form.findViewById(R.id.toDate)).getText().toString());
        assertEquals("2027-02-12", ((TextView) form.findViewById(R.id.backDate)).getText().toString());
        assertEquals("汽车", ((TextView) form.findViewById(R.id.travelMode)).getText().toString());
        assertEquals("火车", ((TextView) form.findViewById(R.id.backTravelMode)).getText().toString());
        assertEquals("女", ((TextView) form.findViewById(R.id.sex)).getText().toString());
        assertTrue(PayRoutes.markPaid(server.store(), payOrderId));
        EatOrderDetailActivity paid = Robolectric.buildActivity(EatOrderDetailActivity.class,
                new Intent().putExtra("orderInfo", shown)).setup().get();
        assertTrue(waitFor(() -> texts(paid.getWindow().getDecorView()).contains(before)
                || texts(paid.getWindow().getDecorView()).contains(after), 8000));
        assertEquals(View.GONE, paid.findViewById(R.id.bottomLayout).getVisibility());
    }

    /** Leaving the detail that a confirmed order opens (fromConfirm) brings back the open 吃住行 on its 已支付 tab, each time. */
    @Test
    @SuppressWarnings("unchecked")
    public void leavingAConfirmedOrdersDetailShowsThePaidTab() throws Exception {
        ActivityController<EatIndexActivity> ic = Robolectric.buildActivity(EatIndexActivity.class,
                TestSupport.linkStarts("yks://page?name=eat.EatIndex")).setup();
        OrderInfo paid = new OrderInfo();
        paid.setOrderInfoId(1L);
        ic.pause().stop();
        Robolectric.buildActivity(EatOrderDetailActivity.class, new Intent().putExtra("orderInfo", paid)
                .putExtra("fromConfirm", true)).setup().get().finish(); // (back)
        Intent back = nextStarted();
        // as the manifest launches it: a singleTask 吃住行 already open comes back and takes the intent before its
        // onResume, as Android hands it, else a new one opens
        EatIndexActivity shown = app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode
                == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK ? ic.restart().newIntent(back).resume().get()
                : Robolectric.buildActivity(EatIndexActivity.class, back).setup().get();
        assertTrue(shown.findViewById(R.id.paidBtn).isSelected());
        // the paid order 1, made at 2026-12-01 09:00, is listed
        assertTrue(waitFor(() -> texts(shown.getWindow().getDecorView()).contains("2026-12-01 09:00"), 8000));

        // A second order paid (the seeded order 2, of 2026-12-02 09:00), after a tap on 首页 for its goods, its detail
        // left too: the payment makes it paid, and 已付款 is marked to reload (as the order's 报考信息 sent on the way marks it)
        shown.findViewById(R.id.homeBtn).performClick();
        ic.pause().stop();
        JsonObject second = server.store().list("eatOrders").get(1).getAsJsonObject();
        // 吃住行's 已付款 page exists now: it asks for its list as the screen takes the intent; resumed only once asked
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        String path = "/api/m/auth/v1/shop/goodsDetail/orderList.ws";
        StubServer.Route list = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        server.route(path, (req, store) -> {
            asked.set(true);
            return list.answer(req, store);
        });
        try {
            second.addProperty("payStatus", 2);
            ((cn.seltenix.app.BaoMingApp) app).markForRefresh(cn.seltenix.app.fragment.eat.EatPaidFragment.class);
            paid.setOrderInfoId(2L);
            Robolectric.buildActivity(EatOrderDetailActivity.class, new Intent().putExtra("orderInfo", paid)
                    .putExtra("fromConfirm", true)).setup().get().finish();
            ic.restart().newIntent(nextStarted());
            assertTrue(waitFor(asked::get, 8000));
            ic.resume();
            assertTrue(waitFor(() -> texts(shown.getWindow().getDecorView()).contains("2026-12-02 09:00"), 8000));
        } finally { // (the stand-in is shared by the checks)
            second.addProperty("payStatus", 1);
            server.route(path, list);
        }
    }

    /** 商品详情 opened from 吃住行's goods, 吃住行 reclaimed below it: its back closes it, and restarts no home. */
    @Test
    public void backFromAGoodsDetailOverAReclaimedIndexRestartsNoHome() throws Exception {
        cn.seltenix.app.ActivityStackManager.clearStack(); // nothing else open (the screens of earlier checks stay)
        ActivityController<EatIndexActivity> ic = Robolectric.buildActivity(EatIndexActivity.class,
                TestSupport.linkStarts("yks://page?name=eat.EatIndex")).setup();
        View root = ic.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("考点附近酒店"), 8000));
        TestSupport.touch(TestSupport.withText(root, "考点附近酒店"));
        Intent open = nextStarted();
        assertEquals(EatServiceDetailActivity.class.getName(), open.getComponent().getClassName());
        ic.pause();
        EatServiceDetailActivity detail = Robolectric.buildActivity(EatServiceDetailActivity.class, open).setup().get();
        ic.stop().destroy(); // reclaimed, as Android does under memory pressure: destroyed, not finishing
        TestSupport.touch(detail.findViewById(R.id.back_layout)); // its 返回 (Robolectric's back key skips finish())
        assertTrue(detail.isFinishing());
        assertEquals(null, nextStarted());
    }

    /** 吃住行 recreated from its saved state (a rotation, a restored process) shows its home page once. */
    @Test
    public void aRecreatedIndexShowsItsHomeOnce() throws Exception {
        ActivityController<EatIndexActivity> ic = Robolectric.buildActivity(EatIndexActivity.class).setup();
        assertTrue(waitFor(() -> texts(ic.get().getWindow().getDecorView()).contains("考点附近酒店"), 8000));
        ic.recreate();
        android.view.ViewGroup body = ic.get().findViewById(R.id.bodyLayout);
        assertTrue(waitFor(() -> body.getChildCount() == 1 && texts(body).contains("考点附近酒店"), 8000));
    }

    @Test
    public void unpaidAndPaidTabsListTheUsersOrders() throws Exception {
        EatIndexActivity index = Robolectric.buildActivity(EatIndexActivity.class).setup().get();
        View root = index.getWindow().getDecorView();
        index.findViewById(R.id.unpaidBtn).performClick();
        assertTrue(waitFor(() -> texts(root).toString().contains("火车站接站"), 8000));
        index.findViewById(R.id.paidBtn).performClick();
        assertTrue(waitFor(() -> texts(root).toString().contains("中央美术学院考点")
                || texts(root).toString().contains("考点附近酒店"), 8000));
        // the paid 三晚双人间 (order 1) reads the price its 订单详情 reads, the package's, not the goods' starting price
        assertTrue(waitFor(() -> TestSupport.withText(root, "2026-12-01 09:00") != null, 8000));
        View row = (View) TestSupport.withText(root, "2026-12-01 09:00").getParent();
        assertTrue(texts(row).toString(), texts(row).contains("￥597.0"));
        row.performClick();
        EatOrderDetailActivity detail = Robolectric.buildActivity(EatOrderDetailActivity.class, nextStarted()).setup().get();
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("合计：￥597.0"), 8000));
    }

    /** A goods the server sends without its description is listed, and its detail opens. */
    @Test
    public void aGoodsWithoutDescriptionIsListedAndItsDetailOpens() throws Exception {
        com.google.gson.JsonObject goods = server.store().list("eatGoods").get(1).getAsJsonObject();
        com.google.gson.JsonElement desc = goods.remove("goodsDesc");
        try {
            EatIndexActivity index = Robolectric.buildActivity(EatIndexActivity.class).setup().get();
            assertTrue(waitFor(() -> texts(index.getWindow().getDecorView()).contains("火车站接站"), 8000));
            EatServiceDetailActivity detail = Robolectric.buildActivity(EatServiceDetailActivity.class,
                    new Intent().putExtra("goodsID", 502L)).setup().get();
            assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("专车接送到酒店"), 8000));
            detail.findViewById(R.id.menuDetail).performClick();
        } finally { // (the stand-in is shared by the checks)
            goods.add("goodsDesc", desc);
        }
    }
}
