/*
 * Listens to player info events for VideoPlayerController: buffered-position events update the
 * seek bar's secondary progress, and current-position events store the position in the
 * controller's progress field.
 */
package cn.seltenix.app.shop.act;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

/**
 * 播放器信息监听
 */
class PlayerInfoListener implements IPlayer.OnInfoListener {

    final VideoPlayerController player;

    PlayerInfoListener(VideoPlayerController player) {
        this.player = player;
    }

    @Override
    public void onInfo(InfoBean infoBean) {

        InfoCode infoCode = infoBean.getCode();

        //当前缓冲点
        if (infoCode == InfoCode.BufferedPosition) {
            int percentage = (int) infoBean.getExtraValue();

            int duration = (int) player.player.getDuration();

            //重新计算新的进度
            int newProgress = (int) ((long) percentage * duration / 100);
            player.seekBar.setSecondaryProgress(newProgress);
        }

        //当前播放点
        if (infoCode == InfoCode.CurrentPosition) {
            player.progress = (int) infoBean.getExtraValue();
        }
    }
}
