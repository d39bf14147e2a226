// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by the registry). Plays URL sources with
// android.media.MediaPlayer; sources that need Aliyun's video service (vid + play auth) end in an error here.
package com.aliyun.player.bean;

public class ErrorInfo {
    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
