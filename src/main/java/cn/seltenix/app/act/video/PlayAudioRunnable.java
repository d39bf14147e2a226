/*
 * Plays the audio file at the activity's tempPath, which VideoUploadCallback sets on success. A
 * blank path plays nothing, and no completion callback is passed.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.widget.audio.AudioPlayer;

class PlayAudioRunnable implements Runnable {
    final YksVideoCameraActivity activity;

    PlayAudioRunnable(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void run() {

        if (!StringUtils.isBlank(activity.tempPath)) {
            AudioPlayer.playPath(activity.tempPath, null);
        }
    }
}
