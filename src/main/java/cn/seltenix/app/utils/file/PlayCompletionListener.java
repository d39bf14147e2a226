package cn.seltenix.app.utils.file;

import android.media.MediaPlayer;

import cn.seltenix.app.utils.tts.YXTTSUtils;

/**
 * 音频播放完成监听器，用于在音频播放完成时触发回调
 * <p>实现了MediaPlayer.OnCompletionListener接口</p>
 */
final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
  /**
   * 播放完成后的回调
   * <p>在音频播放完成时被调用，通知调用者播放完成</p>
   */
  final YXTTSUtils.TtsCallback listener;
  
  /**
   * 构造函数
   * <p>初始化PlayCompletionListener实例</p>
   * 
   * @param listener 播放完成后的回调
   */
  PlayCompletionListener(YXTTSUtils.TtsCallback listener) {
    // listener may be null; onCompletion then does nothing. The MediaPlayer is not released here,
    // only the callback is forwarded.
    this.listener = listener;
  }
  
  /**
   * 音频播放完成时的回调方法
   * <p>处理播放完成事件，调用监听器的onComplete方法</p>
   * 重写自OnCompletionListener接口
   * 
   * @param mp 播放完成的MediaPlayer实例
   */
  @Override
  public void onCompletion(MediaPlayer mp) {
    // 检查监听器是否存在
    if (this.listener != null) {
      // 调用onComplete方法通知播放完成
      this.listener.onComplete();
    }
  }
}
