package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;

class PreparedListener implements IPlayer.OnPreparedListener {

    final YksAliPlayerActivity activity;

    PreparedListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens on prepare. The duration is read when playback starts.
     */
    @Override
    public void onPrepared() {
        // 初始数据加载完成
    }
}
