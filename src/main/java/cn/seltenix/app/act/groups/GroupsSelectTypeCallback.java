/*
 * Callback that ignores the boolean it receives. On any result it posts a group-type query with
 * typeFlag 2 through the activity, parsing the reply with the supplied Type and request code 0.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.core.ReqApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class GroupsSelectTypeCallback implements BooleanCallback {
    final GroupsSelectTypeActivity activity;
    final Type type;

    GroupsSelectTypeCallback(GroupsSelectTypeActivity activity, Type type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(boolean result) {
        Map<String, Object> params = new HashMap<>();
        params.put("typeFlag", 2);
        activity.doPost(false, ReqApi.GroupApi.QUERYGROUPTYPE, params, type, 0);
    }
}
