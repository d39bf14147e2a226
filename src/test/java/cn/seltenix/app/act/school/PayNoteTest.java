/*
 * Opens the wish-subscription note from its link, waits for the price, then taps buy and looks in
 * the stub server's order list for a matching unpaid order. The order only counts once the note is
 * also finishing, and the pay page must carry that order's id.
 */
package cn.seltenix.app.act.school;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wish-subscription note (yks://page?name=school.PayNote): its price, and buying it through the pay page. */
@RunWith(RobolectricTestRunner.class)
public class PayNoteTest {

    // The note shows the goods' price; buying makes an unpaid order and opens its pay page.
    @Test
    public void buyingMakesAnUnpaidOrderAndOpensItsPayPage() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        YksLinkRouter.handleYksLink("yks://page?name=school.PayNote");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayNoteActivity act = Robolectric.buildActivity(PayNoteActivity.class, started).setup().get();
        TextView price = act.findViewById(R.id.price);
        // The price comes from the server, so it is polled for rather than read straight away.
        assertTrue(waitFor(() -> "30.0".contentEquals(price.getText()), 8000));

        // Calls the click handler directly with the button, skipping the view's click dispatch.
        act.onClick(act.findViewById(R.id.buyNowBtn));
        // A one-element array lets the lambda hand the found order back out.
        JsonObject[] order = new JsonObject[1];
        assertTrue(waitFor(() -> {
            JsonArray orders = server.store().list("orders");
            synchronized (orders) { // the lock PayRoutes adds an order under
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    // An order matches only with an id, this user and a service list naming 3001;
                    // the last match found wins.
                    if (o.has("orderId") && o.get("userId").getAsLong() == userId && o.get("serviceList").toString().contains("3001")) {
                        order[0] = o;
                    }
                }
            }
            // Both are needed because the order is stored before the note closes.
            return order[0] != null && act.isFinishing();
        }, 8000));
        assertFalse(order[0].get("paid").getAsBoolean());
        // The pay page opens, and the note closes behind it.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other screens may have started first, so intents are skipped until the web page's.
        while (pay != null && !WebActivity.class.getName().equals(pay.getComponent().getClassName())) {
            pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The pay page's url must name the order just created.
        assertTrue(pay.getStringExtra("url").contains("orderId=" + order[0].get("orderId").getAsString()));
    }
}
