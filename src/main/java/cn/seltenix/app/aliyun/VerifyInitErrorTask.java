/*
 * Runs on the UI thread when the verify-token response is missing, unparsable or unsuccessful,
 * logging it and reporting code 500.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.db.VideoExamLogDao;

class VerifyInitErrorTask implements Runnable {
    final VerifyTokenListener callback;

    VerifyInitErrorTask(VerifyTokenListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VideoExamLogDao.saveMsg("阿里人脸识别，开始，start_2");
        // The field holds the VerifyTokenListener, whose own callback field is the caller's
        // VerifyCallback.
        callback.callback.onError("500", "接口请求失败");
    }
}
