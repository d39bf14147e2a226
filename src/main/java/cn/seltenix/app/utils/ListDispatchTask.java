/*
 * Runnable that hands a loaded groups list to the owner's errorCallback listener, a
 * GroupsListCallback, via onGroupsListLoaded.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.callback2.GroupsListCallback;

import java.util.List;

class ListDispatchTask implements Runnable {
    final GroupsResponseCallback controller;
    final List list;

    ListDispatchTask(GroupsResponseCallback callback, List list) {
        this.controller = callback;
        this.list = list;
    }

    @Override
    public void run() {
        GroupsListCallback listener = this.controller.owner.errorCallback;
        // With no listener set, the list is dropped.
        if (listener != null) {
            listener.onGroupsListLoaded(this.list);
        }
    }
}
