/*
 * Links web pages to native video work: recording through a camera activity, picking from the
 * gallery, uploading and face verification. Outcomes are reported back to the page by loading
 * javascript: URLs. The helper is bound to at most one IWebView or TX5WebView; results go to
 * whichever is bound and are dropped if neither is. uploadParams must be set, by setUploadParams
 * or pickVideoForUpload, before recording or handling a gallery pick. Activity results must be
 * forwarded to onActivityResult, which handles the codes this class starts activities with: 2010
 * for recording and 188 for the gallery.
 */
package cn.seltenix.app.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import cn.seltenix.app.R;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.video.YksVideoCameraActivity;
import cn.seltenix.app.act.video.YksVideoCameraLandscapeActivity;
import cn.seltenix.app.aliyun.FaceVerifier;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PickerImageEngine;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.video.VideoCacheUtils;
import cn.seltenix.app.utils.video.VideoUploadDialog;
import cn.seltenix.app.utils.video.VideoUploadManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class VideoUploadHelper implements VideoUploadDialog.UploadEventListener {

	/**
	 * Binding one view clears the other, so at most one of the two is non-null.
	 */
	IWebView webView;
	TX5WebView x5WebView;
	
	VideoUploadParamsModel uploadParams;
	
	/**
	 * Set by pickVideoForUpload and cleared by uploadVideo. It decides whether a gallery pick
	 * shows a confirmation dialog or goes straight on.
	 */
	private boolean confirmUpload = false; //为true表示需要用户确认上传后再开始上传
	
	public void bindWebView(IWebView view) {
		this.webView = view;
		this.x5WebView = null;
	}
	
	public void bindX5WebView(TX5WebView view) {
		this.x5WebView = view;
		this.webView = null;
	}
	
	/**
	 * 主动提交视频上传参数
	 * @param model
	 */
	public void setUploadParams(VideoUploadParamsModel model) {
		this.uploadParams = model;
	}
	
	/**
	 * 从相册选择视频，选择后需用户确认才上传
	 * @param model
	 */
	public void pickVideoForUpload(VideoUploadParamsModel model) {
		confirmUpload = true;
		this.uploadParams = model;
		openVideoGallery();
	}
	
	public boolean onActionRequested(int actionId) {
		// Returns true when the id is handled. 13 records, or starts face verification first when
		// the params report isRp. 11 opens the gallery. Any other id returns false.
		if (actionId == 13) { //录制视频
			if (this.uploadParams != null && this.uploadParams.isRp()) {
				startRpVerify();
			} else {
				this.startRecording();
			}
			return true;
		} else if (actionId == 11) { //从相册选择视频
			openVideoGallery();
			return true;
		}
		return false;
	}
	
	final boolean startRecording() {
		// Returns false only when there is no id; running out of attempts still returns true,
		// after a dialog.
		if (uploadParams == null || uploadParams.getId() == null || uploadParams.getId().length() == 0) return false;
		
		String cache = null;
		if (uploadParams.isPhoneCheck()) { //手机检测特殊处理
			// Phone checks take the name returned by deleteCacheFile; other uploads take a free
			// name within getMaxCount attempts. A null from either means no attempt is left.
			cache = VideoCacheUtils.deleteCacheFile(uploadParams.getId());
		} else {
			cache = VideoCacheUtils.findInvalidCacheName(uploadParams.getId(), uploadParams.getMaxCount());
		}
		if (cache == null) { //录制次数已用完
			DialogUtils.showDialog("\u5f55\u5236\u6b21\u6570\u5df2\u7528\u5b8c");
			return true;
		}

		uploadParams.setFileName(cache); //设置录制后文件路径
		
		//根据方向选择横屏或竖屏录制页面
		String orientation = uploadParams.getOrientation();
		Intent intent = null;
		// Only the exact string "landscape" picks the landscape camera; null or any other value
		// uses the portrait one.
		if (orientation != null && orientation.equals("landscape")) {
			intent = new Intent(DeviceUtils.getCurrentContext(), YksVideoCameraLandscapeActivity.class);
		} else {
			intent = new Intent(DeviceUtils.getCurrentContext(), YksVideoCameraActivity.class);
		}
		intent.putExtra("paramModel", uploadParams);
		// Request code 2010 matches the recording branch of onActivityResult.
		DeviceUtils.getActivity().startActivityForResult(intent, 2010);
		return true;
	}
	
	/** 发起阿里人脸识别验证准备检测 */
	private void startRpVerify() {
		FaceVerifier.startVerify(new FaceAuthCallbackAdapter(this));
	}
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored for every request code.
		if (resultCode != Activity.RESULT_OK || data == null) return false;
		if (requestCode == 9001) { //删除视频
			String videoUrl = null;
			if (data != null) videoUrl = data.getStringExtra("url");
			
			try {
				// A missing url becomes an empty string, so the page function always gets a string
				// argument.
				if (videoUrl == null)videoUrl = "";
				if (this.webView != null) {
					webView.loadUrl("javascript:videoDeleteSuccess('" + escapeJs(videoUrl) + "')");
				} else if (this.x5WebView != null) {
					x5WebView.loadUrl("javascript:videoDeleteSuccess('" + escapeJs(videoUrl) + "')");
				}
			} catch (Exception e) {}
			return true;
		} else if (requestCode == 2010) { //录制视频
			String url = data.getStringExtra("url");
			// The uploaded URL wins; the local path is used when url is missing or empty.
			final String recordFile = (url == null || url.length() == 0) ? data.getStringExtra("path") : url; //优先使用URL
			String id = data.getStringExtra("id");
			// Hands the id and file to HistoryDeleteClickListener on the UI thread.
			DeviceUtils.runOnUiThread(new HistoryDeleteClickListener(this, id, recordFile));
			return true;
		} else if (requestCode == 188) { //从相册中选取
			List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
			if (ListUtils.isEmpty(list)) {
				DialogUtils.showToast("\u60a8\u6ca1\u6709\u9009\u62e9\u4efb\u4f55\u89c6\u9891");
				return true;
			}
			// Only the first item is used, matching the single selection set in openVideoGallery.
			LocalMedia localMedia = list.get(0); //只取第一个
			if (localMedia == null) return true;
			String path = localMedia.getPath();
			path = resolveFilePath(path);
			// Without upload params, the pick is dropped after its path is resolved.
			if (uploadParams == null) return true;
			uploadParams.setFile(path); //用户选择本地文件作为上传
			if (confirmUpload) { //需要用户确认后才能上传
				// Confirming the dialog runs a ReloadTask bound to this helper.
				DialogUtils.showDialog("\u64cd\u4f5c\u63d0\u9192", "\u786e\u8ba4\u4e0a\u4f20\u6b64\u89c6\u9891\u5417\uff1f\u786e\u5b9a\u540e\u4e0d\u80fd\u64a4\u56de", "\u53d6\u6d88", "\u786e\u8ba4\u4e0a\u4f20", null, new ReloadTask(this));
			} else { //不需要用户确认即可上传
				// The same attempt limit as recording applies: a cache name must be free within
				// getMaxCount.
				String cache = VideoCacheUtils.findInvalidCacheName(uploadParams.getId(), uploadParams.getMaxCount());
				if (cache == null) { //录制次数已用完
					DialogUtils.showDialog("\u5f55\u5236\u6b21\u6570\u5df2\u7528\u5b8c");
					return true;
				}
				uploadParams.setFileName(cache); //录制后的路径
				VideoCacheUtils.saveVideoInfo(uploadParams.getSeId(), uploadParams.getFileName(), path, -1L, false);

				Intent intent = new Intent();
				// The chosen path travels as "url", so the 2010 branch treats it as the record
				// file.
				intent.putExtra("url", path);
				intent.putExtra("id", uploadParams.getId());
				Activity activity = DeviceUtils.getActivity();
				if (activity != null) {
					// From the camera page, the result goes back to that page's caller and the
					// page finishes. From WebActivity, the method calls itself with 2010 and -1,
					// which is Activity.RESULT_OK, to reuse the recording branch. With no current
					// activity, it falls through and returns false.
					if (activity instanceof  YksVideoCameraActivity) { //录制页面
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
						return true;
					} else if (activity instanceof WebActivity) { //假装触发录制回调
						onActivityResult(2010, -1, intent);
					}
					return true;
				}
			}
		}
		return false;
	}
	
	private String resolveFilePath(String path) {
		if (StringUtils.isBlank(path)) return path;
		try {
			String filePath = path;
			if (path.startsWith("content://")) { //content://media/external/video/media/667
				filePath = queryFilePath(DeviceUtils.getCurrentContext(), Uri.parse(path));
			}
			return StringUtils.isBlank(filePath) ? path : filePath;
		} catch (Exception e) {
			return path;
		}
	}
	
	public void uploadVideo(VideoUploadParamsModel uploadParams) {
		// Clears confirmUpload before submitting, so a later gallery pick skips confirmation
		// unless pickVideoForUpload runs again. Upload results arrive in onEvent, because this
		// helper is passed as the listener.
		confirmUpload = false;
		VideoUploadManager.getInstance().submit(uploadParams, this);
	}
	
	private String queryFilePath(Context context, Uri fileUri) {
        // Reads the _data column of the first row. A null cursor or an empty result gives null,
        // and an exception while reading also leaves null. Once obtained, the cursor is closed on
        // both paths.
        Cursor cursor = context.getContentResolver().query(fileUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String filePath = null;
        if (cursor.moveToFirst()) {
            try {
                filePath = cursor.getString(cursor.getColumnIndex("_data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return filePath;
    }
	
	/**
	 * 开始人脸识别
	 */
	public void startFaceAuth() {
		// Same as startRpVerify, plus a log entry first.
		VideoExamLogDao.saveMsg("\u963f\u91cc\u4eba\u8138\u8bc6\u522b\uff0c\u5f00\u59cb\u8fdb\u884c\u4eba\u8138\u8ba4\u8bc1");
		FaceVerifier.startVerify(new FaceAuthCallbackAdapter(this));
	}
	
	/**
	 * 视频上传结果监听
	 * @param filePath 文件url或本地文件路径
	 * @param result 上传结果
	 * @param seId 视频ID
	 */
	@Override
	public void onEvent(String filePath, String result, String seId) {
		// Closes the progress dialog first, then reports to the page; a missing result or file
		// path becomes an empty string.
		DialogUtils.closeProgress();
		
		if (result == null) result = "";
		if (filePath == null) filePath = "";
		try {
			if (this.webView != null) {
				webView.loadUrl("javascript:appVideoUploadResult('" + escapeJs(filePath) + "','" + escapeJs(result) + "','" + escapeJs(seId) + "')");
			} else if (this.x5WebView != null) {
				x5WebView.loadUrl("javascript:appVideoUploadResult('" + escapeJs(filePath) + "','" + escapeJs(result) + "','" + escapeJs(seId) + "')");
			}
		} catch (Exception e) {}
	}

	/** 转义拼接进JS单引号字符串的内容 */
	private static String escapeJs(String value) {
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again: it's becomes it\'s, and a\b becomes a\\b. null is returned as null.
		if (value == null) return null;
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	public void reportRpResult(boolean success) {
		Runnable runnable = new RpResultTask(this, success);
		// Runs RpResultTask at once on the main thread, otherwise posts it there, so it always
		// runs on the UI thread.
		if (DeviceUtils.isMainThread()) {
			runnable.run();
		} else {
			DeviceUtils.runOnUiThread(runnable);
		}
	}

	private void openVideoGallery() {
		// Opens a single-select video gallery with no camera and no compression; crop options are
		// set, but enableCrop(false) turns cropping off. The pick comes back to onActivityResult
		// with code 188.
		PictureSelector.create(DeviceUtils.getActivity())
		.openGallery(PictureMimeType.ofVideo())
		.imageEngine(new PickerImageEngine())
		.theme(R.style.picture_white_style) //主题样式设置
		.selectionMode(1) //单选
		.isCamera(false)
		.enableCrop(false) //是否裁剪
		.circleDimmedLayer(true) //是否圆形裁剪
		.freeStyleCropEnabled(true) //裁剪框是否可拖拽
		.hideBottomControls(true) //隐藏uCrop工具栏
		.showCropFrame(false) //是否显示裁剪框
		.showCropGrid(false) //是否显示裁剪矩阵网格
		.compress(false)  //是否压缩
		.forResult(188); //结果回调onActivityResult code
	}
}
