package cn.seltenix.app.http;

import cn.seltenix.app.utils.DialogUtils;

/**
 * 网络错误提示任务
 */
final class NetworkErrorDialogTask2 implements Runnable {

    final String message;

    NetworkErrorDialogTask2(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        DialogUtils.showDialog("当前网络不太稳定哦~", message);
    }
}
