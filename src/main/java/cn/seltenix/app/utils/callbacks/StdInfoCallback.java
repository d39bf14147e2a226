/*
 * Handles the student-info reply for UserConfigFetch. When the reply has data and an inner
 * StdInfo, that info is saved to the login cache. Three screen classes are then registered with
 * the application when it is available, and success is reported. An error reports failure, while a
 * reply missing any level returns with no callback at all.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.model.bm.StdInfoResp;
import cn.seltenix.app.utils.ActivityLauncher;

import java.util.Map;

class StdInfoCallback implements ResponseListener {
    final UserConfigFetch owner;

    StdInfoCallback(UserConfigFetch fetch) {
        this.owner = fetch;
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onResponse(Map<String, Object> params, RespDataBase response, int resultId) {
        StdInfoResp stdInfoResp;
        StdInfo obj;
        // The assignments inside the condition walk response, data and obj in turn, so a null at
        // any level stops the method before anything is saved.
        if (response == null || (stdInfoResp = (StdInfoResp) response.getDatas()) == null || (obj = stdInfoResp.getObj()) == null) {
            return;
        }
        LoginInfoCache.saveStdInfo(obj);
        BaoMingApp application = ActivityLauncher.getApp();
        // When no application is available, registration is skipped but success is still reported.
        if (application != null) {
            application.registerClass(BKIndexFragment.class);
            application.registerClass(BMIndexActivity.class);
            application.registerClass(SimpleModeV2Activity.class);
        }
        SuccessCallback simpleCallback = this.owner.listener;
        if (simpleCallback != null) {
            simpleCallback.onSuccess();
        }
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onError(int errorCode, String message, int httpStatus) {
        SuccessCallback simpleCallback = this.owner.listener;
        if (simpleCallback != null) {
            simpleCallback.onFailure();
        }
    }
}
