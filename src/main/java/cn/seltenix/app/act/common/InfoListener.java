/*
 * Handles the player's info events. The auto-play start event refreshes the duration and toggles
 * the controls with a delayed hide. Position events move the seek bar and update the elapsed time
 * text.
 */
package cn.seltenix.app.act.common;

import android.util.Log;

import cn.seltenix.app.shop.act.TimeFormatter;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

class InfoListener implements IPlayer.OnInfoListener {

    final YksAliPlayerActivity activity;

    InfoListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        Log.d("播放器", "code:" + infoBean.getCode());
        InfoCode code = infoBean.getCode();
        if (code == InfoCode.AutoPlayStart) {
            // 自动播放开始
            activity.updateDuration();
            activity.togglePlayControls(true);
        }
        if (code == InfoCode.CurrentPosition) {
            // 当前视频播放位置
            int value = (int) infoBean.getExtraValue();
            activity.seekBar.setProgress(value);
            activity.currentProgressView.setText(TimeFormatter.formatTime(value));
        }
    }

}
