/*
 * Asks for confirmation before a video is deleted. Confirming runs DeleteVideoRunnable, which
 * reaches the player activity through this listener's activity field.
 */
package cn.seltenix.app.act.rtcplayer;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class VideoDeleteClickListener implements View.OnClickListener {
    final BMVideoPlayerActivity activity;

    VideoDeleteClickListener(BMVideoPlayerActivity bmVideoPlayerActivity) {
        this.activity = bmVideoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showDialog("提示", "删除视频？", "取消", "确认", null, new DeleteVideoRunnable(this));
    }
}
