/*
 * Switches MyGroupsActivity to its tip view when a groups request returns code "011". Any other
 * code, or a null response, leaves the views unchanged.
 */
package cn.seltenix.app.act.my;

import android.view.View;

import cn.seltenix.app.callback2.GroupsCallback;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

/**
 * 请求结果回调
 */
class GroupsResultCallback implements GroupsCallback {
    final MyGroupsActivity activity;

    GroupsResultCallback(MyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsLoaded(RespDataBase<GroupsResp> rsp) {
        // getCode() is called on any non-null response, so it must not return null there.
        if(rsp != null && rsp.getCode().equals("011")){
            activity.loadingView.setVisibility(View.GONE);
            activity.tipView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
    }
}
