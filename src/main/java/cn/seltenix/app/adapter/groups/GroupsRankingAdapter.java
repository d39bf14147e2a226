package cn.seltenix.app.adapter.groups;

import android.content.Context;

import cn.seltenix.app.adapter2.GroupsAdapter;
import cn.seltenix.app.model.groups.GroupsInfo;

import java.util.List;

/**
 * Rows of the group ranking: the same group rows with a join button as the groups list, under the
 * names the ranking page uses.
 */
public class GroupsRankingAdapter extends GroupsAdapter {

    public GroupsRankingAdapter(Context context, List<GroupsInfo> groups) {
        super(context, groups);
    }

    public void setOnJoinListener(OnJoinListener listener) {
        setListener(listener == null ? null : listener::joinGroup);
    }

    public void setList(List<GroupsInfo> groups) {
        setData(groups);
    }

    public interface OnJoinListener {
        void joinGroup(GroupsInfo groupInfo);
    }
}
