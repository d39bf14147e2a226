/*
 * Runs on the UI thread when the verify-token request itself fails, logging the failure and
 * passing the HTTP layer's numeric code, converted to a string, and its message to the callback.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.db.VideoExamLogDao;

class VerifyErrorTask implements Runnable {

    final VerifyTokenListener owner;
    final int code;
    final String message;
    VerifyErrorTask(VerifyTokenListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        VideoExamLogDao.saveMsg("阿里人脸识别，开始，start_4," + code + message);
        owner.callback.onError("" + code, message);
    }
}
