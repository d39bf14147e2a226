/*
 * Plays the raw exam tip audio with ActivityCallRunnable as its callback. It skips this when
 * paramModel requires a phone check; a null paramModel still plays the tip.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.R;
import cn.seltenix.app.widget.audio.AudioPlayer;

class PhoneCheckAudioRunnable implements Runnable {
    final PostAudioRunnable owner;

    PhoneCheckAudioRunnable(PostAudioRunnable postAudioRunnable) {
        this.owner = postAudioRunnable;
    }

    @Override
    public void run() {

        if (owner.activity.paramModel == null || !owner.activity.paramModel.isPhoneCheck()) {
            AudioPlayer.playRaw(R.raw.audio_video_exam_tip54321, new ActivityCallRunnable(this));
        }
    }
}
