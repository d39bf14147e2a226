// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by the registry). Plays URL sources with
// android.media.MediaPlayer; sources that need Aliyun's video service (vid + play auth) end in an error here.
package com.aliyun.player.nativeclass;

/** One stream of a video (a quality, an audio or subtitle track). */
public class TrackInfo {
}
