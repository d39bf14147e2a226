package cn.seltenix.app.widget.camera;

import android.view.View;

/**
 * HideFocusTaskSecond 隐藏聚焦图片任务。
 *
 */
class HideFocusTaskSecond implements Runnable {
    final FocusImageView focusView;

    HideFocusTaskSecond(FocusImageView focusView) {
        this.focusView = focusView;
    }

    /**
     * Uses GONE, so the indicator takes no layout space until shown again.
     */
    @Override
    public void run() {
        // 隐藏聚焦图标
        this.focusView.setVisibility(View.GONE);
    }
}
