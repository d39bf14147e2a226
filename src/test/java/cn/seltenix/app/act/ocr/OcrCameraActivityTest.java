/*
 * Walks the ID-card path from the papers page through the camera OCR screen to an upload stored on
 * the stub server. The test taps paper 1, takes a picture, and writes bytes into the saved card
 * file. It submits, and when recognition reports its failure in a dialog, it chooses to upload
 * anyway. It then checks that the screen finishes, that the success toast shows, and that the
 * user's rzRes record in the server's store holds a file URL.
 */
package cn.seltenix.app.act.ocr;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import ocr.sdk.config.OcrConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * ID card by camera with OCR: the recognition stand-in reports its error, the screen's own fallback asks
 * whether to upload the picture anyway, and the upload records the card on the papers page.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrCameraActivityTest {

    /**
     * Robolectric's application; its shadow gives the screen the papers page started.
     */
    private Application app;
    /**
     * The stub server whose user record is checked at the end.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        TestSupport.giveBackCamera(app);
        // The ID number preference is stored before any screen opens.
        AppPrefs.putPref(app, "yks_idNO", "110101200001011234");
    }

    @Test
    public void unrecognisedCardIsUploadedAfterTheUserConfirms() throws Exception {
        ActivityController<RzIndexActivity> ic = Robolectric.buildActivity(RzIndexActivity.class).setup();
        // Tapping paper 1 opens a dialog whose take-photo item starts the camera screen;
        // performClick returns true only when a listener ran.
        TestSupport.tapPaper(ic.get(), 1);
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OcrCameraActivity.class.getName(), open.getComponent().getClassName());
        // The papers page is paused, as it would be when another screen opens over it.
        ic.pause();
        ActivityController<OcrCameraActivity> oc = Robolectric.buildActivity(OcrCameraActivity.class, open).setup();
        OcrCameraActivity ocr = oc.get();

        // Taking the picture queues work on the main looper, which idle() runs before the file is
        // looked for.
        ocr.onClick(ocr.takePicButton);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The camera's picture (Robolectric's camera hands over no bytes; a device's would be the card).
        File[] pics = OcrConfig.getInstance().getPicSavePath().getDir().listFiles((d, n) -> n.startsWith("card_"));
        // Exactly one card_ file must have been saved.
        assertEquals(1, pics.length);
        try (FileOutputStream out = new FileOutputStream(pics[0])) {
            // The file is overwritten with these bytes before submit.
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }
        ocr.onClick(ocr.findViewById(R.id.submitBtn));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The read failure shows in a dialog whose upload-anyway button is clicked next.
        assertTrue(waitFor(() -> texts(dialog).contains("身份证信息读取失败，请重试"), 3000));
        assertTrue(withText(dialog, "继续上传").performClick());

        // The upload ends by finishing the screen, which is polled for up to 8000 ms.
        assertTrue(waitFor(ocr::isFinishing, 8000));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The stored user's rzRes.IDPhoto holds the uploaded file's URL; the assertion prints it
        // if it fails.
        String url = server.store().findUser("student01").getAsJsonObject("rzRes").get("IDPhoto").getAsString();
        assertTrue(url, url.contains("/file/"));
    }
}
