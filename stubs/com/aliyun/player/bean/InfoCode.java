// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by the registry). Plays URL sources with
// android.media.MediaPlayer; sources that need Aliyun's video service (vid + play auth) end in an error here.
package com.aliyun.player.bean;

/** Kinds of progress reports: the value comes in InfoBean.getExtraValue (ms for positions). */
public enum InfoCode {
    AutoPlayStart,
    BufferedPosition,
    CurrentPosition
}
