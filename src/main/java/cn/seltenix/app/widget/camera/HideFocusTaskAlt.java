package cn.seltenix.app.widget.camera;

import android.view.View;

/**
 * HideFocusTaskAlt 隐藏聚焦图片任务。
 *
 */
class HideFocusTaskAlt implements Runnable {
    final FocusImageView focusView;

    HideFocusTaskAlt(FocusImageView focusView) {
        this.focusView = focusView;
    }

    /**
     * Removes the indicator from view and from layout, like HideFocusTask.
     */
    @Override
    public void run() {
        this.focusView.setVisibility(View.GONE);
    }
}
