/*
 * Stores each position reported through PostHelper's position callback in the adapter's shared
 * selectedPosition field, replacing any earlier value.
 */
package cn.seltenix.app.adapter2;

import cn.seltenix.app.utils.PostHelper;

class GroupsIndexListener implements PostHelper.PositionCallback {
    final GroupPostAdapter adapter;

    GroupsIndexListener(GroupPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelected(int pos) {
        adapter.selectedPosition = pos;
    }
}
