/*
 * Two media helpers: one reads a video's duration in milliseconds through MediaMetadataRetriever,
 * and the other hands a URL to an app that can view video. Both catch every exception, so callers
 * get 0 or nothing rather than a failure.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class VideoUtils {
	/**
	 * 获取视频时长
	 */
	public static int getVideoDuration(String url) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(url);

			String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// A missing duration gives null, so parseInt throws and the method returns 0 after the
			// retriever is released.
			return Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 打开系统的播放器，播放视频
	 */
	public static void playVideo(String fileUrl) {
		try {
			Uri videoUri = Uri.parse(fileUrl);
			Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK combined with CLEAR_TASK starts the player in a fresh task.
			mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			mediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mediaIntent.setDataAndType(videoUri, "video/*");
			DeviceUtils.getActivity().startActivity(mediaIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
