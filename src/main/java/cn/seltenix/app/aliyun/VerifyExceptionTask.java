/*
 * Runs on the UI thread after starting the verification SDK throws, logging it and reporting code
 * 500 to the callback.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.db.VideoExamLogDao;

class VerifyExceptionTask implements Runnable {

    final VerifyCallback callback;
    VerifyExceptionTask(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VideoExamLogDao.saveMsg("阿里人脸识别，识别过程出问题了,从此处回调回去了");
        callback.onError("500", "接口请求失败");
    }
}
