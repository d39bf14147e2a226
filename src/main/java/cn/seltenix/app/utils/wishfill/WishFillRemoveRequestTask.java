/*
 * Builds the delete request for one wish and hands its reply to WishFillRemoveCallback. The
 * request is sent only when id is non-empty and expressionId is positive. Otherwise run returns
 * and the callback hears neither success nor failure.
 */
package cn.seltenix.app.utils.wishfill;

import android.text.TextUtils;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class WishFillRemoveRequestTask implements Runnable {

    final String id;
    final Long expressionId;
    final int examType;
    final Long groupNum;
    final WishFillHelper.OperationCallback callback;

    WishFillRemoveRequestTask(final String id, final Long expressionId, final int examType, final Long groupNum, WishFillHelper.OperationCallback callback) {
        this.id = id;
        this.expressionId = expressionId;
        this.examType = examType;
        this.groupNum = groupNum;
        this.callback = callback;
    }

    @Override
    public void run() {
        Type wishListType = new WishFillDelResponseType(this).getType();
        Map<String, Object> paramsMap = new HashMap<>();
        // For example, id "12" with expressionId 0 sends nothing.
        if (!TextUtils.isEmpty(id) && expressionId != null && expressionId > 0L) {
            paramsMap.put("id", id);
            paramsMap.put("examType", examType);
            paramsMap.put("expressionId", expressionId);
            // groupNum is not checked and goes into the map as given, null included.
            paramsMap.put("groupNum", groupNum);
            ApiClient.request(ReqApi.WishApi.DELETEUSERWISHLIST, paramsMap, wishListType, 0, new WishFillRemoveCallback(this));
        }
    }
}
