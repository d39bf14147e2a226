/*
 * Builds the papers page for a signed-in user and takes its item 2 down the gallery path: a real
 * PNG written to the cache folder comes back as the picked file, and the page must pass it on as a
 * content Uri. On the confirm screen, a second pick that returns no data leaves the first picture
 * in place. Submitting then has to finish the screen and leave an ArtPhoto link in the user's
 * rzRes record on the server. The test uses its own server, sign-in and preferences, all prepared
 * in setUp before any activity is built.
 */
package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Exam-card photo picked from the gallery: through the app's FileProvider to the confirm screen and upload. */
@RunWith(RobolectricTestRunner.class)
public class RzCameraActivityAlbumTest {

    /**
     * Robolectric's application; its shadow records granted permissions and every activity start
     * the test reads.
     */
    private Application app;
    /**
     * Started fresh for each test; its store is read at the end to see what the upload recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before signIn, which is handed this server.
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        // Granted in setUp, so the permissions are in place before any activity is created.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Preferences are written before the page is built, so they are there when the page and
        // the confirm screen first run.
        AppPrefs.putPref(app, "yks_idNO", "110101200001011234");
    }

    @Test
    public void examCardPickedFromTheGalleryIsUploaded() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // A real, decodable image is needed, because the confirm screen and the upload work on the
        // file's bytes; PNG is lossless, so the quality value of 100 has no effect.
        File picked = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() runs create, start and resume, so the page loads its items just as it would on
        // screen.
        ActivityController<RzIndexActivity> ic = Robolectric.buildActivity(RzIndexActivity.class).setup();
        // Item 2 is the paper whose upload is stored under the ArtPhoto key, as the final check
        // shows.
        TestSupport.tapPaper(ic.get(), 2);
        // performClick returns true only when a click listener handled the click, so this also
        // proves the dialog option is wired.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick());
        // Reading the request consumes it from the shadow's queue, and its intent is what
        // receiveResult below must match.
        Intent pick = shadowOf(ic.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery hands back the picture; the page passes it on through the app's FileProvider.
        shadowOf(ic.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RzCameraActivity.class.getName(), open.getComponent().getClassName());
        // The file Uri given in must come out with the content scheme, which shows the page
        // rewrote it rather than forwarding it.
        assertEquals("content", ((Uri) open.getParcelableExtra("filepathUri")).getScheme());
        // The page is paused, as it would be once the confirm screen comes to the front.
        ic.pause();

        RzCameraActivity confirm = Robolectric.buildActivity(RzCameraActivity.class, open).setup().get();
        // A visible confirm layout shows that the screen opens straight on the picture it was
        // given, without capturing one itself.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirmLayout).getVisibility());
        // Choosing again, the gallery hands back nothing: the screen says so and keeps the first picture.
        confirm.onClick(withText(confirm.getWindow().getDecorView(), "重新选择"));
        Intent again = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // A null data intent with RESULT_OK is the empty answer that the comment above describes.
        shadowOf(confirm).receiveResult(again, Activity.RESULT_OK, null);
        assertEquals("相册图片选择失败", ShadowToast.getTextOfLatestToast());
        confirm.onClick(confirm.findViewById(R.id.submitBtn));
        // The upload runs off the main thread, so finishing is polled for up to 8 seconds; a
        // timeout fails the assertion.
        assertTrue(waitFor(confirm::isFinishing, 8000));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The URL is also the assertion message, so a failure prints what the server actually
        // stored.
        String url = server.store().findUser("student01").getAsJsonObject("rzRes").get("ArtPhoto").getAsString();
        assertTrue(url, url.contains("/file/"));
    }
}
