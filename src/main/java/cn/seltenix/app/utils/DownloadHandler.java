/*
 * Turns download messages into updates of the owning UpgradeDialog's progress dialog. Message 0
 * sets the maximum from lastState, 1 sets progress from currentState, 2 finishes and installs the
 * file, and 9 reports failure. Both sizes are divided by 1024, so a lastState of 4096 gives a max
 * of 4.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.seltenix.app.utils.file.FileUtils;

import java.io.File;

class DownloadHandler extends Handler {
	final UpgradeDialog owner;

	DownloadHandler(UpgradeDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		// When the handling thread is interrupted the message is ignored, though
		// super.handleMessage still runs.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				owner.progressDialog.setTitle("正在连接");
				owner.progressDialog.setMax(owner.lastState / 1024);
				break;
			case 1:
				owner.progressDialog.setTitle("正在下载");
				owner.progressDialog.setProgress(owner.currentState / 1024);
				break;
			case 2:
				owner.progressDialog.setTitle("已完成");
				owner.progressDialog.cancel();
				// The dismiss action stored by ApkDownloadCallback runs first; its exceptions are
				// swallowed so installing still proceeds.
				if (owner.dismissAction != null) {
					try {
						owner.dismissAction.run();
					} catch (Exception ex) {
					}
				}
				try {
					String fileDir = DeviceUtils.getCurrentContext()
							.getFilesDir().getAbsolutePath();
					// The downloaded file is expected at <filesDir>/yks.apk; permissions are set
					// on the directory and file before installing.
					FileUtils.setFilePermissions(fileDir + File.separator,
							fileDir + File.separator + "yks.apk");
					FileUtils.installApk(
							new File(fileDir + File.separator + "yks.apk"),
							DeviceUtils.getCurrentContext());
				} catch (Exception ex) {
					// If setting permissions or installing throws, a fixed web page is opened
					// instead.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://m.appmaker.example/"));
					ActivityLauncher.startActivity(intent);
				}
				break;
			case 9:
				// On failure the dismiss action still runs before the dialog is cancelled.
				if (owner.dismissAction != null) {
					try {
						owner.dismissAction.run();
					} catch (Exception ex) {
					}
				}
				owner.progressDialog.setTitle("下载出现异常，请联系客服!");
				owner.progressDialog.cancel();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
