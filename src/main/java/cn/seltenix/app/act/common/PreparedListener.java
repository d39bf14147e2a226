package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;

class PreparedListener implements IPlayer.OnPreparedListener {

    final YksAliPlayerActivity activity;

    PreparedListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The duration is read once the source is prepared, as it is not known before.
     */
    @Override
    public void onPrepared() {
        // 初始数据加载完成
        activity.updateDuration();
    }
}
