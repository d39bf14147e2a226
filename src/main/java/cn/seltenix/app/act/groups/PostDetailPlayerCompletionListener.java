/*
 * When voice playback finishes, sets the post detail's voice icon back to the play image and
 * clears voicePlaying, so the activity's state again reads as not playing.
 */
package cn.seltenix.app.act.groups;

import android.media.MediaPlayer;

import cn.seltenix.app.R;

class PostDetailPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final GroupsPostDetailActivity activity;

    PostDetailPlayerCompletionListener(GroupsPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.voiceAnimeView.setBackgroundResource(R.mipmap.ic_record_play);
        activity.voicePlaying = false;
    }
}
