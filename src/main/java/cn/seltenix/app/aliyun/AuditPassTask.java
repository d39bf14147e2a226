/*
 * Runs on the UI thread after a passing audit, logging the outcome and calling the owner's
 * callback onSuccess.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.db.VideoExamLogDao;

class AuditPassTask implements Runnable {

    final AuditResultListener owner;
    AuditPassTask(AuditResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoExamLogDao.saveMsg("阿里人脸识别，从阿里回来了，pass通过了");
        owner.callback.onSuccess();
    }
}
