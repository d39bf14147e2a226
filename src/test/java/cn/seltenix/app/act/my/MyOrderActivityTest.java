/*
 * Checks payment records, bought services, the schedule and a service protocol against a
 * StubServer signed in as student01, mostly by watching the server's orders list. The records test
 * adds a third order copied from the first, taps the row of an order that has a detail to read its
 * url, then rebuilds a row through the adapter on a reused view. The services and protocol tests
 * note the orders count before buying and expect exactly one new unpaid order at that index. The
 * schedule test expects a map intent carrying the address that was tapped.
 */
package cn.seltenix.app.act.my;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.model.rz.RzServiceItemInfo;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My payment records, opened as the pay callbacks and the 319/320 answers open them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }

    @Test
    public void paymentRecordsListTheStandInsOrders() throws Exception {
        // deepCopy leaves the seeded first order unchanged; only the order number and the payee
        // differ on the copy.
        JsonObject review = server.store().list("orders").get(0).getAsJsonObject().deepCopy();
        review.addProperty("dingDanBH", "BM202612030003");
        review.addProperty("shouKuanDW", "亦闲信息科技");
        server.store().list("orders").add(review);
        MyPayActivity pay = Robolectric.buildActivity(MyPayActivity.class, new Intent(app, MyPayActivity.class))
                .setup().get();
        View list = pay.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("No.BM202612010001"), 8000));
        // An order that has a detail (detailFlag) opens its detail page from its row.
        ListAdapter rows = ((ListView) list).getAdapter();
        View row = null;
        // Stops at the first adapter row whose texts include the second order number; row stays
        // null when no row matches.
        for (int i = 0; row == null && i < rows.getCount(); i++) {
            View v = rows.getView(i, null, (ViewGroup) list);
            row = v != null && texts(v).contains("No.BM202612020002") ? v : null;
        }
        row.performClick();
        String url = null;
        // Drains every started intent and keeps the last one that carries a url extra.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            url = i.hasExtra("url") ? i.getStringExtra("url") : url;
        }
        // The url is passed as the failure message; the detail route must carry orderType=1 and
        // the order number.
        assertTrue(url, url.endsWith("#/order/detail?orderType=1&orderNo=BM202612020002"));
        // the row reused for an order with an info line hides the last row's fee line with its layout
        for (int i = 0; i < rows.getCount(); i++) {
            if (texts(rows.getView(i, null, (ViewGroup) list)).contains("No.BM202612030003")) {
                // Passing row as convertView makes the adapter reuse a view that showed another
                // order's fee line, so a fee line left over from that order would show up here.
                List<String> shown = texts(rows.getView(i, row, (ViewGroup) list));
                assertTrue(shown.toString(), shown.contains("报考资料审核服务") && !shown.contains("报名费"));
            }
        }
    }

    @Test
    public void myServicesShowWhatIsBoughtAndBuyingOneMakesAnUnpaidOrder() throws Exception {
        MyServicesActivity services = Robolectric.buildActivity(MyServicesActivity.class,
                TestSupport.linkStarts("yks://page?name=my.MyServices")).setup().get();
        View list = services.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("极速认证服务") && texts(list).contains("未购买"), 8000));
        // The count before buying is also the index the new order will take in the list.
        int before = server.store().list("orders").size();
        View name = TestSupport.withText(list, "极速认证服务");
        ((View) name.getParent()).performClick();
        assertTrue(waitFor(() -> server.store().list("orders").size() == before + 1, 8000));
        // The orders list is locked while the new order is read.
        synchronized (server.store().list("orders")) {
            JsonObject order = server.store().list("orders").get(before).getAsJsonObject();
            // The first service entry must carry sId "502"; getAsString makes the comparison
            // independent of its JSON type.
            assertEquals("502", order.getAsJsonArray("serviceList").get(0).getAsJsonObject().get("sId").getAsString());
            assertFalse(order.get("paid").getAsBoolean());
        }
    }

    @Test
    public void myScheduleOpensAnExamSitesAddressInTheMap() throws Exception {
        MyCalenderActivity schedule = Robolectric.buildActivity(MyCalenderActivity.class,
                TestSupport.linkStarts("yks://page?name=my.MyCalender")).setup().get();
        View list = schedule.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("杭州市上城区南山路218号"), 8000));
        TestSupport.withText(list, "北京市朝阳区花家地南街8号").performClick();
        Intent map = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // Keeps the last intent whose data uses the baidumap scheme, and its address query
            // parameter is checked below.
            map = i.getData() != null && "baidumap".equals(i.getData().getScheme()) ? i : map;
        }
        assertEquals("北京市朝阳区花家地南街8号", map.getData().getQueryParameter("address"));
    }

    @Test
    public void aServicesProtocolOrdersTheServiceOnceItsPageIsRead() throws Exception {
        // The service as a services list hands it on: not bought yet.
        JsonObject item = server.store().list("rzServices").get(1).getAsJsonObject().deepCopy();
        item.addProperty("hasBuy", false);
        RzServiceItemInfo service = new Gson().fromJson(item, RzServiceItemInfo.class);
        Intent intent = new Intent(app, MyServicesProtocolActivity.class).putExtra("service", service);
        MyServicesProtocolActivity protocol = Robolectric.buildActivity(MyServicesProtocolActivity.class, intent).setup().get();
        View submit = protocol.findViewById(R.id.submitBtn);
        // Submit must stay disabled until the page has finished loading.
        assertFalse(submit.isEnabled());
        WebView page = protocol.findViewById(R.id.webview);
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand on the screen's
        // own WebViewClient to signal that the page is done.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertTrue(submit.isEnabled());
        int before = server.store().list("orders").size();
        submit.performClick();
        assertTrue(waitFor(() -> server.store().list("orders").size() == before + 1, 8000));
        synchronized (server.store().list("orders")) {
            JsonObject order = server.store().list("orders").get(before).getAsJsonObject();
            // The order names the service by the serviceName of the item handed to the screen.
            assertEquals("极速认证服务", order.getAsJsonArray("serviceList").get(0).getAsJsonObject().get("serviceName").getAsString());
            assertFalse(order.get("paid").getAsBoolean());
        }
    }
}
