/*
 * Restores a voice hotspot's icons when its audio finishes, showing play and hiding pause, and
 * clears the reading adapter's record of the playing hotspot.
 */
package cn.seltenix.app.adapter4;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final ImageView playImg;
    final ImageView pauseImg;
    final HotspotTapListener owner;

    AudioCompletionListener(HotspotTapListener owner, ImageView playImg, ImageView pauseImg) {
        this.owner = owner;
        this.playImg = playImg;
        this.pauseImg = pauseImg;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playImg.setVisibility(View.VISIBLE);
        pauseImg.setVisibility(View.GONE);
        // With popup cleared, the next tap on this hotspot starts playback again instead of being
        // taken as a stop request.
        owner.owner.popup = null;
    }
}
