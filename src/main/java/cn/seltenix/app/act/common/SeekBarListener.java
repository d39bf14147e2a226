/*
 * Turns user drags of the progress bar into player seeks, on the same scale as the bar's max set
 * by updateDuration.
 */
package cn.seltenix.app.act.common;

import android.util.Log;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final YksAliPlayerActivity activity;

    SeekBarListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("seekBar", "进度：" + progress);
        // 仅处理用户拖动
        if (!fromUser) {
            return;
        }
        // Position updates from InfoListener set the progress with fromUser false and return
        // above, so only drags seek. With no player, a drag causes no seek.
        if (activity.player != null) {
            seekBar.setProgress(progress);
            activity.player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
