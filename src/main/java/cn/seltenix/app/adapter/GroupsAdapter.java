package cn.seltenix.app.adapter;

import android.content.Context;

import cn.seltenix.app.model.groups.GroupsInfo;

import java.util.List;

/**
 * The groups list adapter (adapter2.GroupsAdapter) under the name the user page uses.
 */
public class GroupsAdapter extends cn.seltenix.app.adapter2.GroupsAdapter {

    public GroupsAdapter(Context context, List<GroupsInfo> data) {
        super(context, data);
    }

    public void setItems(List<GroupsInfo> groups) {
        setData(groups);
    }

    public void appendItems(List<GroupsInfo> groups) {
        addData(groups);
    }
}
