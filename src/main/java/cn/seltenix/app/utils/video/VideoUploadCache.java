/*
 * Keeps per-video upload data in preferences under two key groups. Local-info keys come from the
 * last path segment of a file name and hold a VideoLocalInfo as JSON. Upload-url keys come from
 * the logged-in user and an object and hold a file path. The md5 and photo-url savers read the
 * JSON, change one field and write it back, clearing the upload state each time; saveLocalInfo and
 * getLocalInfo replace or read the whole object.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.video.VideoLocalInfo;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.widget.camera.PreferenceHelper;

public class VideoUploadCache {
	public static void saveMd5(String fileName, String md5) {
		String key = buildLocalKey(fileName);
		if(key == null) return;
		
		String localInfo = PreferenceHelper.getPreference(key);
		VideoLocalInfo info = null;
		// A stored string of two characters or fewer counts as no info, and a new VideoLocalInfo
		// is built.
		if(localInfo != null && localInfo.length() > 2) {
			info = (VideoLocalInfo) JsonUtils.fromJson(localInfo, new Md5LocalInfoToken().getType());
		}
		if(info == null) {
			info = new VideoLocalInfo();
		}
		// With the state cleared, VideoUploadDialog.checkUploadState treats this file as not yet
		// uploaded.
		info.setUploadState(null);
		info.setMd5code(md5);
		
		PreferenceHelper.putPreference(key, JsonUtils.toJson(info));
	}
	
	/**
	 * 保存已经上传的文件到本地
	 */
	public static void saveUploadUrl(String obj, String fileName) {
		if(obj == null) return;
		
		PreferenceHelper.putPreference(buildUrlKey(obj), fileName);
	}

    /**
     * 保存视频预览图地址到本地信息
     */
	public static void savePhotoUrl(String fileName, String photoUrl) {
		String key = buildLocalKey(fileName);
		if(key == null) return;
		
		String localInfo = PreferenceHelper.getPreference(key);
		VideoLocalInfo info = null;
		if(localInfo != null && localInfo.length() > 2) {
			info = (VideoLocalInfo) JsonUtils.fromJson(localInfo, new PhotoUrlLocalInfoToken().getType());
		}
		if(info == null) {
			info = new VideoLocalInfo();
		}
		info.setUploadState(null);
		info.setPhotoOssUrl(photoUrl);
		
		PreferenceHelper.putPreference(key, JsonUtils.toJson(info));
	}

	public static void deleteUploadUrl(String obj) {
		if(obj == null) return;
		
		PreferenceHelper.removePreference(buildUrlKey(obj));
	}

	/**
	 * Example: /sdcard/v/a.mp4 and a.mp4 both give vid_locala.mp4, so files with the same name in
	 * different folders share one entry.
	 */
	private static String buildLocalKey(String fileName) {
		if(fileName == null) return null;
		//只取路径的最后一级
		int pos = fileName.lastIndexOf("/");
		if(pos != -1) {
			fileName = fileName.substring(pos + 1);
		}
		return "vid_local" + fileName;
	}
	
	/**
	 * 获取已经上传的文件名
	 */
	public static String getUploadUrl(String obj) {
		if(obj == null) return null;
		
		return PreferenceHelper.getPreference(buildUrlKey(obj));
	}

	/**
	 * 保存本地文件信息
	 */
	public static void saveLocalInfo(String fileName, VideoLocalInfo uploadInfo) {
		String key = buildLocalKey(fileName);
		if(key == null) return;
		
		PreferenceHelper.putPreference(key, JsonUtils.toJson(uploadInfo));
	}
	
	/**
	 * 获取本地文件信息
	 */
	public static VideoLocalInfo getLocalInfo(String fileName) {
		String key = buildLocalKey(fileName);
		if(key == null) return null;
		
		String localInfo = PreferenceHelper.getPreference(key);
		if(localInfo != null && localInfo.length() > 2) {
			return (VideoLocalInfo) JsonUtils.fromJson(localInfo, new GetLocalInfoToken().getType());
		}
		
		return null;
	}

    /**
     * 删除本地文件信息
     */
	public static void deleteLocalInfo(String fileName) {
		String key = buildLocalKey(fileName);
		if(key == null) return;
		
		PreferenceHelper.removePreference(key);
	}
	
	/**
	 * Example: user 7 and key abc give obj_upload_url_u7_keyabc; a missing or non-positive user id
	 * becomes u0.
	 */
	private static String buildUrlKey(Object obj) {
		if(obj == null) return null;
		
		String key = "obj_upload_url";

        Long userId = LoginInfoCache.getInstance().getUserId();
		if(userId == null || userId < 1) userId = 0L;
		key += "_u" + userId;
		
		key += "_key" + obj.toString();
		
		return key;
	}
}
