/*
 * Shows the joined-groups list, or the empty-state tip when there is nothing to show. The loading
 * view is hidden in both cases.
 */
package cn.seltenix.app.act.groups;

import android.view.View;

import cn.seltenix.app.adapter2.GroupsAdapter;
import cn.seltenix.app.callback2.GroupsListCallback;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;

import java.util.List;

class JoinedGroupsListListener implements GroupsListCallback {
    final GroupsActivity activity;

    JoinedGroupsListListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsListLoaded(List<GroupsInfo> list) {
        activity.loadingView.setVisibility(View.GONE);
        if (ListUtils.isEmpty(list)) {
            activity.listView.setVisibility(View.GONE);
            activity.tipLayout.setVisibility(View.VISIBLE);
            activity.tipTitle.setText("你还没有加入任何圈子，快去加入吧~");
            activity.loginBtn.setVisibility(View.GONE);
        } else {
            activity.tipLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // Pull-to-refresh and load-more are both turned off, since the whole list arrives in
            // one call.
            activity.listView.setPullEnabled(false, false);
            // The adapter is created on the first non-empty load and reused afterwards. It gets
            // the activity as its listener and has its join buttons hidden.
            if (activity.groupsAdapter == null) {
                activity.groupsAdapter = new GroupsAdapter(DeviceUtils.getCurrentContext(), list, true);
                activity.groupsAdapter.setShowJoin(false);
                activity.groupsAdapter.setListener(activity);
                activity.listView.setAdapter(activity.groupsAdapter);
                return;
            }
            // setShowJoin(false) is applied again so a reused adapter also keeps join buttons
            // hidden before taking the new data.
            activity.groupsAdapter.setShowJoin(false);
            activity.groupsAdapter.setData(list);
        }
    }
}
