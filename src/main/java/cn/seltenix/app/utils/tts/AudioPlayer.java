/*
 * Streams 16 kHz mono 16-bit PCM to an AudioTrack. enqueue adds chunks to a blocking queue, and a
 * PlaybackWorker thread started in the constructor drains that queue for as long as playing stays
 * true.
 */
package cn.seltenix.app.utils.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayer {
  static String TAG = "AudioPlayer";
  private final int sampleRate = 16000;
  private int bufferSize;
  AudioTrack audioTrack;
  boolean playing = false;
  private Thread playerThread;
  LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
  byte[] pendingChunk;

  AudioPlayer() {
    bufferSize = AudioTrack.getMinBufferSize(sampleRate,
        AudioFormat.CHANNEL_OUT_MONO,
        AudioFormat.ENCODING_PCM_16BIT);
    Log.i(TAG, "init...");
    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
        sampleRate,
        AudioFormat.CHANNEL_OUT_MONO,
        AudioFormat.ENCODING_PCM_16BIT,
        bufferSize * 10,
        AudioTrack.MODE_STREAM);
    // playing must be true before the worker starts, because the worker's loop exits as soon as it
    // reads false.
    playing = true;
    playerThread = new Thread(new PlaybackWorker(this));
    playerThread.start();
  }

  public void enqueue(byte[] chunk) {
    Log.d(TAG, "data enqueue.");
    // offer on this unbounded LinkedBlockingQueue never waits, so callers return at once.
    queue.offer(chunk);
  }
}
