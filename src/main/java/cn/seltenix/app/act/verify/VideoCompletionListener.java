/*
 * When playback ends, clears the activity's prepared flag, enables the next button and resets the
 * video view. If mustPlay is set, it also returns RESULT_OK with an empty intent and closes, so
 * that result comes only after the video has played to its end.
 */
package cn.seltenix.app.act.verify;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoTipActivity activity;

    VideoCompletionListener(VideoTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.prepared = false;
        activity.nextButton.setEnabled(true);
        activity.videoView.reset();

        if (activity.mustPlay) {
            Intent it = new Intent();
            activity.setResult(Activity.RESULT_OK, it);
            activity.finish();
        }
    }
}
