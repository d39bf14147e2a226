// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by the registry). Plays URL sources with
// android.media.MediaPlayer; sources that need Aliyun's video service (vid + play auth) end in an error here.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);

    void setDataSource(VidAuth source);
}
