/*
 * Background task that sends a cancel-attention request carrying only the target user's id; the
 * follow request also sends a nickname. It keeps the view and callback so that UnfollowCallback
 * and UnfollowToastTask can re-enable the view and report completion.
 */
package cn.seltenix.app.utils.callbacks;

import android.widget.TextView;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.user.UserExtendDO;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class UnfollowRequest implements Runnable {
    final UserExtendDO user;
    final TextView view;
    final UserUtils.SimpleCallback callback;

    UnfollowRequest(UserExtendDO user, TextView view, UserUtils.SimpleCallback callback) {
        this.user = user;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        Type unfollowType = new UnfollowToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("toUser", user.getUserID());

        ApiClient.request(ReqApi.GroupApi.CANCEL_ATTENTION, params, unfollowType, 0, new UnfollowCallback(this));
    }
}
