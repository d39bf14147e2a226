/*
 * Entry point for text-to-speech. synthesize stores the speech rate and queues a token fetch; once
 * the token arrives, startSynthesis configures an NlsClient synthesizer and starts it. Audio then
 * flows into SynthesizerCallback, which either streams PCM to the shared AudioPlayer or collects
 * MP3 chunks and hands them to FileUtils when synthesis completes. The player, client, current
 * synthesizer and speech rate are static state shared by every request.
 */
package cn.seltenix.app.utils.tts;

import android.util.Log;

import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.utils.file.FileUtils;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YXTTSUtils {
  static String TAG = "YXTTSUtils";
  /**
   * Only init sets this field, so init must have run before any PCM audio arrives in
   * SynthesizerCallback.
   */
  private static AudioPlayer audioPlayer;
  private static SpeechSynthesizer synthesizer;
  private static NlsClient nlsClient;
  /**
   * Kept static so the rate given to synthesize is still available when the token callback later
   * starts synthesis; a second synthesize call before then overwrites it.
   */
  private static int speechRate;

  public static void init() {
    audioPlayer = new AudioPlayer();
    nlsClient = new NlsClient();
  }

  public static void synthesize(int speechRate, String text, TtsCallback client) {
    YXTTSUtils.speechRate = speechRate;
    // A non-null callback selects MP3 collection. Without a callback, the audio is PCM played
    // through AudioPlayer.
    BackgroundExecutor.execute(new TokenRequest(client, text, client != null));
  }

  static void startSynthesis(String text, String accessToken, boolean saveMp3, TtsCallback client) {
    // The lazy init covers callers that never called init. It also creates the AudioPlayer that
    // PCM playback needs.
    if (nlsClient == null) {
      init();
    }
    SynthesizerCallback callback = new SynthesizerCallback(client, saveMp3);
    synthesizer = nlsClient.createSynthesizerRequest(callback);
    // The callback is created before the synthesizer, because createSynthesizerRequest takes it,
    // so the synthesizer can only be bound afterwards. The callback needs the synthesizer to stop
    // it, and it keeps only a weak reference.
    callback.bindSynthesizer(synthesizer);
    synthesizer.setToken(accessToken);
    // 设置appkey
    String appkey = "YOUR_APP_KEY";
    synthesizer.setAppkey(appkey);
    // 设置发音人：xiaoyun
    synthesizer.setVoice("xiaoyun");
    // 设置语速
    Log.i(TAG, "User set speechRate " + speechRate);
    synthesizer.setSpeechRate(speechRate);
    // 设置要转换的文本
    synthesizer.setText(text);
    // 设置音频采样率
    synthesizer.setSampleRate("16000");
    // 设置音频远程返回格式
    if (saveMp3) {
      synthesizer.setFormat("mp3");
    } else {
      synthesizer.setFormat("pcm");
    }

    long code = synthesizer.start();
    // Only a negative code counts as failure; zero and positive codes are treated as a successful
    // start.
    if (code < 0) {
      Log.d(TAG, "启动语音合成失败！");
      // 停止当前合成
      synthesizer.stop();
      if (client != null) {
        client.onError("启动语音合成失败！");
      }
    } else {
      Log.d(TAG, "speechSynthesizer start done");
    }
  }

  /**
   * Payload of the token reply; only the access token is read from it.
   */
  static class TTSTokenModel implements Serializable {
    private String accessToken;

    private TTSTokenModel() {}

    public String getAccessToken() {
      return accessToken;
    }

    public void setAccessToken(String accessToken) {
      this.accessToken = accessToken;
    }
  }

  private static class SynthesizerCallback implements SpeechSynthesizerCallback {
    /**
     * Holds MP3 chunks in arrival order until synthesis completes; unused when collectAudio is
     * false.
     */
    List<byte[]> audioChunks = new ArrayList<>();
    private TtsCallback listener;
    private boolean collectAudio;
    private WeakReference<SpeechSynthesizer> synthesizerRef;

    public SynthesizerCallback(TtsCallback listener, boolean collectAudio) {
      this.listener = listener;
      this.collectAudio = collectAudio;
    }

    public void bindSynthesizer(SpeechSynthesizer synthesizer) {
      this.synthesizerRef = new WeakReference<>(synthesizer);
    }

    @Override
    public void onBinaryReceived(byte[] bytes, int i) {
      Log.i(TAG, "binary received length: " + bytes.length);
      // In PCM mode each chunk goes straight to the shared player, so audio can start before
      // synthesis ends.
      if (collectAudio) {
        audioChunks.add(bytes);
      } else {
        audioPlayer.enqueue(bytes);
      }
    }

    @Override
    public void onChannelClosed(String s, int i) {
      Log.d(TAG, "OnChannelClosed " + s + ": " + String.valueOf(i));
    }

    @Override
    public void onMetaInfo(String s, int i) {
      Log.d(TAG, "onMetaInfo " + s + ": " + String.valueOf(i));
    }

    @Override
    public void onSynthesisCompleted(String s, int i) {
      Log.d(TAG, "OnSynthesisCompleted " + s + ": " + String.valueOf(i));
      synthesizerRef.get().stop();
      // Only in collect mode does completion lead to playback and reach the caller's listener. In
      // PCM mode, success is never reported to the listener.
      if (collectAudio) {
        FileUtils.playAudioChunks(audioChunks, listener);
        audioChunks.clear();
      }
    }

    @Override
    public void onSynthesisStarted(String s, int i) {
      Log.d(TAG, "OnSynthesisStarted " + s + ": " + String.valueOf(i));
    }

    @Override
    public void onTaskFailed(String s, int i) {
      Log.d(TAG, "OnTaskFailed " + s + ": " + String.valueOf(i));
      synthesizerRef.get().stop();
      // Partial audio is dropped on failure, and the service's message s is passed to the
      // listener.
      audioChunks.clear();
      if (listener != null) {
        listener.onError(s);
      }
    }
  }

  /**
   * Caller callback. In this code, onError is called for token failures, start failures and task
   * failures. onComplete is not called here directly; the callback is handed to FileUtils instead.
   */
  public interface TtsCallback {

    public void onError(String text);

    public void onComplete();

  }

}
