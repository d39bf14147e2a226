/*
 * Keeps one lazily created OSS client built from a short-lived STS token fetched from the backend,
 * and hands it to callers through Callback2. requestClient drops the client once the token is
 * older than five minutes. It then either reuses the cached client or calls fetchToken, whose
 * OssTokenCallback builds a new client via initClient and records tokenTime. Calls made on the
 * main thread are moved to BackgroundExecutor through ClientReadyTask. The client, token and
 * tokenTime fields are shared with those helper classes in this package.
 */
package cn.seltenix.app.aliyun;

import android.content.Context;

import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.aliyun.AliyunOssTokenResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.StringUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OssClientManager {

    OSS client = null;
    AliyunOssTokenResp token = null;
    /**
     * Millis when the last client was built; 0 means never, so the first request always clears the
     * client and fetches a token.
     */
    long tokenTime = 0;

    public interface Callback2 {
        void onFailure();
        void onClientReady(OSS oss, String bucket);
    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static OssClientManager instance = null;
    public static OssClientManager getInstance() {
        if (instance == null) {
            instance = new OssClientManager();
        }
        return instance;
    }

    final void fetchToken(Callback2 callback) {
        Type type = new OssTokenType(this).getType();
        Map<String, Object> reqData = new HashMap<>();
        // The province number is sent only when present; a blank value leaves the request without
        // it.
        String provinceNo = LoginInfoCache.getInstance().getGaoKaoSFH();
        if (!StringUtils.isBlank(provinceNo)) {
            reqData.put("provinceNo", provinceNo);
        }
        ApiClient.request(ReqApi.FileApi.OSSUPLOADINFOOLD, reqData, type, 0, new OssTokenCallback(this, callback));
    }

    boolean initClient(AliyunOssTokenResp opToken) {
        // The token is stored before the client is built, so on failure token stays set while
        // client is null; callers check both.
        token = opToken;
        try {
            Context context = DeviceUtils.getCurrentContext();
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(opToken.getAccessKeyId(), opToken.getAccessKeySecret(), opToken.getSecurityToken());
            client = new OSSClient(context, opToken.getEndpoint(), credentialProvider);
            if (FeatureFlags.isUrlRewriteActive()) {
                OSSLog.enableLog();
            }
            return true;
        } catch (Exception err) {
            String msg = err.getMessage();
            VideoExamLogDao.saveMsg("initOSSClient:" + msg);
            client = null;
            return false;
        }
    }

    public void requestClient(Callback2 callback) {
        // 5*60*1000 = 300000 ms; e.g. a client built 301 s ago is cleared here, forcing a new
        // token fetch below.
        if (System.currentTimeMillis() - tokenTime > 5 * 60 * 1000) {
            client = null;
        }
        // Off the main thread the same check as ClientReadyTask runs inline, so the callback runs
        // on the calling thread.
        if (DeviceUtils.isMainThread()) {
            BackgroundExecutor.execute(new ClientReadyTask(this, callback));
        } else {
            if (client == null || token == null) {
                fetchToken(callback);
            } else {
                callback.onClientReady(client, token.getBucket());
            }
        }
    }

}
