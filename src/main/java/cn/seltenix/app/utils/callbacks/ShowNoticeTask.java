/*
 * Shows the server notice on the UI thread. A missing or blank notice runs the load task's
 * onSuccess. A non-blank notice is trimmed, shown in a dialog with a fixed title, and then
 * onFailure runs.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.SysNotice;
import cn.seltenix.app.utils.DialogUtils;

class ShowNoticeTask implements Runnable {
    final SysNoticeResultHandler owner;
    final RespDataBase base;

    ShowNoticeTask(SysNoticeResultHandler handler, RespDataBase response) {
        this.owner = handler;
        this.base = response;
    }

    @Override
    public void run() {
        // The cast relies on the payload being a SysNotice, as SysNoticeTypeToken requests; base
        // itself must be non-null.
        SysNotice notice = (SysNotice) base.getDatas();
        if (notice == null || notice.getNotice() == null || notice.getNotice().trim().length() == 0) {
            if (owner.owner.onSuccess != null) {
                owner.owner.onSuccess.run();
            }
        } else {
            DialogUtils.showNoticeDialog("提示", notice.getNotice().trim());
            if (owner.owner.onFailure != null) {
                owner.owner.onFailure.run();
            }
        }
    }
}
