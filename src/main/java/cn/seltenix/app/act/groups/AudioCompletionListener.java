/*
 * Completion callback for a MediaPlayer: when playback reaches its end, it sets the view it holds
 * to the ic_audio_v_anim3 mipmap background.
 */
package cn.seltenix.app.act.groups;

import android.media.MediaPlayer;
import android.view.View;

import cn.seltenix.app.R;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final GroupsPostDetailActivity activity;
    final View view;

    AudioCompletionListener(GroupsPostDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.view.setBackgroundResource(R.mipmap.ic_audio_v_anim3);
    }
}
