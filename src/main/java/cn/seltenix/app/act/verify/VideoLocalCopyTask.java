package cn.seltenix.app.act.verify;

import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.file.FileCopier;

/**
 * Background task that copies the recorded video to a local path and stores that path in the preferences.
 */
class VideoLocalCopyTask implements Runnable {
    final VideoRecordActivity activity;

    VideoLocalCopyTask(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The old pref is removed first, so it is absent while copying and set only after copyFile
        // returns.
        AppPrefs.removePref(activity.getBaseContext(), "video_local_path");
        // Example: ".../video.3gp" becomes ".../video_local.3gp". If videoPath lacks "video.3gp",
        // localPath equals videoPath.
        String localPath = activity.videoPath.replace("video.3gp", "video_local.3gp");
        FileCopier.copyFile(activity.videoPath, localPath);
        AppPrefs.putPref(activity.getBaseContext(), "video_local_path", localPath);
    }
}
