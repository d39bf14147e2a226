/*
 * Toggles voice playback for one voice reply row, whose content field holds the audio URL. A tap
 * on the row that is playing stops the audio and resets its icon. Any other tap starts this row's
 * animation, records the row as the adapter's playingPosition, asks the action listener to play
 * the URL, then refreshes the list so only this row animates.
 */
package cn.seltenix.app.adapter2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.audio.AudioPlayer;

class ReplyVoicePlayListener implements View.OnClickListener {
    final View animView;
    final PostReplyInfo replyInfo;
    final int position;
    final PostReplyAdapter adapter;
    ReplyVoicePlayListener(PostReplyAdapter adapter, PostReplyInfo info, int position, View anime) {
        this.adapter = adapter;
        this.replyInfo = info;
        this.position = position;
        this.animView = anime;
    }

    @Override
    public void onClick(View v) {
        String audioUrl = replyInfo.getContent();
        // A null, empty or whitespace-only URL, or no listener to play it, leaves the row
        // unchanged.
        if (audioUrl == null) {
            return;
        }
        try {

            if(audioUrl.trim().length() <= 0){
                return;
            }
            if(adapter.replyActionListener == null){
                return;
            }
            // Both checks are needed: if a row is recorded as playing but its audio has ended, the
            // tap falls through and playback starts again.
            if(AudioPlayer.isPlaying() && position == adapter.playingPosition){
                AudioPlayer.stop();
                animView.setBackgroundResource(R.mipmap.ic_audio_v_anim3);
                return;
            }
            animView.setBackgroundResource(R.drawable.audio_play_view_icon);
            AnimationDrawable magicAD= (AnimationDrawable) animView.getBackground();
            magicAD.start();
            // This is set before playVoice and before the refresh, so the redraw animates only
            // this row. A RuntimeException from playVoice restores the previous playing row,
            // resets this icon and warns the user, and the list still refreshes.
            int previousPosition = adapter.playingPosition;
            adapter.playingPosition = position;
            try {
                adapter.replyActionListener.playVoice(animView,audioUrl);
            }catch (RuntimeException ex){
                ex.printStackTrace();
                adapter.playingPosition = previousPosition;
                magicAD.stop();
                animView.setBackgroundResource(R.mipmap.ic_audio_v_anim3);
                DialogUtils.showToast("语音播放出现问题，请确认相关权限是否打开");
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            DialogUtils.showToast("语音播放出现问题，请确认相关权限是否打开");
        }
    }
}
