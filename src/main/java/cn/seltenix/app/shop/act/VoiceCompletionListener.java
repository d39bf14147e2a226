/*
 * When the voice track finishes, resets the voice controls: the play icon comes back and
 * voicePaused is set. The voice timer is cancelled if one exists, and the progress bar returns to
 * 0.
 */
package cn.seltenix.app.shop.act;

import android.media.MediaPlayer;

import cn.seltenix.app.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final EbookReadActivity activity;

    VoiceCompletionListener(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.voicePlayImg.setImageResource(R.mipmap.ic_voice_play);
        this.activity.voicePaused = true;
        if (this.activity.voiceTimer != null) {
            this.activity.voiceTimer.cancel();
        }
        this.activity.voiceProgress.setProgress(0);
    }
}
