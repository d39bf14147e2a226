package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.clip.ClipImageActivity;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Head photo: the tip, capture with the device's back camera, crop, upload, and the papers page's state. */
@RunWith(RobolectricTestRunner.class)
public class RzUHeadCameraActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        TestSupport.giveBackCamera(app);
        // The ID number the login keeps; the upload names it.
        AppPrefs.putPref(app, "yks_idNO", "110101200001011234");
    }

    @Test
    public void headPhotoIsTakenCroppedAndUploaded() throws Exception {
        RzIndexActivity index = Robolectric.buildActivity(RzIndexActivity.class).setup().get();
        TestSupport.tapPaper(index, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<RzUHeadCameraActivity> cc = Robolectric.buildActivity(RzUHeadCameraActivity.class, open).setup();
        RzUHeadCameraActivity camera = cc.get();

        // The tip opens after half a second and walks through its three steps.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 3000));
        cc.pause();
        ActivityController<PhotoTipActivity> tc = Robolectric.buildActivity(PhotoTipActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        PhotoTipActivity tip = tc.get();
        View next = tip.findViewById(R.id.nextBtn);
        tip.onClick(next);
        tip.onClick(next);
        assertEquals("将头部充满蓝色提示框", ((TextView) tip.findViewById(R.id.tipTitle)).getText().toString());
        tip.onClick(next);
        assertTrue(tip.isFinishing());
        tc.pause().stop().destroy();
        cc.resume();

        // The device shows the preview surface; the camera opens on it and takes the picture.
        SurfaceView preview = camera.findViewById(R.id.cameraView);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        camera.onClick(camera.findViewById(R.id.doneBtn));
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen confirms its 5:7 cut and hands it back.
        cc.pause();
        ActivityController<ClipImageActivity> clipC = Robolectric.buildActivity(ClipImageActivity.class, crop).setup();
        ClipImageActivity clip = clipC.get();
        assertTrue(TestSupport.texts(clip.getWindow().getDecorView()).contains("确定"));
        withText(clip.getWindow().getDecorView(), "确定").performClick();
        clipC.pause().stop().destroy();
        shadowOf(camera).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        cc.resume();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.confirmLayout).getVisibility());

        // Confirm: the tip dialog's "确认上传" uploads the file, then records it as the head photo.
        camera.onClick(camera.findViewById(R.id.submitBtn));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认上传").performClick();
        assertTrue(waitFor(camera::isFinishing, 8000));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject res = server.store().findUser("student01").getAsJsonObject("rzRes");
        assertTrue(res.get("Photo").getAsString().contains("/file/"));
    }

    @Test
    public void switchingOnADeviceWithOnlyABackCameraKeepsTheFlash() throws Exception {
        RzIndexActivity index = Robolectric.buildActivity(RzIndexActivity.class).setup().get();
        TestSupport.tapPaper(index, 0);
        RzUHeadCameraActivity camera = Robolectric.buildActivity(RzUHeadCameraActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        SurfaceView preview = camera.findViewById(R.id.cameraView);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // The lens cannot change: the back camera stays, with its flash controls.
        camera.findViewById(R.id.switchBtn).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.lightImg).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.lightView).getVisibility());
        // The tip that opens half a second in is left to start before the next test.
        TestSupport.settle();
    }
}
