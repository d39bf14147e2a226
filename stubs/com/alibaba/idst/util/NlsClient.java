// Stand-in for Aliyun speech synthesis (com.alibaba.idst.util, not served by the registry). The speech service is
// not rebuilt here: a synthesis request does not start (start() returns a negative code).
package com.alibaba.idst.util;

/** Makes speech requests. */
public class NlsClient {
    public SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
        return new SpeechSynthesizer(callback);
    }
}
