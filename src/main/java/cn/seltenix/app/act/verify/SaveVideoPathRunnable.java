/*
 * Copies a recorded video to a sibling file and records that file's location under
 * video_local_path in app preferences.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.file.FileCopier;

class SaveVideoPathRunnable implements Runnable {
    final RzVideoCameraActivity activity;
    final String path;

    SaveVideoPathRunnable(RzVideoCameraActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    // Keeps a local copy of the recorded video and stores its path.
    @Override
    public void run() {
        // The old entry is removed first, so during the copy no earlier path is left stored.
        AppPrefs.removePref(this.activity.getBaseContext(), "video_local_path");
        String localPath = this.path.replace("video.3gp", "video_local.3gp");
        // For example, ".../video.3gp" maps to ".../video_local.3gp" and is copied. A path without
        // "video.3gp" maps to itself, so nothing is copied and the original path is stored.
        if(!this.path.equals(localPath)) {
            FileCopier.copyFile(this.path, localPath);
        }

        AppPrefs.putPref(this.activity.getBaseContext(), "video_local_path", localPath);
    }
}
