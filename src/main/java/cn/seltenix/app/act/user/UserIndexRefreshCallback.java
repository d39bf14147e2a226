/*
 * Ignores the boolean it receives and always re-posts VISIT_QUERY through UserIndexActivity, using
 * request code 1005 and the response type it holds.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.callback2.BooleanCallback;

import java.lang.reflect.Type;

class UserIndexRefreshCallback implements BooleanCallback {
    final UserIndexActivity activity;
    final Type type;

    @Override
    public void onResult(boolean flag) {
        activity.doPost(false, ReqApi.GroupApi.VISIT_QUERY, null, type, 1005);
    }

    UserIndexRefreshCallback(UserIndexActivity activity, Type type) {
        this.activity = activity;
        this.type = type;
    }
}
