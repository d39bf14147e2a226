/*
 * When the MediaPlayer reports that playback has completed, this resets the given view's
 * background to the record-play image.
 */
package cn.seltenix.app.utils;

import android.media.MediaPlayer;
import android.widget.ImageView;

import cn.seltenix.app.R;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final ImageView icon;

    PlaybackCompletionListener(ImageView icon) {
        this.icon = icon;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        icon.setBackgroundResource(R.mipmap.ic_record_play);
    }

}
