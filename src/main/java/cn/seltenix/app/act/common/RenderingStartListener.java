/*
 * Registered for the player's first-render callback; its handler changes no view and no player
 * state.
 */
package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;

class RenderingStartListener implements IPlayer.OnRenderingStartListener {

    final YksAliPlayerActivity activity;

    RenderingStartListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderingStart() {
        // 开始渲染的回调
    }
}
