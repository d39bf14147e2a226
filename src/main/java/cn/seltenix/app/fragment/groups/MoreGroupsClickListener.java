/*
 * Click listener that sends every click to the fragment's openMoreGroups, whatever view was
 * clicked.
 */
package cn.seltenix.app.fragment.groups;

import android.view.View;

class MoreGroupsClickListener implements View.OnClickListener {
    final GroupsPageFragment fragment;

    MoreGroupsClickListener(GroupsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMoreGroups();
    }
}
