/*
 * Robolectric test of the fallback recorder. It opens the camera widget for paper 3, then builds
 * OpenVideoRecordCallback on that widget. The callback's isAvailable finishes the widget and
 * starts VideoRecordActivity with the item, whose type code is "video". The recorder is then
 * driven through its surface callbacks, a first submit with no video, recording, a faked output
 * file and frame, the confirm layout and a final submit. The test ends by reading the uploaded URL
 * from the stub server's store.
 */
package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Verification video on the plain recorder: where the camera widget can't open the camera, its callback hands
 * the item to VideoRecordActivity, which records, shows the cover, uploads and submits the video paper.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        TestSupport.giveBackCamera(app);
        // Storage access and RECORD_AUDIO are granted here, as for the widget test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AppPrefs.putPref(app, "yks_idNO", "110101200001011234");
        AppPrefs.putPref(app, "yks_kaoShengXM", "张三");
        AppPrefs.putPref(app, "yks_xingBie", "女");
    }

    @Test
    public void videoIsRecordedAndUploadedOnThePlainRecorder() throws Exception {
        ActivityController<RzIndexActivity> ic = Robolectric.buildActivity(RzIndexActivity.class).setup();
        TestSupport.tapPaper(ic.get(), 3);
        Intent open = shadowOf(app).getNextStartedActivity();
        ic.pause();
        RzVideoCameraActivity widget = Robolectric.buildActivity(RzVideoCameraActivity.class, open).setup().get();
        // What the camera widget calls when this device's camera can't be opened.
        assertTrue(new OpenVideoRecordCallback(widget).isAvailable());
        assertTrue(widget.isFinishing());
        Intent rec = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), rec.getComponent().getClassName());
        // The item passed in the rzItem extra is the video paper, type code "video".
        assertEquals("video", ((RzItemInfo) rec.getSerializableExtra("rzItem")).getTypeCode());

        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, rec).setup().get();
        SurfaceView preview = recorder.findViewById(R.id.container);
        // The recorder's preview is R.id.container. Its callbacks are fired by hand because
        // Robolectric creates no surface.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        // 提交 before there is any video sends nothing, and the upload below still goes out.
        recorder.onClick(recorder.findViewById(R.id.submitBtn));
        recorder.onClick(recorder.findViewById(R.id.doneBtn));
        assertTrue(recorder.recording);
        // What the recorder writes, with its first frame.
        Files.write(new File(recorder.videoPath).toPath(), new byte[256]);
        ShadowMediaMetadataRetriever.addFrame(recorder.videoPath, -1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        assertTrue(waitFor(() -> recorder.findViewById(R.id.confirmLayout).getVisibility() == View.VISIBLE, 20000));
        // Once the confirm layout shows, the recording flag is cleared.
        assertFalse(recorder.recording);
        assertTrue(((ImageView) recorder.findViewById(R.id.image)).getDrawable() != null);

        recorder.onClick(recorder.findViewById(R.id.submitBtn));
        assertTrue(waitFor(recorder::isFinishing, 8000));
        // A successful submit leaves a file URL under student01's rzRes.video on the stub server.
        String url = server.store().findUser("student01").getAsJsonObject("rzRes").get("video").getAsString();
        assertTrue(url, url.contains("/file/"));
    }
}
