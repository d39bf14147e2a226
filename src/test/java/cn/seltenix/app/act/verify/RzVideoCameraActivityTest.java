/*
 * Robolectric tests that take the verification index's third paper into RzVideoCameraActivity and
 * through its video flow. setUp starts the stub server, signs in student01, gives the device a
 * back camera, grants storage and audio permissions, registers a camcorder profile and stores the
 * prefs whose name and sex appear in the screen's tip. The first test gets past the tip screen,
 * has a 9.5 s gallery clip refused, fakes what the recorder writes so the cover shows, plays the
 * take back and submits it. The second test checks that recording starts on a camera that lists no
 * video sizes. Intents started on the shared application queue up until started() drains them.
 */
package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Verification video: the tip, a gallery video over 8 s refused with the screen's message, a video
 * recorded on the screen's camera, uploaded (request 5000) and submitted (request 1002) as the item's paper.
 */
@RunWith(RobolectricTestRunner.class)
public class RzVideoCameraActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before signIn can register student01 on it.
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        TestSupport.giveBackCamera(app);
        // Storage access covers the gallery pick, and RECORD_AUDIO covers the recorder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The device's camcorder profile; what the login keeps: ID number, name and sex.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                8, CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 1280, 720, 3, 96000, 44100, 1));
        // The tip asserted below reads the name 张三 and the sex 男 from these prefs.
        AppPrefs.putPref(app, "yks_idNO", "110101200001011234");
        AppPrefs.putPref(app, "yks_kaoShengXM", "张三");
        AppPrefs.putPref(app, "yks_xingBie", "男");
    }

    /**
     * Drains the application's queue of started intents, oldest first, and returns an empty list
     * when there are none. Each call consumes what it returns, so later getNextStartedActivity
     * calls see only newer starts.
     */
    private List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            all.add(i);
        }
        return all;
    }

    @Test
    public void recordedVideoIsUploadedAndALongOneRefused() throws Exception {
        ActivityController<RzIndexActivity> ic = Robolectric.buildActivity(RzIndexActivity.class).setup();
        TestSupport.tapPaper(ic.get(), 3);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RzVideoCameraActivity.class.getName(), open.getComponent().getClassName());
        // Pausing the index mirrors what Android does when a new screen covers it.
        ic.pause();

        ActivityController<RzVideoCameraActivity> vc = Robolectric.buildActivity(RzVideoCameraActivity.class, open)
                .setup();
        RzVideoCameraActivity video = vc.get();
        assertEquals("点击“开始”\n请大声说出：“我叫张三，性别男”",
                ((TextView) video.findViewById(R.id.tipView)).getText().toString());
        // Half a second later the tip opens, its intro to be watched to the end before going on.
        List<Intent> tips = new ArrayList<>();
        // waitFor polls the lambda. addAll is true only when that poll drained at least one
        // intent, so the wait ends once something has started while the screen is not recording.
        // Because intents pile up across polls, the last one collected is taken as the tip.
        assertTrue(waitFor(() -> tips.addAll(started()) && !video.recording, 5000));
        Intent tipIntent = tips.get(tips.size() - 1);
        assertEquals(VideoTipActivity.class.getName(), tipIntent.getComponent().getClassName());
        vc.pause(); // (under the tip, as Android pauses it; resumed when the tip is gone)
        ActivityController<VideoTipActivity> tc = Robolectric.buildActivity(VideoTipActivity.class, tipIntent).setup();
        // The tip's next button starts disabled, and the back press below leaves the tip open
        // because its intro has not been watched.
        assertFalse(tc.get().findViewById(R.id.nextBtn).isEnabled());
        tc.get().onBackPressed();
        assertFalse(tc.get().isFinishing());
        tc.pause().stop().destroy();
        vc.resume();

        // A gallery video longer than 8 s is refused (read where the app reads an external storage file).
        File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/long.mp4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[64]);
        // The metadata is keyed by the absolute external-storage path the app reads. 9500 ms is
        // over the 8000 ms limit named in the message.
        ShadowMediaMetadataRetriever.addMetadata("/storage/emulated/0/DCIM/long.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "9500");
        video.onClick(video.findViewById(R.id.photoBtn));
        // photoBtn starts a pick for a result, and the test answers it with the clip's file Uri.
        Intent pick = shadowOf(video).getNextStartedActivityForResult().intent;
        shadowOf(video).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("视频文件超过8秒不可上传"), 5000));
        ShadowDialog.getLatestDialog().dismiss();
        // After the refusal the camera layout is still shown, so the refused clip did not take the
        // recording's place.
        assertEquals(View.VISIBLE, video.findViewById(R.id.cameraLayout).getVisibility());
        // 提交 before there is any video sends nothing, and the upload below still goes out.
        video.onClick(video.findViewById(R.id.submitBtn));

        // Recording: the preview opens the camera, 开始 records five seconds, then the confirm layout shows.
        SurfaceView preview = video.findViewById(R.id.cameraView);
        // Robolectric creates no real surface, so each callback registered on the preview's holder
        // is called by hand to make the screen open its camera.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        Camera camera = video.cameraContainer.getCameraView().getmCamera();
        Camera.Parameters params = camera.getParameters();
        // Setting "video-size-values" gives getSupportedVideoSizes two sizes. The second test
        // leaves it unset, so that call returns null there.
        params.set("video-size-values", "1280x720,640x480");
        camera.setParameters(params);
        video.onClick(video.findViewById(R.id.doneBtn));
        assertTrue(video.recording);
        // What the recorder writes.
        String recorded = video.cameraContainer.getFilePath();
        // Robolectric's recorder writes nothing, so the test writes 256 bytes to the screen's
        // output path. It then registers a 5000 ms duration, under the 8 s limit, a 320x240 size,
        // and a frame at 2,500,000 µs, which is the middle of the 5000 ms take.
        Files.write(new File(recorded).toPath(), new byte[256]);
        ShadowMediaMetadataRetriever.addMetadata(recorded, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(recorded, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(recorded, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addFrame(recorded, 2_500_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The long timeout leaves room for the five-second recording to end before the confirm
        // layout appears.
        assertTrue(waitFor(() -> video.findViewById(R.id.confirmLayout).getVisibility() == View.VISIBLE, 20000));
        assertEquals("开始", ((Button) video.findViewById(R.id.doneBtn)).getText().toString());
        assertTrue(((ImageView) video.findViewById(R.id.image)).getDrawable() != null);
        // The cover's play button plays the recording back before it is sent.
        started();
        video.onClick(video.findViewById(R.id.videoicon));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(recorded, play.getStringExtra("video"));

        video.onClick(video.findViewById(R.id.submitBtn));
        // Submitting uploads the take and then finishes the screen. The stub server then holds the
        // file URL under rzRes.video, and the same URL is kept in the video_upload_path pref.
        assertTrue(waitFor(video::isFinishing, 8000));
        String url = server.store().findUser("student01").getAsJsonObject("rzRes").get("video").getAsString();
        assertTrue(url, url.contains("/file/"));
        assertEquals(url, AppPrefs.getStringPref(app, "video_upload_path"));
    }

    /** A camera whose video uses its preview sizes (it lists no video sizes of its own) records too. */
    @Test
    public void videoIsRecordedOnACameraListingNoVideoSizes() throws Exception {
        ActivityController<RzIndexActivity> ic = Robolectric.buildActivity(RzIndexActivity.class).setup();
        TestSupport.tapPaper(ic.get(), 3);
        Intent open = shadowOf(app).getNextStartedActivity();
        ic.pause();
        RzVideoCameraActivity video = Robolectric.buildActivity(RzVideoCameraActivity.class, open).setup().get();
        List<Intent> tips = new ArrayList<>();
        assertTrue(waitFor(() -> tips.addAll(started()) && !video.recording, 5000));
        SurfaceView preview = video.findViewById(R.id.cameraView);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        // No "video-size-values" was set on this camera, so it reports no video sizes.
        assertEquals(null, video.cameraContainer.getCameraView().getmCamera().getParameters().getSupportedVideoSizes());
        video.onClick(video.findViewById(R.id.doneBtn));
        assertTrue(video.recording);
    }
}
