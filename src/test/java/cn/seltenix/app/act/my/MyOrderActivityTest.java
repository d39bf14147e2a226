package cn.seltenix.app.act.my;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My payment records (job 3), opened as the pay callbacks and the 319/320 answers open them.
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
        MyPayActivity pay = Robolectric.buildActivity(MyPayActivity.class, new Intent(app, MyPayActivity.class))
                .setup().get();
        View list = pay.findViewById(R.id.listView);
        assertTrue(waitFor(() -> String.join(" ", texts(list)).contains("BM202612010001"), 8000));
    }
}
