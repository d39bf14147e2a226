/*
 * The update check is exercised by editing the server store's "appVersion" object (and, once,
 * "sysArgs"), then opening IndexActivity. The test finds the UpdateService intent the home
 * recorded and creates that service by hand, because Robolectric only records started services. A
 * newer version must show an alert carrying the update text, and its positive button must download
 * the package into the app's files directory. The running version must show no dialog. Every test
 * waits with polling because the answer comes back off the test thread.
 */
package cn.seltenix.app.service;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.Store;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home starts service.UpdateService, whose check asks the stand-in for the latest version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens home and runs the update service it starts. */
    private void openHomeAndRunItsUpdateService() {
        // Walks the recorded service starts until it finds UpdateService, discarding any other
        // services on the way, and throws if the queue runs out first.
        Robolectric.buildActivity(IndexActivity.class).setup();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(UpdateService.class.getName())) {
                // Creating the service with the exact intent the home recorded is what triggers
                // the version check.
                Robolectric.buildService(UpdateService.class, started).create();
                return;
            }
        }
        throw new AssertionError("home started no UpdateService");
    }

    @Test
    public void aNewerVersionShowsItsNotesAndConfirmDownloadsItsPackage() throws Exception {
        byte[] apk = "a new release package".getBytes("UTF-8");
        // The stored file's id is built into appUrl, so the download fetches exactly these bytes.
        Store.StoredFile file = server.store().putFile(0, "yks.apk", "application/vnd.android.package-archive", apk);
        JsonObject latest = server.store().object("appVersion");
        // One above the running feature version, so the server answers with a newer release.
        latest.addProperty("version", FeatureFlags.getFeatureVersion() + 1);
        latest.addProperty("updateContent", "修复已知问题，提升报名稳定性");
        latest.addProperty("appUrl", "http://filecenter.mainsite.example/file/" + file.id + "/yks.apk");

        openHomeAndRunItsUpdateService();
        // The dialog is shown once the asynchronous answer arrives, hence the poll of up to 8000
        // ms.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 8000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题，提升报名稳定性", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File saved = new File(app.getFilesDir(), "yks.apk");
        // The download counts as complete once the file length equals the payload's, e.g. 21 bytes
        // for "a new release package".
        assertTrue(waitFor(() -> saved.length() == apk.length, 8000));
    }

    // The running version is the latest
    @Test
    public void theSameVersionShowsNothing() throws Exception {
        // The server reports exactly the running version, so no update should be offered.
        server.store().object("appVersion").addProperty("version", FeatureFlags.getFeatureVersion());
        openHomeAndRunItsUpdateService();
        // the check is answered once it stores the answer's start mode
        assertTrue(waitFor(() -> !AppPrefs.getStringPref(app, "app_start_mode").isEmpty(), 8000));
        // Runs anything posted to the main thread after the stored answer, so a null latest dialog
        // means none was shown rather than not yet shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    // Sys args that carry no start mode
    @Test
    public void aNewerVersionIsOfferedWhenTheStartModeIsNull() throws Exception {
        JsonObject sysArgs = server.store().object("sysArgs");
        // loadMode is set to a JSON null rather than removed, so the answer carries the key with
        // no value.
        sysArgs.add("loadMode", JsonNull.INSTANCE);
        server.store().object("appVersion").addProperty("version", FeatureFlags.getFeatureVersion() + 1);
        server.store().object("appVersion").addProperty("updateContent", "修复已知问题，提升报名稳定性");
        try {
            openHomeAndRunItsUpdateService();
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 8000));
        } finally { // (the stand-in is shared by the checks)
            // Restored in finally so that a failing assertion still leaves loadMode at 0 for the
            // tests that follow.
            sysArgs.addProperty("loadMode", 0);
        }
    }
}
