/*
 * Posts the user's identity choice to the add-user-status API. A null or blank userStatus or
 * yearNum, and a null artType, are left out of the parameters, while popFlag is always sent. For
 * example, ("1", "3", null, 2) sends userStatus, yearNum and popFlag only. No response Type is
 * given, and PopSelectCallback records the choice once any reply arrives.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.util.HashMap;
import java.util.Map;

final class UserStatusRequest implements Runnable {
    final String userStatus;
    final String yearNum;
    final Integer artType;
    final int popFlag;

    UserStatusRequest(String userStatus, String yearNum, Integer artType, int popFlag) {
        this.userStatus = userStatus;
        this.yearNum = yearNum;
        this.artType = artType;
        this.popFlag = popFlag;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        if (userStatus != null && userStatus.trim().length() > 0) {
            params.put("userStatus", userStatus);
        }
        if (yearNum != null && yearNum.trim().length() > 0) {
            params.put("yearNum", yearNum);
        }
        if (artType != null) {
            params.put("artType", artType);
        }
        params.put("popFlag", popFlag);

        ApiClient.request(ReqApi.GroupApi.ADDUSERSTATUS, params, null, 0, new PopSelectCallback(this));
    }
}
