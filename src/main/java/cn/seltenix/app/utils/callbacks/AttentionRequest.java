/*
 * Background task that asks the group API for recommended users to follow, sending attentionNum as
 * its only parameter. The reply goes to AttentionCallback, which reads the callback back from this
 * request.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class AttentionRequest implements Runnable {
    final int attentionNum;
    final UserUtils.UserListCallback callback;

    AttentionRequest(int num, UserUtils.UserListCallback callback) {
        this.attentionNum = num;
        this.callback = callback;
    }

    @Override
    public void run() {
        Type userListType = new UserExtendListType(this).getType();

        Map<String, Object> params = new HashMap<>();
        params.put("attentionNum", attentionNum);

        ApiClient.request(ReqApi.GroupApi.RECOMMENDATTENTION, params, userListType, 0, new AttentionCallback(this));
    }
}
