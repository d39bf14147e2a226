/*
 * Same as PlayAudioRunnable, but reaches the activity through PostPlayUrlRunnable, which schedules
 * this one second after its own run. A blank tempPath plays nothing.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.widget.audio.AudioPlayer;

class PlayUrlRunnable implements Runnable {
    final PostPlayUrlRunnable owner;

    PlayUrlRunnable(PostPlayUrlRunnable postPlayUrlRunnable) {
        this.owner = postPlayUrlRunnable;
    }

    @Override
    public void run() {

        if (!StringUtils.isBlank(owner.activity.tempPath)) {
            AudioPlayer.playPath(owner.activity.tempPath, null);
        }
    }
}
