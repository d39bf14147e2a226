/*
 * Background task that sends an add-attention request for the given user, carrying both the user's
 * id and nickname. It keeps the disabled view and the optional listener so that FollowUserCallback
 * and ToastMessageTask can re-enable the view and signal completion once a reply arrives.
 */
package cn.seltenix.app.utils.callbacks;

import android.widget.TextView;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.user.UserExtendDO;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class FollowUserRequest implements Runnable {
    final UserExtendDO user;
    final TextView view;
    final UserUtils.SimpleCallback listener;

    FollowUserRequest(UserExtendDO user, TextView view, UserUtils.SimpleCallback listener) {
        this.user = user;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        Type followType = new FollowUserToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("toUser", user.getUserID());
        params.put("toUserName", user.getNickName());

        ApiClient.request(ReqApi.GroupApi.ADD_ATTENTION, params, followType, 0, new FollowUserCallback(this));
    }
}
