/*
 * Runnable that shows a fixed service-suspended notice dialog; forbidUgc posts it to the UI
 * thread.
 */
package cn.seltenix.app.core;

import cn.seltenix.app.utils.DialogUtils;

final class MaintenanceNoticeTask implements Runnable {
    @Override
    public void run() {
        DialogUtils.showDialog("提示", "由于晨光平台网络调整，系统暂停此服务，开放时间另行通知！给您带来的不便敬请谅解！");
    }
}
