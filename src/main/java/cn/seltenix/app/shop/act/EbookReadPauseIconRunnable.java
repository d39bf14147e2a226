/*
 * Posted through DeviceUtils.runOnUiThread by EbookReadProgressTask after a pause, it puts the
 * play icon back on the voice button.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.R;

/**
 * 恢复语音播放按钮图标
 */
class EbookReadPauseIconRunnable implements Runnable {

    final EbookReadProgressTask holder;

    EbookReadPauseIconRunnable(EbookReadProgressTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.voicePlayImg.setImageResource(R.mipmap.ic_voice_play);
    }
}
