/*
 * Join-button handler for GroupsAdapter. It passes the bound group to the adapter's
 * GroupsListener.onJoinClick, looked up at click time, and does nothing while no listener is set;
 * the button's own state is left as it is.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

import cn.seltenix.app.model.groups.GroupsInfo;

class GroupsJoinClickListener implements View.OnClickListener {
    final GroupsAdapter owner;
    final GroupsInfo groups;

    GroupsJoinClickListener(GroupsAdapter owner, GroupsInfo groups) {
        this.owner = owner;
        this.groups = groups;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onJoinClick(groups);
        }
    }
}
