/*
 * Receives player errors; the handler reads the error's code and message but changes no controller
 * state and shows nothing.
 */
package cn.seltenix.app.shop.act;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

class PlayerErrorListener implements IPlayer.OnErrorListener {
    final VideoPlayerController host;

    PlayerErrorListener(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        errorInfo.getCode();
        errorInfo.getMsg();
    }
}
