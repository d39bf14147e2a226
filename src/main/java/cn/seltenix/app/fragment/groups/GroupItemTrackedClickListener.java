/*
 * Click handler that records an analytics event for one group and then opens GroupsDetailActivity
 * with that group under the "groupsInfo" extra, started through ActivityLauncher.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class GroupItemTrackedClickListener implements View.OnClickListener {
    final GroupsPageFragment fragment;
    final GroupsInfo groupsInfo;

    GroupItemTrackedClickListener(GroupsPageFragment fragment, GroupsInfo groupsInfo) {
        this.fragment = fragment;
        this.groupsInfo = groupsInfo;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before the Intent is built, so the click is logged before navigation
        // starts; both getGroupID and getGroupName are read here, so groupsInfo must be non-null.
        AnalyticsHelper.trackGroup("main_hlq_onclick", groupsInfo.getGroupID(), groupsInfo.getGroupName());
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsDetailActivity.class);
        intent.putExtra("groupsInfo", groupsInfo);
        ActivityLauncher.startActivity(intent);
    }
}
