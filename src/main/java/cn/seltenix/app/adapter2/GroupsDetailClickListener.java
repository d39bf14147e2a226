/*
 * Click handler for a GroupsAdapter card row. It builds an Intent for GroupsDetailActivity from
 * the adapter's context, attaches the bound GroupsInfo under the extra key "groupsInfo", and hands
 * the Intent to ActivityLauncher.start. The receiving screen must read the same key.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class GroupsDetailClickListener implements View.OnClickListener {
    final GroupsAdapter owner;
    final GroupsInfo groups;

    GroupsDetailClickListener(GroupsAdapter owner, GroupsInfo groups) {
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
