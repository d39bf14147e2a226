/*
 * Switches the groups screen to its empty-state tip when a groups response arrives with code
 * "011". Hides the loading view, login button and list.
 */
package cn.seltenix.app.act.groups;

import android.view.View;

import cn.seltenix.app.callback2.GroupsCallback;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

class GroupsResultCallback implements GroupsCallback {
    final GroupsActivity activity;

    GroupsResultCallback(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsLoaded(RespDataBase<GroupsResp> respDataBase) {
        // A null response or any other code leaves every view as it was.
        if (respDataBase != null && respDataBase.getCode().equals("011")) {
            activity.loadingView.setVisibility(View.GONE);
            activity.tipLayout.setVisibility(View.VISIBLE);
            activity.tipTitle.setText("你还没有加入任何圈子，快去加入吧~");
            activity.loginBtn.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
        }
    }
}
