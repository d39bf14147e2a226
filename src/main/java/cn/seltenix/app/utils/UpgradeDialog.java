package cn.seltenix.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;

import cn.seltenix.app.callback2.ValueCallback;

/**
 * 版本升级对话框: asks the user to upgrade, then downloads the apk with a progress dialog
 * (ApkDownloadCallback, ApkDownloadTask) and hands it to the installer (DownloadHandler).
 */
public class UpgradeDialog {

    /** True while a prompt is open or a download runs, so a second prompt is not stacked. */
    public static boolean upgrading = false;
    /** User-Agent sent with the apk download. */
    public static String domain = "cn.seltenix.app";

    ProgressDialog progressDialog;
    /** Runs when the download finishes or fails. */
    Runnable dismissAction;
    /** Content length of the apk (bytes). */
    int lastState;
    /** Bytes received so far. */
    int currentState;

    private Handler handler;

    /**
     * Shows the upgrade prompt. A forced upgrade has no cancel button. Confirm downloads from url
     * (an empty url opens the app store page); callback runs when the download ends.
     */
    public void showUpgradeDialog(String message, boolean forced, String url, Runnable callback) {
        if (upgrading) return;
        upgrading = true;
        if (message == null || message.trim().length() == 0) {
            message = "发现新版本，是否马上升级？";
        }
        showConfirmDialog("版本升级了", message, "马上升级", !forced,
                new ApkDownloadCallback(this, url, callback));
    }

    /**
     * Confirm dialog on the current activity. onValue gets a non-null value on confirm and null on
     * cancel. Without cancelable the dialog has only the confirm button and ignores Back.
     */
    public static void showConfirmDialog(String title, String message, String okText, boolean cancelable,
                                         final ValueCallback callback) {
        Activity activity = DeviceUtils.getActivity();
        if (activity == null || activity.isFinishing()) {
            upgrading = false;
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (dialog, which) -> {
                    if (callback != null) callback.onValue(Boolean.TRUE);
                });
        if (cancelable) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (callback != null) callback.onValue(null);
            });
            builder.setOnCancelListener(dialog -> {
                if (callback != null) callback.onValue(null);
            });
        }
        builder.show();
    }

    /** Starts the download on a background thread; progress comes back through sendState. */
    void downloadFile(String url) {
        upgrading = true;
        lastState = 0;
        currentState = 0;
        // Made here, on the main thread (a dialog click), so the handler runs on the main looper.
        handler = new DownloadHandler(this);
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread(new ApkDownloadTask(this, url)).start();
    }

    /** 0 started, 1 progress, 2 finished, 9 failed; handled on the main thread. */
    void sendState(int state) {
        handler.sendEmptyMessage(state);
    }
}
