/*
 * Registered by the activity as the player's error callback; its handler changes no view and no
 * player state.
 */
package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

/**
 * 播放中的错误回调
 */
class ErrorListener implements IPlayer.OnErrorListener {

    final YksAliPlayerActivity activity;

    ErrorListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        //播放发生错误时触发回调函数
    }

}
