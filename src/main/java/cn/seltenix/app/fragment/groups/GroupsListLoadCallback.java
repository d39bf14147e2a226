/*
 * Handles the loaded list of the user's groups for GroupsPageFragment and sets the fragment's
 * header, create button and recommendation request from it. With no groups, the header reads
 * "推荐圈子" and recommendations are requested with code 4001; otherwise they are requested with code
 * 4002, the header reads "我的圈子" and the list goes to showTopGroups.
 */
package cn.seltenix.app.fragment.groups;

import android.view.View;

import cn.seltenix.app.callback2.GroupsListCallback;
import cn.seltenix.app.model.groups.GroupsInfo;

import java.util.List;

class GroupsListLoadCallback implements GroupsListCallback {
    final GroupsPageFragment fragment;

    GroupsListLoadCallback(GroupsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupsListLoaded(List<GroupsInfo> myGroupsInfoList) {
        if (myGroupsInfoList == null || myGroupsInfoList.size() == 0) {
            fragment.headerTitle.setText("推荐圈子");
            fragment.createBtn.setVisibility(View.GONE);
            fragment.requestRecommendGroups(4001);
        } else {
            //更换标题
            fragment.requestRecommendGroups(4002);
            fragment.headerTitle.setText("我的圈子");
            // getCreater() is read from the first group, so it must be non-null.
            if (myGroupsInfoList.get(0).getCreater().equals(GroupsInfo.GROUP_OWNER)) {
                fragment.createBtn.setVisibility(View.GONE);
            } else {
                fragment.createBtn.setVisibility(View.GONE);
            }
            fragment.showTopGroups(myGroupsInfoList);
        }
    }
}
