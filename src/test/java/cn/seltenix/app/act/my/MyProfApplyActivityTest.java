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
 * My registrations and my scores (job 1), opened by their page links.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfApplyActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
    }


    @Test
    public void myRegistrationsListTheStandInsRecords() throws Exception {
        Intent started = MyScreens.open("yks://page?name=my.MyProfApply");
        assertEquals(MyProfApplyActivity.class.getName(), started.getComponent().getClassName());
        MyProfApplyActivity applies = Robolectric.buildActivity(MyProfApplyActivity.class, started).setup().get();
        View list = applies.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("中央美术学院") && texts(list).contains("造型艺术"), 8000));
    }

    @Test
    public void myScoresShowAfterTheScorePagesAd() throws Exception {
        Intent started = MyScreens.open("yks://page?name=my.MyProfScore");
        MyProfScoreActivity scores = Robolectric.buildActivity(MyProfScoreActivity.class, started).setup().get();
        View list = scores.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(list).contains("中央美术学院 2026年本科校考")
                && texts(list).contains("造型艺术  268") && texts(list).contains("合格"), 8000));
        assertFalse(scores.findViewById(R.id.adImgLayout).getVisibility() == View.VISIBLE);
    }
}
