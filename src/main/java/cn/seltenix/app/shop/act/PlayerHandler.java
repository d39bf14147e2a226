/*
 * Handler that answers every message, whatever its what value, by refreshing the controller's
 * playback progress.
 */
package cn.seltenix.app.shop.act;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
    final VideoPlayerController host;

    PlayerHandler(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message message) {
        host.updateProgress();
    }
}
