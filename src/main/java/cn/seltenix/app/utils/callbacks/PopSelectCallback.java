/*
 * Handles the reply to UserStatusRequest. Any delivered response, whatever its content, stores "1"
 * under a per-user preference key. checkUserPopup reads that key and skips UserPopRequest when it
 * holds "1". The method then registers MyIndexFragment with the app if the app object exists.
 * Errors leave the flag unset, so the popup check runs again next time.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class PopSelectCallback implements ResponseListener {
    final UserStatusRequest task;

    PopSelectCallback(UserStatusRequest request) {
        this.task = request;
    }

    @Override
    public void onError(int code, String msg, int flag) {
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase response, int requestCode) {
        Long currentUserId = YksUserBaseModel.getInstance().getUserId();
        // For user 42 the key is "user_check_pop_select42"; a null id is concatenated as "null".
        String key = "user_check_pop_select" + currentUserId;
        AppPrefs.putPref(DeviceUtils.getCurrentContext(), key, "1");
        BaoMingApp app = ActivityLauncher.getApp();
        if (app != null)
            app.registerClass(MyIndexFragment.class);
    }
}
