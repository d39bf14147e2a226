/*
 * Handles a tap on a voice reply. If any audio is playing, the tap only stops it. Otherwise it
 * starts the wave animation on the layout's R.id.v_anime view and plays the reply's trimmed
 * content as a URL, then puts back a still icon when playback completes.
 */
package cn.seltenix.app.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.widget.audio.AudioPlayer;

/**
 * Plays a voice reply (its content is the audio URL), or stops the one playing. The wave icon is
 * animated while playing and reset when playback ends.
 */
final class AudioPlayClickListener implements View.OnClickListener {
    final View layout;
    final ReplyInfo reply;

    AudioPlayClickListener(View layout, ReplyInfo reply) {
        this.layout = layout;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        String url = reply.getContent();
        // Blank content ends the tap before any playback state or view changes.
        if (url == null || url.trim().length() == 0) return;
        try {
            // The player state is global, so a tap during any playback stops it and does not start
            // this reply; the next tap starts it.
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stop();
                return;
            }
            final View anim = layout.findViewById(R.id.v_anime);
            if (anim != null) {
                anim.setBackgroundResource(R.drawable.audio_play_view_icon);
                Drawable bg = anim.getBackground();
                if (bg instanceof AnimationDrawable) ((AnimationDrawable) bg).start();
            }
            AudioPlayer.play(url.trim(), mp -> {
                // Runs when playback completes; replacing the background with a still frame ends
                // the animation.
                if (anim != null) anim.setBackgroundResource(R.mipmap.ic_audio_v_anim3);
            });
        } catch (Exception ex) {
            // A failure from the player or the views only shows a toast.
            DialogUtils.showToast("语音播放出现问题，请确认相关权限是否打开");
        }
    }
}
