/*
 * Handles the server reply to the add request sent by WishFillRequestTask. A successful reply
 * whose record carries both an expression id and an id posts a WishFillAddTask to the UI thread,
 * which updates local data. A successful reply with no data, no record or a missing id ends
 * without telling the callback. A null reply also ends without telling the callback.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class WishFillAddCallback implements ResponseListener {
    final WishFillRequestTask task;
    /**
     * Order computed by WishFillRequestTask before the request, kept here so the local row gets
     * the same order the server was sent.
     */
    final int showOrder;

    WishFillAddCallback(WishFillRequestTask task, int showOrder) {
        this.task = task;
        this.showOrder = showOrder;
    }

    @Override
    public void onResponse(Map<String, Object> paramsMap, RespDataBase response, int httpCode) {
        if (response == null) return;
        if (response.isSuccess()) {
            if (response.getDatas() == null) return;
            // The cast is unchecked, so a reply parsed as some other type fails only when getObj()
            // is called.
            ObjInfo<WishFillDelInfo> record = (ObjInfo<WishFillDelInfo>) response.getDatas();
            if (record != null && record.getObj() != null) {
                final Long expressionId = record.getObj().getExpressionId();
                final Long id = record.getObj().getId();
                if (expressionId != null && id != null) {
                    DeviceUtils.runOnUiThread(new WishFillAddTask(this, expressionId, id));
                }
            }
        } else {
            // A rejected add goes to ShowMessageRunnable and reports onFailure.
            DeviceUtils.runOnUiThread(new ShowMessageRunnable(this, response));
            // Unlike the toast, onFailure is called directly on the thread running onResponse
            // rather than posted to the UI thread.
            if (task.callback != null)
                task.callback.onFailure();
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage, int requestType) {
        // A transport error reports failure without any toast.
        if (task.callback != null)
            task.callback.onFailure();
    }

}
