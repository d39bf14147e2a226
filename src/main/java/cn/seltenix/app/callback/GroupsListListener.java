package cn.seltenix.app.callback;

import cn.seltenix.app.model.groups.GroupsInfo;
import java.util.List;

/**
 * Handed the loaded list of groups (null when loading failed).
 */
public interface GroupsListListener {
    void onGroupsListLoaded(List<GroupsInfo> list);
}
