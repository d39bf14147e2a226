/*
 * Runnable that hides the given focus image by setting it to GONE, so it takes no layout space.
 */
package cn.seltenix.app.widget.camera;

import android.view.View;

/**
 * HideFocusOnFailureTask 隐藏聚焦图片任务。
 *
 */
class HideFocusOnFailureTask implements Runnable {
    final FocusImageView focusView;

    HideFocusOnFailureTask(FocusImageView focusView) {
        this.focusView = focusView;
    }

    @Override
    public void run() {
        this.focusView.setVisibility(View.GONE);
    }
}
