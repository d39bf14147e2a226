/*
 * Posted to the UI thread by EbookReadProgressTask when progress reaches its limit, it sets the
 * voice button back to the play icon.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.R;

/**
 * 恢复语音播放按钮图标
 */
class EbookReadStopIconRunnable implements Runnable {

    final EbookReadProgressTask holder;

    EbookReadStopIconRunnable(EbookReadProgressTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.voicePlayImg.setImageResource(R.mipmap.ic_voice_play);
    }
}
