/*
 * Walks the gallery path for the ID card from the papers page through the OCR import screen to an
 * upload stored on the stub server. A real 40 by 30 PNG is written to Robolectric's external
 * storage. The gallery pick is answered with its file URI, and the resulting Intent to the import
 * screen is checked and then pointed at the local file. The test waits for the 200 ms vibration
 * that follows recognition, submits, and chooses to upload despite the read failure. It checks
 * that the screen finishes, that the success toast shows, and that the user's rzRes record holds a
 * file URL.
 */
package cn.seltenix.app.act.ocr;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.verify.RzIndexActivity;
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

/**
 * ID card from the gallery with OCR: the papers page hands the picked picture to the OCR import screen, the
 * recognition stand-in reports its error, and the screen's own fallback uploads the picture once the user goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrImportActivityTest {

    /**
     * Robolectric's application; its shadow lists started screens.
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
        // Storage permissions are granted so the papers page can offer the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The ID number preference is stored before any screen opens.
        AppPrefs.putPref(app, "yks_idNO", "110101200001011234");
    }

    @Test
    public void pickedCardIsUploadedAfterTheReadFailure() throws Exception {
        // The parent folder is created first, since the stream cannot make missing folders.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/card.png");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An encoded PNG, so the picture can be decoded when the import screen loads it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<RzIndexActivity> ic = Robolectric.buildActivity(RzIndexActivity.class).setup();
        RzIndexActivity page = ic.get();
        TestSupport.tapPaper(page, 1);
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick());
        // The gallery pick is started for a result; its Intent is taken so the answer can be sent
        // back to it.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // The answer carries the file URI, and handling it starts the import screen.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OcrImportActivity.class.getName(), open.getComponent().getClassName());
        // The device path of a picture on external storage, through the app's FileProvider and back.
        assertEquals("/storage/emulated/0/DCIM/card.png", open.getStringExtra("selectPath"));
        // Robolectric keeps external storage elsewhere.
        open.putExtra("selectPath", picked.getPath());
        // The papers page is paused, as it would be when another screen opens over it.
        ic.pause();

        OcrImportActivity ocr = Robolectric.buildActivity(OcrImportActivity.class, open).setup().get();
        // The recognition's answer buzzes the phone.
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Polls for up to 5000 ms until the vibrator has run for 200 ms.
        assertTrue(waitFor(() -> shadowOf(vibrator).getMilliseconds() == 200, 5000));
        ocr.onClick(ocr.findViewById(R.id.submitBtn));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The read failure shows in a dialog whose upload-anyway button is clicked next.
        assertTrue(waitFor(() -> texts(dialog).contains("身份证信息读取失败，请重试"), 3000));
        assertTrue(withText(dialog, "继续上传").performClick());

        // The upload ends by finishing the screen.
        assertTrue(waitFor(ocr::isFinishing, 8000));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The stored user's rzRes.IDPhoto holds the uploaded file's URL.
        String url = server.store().findUser("student01").getAsJsonObject("rzRes").get("IDPhoto").getAsString();
        assertTrue(url, url.contains("/file/"));
    }
}
