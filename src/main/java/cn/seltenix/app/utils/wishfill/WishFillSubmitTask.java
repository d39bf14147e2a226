/*
 * Sends the user's wish detail to the calculate-share endpoint. It copies six sections of the
 * given detail into a fresh WishFillDetailInfo and serialises it to JSON with nulls kept, sending
 * it as shareValue. The request also carries the user id and the profID and schoolID of the school
 * section. WishFillSubmitCallback reports the outcome.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.wishfill.WishFillDetailInfo;
import cn.seltenix.app.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

final class WishFillSubmitTask implements Runnable {

    final WishFillDetailInfo detailInfo;
    final SuccessCallback callback;

    WishFillSubmitTask(WishFillDetailInfo detailInfo, SuccessCallback callback) {
        this.detailInfo = detailInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only these six sections are copied, so any other field of detailInfo stays out of the
        // JSON.
        WishFillDetailInfo detail = new WishFillDetailInfo();
        detail.setWishFillUserInfoDict(detailInfo.getWishFillUserInfoDict());
        detail.setMySchInfoDict(detailInfo.getMySchInfoDict());
        detail.setMyBatchInfoDictList(detailInfo.getMyBatchInfoDictList());
        detail.setMyBatchInfoDict(detailInfo.getMyBatchInfoDict());
        detail.setMyArchiveDict(detailInfo.getMyArchiveDict());
        detail.setMySchEnrollDict(detailInfo.getMySchEnrollDict());
        Map<String, Object> paramsMap = null;
        Long userId = YksUserBaseModel.getInstance().getUserId();
        // With no user id the task returns before any request, and the callback is never called.
        if (userId == null) {
            return;
        } else {
            paramsMap = new HashMap<>();
        }
        // A null school section throws NullPointerException here, before anything is sent.
        paramsMap.put("profID", detailInfo.getMySchInfoDict().getProfID());
        paramsMap.put("shareValue", JsonUtils.toJsonKeepNulls(detail));
        paramsMap.put("userID", userId);
        paramsMap.put("schoolID", detailInfo.getMySchInfoDict().getSchoolID());
        ApiClient.request(ReqApi.WishApi.CALCULATESHARE, paramsMap, null, 0, new WishFillSubmitCallback(this));
    }
}
