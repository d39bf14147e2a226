// Stand-in for Aliyun speech synthesis (com.alibaba.idst.util, not served by the registry). The speech service is
// not rebuilt here: a synthesis request does not start (start() returns a negative code).
package com.alibaba.idst.util;

/** Events of one synthesis request; audio arrives in pieces through onBinaryReceived. */
public interface SpeechSynthesizerCallback {
    void onSynthesisStarted(String msg, int code);

    void onBinaryReceived(byte[] data, int code);

    void onMetaInfo(String msg, int code);

    void onSynthesisCompleted(String msg, int code);

    void onTaskFailed(String msg, int code);

    void onChannelClosed(String msg, int code);
}
