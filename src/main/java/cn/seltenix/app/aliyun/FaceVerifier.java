/*
 * Entry point for face verification. startVerify asks the backend for a verify token,
 * VerifyTokenListener hands the reply to VerifyTokenTask on the UI thread, and that task calls
 * startNativeVerify to launch the SDK with an AuditResultListener. Each result path shown here
 * reaches the caller's VerifyCallback through a task posted to the UI thread. initSdk initializes
 * the SDK with a context.
 */
package cn.seltenix.app.aliyun;

import android.content.Context;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.stat.EventUploader;

import com.alibaba.security.rp.RPSDK;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FaceVerifier {

    static void startNativeVerify(String verifyToken, VerifyCallback callback) {
        try {
            // If the SDK throws while starting, the error is logged, tracked and reported to the
            // callback as code 500 through VerifyExceptionTask.
            RPSDK.startVerifyByNative(verifyToken, DeviceUtils.getActivity(), new AuditResultListener(callback));
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            VideoExamLogDao.saveMsg("阿里人脸识别，识别过程出问题了," + "" + e.toString());
            Long userId = LoginInfoCache.getInstance().getUserId();
            String brand = DeviceUtils.getUserAgent();
            AnalyticsHelper.trackEvent("oss_upload_fail", "userId:" + userId + ",ua:" + brand + ",rp_msg:" + msg);
            EventUploader.appendErrorLog("rp fail:" + msg);
            DeviceUtils.runOnUiThread(new VerifyExceptionTask(callback));
        }
    }

    public static void initSdk(Context context) {
        RPSDK.initialize(context);
    }

    public static void startVerify(VerifyCallback callback) {
        VideoExamLogDao.saveMsg("阿里人脸识别，开始，start_0");
        DialogUtils.showProgressDialog(false, "请稍等，身份验证启动中");
        Long userId = LoginInfoCache.getInstance().getUserId();
        // Missing or non-positive user ids become 0, so bizId keeps its shape; e.g. id 42 at
        // millis 1000 gives "u42t1000".
        if (userId == null || userId < 1) {
            userId = 0L;
        }
        String bizId = "u" + userId + "t" + System.currentTimeMillis();
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("bizId", bizId);
        Type type = new RpTokenType().getType();
        VideoExamLogDao.saveMsg("阿里人脸识别，开始，start_1");
        ApiClient.request(ReqApi.FileApi.DESCRIBEVERIFYTOKEN, reqData, type, 0, new VerifyTokenListener(callback));
    }


}
