/*
 * Click listener for the post screen; it checks UiHelper.canPostDefault() and returns when that is
 * false.
 */
package cn.seltenix.app.act.groups;

import android.view.View;

import cn.seltenix.app.utils.UiHelper;

class PostAddClickListener implements View.OnClickListener {
    final GroupsPostAddActivity activity;

    PostAddClickListener(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!UiHelper.canPostDefault()) {
            return;
        }
    }
}
