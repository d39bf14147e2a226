/*
 * Starts playback on the activity's video view as soon as the media is prepared, so no separate
 * tap is needed to play it.
 */
package cn.seltenix.app.act.verify;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoTipActivity activity;

    VideoPreparedListener(VideoTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.videoView.start();
    }
}
