/*
 * Seeds the user with only an IDPhoto link and marks rzItems entry 2 in the store as not required,
 * then builds the papers page. Row texts are joined with bars to check each row's title, hint and
 * status in sequence. Taps then check which screen each row starts: the preview with its link for
 * an uploaded paper, and a capture screen carrying its item for a missing one. The entry that is
 * not required shows a toast and starts nothing.
 */
package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The papers page: each item's state from the stand-in, and each item opens its capture screen. */
@RunWith(RobolectricTestRunner.class)
public class RzIndexActivityTest {

    private Application app;
    private StubServer server;
    /**
     * The live store object for the user, changed in the test before the page is built.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        user = server.store().findUser("student01");
        // Granted before the page is built, so each tap below can go on to start its screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Searches the rows in order for an exact title match; a missing title throws AssertionError,
     * which fails the test and names the row.
     */
    private static View row(RzIndexActivity page, String title) {
        ViewGroup items = page.findViewById(R.id.rzItemLayout);
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void itemsShowTheirStateAndOpenTheirScreens() throws Exception {
        JsonObject res = new JsonObject();
        res.addProperty("IDPhoto", "http://www.example.com/file/9/id.png");
        user.add("rzRes", res);
        // must is set to 0 on store entry 2; the tap by child index 2 below relies on the rows
        // following the store list's order.
        server.store().list("rzItems").get(2).getAsJsonObject().addProperty("must", 0);

        RzIndexActivity page = Robolectric.buildActivity(RzIndexActivity.class).setup().get();
        View items = page.findViewById(R.id.rzItemLayout);
        // The rows are drawn after loading, so the video item's title is polled for up to 8
        // seconds.
        assertTrue(waitFor(() -> texts(items).contains("上传认证视频"), 8000));
        // Joining with a bar lets one contains check require a title, its hint and its status to
        // appear next to each other; for example, the ID row must read title|hint|status with
        // nothing in between.
        String shown = String.join("|", texts(page.findViewById(R.id.scrollView)));
        assertTrue(shown, shown.contains("上传身份证正面照|请拍摄身份证人像面|已上传"));
        assertTrue(shown, shown.contains("上传本人头像照片|白色背景、免冠正面照|未上传"));
        assertTrue(shown, shown.contains("请在报名截止前上传全部资料"));

        // An uploaded paper opens its preview with the stored link.
        row(page, "上传身份证正面照").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RzImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.example.com/file/9/id.png", next.getStringExtra("img"));

        // A paper still to upload opens its capture screen with its item.
        row(page, "上传本人头像照片").performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(RzUHeadCameraActivity.class.getName(), next.getComponent().getClassName());
        // The item passed along keeps the same type code that rzRes uses as its key.
        assertEquals("Photo", ((RzItemInfo) next.getSerializableExtra("rzItem")).getTypeCode());
        row(page, "上传认证视频").performClick();
        assertEquals(RzVideoCameraActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // An item the province doesn't ask for says so.
        ((ViewGroup) items).getChildAt(2).performClick();
        assertEquals("您所在省份不需拍摄此项", ShadowToast.getTextOfLatestToast());
        // Reading null proves the tap started no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
