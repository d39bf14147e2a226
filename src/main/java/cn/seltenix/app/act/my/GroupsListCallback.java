/*
 * Shows a loaded group list on MyGroupsActivity. It first hides the loading and tip views. It then
 * shows the tip alone for a null or empty list, or shows the list view through the activity's
 * shared adapter.
 */
package cn.seltenix.app.act.my;

import android.view.View;

import cn.seltenix.app.adapter2.GroupsAdapter;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

/**
 * 列表加载回调
 */
class GroupsListCallback implements cn.seltenix.app.callback2.GroupsListCallback {
    final MyGroupsActivity activity;

    GroupsListCallback(MyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsListLoaded(List<GroupsInfo> list) {
        activity.loadingView.setVisibility(View.GONE);
        activity.tipView.setVisibility(View.GONE);
        // Null and empty lists are handled alike: the list view is hidden and only the tip view is
        // made visible again.
        if(list == null || list.size() == 0){
            activity.listView.setVisibility(View.GONE);
            activity.tipView.setVisibility(View.VISIBLE);
            return;
        }
        activity.listView.setVisibility(View.VISIBLE);
        // The adapter is built on the first non-empty load, with its join option switched off, and
        // is reused afterward so later loads only replace its data.
        if(activity.groupAdapter == null){
            activity.groupAdapter =  new GroupsAdapter(DeviceUtils.getCurrentContext(), list);
            activity.groupAdapter.setShowJoin(false);
            activity.listView.setAdapter(activity.groupAdapter);
        }else{
            activity.groupAdapter.setData(list);
        }
    }
}
