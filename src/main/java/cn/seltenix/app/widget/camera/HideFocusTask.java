/*
 * Runnable that sets the stored focus image view to GONE.
 */
package cn.seltenix.app.widget.camera;

import android.view.View;

/**
 * HideFocusTask 隐藏聚焦图片任务。
 *
 */
class HideFocusTask implements  Runnable {
    final FocusImageView focusView;

    HideFocusTask(FocusImageView focusView) {
        this.focusView = focusView;
    }

    @Override
    public void run() {
        focusView.setVisibility(View.GONE);
    }
}
