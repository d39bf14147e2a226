/*
 * Handles the value delivered to onValue for an upgrade. A null value clears the shared upgrading
 * flag. A non-null value with an empty url opens a fixed page. Otherwise it builds a
 * non-cancelable horizontal progress dialog on the owning UpgradeDialog and calls its downloadFile
 * with a timestamped url. The stored dismiss action runs later, from DownloadHandler.
 */
package cn.seltenix.app.utils;

import android.app.ProgressDialog;

import cn.seltenix.app.callback2.ValueCallback;

class ApkDownloadCallback implements ValueCallback, DialogKeyHandler {

	final UpgradeDialog owner;
	final String url;
	final Runnable callback;

	ApkDownloadCallback(UpgradeDialog dialog, String url, Runnable callback) {
		this.owner = dialog;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onValue(Object obj) {
		if (obj == null) {
			// Null ends the flow here by resetting the static flag that UpgradeDialog exposes.
			UpgradeDialog.upgrading = false;
		}
		else {
			if (url == null || url.length() == 0) {
				ActivityLauncher.openUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.seltenix.app");
			}
			else {
				owner.progressDialog = new ProgressDialog(DeviceUtils.getActivity());
				owner.progressDialog.setCancelable(false);
				// DownloadHandler runs this after the download finishes (message 2) or fails
				// (message 9).
				owner.dismissAction = callback;
				owner.progressDialog.setTitle("正在连接");
				owner.progressDialog.setMessage("请稍候...");
				owner.progressDialog.setIndeterminate(false);
				owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				owner.progressDialog.setOnKeyListener(new BackKeyListener(ApkDownloadCallback.this));
				String downloadUrl = null;
				if (url != null && url.trim().length() > 8 && 
						(url.startsWith("http://") || url.startsWith("https://"))) {
					downloadUrl = url.trim();
					if (downloadUrl.indexOf("?") != -1) {
						downloadUrl += "&t=" + System.currentTimeMillis();
					}
					else {
						downloadUrl += "?t=" + System.currentTimeMillis();
					}
				}
				// Reached when the url failed the check above, so a fixed fallback address is
				// downloaded.
				if (downloadUrl == null) {
					downloadUrl = "https://www.appmaker.example/app/android/Baoming.apk?t=" + System.currentTimeMillis();
				}
				owner.downloadFile(downloadUrl);
			}
		}
	}
}
