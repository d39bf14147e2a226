/*
 * Handles the reply to AppUpdateCheck's version request. It saves the system key-values carried in
 * the reply. When version info is present, it shows the update dialog with the download URL from
 * the reply, plus the force flag and update text kept on the originating AppUpdateCheck.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.AppVerInfo;
import cn.seltenix.app.model.AppVerResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.sys.YksSysKeyValuesObj;

import java.util.Map;

class AppUpdateCallback implements ResponseListener {
    final AppUpdateCheck fetcher;
    AppUpdateCallback(AppUpdateCheck fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase respDataBase, int code) {
        Object dataObj = respDataBase.getDatas();
        if (dataObj != null && dataObj instanceof AppVerResp) {
            AppVerResp resp = (AppVerResp) dataObj;
            YksSysKeyValuesObj sysArgs = resp.getSysArgs();
            // Saving the system arguments is best effort, and any exception is swallowed so the
            // dialog can still appear.
            try {
                YksSysKeyValues.save(sysArgs);
            } catch (Exception ignored) {
            }
            AppVerInfo info = resp.getObj();
            // Without version info there is nothing to offer, so no dialog is shown.
            if (info == null) {
                return;
            }
            String appUrl = info.getAppUrl();
            UpdateChecker.showUpdateDialog(this.fetcher.force,
                                           appUrl, this.fetcher.updateContent, null);
        }
    }

    @Override
    public void onError(int requestId, String msg, int code) {
    }
}
