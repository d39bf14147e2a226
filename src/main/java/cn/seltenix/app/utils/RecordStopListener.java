/*
 * Completion callback for RecordPlayClickListener's playback; when the audio ends it sets the play
 * icon on the holder's vAnime view.
 */
package cn.seltenix.app.utils;

import android.media.MediaPlayer;

import cn.seltenix.app.R;

class RecordStopListener implements MediaPlayer.OnCompletionListener {

	final RecordPlayClickListener parent;

	RecordStopListener(RecordPlayClickListener listener) {
		this.parent = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		//播放结束的音频停下
		((parent.holder)).vAnime.setBackgroundResource(R.mipmap.ic_record_play);
	}

}
