/*
 * Handles the server reply to a delete request from WishFillRemoveRequestTask. On success it reads
 * the deleted record's expression id and id and posts WishFillRemoveResultTask to the UI thread. A
 * successful reply without data, record or id ends silently. A rejected reply or an error reports
 * onFailure on the request's callback.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class WishFillRemoveCallback implements ResponseListener {
    final WishFillRemoveRequestTask owner;

    WishFillRemoveCallback(WishFillRemoveRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Map<String, Object> paramsMap, RespDataBase response, int httpCode) {
        if (response == null) return;
        if (response.isSuccess()) {
            if (response.getDatas() == null) return;
            // record is non-null here because getDatas() was checked, but the cast is unchecked.
            ObjInfo<WishFillDelInfo> record = (ObjInfo<WishFillDelInfo>) response.getDatas();
            WishFillDelInfo wishFillDelInfo = record.getObj();
            if (wishFillDelInfo == null) return;
            final Long expressionId = wishFillDelInfo.getExpressionId();
            final Long id = wishFillDelInfo.getId();
            // Only id is required; a null expressionId is passed on to the result task as is.
            if (id == null) return;
            DeviceUtils.runOnUiThread(new WishFillRemoveResultTask(this, expressionId, id));
        } else {
            // A rejected delete shows the server message and reports onFailure.
            DeviceUtils.runOnUiThread(new WishFillMessageToast(this, response));
            if (owner.callback != null)
                owner.callback.onFailure();
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage, int requestType) {
        // Called directly on the error thread, with no toast.
        if (owner.callback != null)
            owner.callback.onFailure();
    }


}
