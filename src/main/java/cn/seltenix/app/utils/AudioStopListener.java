/*
 * Completion callback for VoicePlayClickListener's playback: when the audio ends it sets a static
 * audio icon on the given view, replacing the animated background started on tap.
 */
package cn.seltenix.app.utils;

import android.media.MediaPlayer;
import android.view.View;

import cn.seltenix.app.R;

class AudioStopListener implements MediaPlayer.OnCompletionListener {

	final VoicePlayClickListener parent;
	final View view;

	AudioStopListener(VoicePlayClickListener listener, View view) {
		this.parent = listener;
		this.view = view;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		//播放结束的音频停下
		this.view.setBackgroundResource(R.mipmap.ic_audio_v_anim3);
	}

}
