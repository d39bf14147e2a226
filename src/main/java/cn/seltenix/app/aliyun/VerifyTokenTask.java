/*
 * Runs on the UI thread with a successful token response, logging the verify token and starting
 * SDK verification through FaceVerifier.startNativeVerify.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.aliyun.AliyunRPTokenResp;

class VerifyTokenTask implements Runnable {

    final VerifyTokenListener owner;
    final RespDataBase<AliyunRPTokenResp> base;
    VerifyTokenTask(VerifyTokenListener owner, RespDataBase<AliyunRPTokenResp> base) {
        this.owner = owner;
        this.base = base;
    }

    @Override
    public void run() {
        // base and its data were checked non-null by VerifyTokenListener before this task was
        // posted.
        VideoExamLogDao.saveMsg("阿里人脸识别，开始，start_3, verifyToken:" + base.getDatas().getVerifyToken());
        FaceVerifier.startNativeVerify(base.getDatas().getVerifyToken(), owner.callback);
    }
}
