/*
 * Receives the verification SDK's audit result and routes it to one of three UI-thread tasks:
 * empty, pass, or fail. Each task reads the VerifyCallback held here.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.utils.DeviceUtils;

import com.alibaba.security.rp.RPSDK;

final class AuditResultListener implements RPSDK.RPCompletedListener {
    final VerifyCallback callback;

    AuditResultListener(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuditResult(RPSDK.AUDIT audit, String message) {
        VideoExamLogDao.saveMsg("阿里人脸识别，从阿里回来了，audit:" + audit + "," + message);
        // Null is tested first, so it is reported with code 500 instead of falling into the
        // generic failure branch.
        if (audit == null) {
            DeviceUtils.runOnUiThread(new AuditEmptyTask(this));
        } else if (audit == RPSDK.AUDIT.AUDIT_PASS) {
            DeviceUtils.runOnUiThread(new AuditPassTask(this));
        } else {
            DeviceUtils.runOnUiThread(new AuditFailTask(this, message));
        }
    }
}
