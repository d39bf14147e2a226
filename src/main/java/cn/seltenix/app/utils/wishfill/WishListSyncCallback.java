/*
 * Handles the reply to WishListSyncTask's batch delete. On success it deletes the local wishes for
 * the task's group id and posts success to the UI thread. It reports failure for unsuccessful
 * replies and errors.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

/**
 * 删除所有志愿的回调
 */
class WishListSyncCallback implements ResponseListener {

    final WishListSyncTask task;

    WishListSyncCallback(WishListSyncTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Map<String, Object> headers, final RespDataBase resp, int tag) {
        if (resp == null) return;
        if (resp.isSuccess()) {
            // Local rows are removed only after the server accepts the delete, so a failed request
            // leaves them in place.
            WishFillWishListDao.deleteWishes(task.groupId);
            if (task.callback != null) {
                // Success goes through runOnUiThread. Both failure paths call onFailure directly,
                // without that posting.
                DeviceUtils.runOnUiThread(new WishFillSuccessRunnable(this));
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
