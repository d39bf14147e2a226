// Stand-in for Aliyun speech synthesis (com.alibaba.idst.util, not served by the registry). The speech service is
// not rebuilt here: a synthesis request does not start (start() returns a negative code).
package com.alibaba.idst.util;

/** One text-to-speech request: credentials, voice, rate, text and audio format, then start(). */
public class SpeechSynthesizer {
    /** start(): the request could not be sent, as there is no speech service here. */
    public static final int ERROR_NO_SERVICE = -1;

    private final SpeechSynthesizerCallback callback;
    private String token;
    private String appkey;
    private String voice;
    private int speechRate;
    private String text;
    private String sampleRate;
    private String format;
    private boolean started;

    SpeechSynthesizer(SpeechSynthesizerCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /** -500 (slow) … 500 (fast). */
    public void setSpeechRate(int rate) {
        this.speechRate = rate;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** In Hz, e.g. "16000". */
    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** "pcm", "wav" or "mp3". */
    public void setFormat(String format) {
        this.format = format;
    }

    /** Sends the request: 0 when sent, a negative code when it could not be. */
    public int start() {
        if (token == null || appkey == null || text == null) {
            return -2;
        }
        return ERROR_NO_SERVICE;
    }

    /** Ends the request; the channel-closed event follows when it had started. */
    public int stop() {
        if (started) {
            started = false;
            callback.onChannelClosed("stopped", 0);
        }
        return 0;
    }
}
