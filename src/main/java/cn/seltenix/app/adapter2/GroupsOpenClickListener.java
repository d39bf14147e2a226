/*
 * Click handler shared by a GroupsCardAdapter card and its join button. Both open
 * GroupsDetailActivity with the bound GroupsInfo under the "groupsInfo" extra, using the card
 * adapter's context for the Intent and ActivityLauncher to start it.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class GroupsOpenClickListener implements View.OnClickListener {
    final GroupsCardAdapter owner;
    final GroupsInfo groups;

    GroupsOpenClickListener(GroupsCardAdapter owner, GroupsInfo groups) {
        this.owner = owner;
        this.groups = groups;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(owner.context, GroupsDetailActivity.class);
        i.putExtra("groupsInfo", groups);
        ActivityLauncher.start(i);
    }
}
