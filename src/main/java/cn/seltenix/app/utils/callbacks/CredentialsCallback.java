/*
 * Handles the reply to the credentials request started by FetchCredentialsTask. A reply carrying a
 * non-empty CredentialsResp list is filtered down to unread entries, and if any remain they go to
 * SaveCredentialsTask on the UI thread. Every other path, network errors included, reports false
 * through the task's callback when one is set.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.CredentialsInfo;
import cn.seltenix.app.model.CredentialsResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ModelListUtils;

import java.util.List;
import java.util.Map;

class CredentialsCallback implements ResponseListener {
    final FetchCredentialsTask owner;

    CredentialsCallback(FetchCredentialsTask task) {
        this.owner = task;
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onResponse(Map<String, Object> map, RespDataBase respDataBase, int resultId) {
        Object resp = respDataBase.getDatas();
        // instanceof also rejects null, so a missing payload and a payload of another type both
        // take this false branch.
        if (resp == null || !(resp instanceof CredentialsResp)) {
            if (this.owner.callback != null) {
                this.owner.callback.onValue(false);
            }
        } else {
            List<CredentialsInfo> list = ((CredentialsResp) resp).getList();
            // A null or empty list reports false and returns, so filtering never runs on it.
            if (list == null || list.size() == 0) {
                if (this.owner.callback != null) {
                    this.owner.callback.onValue(false);
                    return;
                }
                return;
            }
            // Only unread entries matter; if filtering leaves none, nothing is shown and false is
            // reported.
            List<CredentialsInfo> unreadList = ModelListUtils.filterUnreadCredentials(list);
            if (unreadList == null || unreadList.size() == 0) {
                if (this.owner.callback != null) {
                    this.owner.callback.onValue(false);
                    return;
                }
                return;
            }
            // Showing the dialog touches views, so it runs on the UI thread; on this path this
            // class passes no value to the callback.
            DeviceUtils.runOnUiThread(new SaveCredentialsTask(this, unreadList));
        }
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onError(int statusCode, String err, int requestCode) {
        if (this.owner.callback != null) {
            this.owner.callback.onValue(false);
        }
    }
}
