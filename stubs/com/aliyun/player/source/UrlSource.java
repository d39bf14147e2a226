// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by the registry). Plays URL sources with
// android.media.MediaPlayer; sources that need Aliyun's video service (vid + play auth) end in an error here.
package com.aliyun.player.source;

/** A video given by its address. */
public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
