/*
 * Handles the reply to WishProfDeleteTask's batch delete. On success it resets each prof locally
 * through the DAO for its exam type, with a null show order and 0, as the offline branch of
 * deleteWishProfs does. It then posts WishProfDeleteFinishTask to the UI thread. An unsuccessful
 * reply or an error calls onFailure directly and changes no local data.
 */
package cn.seltenix.app.utils.wishfill;

import android.util.Log;

import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;
import java.util.Map;

/**
 * 删除专业的回调
 */
class WishProfDeleteCallback implements ResponseListener {

    final WishProfDeleteTask task;

    WishProfDeleteCallback(WishProfDeleteTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Map<String, Object> headers, final RespDataBase resp, int tag) {
        if (resp == null) return;
        if (resp.isSuccess()) {
            // 记得更新本地
            for (WishFillWishProfInfo prof : (List<WishFillWishProfInfo>) task.profs) {
                if (prof == null) {
                    continue;
                }
                if (prof.getSchExamType() == 1) {
                    JointExamDao.addToWishList(prof.getExpressionId(), null, 0, task.groupId);
                } else if (prof.getSchExamType() == 2) {
                    SchoolExamDao.addToWishList(prof.getExpressionId(), null, 0, task.groupId);
                } else {
                    // Types other than 1 or 2 are left alone and only logged, and only while the
                    // feature flag is on.
                    if (FeatureFlags.isUrlRewriteActive()) {
                        Log.d("deleteWishSchool", "统校考类型异常");
                    }
                }
            }
            if (task.callback != null) {
                // Posted only when a callback exists, because the finish task calls onSuccess
                // without a null check.
                DeviceUtils.runOnUiThread(new WishProfDeleteFinishTask(this));
            }
        } else {
            if (task.callback != null) {
                task.callback.onFailure();
            }
        }
    }

    @Override
    public void onError(final int tag, final String exMessage, int code) {
        if (task.callback != null) {
            task.callback.onFailure();
        }
    }
}
