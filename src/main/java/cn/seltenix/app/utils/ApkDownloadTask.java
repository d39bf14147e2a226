/*
 * Downloads an APK over HTTP on a background thread into the app-private file yks.apk and reports
 * progress to the owning UpgradeDialog. The owner's lastState receives the content length,
 * currentState adds up the bytes written, and sendState signals each phase. A non-200 response
 * instead posts DownloadFailureTask to the UI thread and sends no state. The finally block clears
 * UpgradeDialog.upgrading on every exit path, including both early returns.
 */
package cn.seltenix.app.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask implements Runnable {
    final String url;
    final UpgradeDialog owner;

    ApkDownloadTask(UpgradeDialog dialog, String url) {
        this.owner = dialog;
        this.url = url;
    }

    // states sent to the owner: 0 started, 1 progress, 2 finished, 9 failed
    @Override
    public void run() {
        InputStream is = null;
        BufferedInputStream bis = null;
        DataOutputStream out = null;
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestProperty("User-Agent", UpgradeDialog.domain);
            conn.setUseCaches(false);
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Accept", "*/*");
            conn.setAllowUserInteraction(true);
            conn.connect();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                DeviceUtils.runOnUiThread(new DownloadFailureTask(this));
                return;
            }

            is = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length, so the owner's total
            // can be unknown.
            owner.lastState = conn.getContentLength();
            owner.sendState(0);
            bis = new BufferedInputStream(is, 1024);

            Context ctx = DeviceUtils.getCurrentContext();
            // MODE_PRIVATE replaces any earlier yks.apk rather than appending to it.
            out = new DataOutputStream(ctx.openFileOutput("yks.apk", Context.MODE_PRIVATE));

            int n;
            byte[] buff = new byte[1024];

            while ((n = bis.read(buff)) != -1) {
                out.write(buff, 0, n);
                // This task only adds to currentState and never resets it.
                owner.currentState += n;
                owner.sendState(1);
            }

            out.flush();
            is.close();
        } catch (Exception e) {
            owner.sendState(9);
            return;
        } finally {
            UpgradeDialog.upgrading = false;
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ex) {
                }
            }
        }
        // Reached only after a full copy, because the catch and the non-200 branch both return, so
        // finished never follows a failure.
        owner.sendState(2);
    }
}
