/*
 * Play and pause toggle for a voice post in GroupPostAdapter. A tap on the row that is playing
 * pauses the shared AudioPlayer. Any other tap reports this position, shows the pause icon, starts
 * playing the attachment JSON when the network type is not 0, and refreshes the whole adapter. A
 * RecordStopListener restores the play icon when playback completes.
 */
package cn.seltenix.app.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.widget.audio.AudioPlayer;

final class RecordPlayClickListener implements View.OnClickListener {
	final PostInfo postInfo;
	final int position;
	/**
	 * Captured when the listener is created, so it reflects the playing row at bind time, not at
	 * click time.
	 */
	final int playingPosition;
	final GroupPostAdapter.VoicePostViewHolder holder;
	final PostHelper.PositionCallback listener;
	final RecyclerView.Adapter adapter;

	RecordPlayClickListener(PostInfo postInfo, int position,
							int playingPosition, GroupPostAdapter.VoicePostViewHolder holder,
							PostHelper.PositionCallback listener, RecyclerView.Adapter adapter) {
		this.postInfo = postInfo;
		this.position = position;
		this.playingPosition = playingPosition;
		this.holder = holder;
		this.listener = listener;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		String attachmentJson = this.postInfo.getAttachmentJSON();
		// A null or blank attachment makes the tap do nothing.
		if (attachmentJson != null) {
			try {
				if (attachmentJson.trim().length() > 0) {
					// Both checks are needed: if another row is playing, this tap switches
					// playback to this row instead of pausing.
					if (AudioPlayer.isPlaying()
							&& position == playingPosition) {
						AudioPlayer.pause();
						holder.vAnime.setBackgroundResource(R.mipmap.ic_record_play);
					} else {
						if (listener != null) {
							listener.onSelected(position);
						}
						holder.vAnime.setBackgroundResource(R.mipmap.ic_record_pause);
						// With network type 0, play is not called, while the icon change above and
						// the refresh below still happen.
						if (NetworkUtils.getNetworkType() != 0) {
							AudioPlayer.play(attachmentJson,
									new RecordStopListener(RecordPlayClickListener.this));
						}
						// Refreshes every row, not only the tapped one.
						adapter
								.notifyDataSetChanged();
					}
				}
			} catch (Exception ex) {
				// Any exception in the block, including from AudioPlayer, ends in a toast asking
				// the user to check permissions.
				DialogUtils.showToast("语音播放出现问题，请确认相关权限是否打开");
			}
		}
	}
}
