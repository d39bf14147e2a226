package cn.seltenix.app.act.groups;

import cn.seltenix.app.core.ReqApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the group's ID and name to the dismissGroup API; activity.groupsInfo must be set or this
 * throws.
 */
class GroupJoinRunnable implements Runnable {
  final GroupsDetailActivity activity;

  GroupJoinRunnable(GroupsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("groupID", activity.groupsInfo.getGroupID());
    map.put("groupName", activity.groupsInfo.getGroupName());
    activity.doPost(true, ReqApi.GroupApi.DISMISSGROUP, map, null, 4004);
  }
}
