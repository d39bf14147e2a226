/*
 * Runnable that passes a groups response to the owner's callback through onGroupsLoaded.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;

class SetRightButtonTask implements Runnable {
    final RespDataBase response;
    final GroupsResponseCallback controller;

    SetRightButtonTask(GroupsResponseCallback callback, RespDataBase data) {
        this.controller = callback;
        this.response = data;
    }

    @Override
    public void run() {
        // The owner's callback is called without a null check, so it must be set before this runs.
        this.controller.owner.callback.onGroupsLoaded(this.response);
    }
}
