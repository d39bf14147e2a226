/*
 * Turns user drags on the progress bar into seeks. Pending what-0 messages on the progress handler
 * are dropped, then the player seeks to the bar's value and resumes. Changes set from code are
 * ignored because fromUser is false.
 */
package cn.seltenix.app.shop.act;

import android.widget.SeekBar;

class PlayerProgressListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerController host;

    PlayerProgressListener(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && host.player != null) {
            host.progressHandler.removeMessages(0);
            host.updateProgress();
            seekBar.setProgress(progress);
            host.player.seekTo(progress);
            host.player.start();
            // After a completed playback progressReset stays false; otherwise it stays true until
            // a seek-complete or prepared event clears it.
            if (host.needsReprepare) {
                host.progressReset = false;
            } else {
                host.progressReset = true;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
