/*
 * Checks that an exception thrown on a worker thread ends up as one entry in the server's traces
 * list, whose text begins with the front activity's class line followed by the message and
 * includes this test's lambda frame.
 */
package cn.seltenix.app.utils;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The handler the Application installs reports an uncaught exception to the stand-in's trace route. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void anUncaughtExceptionIsReportedWithTheScreenInFrontAndItsFrames() throws Exception {
        StubServer server = TestSupport.start();
        Robolectric.buildActivity(IndexActivity.class).setup();
        // A plain thread makes the exception uncaught; join waits for it to end, and the trace
        // list is then polled.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("考点列表为空");
        });
        worker.start();
        worker.join();
        assertTrue(waitFor(() -> server.store().list("traces").size() == 1, 5000));
        String trace = server.store().list("traces").get(0).getAsJsonObject().get("trace").getAsString();
        assertTrue(trace, trace.startsWith("Act:class " + IndexActivity.class.getName() + "\n考点列表为空"));
        assertTrue(trace, trace.contains(CrashReportTest.class.getName() + ":lambda$"));
    }
}
