/*
 * Runnable that makes the given focus image GONE, removing it from view and from the layout.
 */
package cn.seltenix.app.widget.camera;

import android.view.View;

/**
 * HideFocusOnTimeoutTask 隐藏聚焦图片任务。
 *
 */
class HideFocusOnTimeoutTask implements Runnable {
    final FocusImageView focusView;

    HideFocusOnTimeoutTask(FocusImageView focusView) {
        this.focusView = focusView;
    }

    @Override
    public void run() {
        // 隐藏聚焦图标
        this.focusView.setVisibility(View.GONE);
    }
}
