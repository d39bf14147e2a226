/*
 * Runs on the UI thread for any audit result other than pass or null, logging it and passing the
 * SDK's message to the callback with code "0".
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.db.VideoExamLogDao;

class AuditFailTask implements Runnable {

    final AuditResultListener owner;
    final String message;
    AuditFailTask(AuditResultListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        VideoExamLogDao.saveMsg("阿里人脸识别，从阿里回来了，其他情况失败了");
        owner.callback.onError("0", message);
    }
}
