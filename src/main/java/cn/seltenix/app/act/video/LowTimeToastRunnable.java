/*
 * Shows a toast warning that less than one minute of exam time remains. It only displays the
 * message and changes no state.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.utils.DialogUtils;

class LowTimeToastRunnable implements Runnable {
    final YksVideoCameraActivity activity;

    LowTimeToastRunnable(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void run() {

        DialogUtils.showToast("您的考试剩余时间不足1分钟");
    }
}
