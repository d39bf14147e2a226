/*
 * Runnable for the startup version request, which sends platform, app type and version.
 * AppVersionCallback reads the fields it carries: the timestamp for the slow notice, onDone and
 * force to pick a branch, and retryCount to count retries.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.utils.DeviceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class AppVersionFetch implements Runnable {
    final long timestamp;
    final Runnable onDone;
    final boolean force;
    final int retryCount;
    AppVersionFetch(long timestamp, Runnable onDone, boolean force, int retryCount) {
        this.timestamp = timestamp;
        this.onDone = onDone;
        this.force = force;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        int featureVersion = FeatureFlags.getFeatureVersion();
        params.put("platform", "1");
        params.put("appType", "1");
        int appVersion = DeviceUtils.getAppVersionCode();
        // The version sent is max(installed version code, feature version), so 87 and 90 send
        // "90".
        int version = appVersion >= featureVersion ? appVersion : featureVersion;
        params.put("version", "" + version);
        Type type = new AppVerTypeToken(this).getType();
        ApiClient.doRequest(ReqApi.AppApi.CHECKVERSION,
                            params, type, 0, true, new AppVersionCallback(this));
    }
}
