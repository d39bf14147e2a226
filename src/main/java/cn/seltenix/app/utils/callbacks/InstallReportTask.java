/*
 * Runnable that reports an app install or open. It builds a string map of the install UUID, OS
 * release, app versions, device model and screen info. It then posts the map through doRequest
 * with InstallReportCallback, which saves the UUID when the reply arrives.
 */
package cn.seltenix.app.utils.callbacks;

import android.os.Build;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.utils.DeviceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

final class InstallReportTask implements Runnable {
    final int version;
    final String installUuid;
    final int oldVersion;

    InstallReportTask(String installUuid, int oldVersion, int version) {
        this.installUuid = installUuid;
        this.oldVersion = oldVersion;
        this.version = version;
    }

    @Override // java.lang.Runnable
    public void run() {
        Type type = new BaseRespType(this).getType();
        HashMap hashMap = new HashMap();
        hashMap.put("installUuid", this.installUuid);
        hashMap.put("osVersion", Build.VERSION.RELEASE);
        int i = this.oldVersion;
        // The old version is sent only when it is positive; for example, 0 omits appOldVersion,
        // while 12 sends "12".
        if (i > 0) {
            hashMap.put("appOldVersion", "" + i);
        }
        hashMap.put("appVersion", "" + this.version);
        hashMap.put("platformType", "1");
        hashMap.put("vendor", Build.MODEL);
        hashMap.put("hvga", DeviceUtils.getHvga());
        ApiClient.doRequest(ReqApi.AppApi.saveInstallOpenData, hashMap, type, 0, true, new InstallReportCallback(this));
    }
}
