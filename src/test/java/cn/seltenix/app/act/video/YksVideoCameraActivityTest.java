package cn.seltenix.app.act.video;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.utils.video.VideoCacheUtils;
import cn.seltenix.app.widget.webview.VideoJsBridge;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Recording an exam video as the exam page asks for it: the screen plays its prompts, records the exam's
 * length with the back camera, keeps the take in the video cache and hands it back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class YksVideoCameraActivityTest {

    private Application app;
    private Activity page;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the spoken prompts and beeps are short clips
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Intent open = new Intent(app, WebActivity.class).putExtra("url", "https://tpl.mainsite.example/#/videoExam");
        page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
    }

    /** The exam page's recording of exam item 5 for some seconds. */
    private static JsonObject exam(String orientation, int seconds) {
        JsonObject params = new JsonObject();
        params.addProperty("id", "5");
        params.addProperty("seId", "5");
        params.addProperty("orientation", orientation);
        params.addProperty("maxLength", seconds);
        params.addProperty("maxCount", 3);
        params.addProperty("cameraPosition", "back");
        params.addProperty("text", "请演唱一首歌曲");
        return params;
    }

    /** The exam page asks for the exam's video. */
    private void askForVideo(JsonObject params) {
        JsonObject call = new JsonObject();
        call.addProperty("action", "video");
        call.addProperty("params", params.toString());
        VideoJsBridge bridge = (VideoJsBridge) shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getJavascriptInterface("yksapp_video");
        bridge.executeMethod(call.toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The exam page asks for a recording; the camera screen opens with the device's preview. */
    private YksVideoCameraActivity openCamera(JsonObject params) throws Exception {
        String orientation = params.get("orientation").getAsString();
        askForVideo(params);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        Class<? extends YksVideoCameraActivity> screenClass = "landscape".equals(orientation)
                ? YksVideoCameraLandscapeActivity.class : YksVideoCameraActivity.class;
        assertEquals(screenClass.getName(), camera.getComponent().getClassName());
        YksVideoCameraActivity screen = Robolectric.buildActivity(screenClass, camera).setup().get();
        SurfaceView preview = screen.findViewById(R.id.cameraView);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        return screen;
    }

    /** The device's back camera records a take once the body tip has played and the start button is tapped. */
    private YksVideoCameraActivity startRecording(JsonObject exam) throws Exception {
        TestSupport.giveBackCamera(app);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                60, CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 1280, 720, 3, 96000, 44100, 1));
        YksVideoCameraActivity screen = openCamera(exam);
        // the back camera's video sizes
        Camera camera = screen.cameraContainer.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("video-size-values", "1280x720,640x480");
        camera.setParameters(parameters);
        assertTrue(waitFor(() -> screen.findViewById(R.id.startRecordBtn).isEnabled(), 8000));
        screen.findViewById(R.id.startRecordBtn).performClick();
        assertTrue(waitFor(screen::isRecording, 8000));
        return screen;
    }

    @Test
    public void examVideoIsRecordedForItsLengthAndKept() throws Exception {
        YksVideoCameraActivity screen = startRecording(exam("portrait", 3));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("请演唱一首歌曲"));
        // the exam's 3 seconds end the recording, and the take goes back to the page
        assertTrue(waitFor(screen::isFinishing, 15000));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("5", result.getStringExtra("id"));
        String take = result.getStringExtra("url");
        assertEquals(new File(VideoCacheUtils.getCacheDir(), VideoCacheUtils.buildCacheFileName("5", 0)).getPath(), take);
        assertNotNull(VideoCacheUtils.getCacheInfo(take));
        assertTrue(VideoExamLogDao.buildLogText().contains("录制自然结束了"));
    }

    /** Exam item 5 of a school's major (the ids its upload names), whose take is uploaded with its size and MD5. */
    private static JsonObject uploadedExam() {
        JsonObject exam = exam("portrait", 3);
        exam.addProperty("xueXiaoID", 1001);
        exam.addProperty("profId", 21);
        exam.addProperty("esId", 5);
        exam.addProperty("minFileSize", 1);
        exam.addProperty("filemd5", true);
        return exam;
    }

    /**
     * Records the uploaded exam item, the device's recorder writing the given bytes (Robolectric's writes none), and
     * hands the take back to the exam page, which uploads it to the bucket of the stand-in's token and then posts its
     * record; the upload dialog shows how that ended.
     */
    private List<String> recordAndUpload(byte[] video) throws Exception {
        YksVideoCameraActivity screen = startRecording(uploadedExam());
        new java.util.Random(5).nextBytes(video);
        Files.write(new File(screen.cameraContainer.getFilePath()).toPath(), video);
        assertTrue(waitFor(screen::isFinishing, 15000));
        return handBack(screen.getIntent(), shadowOf(screen).getResultIntent());
    }

    /** Hands a screen's result to the exam page; returns what the upload dialog shows once the upload ended. */
    private List<String> handBack(Intent started, Intent result) throws Exception {
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, result);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !texts(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).contains("视频正在提交，您可以离开此页面，但不要离开APP"), 20000);
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void recordedExamVideoIsUploadedAndItsRecordPosted() throws Exception {
        byte[] video = new byte[1200 * 1024];
        assertTrue(recordAndUpload(video).contains("视频已提交成功"));
        JsonObject record;
        synchronized (server.store()) {
            com.google.gson.JsonArray records = server.store().list("examVideos");
            record = records.get(records.size() - 1).getAsJsonObject();
        }
        assertEquals("5", record.get("seId").getAsString());
        assertEquals(video.length, record.get("videoFileSize").getAsLong());
        assertEquals(String.format("%032x", new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("MD5").digest(video))), record.get("fileValidCode").getAsString());
        String url = record.get("videoUrl").getAsString();
        assertTrue(url, url.matches("http://video\\.example/pr/1001/21/5/\\w+_uid\\d+\\.mp4"));
        assertEquals("javascript:appVideoUploadResult('submitSuccess','5','" + url + "')",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void examVideoPickedFromTheAlbumIsUploaded() throws Exception {
        JsonObject exam = uploadedExam();
        exam.addProperty("album", true);
        askForVideo(exam);
        Intent album = TestSupport.pickerFrom(page, "从相册选择", PictureSelectorActivity.class);
        assertEquals(PictureMimeType.ofVideo(), PictureSelectionConfig.getInstance().chooseMode);
        byte[] video = new byte[1100 * 1024];
        new java.util.Random(7).nextBytes(video);
        assertTrue(handBack(album, TestSupport.picked(".mp4", video)).contains("视频已提交成功"));
        synchronized (server.store()) {
            com.google.gson.JsonArray records = server.store().list("examVideos");
            assertEquals(video.length, records.get(records.size() - 1).getAsJsonObject().get("videoFileSize").getAsLong());
        }
    }

    @Test
    public void aTakeUnderTheExamsLeastSizeIsRefused() throws Exception {
        int records = server.store().list("examVideos").size();
        assertTrue(recordAndUpload(new byte[300 * 1024]).contains("文件提交失败(文件不符合要求)"));
        // the page hears of it after the dialog; only then is item 5's upload over (a later take gets a new dialog)
        assertTrue(waitFor(() -> "javascript:appVideoUploadResult('uploadFail','5','')".equals(
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()), 8000));
        assertEquals(records, server.store().list("examVideos").size());
    }

    @Test
    public void anExamWithoutALengthKeepsRecording() throws Exception {
        YksVideoCameraActivity screen = startRecording(exam("portrait", 0));
        // a maxLength of 0 sets no limit: the take goes on until it is stopped
        assertFalse(waitFor(screen::isFinishing, 4000));
        assertTrue(screen.isRecording());
        screen.finish();
    }

    @Test
    public void backLeavesTheCameraScreenBeforeRecording() throws Exception {
        TestSupport.giveBackCamera(app);
        YksVideoCameraActivity screen = openCamera(exam("portrait", 3));
        assertTrue(waitFor(() -> screen.findViewById(R.id.startRecordBtn).isEnabled(), 8000));
        screen.onBackPressed();
        assertTrue(waitFor(screen::isFinishing, 3000));
    }

    @Test
    public void anExamWhosePromptsCanNotBePlayedIsStillRecorded() throws Exception {
        ShadowMediaPlayer.resetStaticState();
        assertTrue(startRecording(exam("portrait", 3)).isRecording());
    }

    @Test
    public void withoutACameraTheScreenAsksToCheckTheCamera() throws Exception {
        YksVideoCameraActivity screen = openCamera(exam("portrait", 3));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("打开相机失败，请检查相机权限设置"), 5000));
        assertFalse(screen.isRecording());
    }

    @Test
    public void landscapeRecordingEndsWhenAHeadsetIsPluggedIn() throws Exception {
        YksVideoCameraActivity screen = startRecording(exam("landscape", 60));
        // the headset watch starts a second into the recording
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertTrue(waitFor(screen::isFinishing, 3000));
        assertTrue(VideoExamLogDao.buildLogText().contains("广播监听到插入外接设备了，本次考试不允许，退出页面"));
    }
}
