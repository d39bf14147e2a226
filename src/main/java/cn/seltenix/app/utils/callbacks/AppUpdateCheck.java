/*
 * Runnable that builds the check-version request and sends it through ApiClient. AppUpdateCallback
 * handles the reply and reads back the force flag and update text held here when it shows the
 * dialog.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.utils.DeviceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class AppUpdateCheck implements Runnable {
    final boolean force;
    final String updateContent;
    AppUpdateCheck(boolean force, String updateContent) {
        this.force = force;
        this.updateContent = updateContent;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "1");
        params.put("appType", "1");
        int featureVersion = FeatureFlags.getFeatureVersion();
        int appVersion = DeviceUtils.getAppVersionCode();
        // The version sent is the larger of the installed version code and the feature version,
        // e.g. 120 and 135 send "135".
        int version = appVersion >= featureVersion ? appVersion : featureVersion;
        params.put("version", "" + version);
        Type type = new AppVerCheckTypeToken(this).getType();
        ApiClient.doRequest(ReqApi.AppApi.CHECKVERSION, params, type,
                            0, true, new AppUpdateCallback(this));
    }
}
