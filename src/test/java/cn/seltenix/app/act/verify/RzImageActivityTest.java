/*
 * Seeds the signed-in user with an existing ArtPhoto link, so tapping paper 2 opens the
 * RzImageActivity preview, carrying that link in its img extra, instead of the source dialog. The
 * preview's photo button offers the gallery; a real PNG is handed back. The confirm screen is then
 * started with the artcard filename. Submitting must replace the stored link with a new uploaded
 * one.
 */
package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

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

/** An uploaded paper's preview: the exam card shown from its stored link is replaced from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class RzImageActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        TestSupport.giveBackCamera(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppPrefs.putPref(app, "yks_idNO", "110101200001011234");
    }

    @Test
    public void uploadedExamCardIsReplacedFromTheGallery() throws Exception {
        // The user object is taken from the live store and changed before the page is built, so
        // the page's first load already sees the link.
        JsonObject user = server.store().findUser("student01");
        JsonObject res = new JsonObject();
        // The old link is only compared as text: against the img extra, and against the link
        // stored after the upload.
        String old = "http://www.example.com/file/9/card.png";
        res.addProperty("ArtPhoto", old);
        // Adding rzRes replaces any record the user had, so ArtPhoto is the only uploaded paper.
        user.add("rzRes", res);
        File picked = new File(app.getCacheDir(), "new-card.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40 by 30 PNG, so the confirm screen and the upload have an image to work on.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ActivityController<RzIndexActivity> ic = Robolectric.buildActivity(RzIndexActivity.class).setup();
        TestSupport.tapPaper(ic.get(), 2);
        // With ArtPhoto set, the tap starts the preview directly; no dialog is opened here, unlike
        // the not-yet-uploaded case.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(old, open.getStringExtra("img"));
        ic.pause();

        RzImageActivity preview = Robolectric.buildActivity(RzImageActivity.class, open).setup().get();
        preview.onClick(preview.findViewById(R.id.photoBtn));
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick());
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult routes the gallery answer to the preview under the request code of the
        // pick intent.
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent confirmIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(RzCameraActivity.class.getName(), confirmIntent.getComponent().getClassName());
        // The filename extra carries the art-card name the upload is made under.
        assertEquals("artcard", confirmIntent.getStringExtra("filename"));

        RzCameraActivity confirm = Robolectric.buildActivity(RzCameraActivity.class, confirmIntent).setup().get();
        confirm.onClick(confirm.findViewById(R.id.submitBtn));
        assertTrue(waitFor(confirm::isFinishing, 8000));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // This is read through the same user object held since the start, so it sees the new link
        // only if the upload updated that object in the store.
        String url = user.getAsJsonObject("rzRes").get("ArtPhoto").getAsString();
        // Differing from the old link proves the record was replaced, not left in place.
        assertNotEquals(old, url);
        assertTrue(url, url.contains("/file/"));
    }
}
