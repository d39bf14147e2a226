/*
 * Runnable posted to the UI thread when face verification comes back with no audit result; it logs
 * the event and reports error code "500" to the owner's VerifyCallback.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.db.VideoExamLogDao;

class AuditEmptyTask implements Runnable {
    final AuditResultListener owner;

    AuditEmptyTask(AuditResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoExamLogDao.saveMsg("阿里人脸识别，从阿里回来了，audit为空了");
        owner.callback.onError("500", "接口请求失败");
    }
}
