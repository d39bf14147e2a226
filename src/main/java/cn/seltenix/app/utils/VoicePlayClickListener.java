/*
 * Toggles playback of a comment's voice content. Each tap starts the animated icon on the layout's
 * v_anime view. It then stops the shared AudioPlayer if it is playing, or else plays the item's
 * content with an AudioStopListener that resets the icon when playback ends.
 */
package cn.seltenix.app.utils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.widget.audio.AudioPlayer;

final class VoicePlayClickListener implements View.OnClickListener {
	final LinearLayout layout;
	final InfoCommentItem item;

	VoicePlayClickListener(LinearLayout layout, InfoCommentItem item) {
		this.layout = layout;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		try {
			final View v = this.layout.findViewById(R.id.v_anime);
			v.setBackgroundResource(R.drawable.audio_play_view_icon);
			// The cast expects audio_play_view_icon to be an animation drawable; a
			// ClassCastException lands in the toast below.
			final AnimationDrawable animation = (AnimationDrawable) v
					.getBackground();

			animation.start();
			String content = this.item.getContent();
			if (content != null && content.trim().length() > 0) {
				// The player is shared, so a tap while any audio is playing stops it instead of
				// starting this item.
				if (AudioPlayer.isPlaying()) {
					AudioPlayer.stop();
				} else {
					AudioPlayer.play(this.item.getContent(),
							new AudioStopListener(VoicePlayClickListener.this, v));
				}
			}
		} catch (Exception ex) {
			DialogUtils.showToast("语音播放出现问题，请确认相关权限是否打开");
		}
	}
}
