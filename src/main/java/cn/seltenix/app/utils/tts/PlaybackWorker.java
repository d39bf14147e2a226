/*
 * Background loop for AudioPlayer. It polls queued PCM chunks, sleeps 20 ms when the queue is
 * empty, calls play on the AudioTrack whenever it is not already playing, and writes each chunk in
 * arrival order.
 */
package cn.seltenix.app.utils.tts;

import android.media.AudioTrack;
import android.util.Log;

class PlaybackWorker implements Runnable {
  final AudioPlayer player;

  PlaybackWorker(AudioPlayer audioPlayer) {
    this.player = audioPlayer;
  }

  @Override
  public void run() {
    while (player.playing) {
      player.pendingChunk = player.queue.poll();
      if (player.pendingChunk == null) {
        try {
          Thread.sleep(20);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        continue;
      }
      if (player.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
        Log.d(AudioPlayer.TAG, "audioTrack.play");
        player.audioTrack.play();
      }
      Log.d(AudioPlayer.TAG, "audioTrack.write");
      // The write uses pendingChunk, a field on the player, so the chunk being played is visible
      // from the player as well.
      player.audioTrack.write(player.pendingChunk, 0, player.pendingChunk.length);
    }
    Log.d(AudioPlayer.TAG, "released!");
  }
}
