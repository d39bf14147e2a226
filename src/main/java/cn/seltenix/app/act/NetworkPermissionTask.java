package cn.seltenix.app.act;

import cn.seltenix.app.utils.DialogUtils;

/**
 * Run by LaunchActivity on the UI thread when the app lacks the INTERNET permission: a notice
 * that cannot be dismissed otherwise, whose button closes the launch screen.
 */
class NetworkPermissionTask implements Runnable {
    final LaunchActivity activity;

    NetworkPermissionTask(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showDialogOneBtn("系统提示", "应用无法获取链接网络权限!", new FinishActivityRunnable(this));
    }
}
