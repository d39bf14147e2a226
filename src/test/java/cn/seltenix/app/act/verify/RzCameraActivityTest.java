/*
 * Drives the camera path for paper 2, with an ID number and an exam province kept in preferences.
 * Building RzCameraActivity starts ArtPhotoTipActivity, whose title names the province and whose
 * image loads asynchronously; leaving the tip returns control to the camera. The test raises the
 * preview surface by hand, takes the picture, waits for the file, uploads it, then checks the
 * server record. Finally the paused papers page is resumed and must show item 2 as uploaded. Each
 * controller is paused, stopped or resumed in the order a real screen change would bring.
 */
package cn.seltenix.app.act.verify;

import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Exam-card photo: the tip with last year's card, capture, confirm, upload (request 5000) and the record. */
@RunWith(RobolectricTestRunner.class)
public class RzCameraActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        // Called before any camera screen is built, so the capture below runs with this setup
        // already applied.
        TestSupport.giveBackCamera(app);
        // What the login keeps: the ID number and the exam province.
        AppPrefs.putPref(app, "yks_idNO", "110101200001011234");
        // The province value reappears in the tip title checked below, so changing it changes that
        // expected text.
        AppPrefs.putPref(app, "yks_gaoKaoSF", "北京");
    }

    @Test
    public void examCardIsPhotographedAndUploaded() throws Exception {
        ActivityController<RzIndexActivity> ic = Robolectric.buildActivity(RzIndexActivity.class).setup();
        TestSupport.tapPaper(ic.get(), 2);
        // The page asks for the picture's source; the camera is chosen.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RzCameraActivity.class.getName(), open.getComponent().getClassName());
        // The page is left paused here and resumed only at the end, which is when it reloads its
        // items.
        ic.pause();
        // The controller is kept so the camera's lifecycle can be paused and resumed around the
        // tip.
        ActivityController<RzCameraActivity> cc = Robolectric.buildActivity(RzCameraActivity.class, open).setup();
        RzCameraActivity camera = cc.get();

        // An art student first sees last year's card of the province, served by the stand-in.
        Intent tipIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ArtPhotoTipActivity.class.getName(), tipIntent.getComponent().getClassName());
        // The camera is paused while the tip is in front and resumed only after the tip is torn
        // down.
        cc.pause();
        ActivityController<ArtPhotoTipActivity> tc = Robolectric.buildActivity(ArtPhotoTipActivity.class, tipIntent)
                .setup();
        ArtPhotoTipActivity tip = tc.get();
        assertEquals("北京艺术报考证(去年)如下:", ((TextView) tip.findViewById(R.id.tipTitle)).getText().toString());
        // The image arrives asynchronously, so its drawable is polled for up to 8 seconds.
        assertTrue(waitFor(() -> ((android.widget.ImageView) tip.findViewById(R.id.tipImage)).getDrawable() != null,
                8000));
        // The tip stays open until its next button is tapped.
        assertTrue(!tip.isFinishing());
        tip.onClick(tip.findViewById(R.id.nextBtn));
        // The tip is fully destroyed before the camera resumes, so the camera resumes just as it
        // would on return.
        tc.pause().stop().destroy();
        cc.resume();

        SurfaceView preview = camera.findViewById(R.id.cameraView);
        // Robolectric's fake holder only records callbacks and never fires them, so each
        // registered callback gets surfaceCreated here, letting the camera open on the preview.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        camera.onClick(camera.findViewById(R.id.doneBtn));
        // The confirm layout appears as soon as the button is tapped, while the picture file is
        // written later.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.confirmLayout).getVisibility());
        // filePath is read straight from the activity; it becomes non-null once the picture has
        // been saved.
        assertTrue(waitFor(() -> camera.filePath != null, 5000));

        camera.onClick(camera.findViewById(R.id.submitBtn));
        assertTrue(waitFor(camera::isFinishing, 8000));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String url = server.store().findUser("student01").getAsJsonObject("rzRes").get("ArtPhoto").getAsString();
        assertTrue(url, url.contains("/file/"));

        // Back on the papers page (marked for reloading), the card shows as uploaded.
        cc.pause().stop().destroy();
        ic.resume();
        ViewGroup items = ic.get().findViewById(R.id.rzItemLayout);
        // Child 2 is the same item that tapPaper opened; its status text is polled while the page
        // reloads.
        assertTrue(waitFor(() -> "已上传".equals(((TextView) items.getChildAt(2).findViewById(R.id.status)).getText()
                .toString()), 8000));
    }
}
