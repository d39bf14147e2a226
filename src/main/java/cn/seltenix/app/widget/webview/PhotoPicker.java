/*
 * Starts the picture selector for the camera or the gallery and handles its result. After a
 * progress dialog is shown, each returned image path is uploaded by its own UploadTask on the
 * background executor. onFileUploaded closes the dialog and passes an address to the page's
 * appPhotoUploadResult. Only one web view is targeted at a time, and maxCount applies to gallery
 * picks until reset.
 */
package cn.seltenix.app.widget.webview;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.R;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PickerImageEngine;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;

/**
 * 页面(openCameraAndPhotos)选取图片：拍照或相册，选中的图片逐个上传，上传后的地址回调页面appPhotoUploadResult
 */
class PhotoPicker {
	/**
	 * Both pickers return under this code, and onActivityResult ignores any other.
	 */
	static final int REQUEST_CODE = 189;

	IWebView webView;
	TX5WebView x5WebView;
	private int maxCount = 1;

	/**
	 * Setting either kind of web view clears the other, so replies go to exactly one.
	 */
	public void setWebView(IWebView view) {
		this.webView = view;
		this.x5WebView = null;
	}

	public void setWebView(TX5WebView view) {
		this.x5WebView = view;
		this.webView = null;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void reset() {
		this.maxCount = 1;
	}

	/**
	 * 权限通过后的动作：10拍照，9相册
	 */
	public boolean handleAction(int actionID) {
		Activity activity = DeviceUtils.getActivity();
		if (activity == null) return false;
		if (actionID == 10) {
			PictureSelector.create(activity)
			.openCamera(PictureMimeType.ofImage())
			.imageEngine(new PickerImageEngine())
			.theme(R.style.picture_white_style)
			.enableCrop(false)
			.compress(true)
			.minimumCompressSize(100)
			.forResult(REQUEST_CODE);
			return true;
		} else if (actionID == 9) {
			PictureSelector.create(activity)
			.openGallery(PictureMimeType.ofImage())
			.imageEngine(new PickerImageEngine())
			.theme(R.style.picture_white_style)
			.maxSelectNum(maxCount)
			.selectionMode(maxCount > 1 ? 2 : 1)
			.isCamera(false)
			.enableCrop(false)
			.compress(true)
			.minimumCompressSize(100)
			.forResult(REQUEST_CODE);
			return true;
		}
		return false;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) return false;
		// A cancelled or empty pick still returns true, since the request code belonged to this
		// picker.
		if (resultCode != Activity.RESULT_OK || data == null) return true;
		List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
		if (ListUtils.isEmpty(list)) return true;
		DeviceUtils.runOnUiThread(new ShowProgressTask(this));
		for (LocalMedia media : list) {
			if (media == null) continue;
			// The compressed file is used when the selector produced one, so uploads send the
			// compressed copy.
			String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
			if (path == null) continue;
			BackgroundExecutor.execute(new UploadTask(this, new HashMap<String, Object>(), path));
		}
		return true;
	}

	/** 上传完成，通知页面 */
	void onFileUploaded(String url) {
		DialogUtils.closeProgress();
		if (url == null) url = "";
		// Backslashes are doubled before quotes are escaped, so the added quote escapes are not
		// doubled in turn: a\b'c becomes a\\b\'c inside the single-quoted JS string.
		String js = "javascript:appPhotoUploadResult('" + url.replace("\\", "\\\\").replace("'", "\\'") + "')";
		try {
			if (webView != null) {
				webView.loadUrl(js);
			} else if (x5WebView != null) {
				x5WebView.loadUrl(js);
			}
		} catch (Exception e) {}
	}
}
