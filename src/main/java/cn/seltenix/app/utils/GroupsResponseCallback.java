package cn.seltenix.app.utils;

import java.util.Map;

import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.groups.GroupsResp;

/**
 * Handles the reply to RequestTask's groups query: a successful list is written to the per-user
 * groups cache (type 1009, read by GroupsCacheUtils), then the response and the list are handed to
 * RequestTask's callbacks on the UI thread. A failure hands the list callback null.
 */
class GroupsResponseCallback implements ResponseListener {
    final RequestTask owner;

    GroupsResponseCallback(RequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase data, int requestCode) {
        if (owner.callback != null) {
            DeviceUtils.runOnUiThread(new SetRightButtonTask(this, data));
        }
        if (data != null && data.isSuccess() && data.getDatas() instanceof GroupsResp) {
            Long userId = YksUserBaseModel.getInstance().getUserId();
            if (userId != null) {
                LocalCacheDao.saveCache(1009, userId.intValue(), JsonUtils.toJson(data));
            }
            DeviceUtils.runOnUiThread(new ListDispatchTask(this, ((GroupsResp) data.getDatas()).getList()));
        } else {
            DeviceUtils.runOnUiThread(new ListDispatchTask(this, null));
        }
    }

    @Override
    public void onError(int requestId, String msg, int code) {
        DeviceUtils.runOnUiThread(new ListDispatchTask(this, null));
    }
}
