/*
 * UI-thread step posted by ImageProgressListener that dismisses progress and displays the
 * activity's photoBitmap in resultImage.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.utils.DialogUtils;

class ShowHeadResultRunnable implements Runnable {
    final ImageProgressListener outer;

    ShowHeadResultRunnable(ImageProgressListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        DialogUtils.closeProgress();
        this.outer.activity.resultImage.setImageBitmap(this.outer.activity.photoBitmap);
    }
}
