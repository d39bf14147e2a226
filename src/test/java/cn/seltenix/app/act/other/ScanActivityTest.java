/*
 * Follows the QR scanner from the home page's scan button and reads codes from album pictures
 * instead of the camera. Each pick taps 相册, captures the PictureSelector request and answers it
 * with a PNG written to a temp file. Three cases are tested in order on one ScanActivity: a blank
 * picture shows 未识别到二维码, an https link starts WebActivity with a ?tm= query appended, and any
 * other text counts as a PC sign-in code. That code finishes the scanner, starts
 * PCLoginConfirmActivity and stores a pcLogins entry with status 2.
 */
package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.user.PCLoginConfirmActivity;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;
import com.google.zxing.encoding.EncodingUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The QR scanner from the home's scan button, reading codes from album pictures. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * The application whose shadow queues started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The next started screen of that class, waited for (others, such as a permission request, are skipped). */
    private Intent started(Class<?> cls) throws InterruptedException {
        // A one-slot array so that the lambda can hand the match back.
        Intent[] found = new Intent[1];
        // The result of waitFor is not used here; the null check that follows decides instead.
        waitFor(() -> {
            Intent next;
            // Draining stops at the first match, so later launches stay queued for the next call.
            while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 8000);
        if (found[0] == null) {
            throw new AssertionError(cls.getName() + " was not started");
        }
        return found[0];
    }

    /** Taps 相册: the album picker starts and hands back a picture of a code holding the text (null: plain white). */
    private static void pickFromAlbum(ScanActivity scan, String text) throws Exception {
        Thread.sleep(800); // the picker ignores a start within 800 ms of its last (a double tap)
        // rightView is the 相册 button, which starts the picker for a result.
        scan.findViewById(R.id.rightView).performClick();
        // Robolectric records the picker's start-for-result, and receiveResult answers that same
        // intent.
        Intent picker = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, picture(text));
    }

    /** The album's answer for a picture of a code holding the text (null: a plain white picture). */
    private static Intent picture(String text) throws Exception {
        // createQRCode draws a 300x300 code. With null text, a plain bitmap is made and erased to
        // white instead, so no code can be found in it.
        Bitmap bitmap = text == null ? Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
                : EncodingUtils.createQRCode(text, 300, 300, null);
        if (text == null) {
            bitmap.eraseColor(0xffffffff);
        }
        // The picker's answer carries a file path, so the bitmap is written to a temp PNG first.
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // putIntentResult builds the same kind of result intent the album picker returns, holding
        // one LocalMedia.
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    @Test
    public void pcSignInCodeAndLinkFromAlbumPicturesOpenWhatTheyName() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        TestSupport.giveBackCamera(app);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Runs the home page's posted setup before the scan button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.scanLayout).performClick();
        Intent open = started(ScanActivity.class);

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, open).setup().get();
        pickFromAlbum(scan, null);
        // Decoding runs off the main thread, so the test waits for the toast.
        assertTrue(waitFor(() -> "未识别到二维码".equals(ShadowToast.getTextOfLatestToast()), 5000));

        pickFromAlbum(scan, "https://tpl.mainsite.example/hlq/#/column");
        // The appended tm value changes from run to run, so only the prefix is compared.
        assertTrue(started(WebActivity.class).getStringExtra("url").startsWith("https://tpl.mainsite.example/hlq/#/column?tm="));

        pickFromAlbum(scan, "pc-login-9b21");
        // Text that is not a link is handled asynchronously; the scanner finishes once the sign-in
        // code has been sent.
        assertTrue(waitFor(scan::isFinishing, 8000));
        assertEquals("pc-login-9b21", started(PCLoginConfirmActivity.class).getStringExtra("result"));
        JsonObject scanned = server.store().list("pcLogins").get(0).getAsJsonObject();
        assertEquals("pc-login-9b21", scanned.get("uuid").getAsString());
        // The StubServer records the code under "uuid", and status 2 is the state this scan leaves
        // it in.
        assertEquals(2, scanned.get("status").getAsInt());
    }
}
